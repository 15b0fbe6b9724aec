package com.cmcc.cmrcs.android.ui.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.chinamobile.app.utils.StringUtil;
import com.ixvono.business.model.MailAssistant;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.core.util.TimeManager;

import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 139邮箱消息 工具类
 */
public class MailAssistantUtils {

    private static String formatPA_UUID(String pa_uuid) {
        String result = pa_uuid;
        if (pa_uuid.contains("sip:")) {
            result = pa_uuid.substring(4);
        }
        return result;
    }

    /**
     * 获取uri中的_id
     */
    public static int getIdFromUri(final Uri uri) {
        assert uri != null;

        return (int) ContentUris.parseId(uri);
    }

    /**
     * 更新指定地址未读的消息
     */
    public static void updateSeen(final Context context, final String address) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", Integer.valueOf(1));
        values.put("read", Integer.valueOf(1));
        cr.update(Conversations.MailAssistant.CONTENT_URI, values, "address like ?",
                new String[]{"%" + address + "%"});
        updateUnreadCount(context, address);
    }

    /**
     * 更新全部未读的消息
     */
    public static void updateSeen(final Context context) {
        updateSeen(context, (SQLiteDatabase) null);
    }

    /**
     * 更新全部未读的消息
     */
    public static void updateSeen(final Context context, final SQLiteDatabase dbWrapper) {

        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", Integer.valueOf(1));
        values.put("read", Integer.valueOf(1));

        if (dbWrapper == null) {
            cr.update(Conversations.MailAssistant.CONTENT_URI, values, "seen<>1", null);
        } else {
            Conversations.getInstance().update(dbWrapper, context, Conversations.MailAssistant.CONTENT_URI, values,
                    "seen<>1", null);
        }

        updateUnreadCount(context, dbWrapper);

    }

    // 更新139邮箱管家会话列表消息
    public static void updateUnreadCount(final Context context) {
        updateUnreadCount(context, (SQLiteDatabase) null);
    }

    /**
     * 清零邮箱管家会话的未读数，dbWrapper不为空时直接使用该数据库
     */
    public static void updateUnreadCount(final Context context, final SQLiteDatabase dbWrapper) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);

        if (dbWrapper == null) {
            cr.update(Conversations.MailAssistantConversation.CONTENT_URI, values, "", null);
        } else {
            Conversations.getInstance().update(dbWrapper, context, Conversations.MailAssistantConversation.CONTENT_URI,
                    values, "", null);
        }
    }

    /**
     * 更新未读消息
     */
    public static void updateUnreadCount(final Context context, final String address) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);

        cr.update(Conversations.MailAssistantConversation.CONTENT_URI, values,
                "address like ?", new String[]{"%" + address + "%"});
    }

    /**
     * 更新邮箱管家会话消息内容
     */
    public static void updateMailAssistantConversation(Context context) {
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("unread_count", 0);
            context.getContentResolver().update(Conversations.MailAssistantConversation.CONTENT_URI, values, null,
                    null);
        }
    }


    public static void temp(Context context) {
        // 先生成一条MailAssistant的消息
        MailAssistant mMailAssistant = new MailAssistant();

        String[] nums = {"13800000000@mail.example", "13811111111", "13900000001", "13900000002"};

        int index = (new Random()).nextInt(4);

        mMailAssistant.setAddress(nums[index]);
        String msg_uuid = "" + (new Random()).nextInt(100000000);
        mMailAssistant.setMsgId(msg_uuid);
        mMailAssistant.setMailId(msg_uuid);
        mMailAssistant.setFromNumber(nums[index]);
        mMailAssistant.setSeen(0);
        mMailAssistant.setRead(0);
        mMailAssistant.setStatus(2);
        mMailAssistant.setDate(TimeManager.currentTimeMillis());
        mMailAssistant.setType(1);
        mMailAssistant.setBody(" ");

        mMailAssistant.setMailTitle("");
        mMailAssistant.setMailSummary("");
        mMailAssistant.setFromAddress("user@mail.example");
        mMailAssistant.setSendTime(TimeManager.currentTimeMillis());
        mMailAssistant.setAttachedCount("");
        mMailAssistant.setAttachedNameString("");

        MessageUtils.insertMailAssistant(context, mMailAssistant);
    }

    /**
     * 获取指定地址最新的一条未读消息
     */
    public static Message getLastMessage(Context context, String address) {

        if (context == null || StringUtil.isEmpty(address)) {
            return null;
        }
        Message message = null;
        ContentResolver cr = context.getContentResolver();
        String whereClause = "address=?";
        Cursor cur = cr.query(Conversations.MailAssistant.CONTENT_URI, new String[]{"address", "timestamp",},
                whereClause + " AND seen=0", new String[]{address}, "date desc limit 1");
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    String addr = cur.getString(0);
                    long time = cur.getLong(1);
                    message = new Message();
                    message.setAddress(addr);
                    message.setTimestamp(time);
                }
            } finally {
                cur.close();
            }
        }
        return message;
    }

    /**
     * 清除消息
     */
    public static void ClearMailAssistantConversation(Context context) {

        if (context != null) {

            ContentValues values = new ContentValues();
            values.put("unread_count", 0);

            String whereClause = String.format("address='%s'", "MailAssistant");

            ContentResolver cr = context.getContentResolver();
            cr.update(Conversations.Conversation.CONTENT_URI, values, whereClause, null);
        }
    }

}
