/*
 * Reads and updates mail OA rows and their conversation rows through a content provider, mostly by
 * setting seen/read flags to 1 or resetting unseen/unread counters to 0. Most writers select
 * Conversations.MailOA rows by address. Several first gather the address column of
 * MailOAConversation rows whose send_address matches, then turn those addresses into a quoted
 * comma-separated IN list and update one or both tables with it. Variants that accept an
 * SQLiteDatabase route queries and updates through Conversations.getInstance() when it is
 * non-null, and through the ContentResolver otherwise. Lookups return the first matching column
 * value or null, and two helpers work on XML text.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chinamobile.app.utils.StringUtil;
import com.ixvono.business.model.MailOA;
import com.ixvono.business.model.MailOAConversation;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sqlcipher.database.SQLiteDatabase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MailOAUtils {
    public static final String TAG =  "MailOAUtils";
    /**
     * Any "sip:" anywhere in the string causes the first four characters to be dropped, e.g.
     * "sip:abc" becomes "abc". A null argument throws NullPointerException at contains.
     */
    private static String formatPA_UUID(String PA_UUID){
        String mResult = PA_UUID;
        if (PA_UUID.contains("sip:")) {
            mResult = mResult.substring(4);
        }
        return mResult;
    }

    /**
     * ContentUris.parseId reads the last path segment as a long, and the cast to int truncates ids
     * outside the int range.
     */
    public static int getIdFromUri(Uri uri){
        assert (uri != null);
        return (int) ContentUris.parseId(uri);
    }

    /**
     * Sets seen=1 for the given address. access_no is written only for a non-empty access_on, and
     * box_type only when it is not the sentinel -1. String.valueOf turns a null address into the
     * literal "null", which is then matched as text.
     */
    public static void updateSeen (Context context, String address, String access_on, int box_type) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 1);
        if (!TextUtils.isEmpty(access_on)){
            values.put("access_no", access_on);
        }
        if (box_type != -1) {
            values.put("box_type", box_type);
        }
        // The selection becomes "address=? AND seen<>1", so rows that are already seen are not
        // rewritten.
        cr.update(Conversations.MailOA.CONTENT_URI, values,
                String.format("%s=?",
                        "address")
                        + String.format(" AND %s<>1",
                        "seen"), new String[] { String.valueOf(address) });
    }

    /**
     * Passes a null db, so the update goes through the ContentResolver.
     */
    public static void updateSeenRead (Context context, String address, String access_on, int box_type) {
        updateSeenRead(context, address, access_on, box_type, null);
    }

    /**
     * Sets seen and read to 1 and writes the address back unchanged. The filter is read<>1, so a
     * row that is already read but still unseen keeps its seen value.
     */
    public static void updateSeenRead (Context context, String address, String access_on, int box_type, SQLiteDatabase db) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 1);
        values.put("read", 1);
        values.put("address", address);
        if (!TextUtils.isEmpty(access_on)){
            values.put("access_no", access_on);
        }
        if (box_type != -1) {
            values.put("box_type", box_type);
        }
        // A caller holding an open SQLiteDatabase passes it in so the update runs on that handle
        // through Conversations rather than the resolver.
        if (db == null) {
            cr.update(Conversations.MailOA.CONTENT_URI, values,
                    String.format("%s=?",
                            "address")
                            + String.format(" AND %s<>1",
                            "read"), new String[] { String.valueOf(address) });
        } else {
            Conversations.getInstance().update(db, context, Conversations.MailOA.CONTENT_URI, values,
                    String.format("%s=?",
                            "address")
                            + String.format(" AND %s<>1",
                            "read"), new String[] { String.valueOf(address) });
        }

    }

    /**
     * Runs in two phases: it collects conversation addresses whose send_address equals the
     * argument, then marks those mails seen and sets their conversations' unseen_count to 0.
     */
    public static void updateConvSeen (Context context, String address, SQLiteDatabase db) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 1);

        // Holds the values for the conversation table; the mail table receives the separate seen
        // values.
        ContentValues valuesOAC = new ContentValues();
        valuesOAC.put("unseen_count", 0);

        List<String> datas=new ArrayList<String>();
        Cursor cursor = null;
        // Chooses the resolver or the caller's database handle in the same way as updateSeenRead.
        if (db == null) {
           cursor = cr.query(Conversations.MailOAConversation.CONTENT_URI,
                    new String[] { "address" }, String.format("%s=?",
                            "send_address"), new String[] { String.valueOf(address) }, null);
        } else {
            cursor = Conversations.getInstance().query(db, context, Conversations.MailOAConversation.CONTENT_URI,
                    new String[] { "address" }, String.format("%s=?",
                            "send_address"), new String[] { String.valueOf(address) }, null);
        }
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String add = cursor.getString(0);
                    datas.add(add);
                }
            }

        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty result skips both updates, which also avoids building an empty "in()" clause.
        if(datas.size()>0){
            String s = "";
            for(int i = 0; i<datas.size(); i++){
                // Single quotes are doubled so each value stays a valid SQL literal, e.g.
                // addresses a and b'c give 'a','b''c'. A null entry becomes 'null'.
                String add=String.valueOf(datas.get(i)).replace("'", "''");
                if(i==datas.size()-1){
                    s += "'"+add+"'";
                }else{
                    s += "'"+add + "',";
                }
            }
            // The same IN list drives both updates, so mail rows and conversation rows change for
            // the same set of addresses.
            if (db == null) {
                cr.update(Conversations.MailOA.CONTENT_URI, values,
                        "address in("+s+")", null);

                cr.update(Conversations.MailOAConversation.CONTENT_URI, valuesOAC,
                        "address in("+s+")", null);
            } else {
                Conversations.getInstance().update(db, context, Conversations.MailOA.CONTENT_URI, values,
                        "address in("+s+")", null);

                Conversations.getInstance().update(db, context, Conversations.MailOAConversation.CONTENT_URI, valuesOAC,
                        "address in("+s+")", null);
            }

        }


    }

    /**
     * Collects conversation addresses by send_address like updateConvSeen, but only sets seen and
     * read on the mail rows; conversation counters are left alone.
     */
    public static void updateConvSeenRead (Context context, String address) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 1);
        values.put("read", 1);

        List<String> datass=new ArrayList<String>();
        List<String> datas=new ArrayList<String>();
        Cursor cursor = cr.query(Conversations.MailOAConversation.CONTENT_URI,
                new String[] { "address" }, String.format("%s=?",
                        "send_address"), new String[] { String.valueOf(address) }, null);
        try {
            // If the query returns a null cursor, the NullPointerException thrown here is caught
            // and logged, the finally block skips close, and no update follows because the list is
            // empty.
            while (cursor.moveToNext()) {
                String add = cursor.getString(0);
                datas.add(add);
            }
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if(datas.size()>0){
            String s = "";
            for(int i = 0; i<datas.size(); i++){
                String add=String.valueOf(datas.get(i)).replace("'", "''");
                if(i==datas.size()-1){
                    s += "'"+add+"'";
                }else{
                    s += "'"+add + "',";
                }
            }
            cr.update(Conversations.MailOA.CONTENT_URI, values,
                    "address in("+s+")", null);
        }
    }

    /**
     * Marks every mail row with read<>1 as seen and read. Rows that are already read but unseen
     * keep their seen value.
     */
    public static void updateAllSeenRead (Context context) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 1);
        values.put("read", 1);
        cr.update(Conversations.MailOA.CONTENT_URI, values,
                String.format("%s<>1",
                        "read"), null);
    }

    /**
     * Mail rows are filtered by seen<>1, while the conversation update has no selection, so
     * unseen_count is set to 0 on every conversation row.
     */
    public static void updateAllSeen (Context context) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 1);

        ContentValues valuesOAC = new ContentValues();
        valuesOAC.put("unseen_count", 0);

        cr.update(Conversations.MailOA.CONTENT_URI, values,
                String.format("%s<>1",
                        "seen"), null);
        cr.update(Conversations.MailOAConversation.CONTENT_URI, valuesOAC,
                null, null);
    }

    /**
     * Same values as updateSeen plus read=1, but the selection is "address=? AND seen<>1 AND
     * type='1'", so only unseen type-1 rows of that address change.
     */
    public static void updateSeenReadByText (Context context, String address, String access_on, int box_type) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 1);
        values.put("read", 1);
        if (!TextUtils.isEmpty(access_on)){
            values.put("access_no", access_on);
        }
        if (box_type != -1) {
            values.put("box_type", box_type);
        }
        cr.update(Conversations.MailOA.CONTENT_URI, values,
                String.format("%s=?",
                        "address")
                        + String.format(" AND %s<>1",
                        "seen") + " AND "
                        + String.format("%s='%s'", "type",
                        1), new String[] { String.valueOf(address) });
    }

    /**
     * The id is formatted inside quotes, e.g. 42 gives "_id='42'". Only read is set, not seen.
     */
    public static void updateRead (Context context, long id, String access_on, int box_type) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("read", 1);
        if (!TextUtils.isEmpty(access_on)){
            values.put("access_no", access_on);
        }
        if (box_type != -1) {
            values.put("box_type", box_type);
        }
        cr.update(Conversations.MailOA.CONTENT_URI, values,
                String.format("_id='%s'",
                        id), null);
    }

    /**
     * Sets unread_count to 0 in two tables: MailOAConversation rows matched by send_address and
     * Conversation rows matched by address, both using the same argument.
     */
    public static void updateConvUnreadCount (Context context, String address, String access_on, int box_type) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        cr.update(Conversations.MailOAConversation.CONTENT_URI, values,
                String.format("%s=?",
                        "send_address"), new String[] { String.valueOf(address) });

        cr.update(Conversations.Conversation.CONTENT_URI, values,
                String.format("%s=?",
                        "address"), new String[] { String.valueOf(address) });

    }

    /**
     * Matches the conversation by its own address column. A non-empty access_on is written into
     * send_address, and box_type is written unless it is -1.
     */
    public static void updateUnreadCount (Context context, String address, String access_on, int box_type) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        if (!TextUtils.isEmpty(access_on)) {
            values.put("send_address", access_on);
        }
        if (box_type != -1) {
            values.put("box_type", box_type);
        }
        cr.update(Conversations.MailOAConversation.CONTENT_URI, values,
                String.format("%s=?",
                        "address"), new String[] { String.valueOf(address) });

    }

    /**
     * A null context returns quietly. Otherwise unread_count is set to 0 on every conversation
     * row, because there is no selection.
     */
    public static void updateMailOAConversation(Context context) {
        if (context == null)
            return ;
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        context.getContentResolver().update(Conversations.MailOAConversation.CONTENT_URI, values,
                null, null);
    }

    /**
     * Returns access_no from the first mail row whose from_number matches. It returns null for a
     * null context, a null cursor or no matching row.
     */
    public static String getAccessOnByNumber(Context context, String from_number) {
        if (context == null) {
            return null;
        }
        Cursor cursor = context
                .getContentResolver()
                .query(Conversations.MailOA.CONTENT_URI,
                        new String[] { "access_no" }, String.format(
                                "%s=?", "from_number"), new String[] { String.valueOf(from_number) },
                        null);
        String objValue = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                objValue = cursor.getString(cursor.getColumnIndex("access_no"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objValue;
    }

    /**
     * Same pattern as getAccessOnByNumber but returns from_address.
     */
    public static String getAddressByNumber(Context context, String from_number) {
        if (context == null) {
            return null;
        }
        Cursor cursor = context
                .getContentResolver()
                .query(Conversations.MailOA.CONTENT_URI,
                        new String[] { "from_address" }, String.format(
                                "%s=?", "from_number"), new String[] { String.valueOf(from_number) },
                        null);
        String objValue = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                objValue = cursor.getString(cursor.getColumnIndex("from_address"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objValue;
    }

    /**
     * Reverse lookup: returns from_number of the first mail row whose address matches, or null.
     */
    public static String getNumberByAddress(Context context, String address) {
        if (context == null) {
            return null;
        }
        Cursor cursor = context
                .getContentResolver()
                .query(Conversations.MailOA.CONTENT_URI,
                        new String[] { "from_number" }, String.format(
                                "%s=?", "address"), new String[] { String.valueOf(address) },
                        null);
        String objValue = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                objValue = cursor.getString(cursor.getColumnIndex("from_number"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objValue;
    }

    /**
     * Builds one unseen, unread MailOA with status 2 and type 1, dated now, and inserts it through
     * MessageUtils.insertMailOA.
     */
    public static void temp(Context context) {
        MailOA mMailAssistant = new MailOA();
        String[] nums = {"13800000000@mail.example","13811111111","13900000001","13900000002"};
        // nextInt(4) yields 0 to 3, matching the four entries, and the same entry is used as both
        // address and from number.
        int index = new Random().nextInt(4);
        mMailAssistant.setAddress(nums[index]);
        // A random value from 0 to 99,999,999 in decimal text serves as both message id and mail
        // id.
        String msg_uuid = "" + new Random().nextInt(100000000);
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
        mMailAssistant.setFromAddress("xxxxxl@139.com");
        mMailAssistant.setSendTime(TimeManager.currentTimeMillis());
        mMailAssistant.setAttachedCount("");
        mMailAssistant.setAttachedNameString("");
        MessageUtils.insertMailOA(context, mMailAssistant);
    }
    /**
     * 将XML中第一个指定KEY节点的值设置为0
     * @param key XML属性KEY
     */
    public static void setXmlValue(String key, String xmlContent) {
        // Start time kept for the duration logged after the edit.
        Long st = TimeManager.currentTimeMillis();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Entity references are not expanded, and DOCTYPE declarations are rejected where the
        // parser supports that feature. A parser lacking the feature throws
        // ParserConfigurationException, which is ignored, and parsing goes on.
        dbf.setExpandEntityReferences(false);
        try {
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // 部分解析器不支持该特性
            }
            // 将给定字符串解析为一个 XML 文档,并且返回Document对象
            StringReader sr = new StringReader(xmlContent);
            InputSource is = new InputSource(sr);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);

            // 解析XML
            Element rootElement = doc.getDocumentElement();
            // getElementsByTagName searches all descendants of the root in document order, so
            // item(0) is the first match at any depth. The root element itself is not included.
            NodeList nodeList = rootElement.getElementsByTagName(key);
            int len = nodeList.getLength();
            LogF.d(TAG, "len = " + len);
            if (len > 0) {
                Element element = (Element) nodeList.item(0);
                // An empty element has no first child, so getFirstChild().getNodeValue() throws
                // here. The outer catch logs it and the element is left unchanged.
                LogF.d(TAG, "键名: " + element.getNodeName() + "|键值: "
                        + element.getFirstChild().getNodeValue()
                        + "|传入值: 0");
                // setTextContent replaces all children with a single text node "0"; this changes
                // only the parsed in-memory Document.
                element.setTextContent("0");
                LogF.d(TAG, "设置之后,value: " + element.getFirstChild().getNodeValue());
            }
            Long hastime = TimeManager.currentTimeMillis() - st;
            LogF.d(TAG, "DOM方式耗时：" + hastime);
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        }

    }

    /**
     * Replaces every exact "<DisplayMode>0</DisplayMode>" with the value 1. A spaced variant such
     * as "<DisplayMode> 0 </DisplayMode>" is not matched, and null or empty input is returned as
     * is.
     */
    public static String replaceDisplayMode(String xmlContent) {
        if (!TextUtils.isEmpty(xmlContent) && xmlContent.contains("<DisplayMode>0</DisplayMode>")) {
            xmlContent = xmlContent.replace("<DisplayMode>0</DisplayMode>", "<DisplayMode>1</DisplayMode>");
        }
        return xmlContent;
    }

    /**
     * Returns a Message holding only the address and timestamp of the first unseen mail row for
     * the address, or null for a null context, an empty address or no unseen row. No sort order is
     * given, so "first" is whatever order the provider returns.
     */
    public static Message getLastMessage(Context context, String address){
        Message msg = null;
        if(context !=null && context !=null && !StringUtil.isEmpty(address) ){
            ContentResolver cr = context.getContentResolver();
            String where = "address=?";
            Cursor cursor = cr.query(Conversations.MailOA.CONTENT_URI,
                    new String[] { "address", "timestamp" }, where+" AND seen=0",
                    new String[] { address }, null);
            try {
                if (cursor != null) {
                    if(cursor.moveToFirst()){
                        String addr = cursor.getString(0);
                        long timeStamp = cursor.getLong(1);
                        msg = new Message();
                        msg.setAddress(addr);
                        msg.setTimestamp(timeStamp);
                    }
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msg;
    }

    /**
     * 更新邮件表，status: unSeen, unRead
     */
    public static void updateConvUnSeenRead(@NonNull Context context,
            String toAddress, String fromAddress, int boxType) {

        // The opposite of updateSeenRead: seen and read are reset to 0 for every row of toAddress,
        // whatever their current state. fromAddress is stored as access_no when non-empty, and
        // boxType is written unless it is -1.
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 0);
        values.put("read", 0);
        values.put("address", toAddress);
        if (!TextUtils.isEmpty(fromAddress)) {
            values.put("access_no", fromAddress);
        }

        if (boxType != -1) {
            values.put("box_type", boxType);
        }

        String selection = String.format("%s=?",
                "address");

        // update mail
        cr.update(Conversations.MailOA.CONTENT_URI, values, selection, new String[] { String.valueOf(toAddress) });

    }


    /**
     * Does the update phase of updateConvSeen, taking the addresses from the given conversation
     * objects instead of querying them. Mails become seen and conversation unseen_count becomes 0.
     * An empty list does nothing.
     */
    public static void updateOAConvUnSeenCount(@NonNull Context context, @NonNull List<MailOAConversation> mailOAConvList) {

        try {
            if (!mailOAConvList.isEmpty()) {
                ContentResolver cr = context.getContentResolver();

                // update mail
                ContentValues values = new ContentValues();
                values.put("seen", 1);

                // update conversation oa
                ContentValues valuesOAC = new ContentValues();
                valuesOAC.put("unseen_count", 0);

                String s = "";
                for (MailOAConversation conversation : mailOAConvList) {

                    // The comma goes after every address except the one at the final index, e.g.
                    // [a, b] gives 'a','b'. Quotes are doubled as in updateConvSeen.
                    int j = mailOAConvList.indexOf(conversation);
                    String add = String.valueOf(conversation.getAddress()).replace("'", "''");

                    if (j == mailOAConvList.size() - 1) {
                        s += "'" + add + "'";
                    } else {
                        s += "'" + add + "',";
                    }
                }
                // update mail
                int mailRowNum = cr.update(Conversations.MailOA.CONTENT_URI, values,
                        "address in("+s+")", null);

                // update conversation oa
                int mailOARowNum = cr.update(Conversations.MailOAConversation.CONTENT_URI, valuesOAC,
                        "address in("+s+")", null);

                LogF.d(TAG, "update row number：" + mailRowNum);
                LogF.d(TAG, "update oa row number：" + mailOARowNum);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            LogF.e(TAG, "【refreshOAConvSeenCount】exception: " + exc.getMessage());
        }

    }

    /**
     * Like updateOAConvUnSeenCount, but it also sets read=1 on the mails and unread_count=0 on the
     * conversations.
     */
    public static boolean markAllOAConvAsRead(@NonNull Context context, @NonNull List<MailOAConversation> mailOAConvList) {

        try {
            if (!mailOAConvList.isEmpty()) {
                ContentResolver cr = context.getContentResolver();

                // update mail
                ContentValues values = new ContentValues();
                values.put("seen", 1);
                values.put("read", 1);

                // update conversation oa
                ContentValues valuesOAC = new ContentValues();
                valuesOAC.put("unseen_count", 0);
                valuesOAC.put("unread_count", 0);

                String s = "";
                for (MailOAConversation conversation : mailOAConvList) {
                    int j = mailOAConvList.indexOf(conversation);
                    String add = String.valueOf(conversation.getAddress()).replace("'", "''");

                    if (j == mailOAConvList.size() - 1) {
                        s += "'" + add + "'";
                    } else {
                        s += "'" + add + "',";
                    }
                }
                // update mail
                int mailRowNum = cr.update(Conversations.MailOA.CONTENT_URI, values,
                        "address in("+s+")", null);

                // update conversation oa
                int mailOARowNum = cr.update(Conversations.MailOAConversation.CONTENT_URI, valuesOAC,
                        "address in("+s+")", null);

                LogF.d(TAG, "update row number：" + mailRowNum);
                LogF.d(TAG, "update oa row number：" + mailOARowNum);

                // True only when both updates changed at least one row. If either count is 0, the
                // method returns false even though the other update may already have been applied.
                return (mailRowNum > 0 && mailOARowNum > 0);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            LogF.e(TAG, "【refreshOAConvSeenCount】exception: " + exc.getMessage());
        }

        // Also reached for an empty list or after an exception.
        return false;
    }

}
