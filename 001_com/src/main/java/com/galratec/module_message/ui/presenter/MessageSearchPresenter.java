/*
 * Queries the conversation content provider for chat search. search returns the messages of one
 * address that match a keyword, a sender filter and a date window, newest first, and getMonth
 * counts how many calendar months a conversation spans. Both use the group table only for chatType
 * 1 and the message table for every other value. The SQL is built by concatenation, with single
 * quotes doubled in the address values.
 */
package com.galratec.module_message.ui.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.DbOperateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageSearchPresenter {
    /**
     * Synchronized on the class, so concurrent searches run one at a time. The window excludes
     * startTime and includes endTime, and an empty sendAddress leaves out the sender clause.
     */
    public static synchronized List<Message> search(Context context, int chatType, String keyword,
            @NonNull  String address, String sendAddress, long startTime, long endTime , boolean hasSelectedTime) {
        Uri uri;
        if (chatType == 1) {
            uri = Conversations.Group.CONTENT_URI;

        } else if(chatType == 0) {
            uri = Conversations.Message.CONTENT_URI;

        } else if (chatType == 4) {
            uri = Conversations.Message.CONTENT_URI;

        } else {
            uri = Conversations.Message.CONTENT_URI;
        }

        String[] projection = new String[] { "address" , "send_address",
                "person"  ,"body",
                "date" ,"type", "status",
                "msg_id"
                                        };
        // 引号加倍，避免参数打断 SQL 字符串
        String selection =  buildSearch(keyword,hasSelectedTime,sendAddress)
                + " AND ( ( type<>3 AND type>0 AND type<10 ) OR type = 210 OR type = 321 OR type = 147456) "
                + " AND " + "address" + "='" + String.valueOf(address).replace("'", "''") + "'"
                + (TextUtils.isEmpty(sendAddress) ? "" :" AND send_address like '%%" + sendAddress.replace("'", "''") + "%%' escape '/' ")
                + " AND " + "date" + ">" + startTime
                + " AND " + "date" + "<=" + endTime
                +" "
                ;

        // Each row is mapped column by column into a Message; a null cursor yields an empty list.
        Cursor cur = context.getContentResolver().query(uri, projection, selection, null, "date DESC");
        List<Message> list = new ArrayList<Message>();
        if (cur != null) {
            while (cur.moveToNext()) {
                Message message = new Message();
                message.setType(cur.getInt(cur.getColumnIndex("type")));
                message.setAddress(cur.getString(cur.getColumnIndex("address")));
                message.setSendAddress(cur.getString(cur.getColumnIndex("send_address")));
                message.setPerson(cur.getString(cur.getColumnIndex("person")));
                message.setBody(cur.getString(cur.getColumnIndex("body")));
                message.setDate(cur.getLong(cur.getColumnIndex("date")));
                message.setStatus(cur.getInt(cur.getColumnIndex("status")));
                list.add(message);
            }
            if (cur != null) {
                cur.close();
            }
        }

        return list;
    }

    /**
     * Builds the body clause. When the keyword and sender are empty and the date flag is false it
     * returns 1=2, so the search matches nothing; when only the keyword is empty it returns 1=1
     * and the other filters decide. Otherwise single quotes are removed rather than doubled, so
     * it's becomes its, and the text is passed through sqliteEscape inside a contains pattern.
     */
    public static String buildSearch(String lowerStr,boolean haveDate,String upperStr){

        if(TextUtils.isEmpty(lowerStr)&& TextUtils.isEmpty(upperStr)&&!haveDate){
            return "1=2";
        }else if(TextUtils.isEmpty(lowerStr)){
            return "1=1";
        }
        lowerStr = lowerStr.replace("'", "");
        return String.format("body like '%%%s%%' escape '/' ",
                DbOperateUtil.sqliteEscape(lowerStr));
    }

    public static int getMonth(Context context, int chatType, String chatId) {
        int month = 0;
        String[] projection = new String[] { "address", "date" };

        //以下再加会话类型为条件
        Uri uri;
        if (chatType == 1) {
            uri = Conversations.Group.CONTENT_URI;

        } else if(chatType == 0) {
            uri = Conversations.Message.CONTENT_URI;

        } else if (chatType == 4) {
            uri = Conversations.Message.CONTENT_URI;

        } else {
            uri = Conversations.Message.CONTENT_URI;

        }

        String selection = "address" + "='" + String.valueOf(chatId).replace("'", "''") + "'" ;

        // LIMIT 1 is appended to the sort order, so only the oldest message for the address is
        // read.
        Cursor cur = context.getContentResolver().query(uri, projection, selection, null , "date ASC" + " LIMIT 1");
        // No provider result, or no rows, gives one month.
        if (cur == null || cur.getCount() == 0) {
            if (cur != null) {
                cur.close();
            }
            month = 1;
        } else {
            long date = 0;
            if (cur.moveToNext()) {
                date = cur.getLong(cur.getColumnIndex("date"));
            }
            cur.close();
            //按最早消息到当前的年、月差计算月份数
            Calendar calendar = Calendar.getInstance();
            // The current month and year are read before the calendar is moved to the message
            // date.
            int month2 = calendar.get(Calendar.MONTH);
            int year2 = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(date);
            int month1 = calendar.get(Calendar.MONTH);
            int year1 = calendar.get(Calendar.YEAR);
            // Inclusive month count from the oldest message to now. If the oldest is in month
            // index 2 of one year and now is month index 0 of the next, the result is 12 - 2 + 0 +
            // 1 = 11; the same month gives 1.
            month = (year2 - year1) * 12 - month1 + month2 + 1;
        }

        return month;
    }
}
