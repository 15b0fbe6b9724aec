/*
 * Reads and writes rows of the group-chat message table, the group member table and the group info
 * table, mostly through the ContentResolver on the Conversations content URIs. Many methods have
 * an overload that takes a SQLiteDatabase; when it is null they use the resolver, and otherwise
 * they call Conversations.getInstance() with that database. Write methods report success as "at
 * least one row changed", and the two updateMessageStatus overloads as "exactly one row changed".
 * Query methods copy cursor columns into Message objects and close the cursor before returning.
 * assignMemebers fills a JRGroupItem member list from a native participant list.
 */
package com.ixvono.business.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.utils.YunFileXmlParser;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.rcs.jrsdk.JRGroupItem;
import com.zenrimex.rcs.jrsdk.JRGroupMember;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.YunFile;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class GroupChatUtils {
    /**
     * Log tag shared by every LogF call in the class.
     */
    private static final String TAG = "GroupChatUtils";

    /**
     * A constant true, so each block guarded by this flag is compiled in and always logs.
     */
    private static final boolean DEBUG = true;

    /**
     * Public mutable static flag shared by any code in the process; no method in this class reads
     * or writes it.
     */
    public static boolean isLoadingNoRcsUser = false;

    /**
     * 插入数据库
     * @param context 上下文
     * @param msg 消息
     */
    public static Uri insert(Context context, Message msg) {
        // Passing a null database sends the insert through the ContentResolver branch of the
        // three-argument overload.
        return insert(context, msg, null);
    }

    /**
     * 插入数据库
     * @param context 上下文
     * @param msg 消息
     * @param db 数据库
     */
    public static Uri insert(Context context, Message msg, SQLiteDatabase db) {
        // Stays null when the arguments are missing or the insert throws, so callers can tell a
        // failure from the returned value.
        Uri uri = null;

        if (context == null || msg == null) {
            if (DEBUG) {
                LogF.e(TAG, "insert err!! context=" + context + " msg=" + msg);
            }

            return uri;
        }

        // Any type equal to 3, or with bit value 2 set, is stored already read and seen; for
        // example type 6 (binary 110) gives 6 & 2 = 2, so it is marked read, while type 17 (binary
        // 10001) gives 17 & 2 = 0 and keeps whatever flags msg already had.
        int type = msg.getType();
        boolean read = (type == 3 || (type & 2) > 0);
        if (read) {
            msg.setSeen(true);
            msg.setRead(true);
        }

        // The flags above must be set before fillContentValuesForInsert runs, because that call
        // builds the row from the Message's current fields.
        try {
            if(null == db){
                uri = context.getContentResolver().insert(Conversations.Group.CONTENT_URI,
                        BeanUtils.fillContentValuesForInsert(msg));
            } else {
                uri = Conversations.getInstance().insert(db, context, Conversations.Group.CONTENT_URI,
                        BeanUtils.fillContentValuesForInsert(msg));
            }

        } catch (Exception e) {
            // Insert exceptions are logged and swallowed, so the method returns null instead of
            // throwing.
            LogF.e(TAG, "insert e:"+e.getMessage());
        }

        if (DEBUG) {
            // 记录下返回的uri，方便查找问题
            LogF.i(TAG, "insert msgID:" + msg.getMsgId() + " uri is "
                    + (uri != null ? uri.toString() : "null"));
        }

        return uri;
    }

    /**
     * Turns an insert result into a row id and returns -1 for a null Uri; the long id is cast to
     * int, so ids beyond the int range do not survive the cast.
     */
    public static int getIdFromUri(Uri uri) {
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    /**
     * 更新数据库
     */
    public static boolean update(Context context, Message msg) {
        // Starts as true and is cleared on missing arguments or when no row matched.
        boolean ret = true;

        if (msg == null || context == null) {
            ret = false;
        } else {
            // Matches the row by its _id and leaves out any row whose status is -100, so such a
            // row is not changed and the method returns false.
            String sqlWhere = String.format("_id='%s'", msg.getId()) + " and status != -100";
            int id = context.getContentResolver().update(Conversations.Group.CONTENT_URI,
                    BeanUtils.fillContentValues(msg), sqlWhere, null);
            if (DEBUG) {
                LogF.d(TAG, "update(Context context, Message msg)  sql: " + sqlWhere + " id: " + id);
            }
            // The resolver returns a row count, not an id, so zero rows means nothing matched the
            // filter.
            if (id <= 0) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * 更新数据库
     */
    public static boolean updateMessage(Context context, Message msg, String msgId) {
        return updateMessage(context, msg, msgId, null);
    }

    /**
     * 更新数据库
     */
    public static boolean updateMessage(Context context, Message msg, String msgId, SQLiteDatabase db) {
        // Same row-count contract as update: false for a null msg, context or msgId, or when zero
        // rows change.
        boolean ret = true;

        if (msg == null || context == null || msgId == null) {
            ret = false;
            return ret;
        }

        // The msg_id is passed as a bound argument, so its text is never placed into the SQL
        // string.
        String sqlWhere = "msg_id=?";
        String[] whereArgs = new String[] { msgId };

        int number = 0;
        // A caller that already holds an open database passes it in, and the write goes through
        // Conversations.getInstance() on that database instead of the resolver.
        if(null == db){
            number = context.getContentResolver().update(Conversations.Group.CONTENT_URI,
                    BeanUtils.fillContentValues(msg), sqlWhere, whereArgs);
        } else {
            number = Conversations.getInstance().update(db, context, Conversations.Group.CONTENT_URI,
                    BeanUtils.fillContentValues(msg),sqlWhere,whereArgs);
        }

        if (number <= 0) {
            ret = false;
        }

        return ret;
    }

    /**
     * 更新数据库
     */
    public static boolean updateMessageByMsgId(Context context, Message msg) {

        // There is no null guard here, so context and msg must be non-null; the match key is msg's
        // own msg_id rather than a separate argument.
        if (DEBUG) {
            LogF.i(TAG, "updateMessageByMsgId  msg = " + msg);
        }
        // String.valueOf turns the msg_id into the single bound argument; every row sharing that
        // msg_id is updated.
        String sqlWhere = "msg_id=?";
        int updateCount = context.getContentResolver().update(Conversations.Group.CONTENT_URI,
                BeanUtils.fillContentValues(msg),sqlWhere,new String[] { String.valueOf(msg.getMsgId()) });

        if (DEBUG) {
            LogF.i(TAG, "updateMessageByMsgId  updateCount = " + updateCount +",msgid="+msg.getMsgId());
        }

        // Returns true when at least one row was updated.
        if(updateCount <= 0 ){
            return false;
        } else {
            return true;
        }
    }

    /**
     * 更新数据库
     */
    public static boolean updateByUUid(Context context, Message msg) {
        // Same contract as update, but the row is found by its new_message_uuid instead of _id.
        boolean ret = true;

        if (msg == null || context == null) {
            ret = false;
        } else {
            // The uuid is bound as an argument, and rows with status -100 are excluded in the same
            // way update excludes them.
            String sqlWhere = "new_message_uuid=?"
                    + " and status != -100";
            int id = context.getContentResolver().update(Conversations.Group.CONTENT_URI,
                    BeanUtils.fillContentValues(msg),sqlWhere,
                    new String[] { String.valueOf(msg.getMMsgUUid()) });
            if (DEBUG) {
                LogF.d(TAG, "updateByUUid(Context context, Message msg)  sql: " + sqlWhere + " id: " + id);
            }
            if (id <= 0) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * 根据ext_short_url查询消息的_id
     */
    public static long getIdByTransId(Context context, String transId) {
        // Returns -1 when no row matches or the query gives no cursor.
        long id = -1;
        // Only the first matching row's _id is read; if several rows share the ext_short_url, the
        // rest are ignored.
        String sqlWhere = "ext_short_url=?";
        Cursor cursor = context.getContentResolver().query(Conversations.Group.CONTENT_URI, new String[] { "_id" }, sqlWhere,
                new String[] { String.valueOf(transId) }, null);
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }

            cursor.close();
        }

        LogF.d(TAG, sqlWhere + "  id end id: " + id);

        return id;
    }

    /**
     * 更新群成员
     */
    public static boolean update(Context context, String groupId, GroupMember groupMember) {
        // Returns false for a null member or context, or when no member row matches.
        boolean ret = true;

        if(groupMember == null || context == null) {
            ret = false;
        } else {
            // A member row is found by the pair of group_id and member address, so the same
            // address in another group is left alone.
            String sqlWhere = String.format("%s=? and %s=?",
                    "group_id", "address");
            int id = context.getContentResolver().update(Conversations.GroupMember.CONTENT_URI,
                    BeanUtils.fillContentValues(groupMember),sqlWhere,
                    new String[] { String.valueOf(groupId), String.valueOf(groupMember.getAddress()) });
            if (DEBUG) {
                LogF.d(TAG, "update(Context context, String groupId, GroupMember member)  sql: " + sqlWhere + " id: " + id);
            }

            if (id <= 0) {
                ret = false;
            }
        }

        return ret;
    }

    public static boolean update(Context context, GroupInfo groups) {
        // Defaults to false, so an id of -1 together with an empty address returns false without
        // touching the table.
        boolean ret = false;

        if(groups == null || context == null) {
            ret = false;
        } else {

            long id = groups.getId();
            String address = groups.getAddress();

            // An id greater than -1 is used first; the address is used only when the id is -1 or
            // lower.
            if (id > -1 || !"".equalsIgnoreCase(address)) {
                String sqlWhere = null;
                String[] whereArgs = null;
                int updateNumber = 0;
                // For example, id 42 gives the filter _id='42' and the address is ignored; id -1
                // with address "g1" gives address=? bound to "g1".
                if (id > -1) {
                    sqlWhere = String.format("_id='%s'", id);
                } else {
                    sqlWhere = "address=?";
                    whereArgs = new String[] { String.valueOf(address) };
                }

                updateNumber = context.getContentResolver().update(Conversations.GroupInfo.CONTENT_URI,
                        BeanUtils.fillContentValues(groups), sqlWhere, whereArgs);

                if (DEBUG) {
                    LogF.d(TAG, "update(Context context, GroupInfo msg)  where: " + sqlWhere + " count: " + updateNumber);
                }

                // Success means the update changed at least one row.
                ret = updateNumber <= 0 ? false : true;
            }
        }

        return ret;
    }

    public static boolean updateMsgByGroupChat(Context context) {
        // Three bulk updates over all group messages with no address filter; the result is true
        // only if each of the three changed at least one row.
        boolean ret;

        if (context == null) {
            ret =  false;
        } else {
            int result = 0;
            int result1 = 0;
            int result2 = 0;
            String sqlWhere2 = "";
            try {
                // First pass: rows with status 1 and type 2 get status 3.
                ContentValues value = new ContentValues();
                value.put("status", 3);
                ContentResolver cr = context.getContentResolver();
                String where = String.format(" %s='%s' and %s='%s'",
                        "status", 1, "type", 2);
                result = cr.update(Conversations.Group.CONTENT_URI,value, where, null);

                LogF.d(TAG, "updateMsgByGroupChat(Context context) text  sql: " + where + " result: " + result);

                // Second pass: rows with status 1 and any type other than 2 get status 4; together
                // the first two passes cover every status-1 row.
                ContentValues value1 = new ContentValues();
                value1.put("status", 4);
                String sqlWhere1 = String.format(" %s='%s' and %s<>'%s'",
                        "status", 1, "type", 2);
                result1 = cr.update(Conversations.Group.CONTENT_URI,value1, sqlWhere1, null);

                LogF.d(TAG, "updateMsgByGroupChat(Context context) other text  sqlWhere: " + sqlWhere1 + " result: " + result1);

                // Third pass works on the separate exd_send_status column: rows with
                // exd_send_status 1 and exact_read 1 get exd_send_status 3.
                ContentValues value2 = new ContentValues();
                value2.put("exd_send_status", 3);
                sqlWhere2 = String.format(" %s='%s' and %s='%s'",
                        "exd_send_status", 1, "exact_read", 1);
                result2= cr.update(Conversations.Group.CONTENT_URI,value2, sqlWhere2, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "updateMsgByGroupChat FAIL:"+e.getMessage());
            }

            LogF.d(TAG, "updateMsgByGroupChat(Context context) exd_send_status  sql2: " + sqlWhere2 + " result2: " + result2);

            // If an earlier pass threw, the later counts stay 0, so any exception yields false;
            // for example counts 5, 0 and 2 also give false.
            ret = (result > 0 && result1 > 0 && result2 > 0);
        }

        return ret;
    }

    /**
     * Same first two passes as updateMsgByGroupChat, limited to one group by binding groupChatId
     * against the address column, and without the exd_send_status pass.
     */
    public static boolean updateMsgByGroupChatId(Context context, String groupChatId) {
        boolean ret;

        if (context == null || TextUtils.isEmpty(groupChatId)) {
            ret = false;
        } else {
            // Status-1 rows of type 2 in this group become status 3.
            ContentValues value = new ContentValues();
            value.put("status", 3);
            ContentResolver cr = context.getContentResolver();
            String where = String.format(" %s=? and %s='%s' and %s='%s'",
                    "address" ,"status", 1, "type", 2);
            int result = cr.update(Conversations.Group.CONTENT_URI,value, where, new String[] { groupChatId });

            LogF.d(TAG, "updateMsgByGroupChatId(Context context, String groupChatId) text  sql: " + where + " result: " + result);

            // Status-1 rows of any other type in this group become status 4.
            ContentValues value1 = new ContentValues();
            value1.put("status", 4);
            String sqlWhere = String.format(" %s=? and %s='%s' and %s<>'%s'",
                    "address", "status", 1, "type", 2);
            int result1 = cr.update(Conversations.Group.CONTENT_URI,value1, sqlWhere, new String[] { groupChatId });

            LogF.d(TAG, "updateMsgByGroupChatId(Context context, String groupChatId) other text  sqlWhere: " + sqlWhere + " result: " + result1);

            // True only when both passes changed rows; a group whose status-1 rows all share one
            // of the two type branches returns false even though its rows were updated.
            ret = (result > 0 && result1 > 0);
        }

        return ret;
    }

    /**
     * Returns -1 for a null context or a negative id, otherwise the number of deleted rows, which
     * is 0 when the id is not found.
     */
    public static int delete(Context context, long id) {
        int ret = -1;
        if(context == null || id < 0) {
            LogF.e(TAG, "delete err! id=" + id);
        } else {
            ContentResolver cr = context.getContentResolver();
            String sql = String.format("_id='%s'", id);
            ret = cr.delete(Conversations.Group.CONTENT_URI, sql, null);
            LogF.d(TAG, "delete(Context context, long id)  sql: " + sql + " ret: " + ret);
        }
        return ret;
    }

    /**
     * Sets both read and seen to 1 on the row with this _id; the caller gets no result, only a
     * debug log of the count.
     */
    public static void updateReadById(Context context, long id) {
        assert (context != null && id > 0);

        ContentValues value = new ContentValues();
        value.put("read", 1);
        value.put("seen", 1);
        String sql = String.format("_id='%s'", id);
        int ret = context.getContentResolver().update(Conversations.Group.CONTENT_URI, value, sql, null);
        LogF.d(TAG, "updateReadById(Context context, long id)  sql: " + sql + " ret: " + ret);
    }

    /**
     * Writes the given status to every row whose ext_short_url equals shortUrl; the URL is a bound
     * argument.
     */
    public static void updateByShortUrl(Context context, String shortUrl, int status) {
        assert (context != null && shortUrl != null);

        ContentValues value = new ContentValues();
        value.put("status", status);
        String sql = String.format("%s=?", "ext_short_url");
        int ret = context.getContentResolver().update(Conversations.Group.CONTENT_URI, value, sql,
                new String[] { String.valueOf(shortUrl) });
        LogF.d(TAG, "updateByShortUrl(Context context, String shortUrl, int status)  sql: " + sql + " ret: " + ret);
    }

    /*修改状态*/
    public static boolean updateMessageStatus(Context c, int dbID, int status) {
        // True only when exactly one row changed; a missing _id gives 0 and returns false.
        assert (c != null);

        ContentValues value = new ContentValues();
        value.put("status", status);
        String where = String.format("%s='%s'", "_id", dbID);
        int result = c.getContentResolver().update(Conversations.Group.CONTENT_URI, value, where, null);
        LogF.d(TAG, "updateMessageStatus  result: " + result + " where: " + where);
        return result == 1;
    }

    /*修改状态*/
    public static boolean updateMessageStatus(Context c, String msgId, int status) {
        // Same exactly-one-row rule, keyed by msg_id; if several rows share the msg_id, they are
        // all updated but the method returns false.
        assert (c != null);

        ContentValues value = new ContentValues();
        value.put("status", status);
        String where = String.format("%s=?", "msg_id");
        int result = c.getContentResolver().update(Conversations.Group.CONTENT_URI, value, where,
                new String[] { String.valueOf(msgId) });
        LogF.d(TAG, "updateMessageStatus  result: " + result + " where: " + where);
        return result == 1;
    }

    /**
     * Builds insert values for a member row and adds group_id, which ties the member to its group,
     * the same column used by update(Context, String, GroupMember).
     */
    private static ContentValues updateGroupNumberContentValues(String groupId, GroupMember groupNumberBean) {
        ContentValues values = BeanUtils.fillContentValuesForInsert(groupNumberBean);
        values.put("group_id", groupId);
        return values;
    }

    /**
     * Returns null for a null context or empty groupId, and also when no type-3 row exists for the
     * group or its body is empty.
     */
    public static Message getDraft(Context context, String groupId) {
        if (context == null || StringUtil.isEmpty(groupId)) {
            return null;
        }

        String content = "";
        int msgId = -1;
        Message msg = null;
        // Reads only body and _id of the first type-3 row for this group address.
        String sqlWhere = "address=?" + " AND type=3";
        Cursor cursor = context.getContentResolver().query(Conversations.Group.CONTENT_URI, new String[] {
                "body", "_id" }, sqlWhere, new String[] { groupId }, null);
        try {
            // The finally block closes the cursor even if reading a column throws.
            if (cursor != null && cursor.moveToFirst()) {
                content = cursor.getString(0);
                msgId = cursor.getInt(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty body is treated the same as no row, so a row holding an empty body still
        // returns null; msgId stays -1 only when no row was found.
        if (!TextUtils.isEmpty(content)) {
            msg = new Message();
            msg.setAddress(groupId);
            msg.setBody(content);
            msg.setId(msgId);
        }

        return msg;
    }

    /**
     * Deletes from the GroupNotify table rather than the message table, matching the row by its
     * _id.
     */
    public static void deleteGroupMessageConversation(Context context, long id) {
        String selection = String.format("_id='%s'", id);
        int deleteRows = context.getContentResolver().delete(Conversations.GroupNotify.CONTENT_URI, selection, null);
        LogF.i(TAG,"deleteGroupMessageConversation count = " + deleteRows + " sql = " +selection);
    }

    /**
     * Gives back only address, date and identify of the newest unseen row for this address whose
     * identify is not null, or null when there is none.
     */
    public static Message getLastMessage(Context context, String address) {
        if (context == null || StringUtil.isEmpty(address))
            return null;

        ContentResolver cr = context.getContentResolver();
        // The address is bound, while the seen and identify conditions are appended as fixed SQL.
        String sqlWhere = "address=?";
        Cursor cursor = cr.query(Conversations.Group.CONTENT_URI, new String[] {
                "address",
                "date",
                "identify"
                }, sqlWhere + " AND seen=0 AND identify is not null", new String[] { address }, "date desc limit 1");
        // Sorting by date DESC with limit 1 makes the first cursor row the most recent one; the
        // finally block closes the cursor on both return paths.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String groupId = cursor.getString(0);//现在不一直是groupID
                    long date = cursor.getLong(1);
                    String identify = cursor.getString(2);
                    Message msg = new Message();
                    msg.setAddress(groupId);
                    msg.setDate(date);
                    msg.setIdentify(identify);
                    return msg;
                }

                return null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Null database, so both steps of the three-argument overload go through the resolver.
     */
    public static void deleteGroupChat(final Context context, String addr) {
        deleteGroupChat(context, addr, null);
    }

    public static void deleteGroupChat(final Context context, String addr, SQLiteDatabase db) {
        // delete conversation
        ContentValues values = new ContentValues();
        // The conversation row is not deleted; its status is set to -100 through
        // ConversationUtils.update, while the group's messages below are physically deleted.
        values.put("status", -100);
        ConversationUtils.update(context, addr, values, 8, db);

        // delete message
        deleteMsgByGroupId(context, addr, db);
    }

    /**
     * Deletes every message whose address equals groupId; an empty or null groupId deletes nothing
     * and only logs.
     */
    public static void deleteMsgByGroupId(Context context, String groupId, SQLiteDatabase db) {
        if (DEBUG) {
            LogF.i(TAG, " deleteMsgByGroupId : " + groupId);
        }
        if (!StringUtil.isEmpty(groupId)) {
            int ret = 0;
            // With a caller-supplied database, the delete goes through Conversations.getInstance()
            // on that database instead of the resolver.
            if (null == db) {
                ret = context.getContentResolver().delete(Conversations.Group.CONTENT_URI,
                        "address=?",
                        new String[] { groupId });
            } else {
                ret = Conversations.getInstance().delete(Conversations.Group.CONTENT_URI,
                        "address=?",
                        new String[] { groupId }, context, db);
            }
            if (DEBUG) {
                LogF.i(TAG, " deleteMsgByGroupId ret : " + ret);
            }
        }
    }

    /**
     * Same delete as deleteMsgByGroupId without the empty check or database option; a null address
     * is bound as the string "null".
     */
    public static void deleteMessageByAddress(Context context, String address) {
        String sqlWhere = String.format("%s=?",
                "address");
        int ret = context.getContentResolver().delete(Conversations.Group.CONTENT_URI, sqlWhere,
                new String[] { String.valueOf(address) });
        LogF.i(TAG, "deleteMessageByAddress count: " + ret + " where = "+sqlWhere);
    }

    /**
     * Replaces groupItem.members with a fresh list built from the native participant list
     * dwPartpLstId, and sets chairMan from any participant whose role is 1.
     */
    public static void assignMemebers(int dwPartpLstId, JRGroupItem groupItem) {
        // These three holders are reused as out-parameters for every participant, so each loop
        // pass must read their values before the next fetch overwrites them.
        MtcString ppcDispName = new MtcString();
        MtcString ppcUserUri = new MtcString();
        MtcNumber ppPartpId = new MtcNumber();
        groupItem.members = new ArrayList<JRGroupMember>();

        // The list size sets the loop bound, and participants are fetched by index from 0 to size
        // - 1.
        int partpCount = MtcPartp.Mtc_PartpLstGetSize(dwPartpLstId);

        for (int i = 0; i < partpCount; i++) {
            JRGroupMember member = new JRGroupMember();

            MtcPartp.Mtc_PartpLstGetPartp(dwPartpLstId, i,  ppcDispName, ppcUserUri, ppPartpId);

            // Only the user part of the participant URI is kept and stored as the member number.
            String userPart = MtcUri.Mtc_UriGetUserPart(ppcUserUri.getValue());
            int iPartpId = ppPartpId.getValue();

            // Roles, status and user level are looked up by the participant id returned in
            // ppPartpId.
            int roles = MtcPartp.Mtc_PartpGetRoles(iPartpId);
            int status = MtcPartp.Mtc_PartpGetStat(iPartpId);
            MtcPartp.Mtc_PartpGetEtype(iPartpId);
            int level = MtcPartp.Mtc_PartpGetUserLevel(iPartpId);

            // 成员名字需要url解码
            String dispName = ppcDispName.getValue();

            // Names arrive URL-encoded; if decoding throws, the raw value is kept and the error is
            // logged.
            try {
                dispName = URLDecoder.decode(dispName, "utf-8");
            } catch (Exception e) {
                LogF.e(TAG, "群成员名字编码错误：num: " + userPart + " e:" + e.getLocalizedMessage());
                e.printStackTrace();
            }

            // A null or empty name becomes "", so displayName is never null.
            if (TextUtils.isEmpty(dispName)) {
                dispName = "";
            }

            member.number = userPart;
            member.displayName = dispName;
            member.state = status;
            member.role = roles;
            member.level = level;
            // Each member copies the group chat id and session identity of its group item.
            member.groupChatId = groupItem.groupChatId;
            member.sessIdentity = groupItem.sessIdentity;

            groupItem.members.add(member);

            // With several role-1 participants, the last one in list order becomes chairMan; if
            // none has role 1, chairMan keeps its previous value.
            if (roles == 1) {
                groupItem.chairMan = userPart;
            }

            LogF.i(TAG, "number: " + userPart + " role: " + roles + " status: " + status + " name:" + dispName + " level : " + level);
        }
    }

    /**
     * Null database, so the rename goes through the resolver branch of ConversationUtils.update.
     */
    public static void updateGroupName(Context context, String groupId, String groupName) {
        updateGroupName(context, groupId, groupName, null);
    }

    public static void updateGroupName(Context context, String groupId, String groupName, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // The group name is stored in the conversation's person column, keyed by groupId.
        values.put("person", groupName);
        LogF.i(TAG,"updateGroupName groupName = " + groupName + " groupId = " + groupId);
        ConversationUtils.update(context, groupId, values, db);
    }

    /**
     * True when the group has at least one message of type 480; false for missing arguments or no
     * such row.
     */
    public static boolean getNoMoreHistorical(Context context, String groupId) {
        if (context == null || StringUtil.isEmpty(groupId)) {
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        String sqlWhere = "address=?";
        Cursor cursor = cr.query(Conversations.Group.CONTENT_URI, new String[] {
                "address",
                "date",
                "identify"
                }, sqlWhere + " AND type=480", new String[] { groupId }, null);

        // Only the row count matters; the projected columns are never read.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }

        if (cursor != null) {
            cursor.close();
        }

        return false;
    }

    /**
     * 查询 group 历史聊天记录
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param number 条数
     */
    public static List<Message> getGroupMessage(Context context, String groupId, long startTime,
                                               long endTime, int number) {

        // Returned empty, never null, when any argument check below fails or the query finds
        // nothing.
        List<Message> groupMsgList = new ArrayList<Message>();

        LogF.i(TAG, "getGroupMessage  groupId: " + groupId +
                " startTime :" + startTime +
                " endTime :" + endTime +
                " numberBars :" + number);
        //入参判断
        if (context == null || StringUtil.isEmpty(groupId) || endTime <= startTime || number <= 0) {
            // For example startTime 1000 and endTime 1000 returns at once; the range is half-open,
            // so date 1000 is included and date 2000 is not for the range 1000 to 2000.
            return groupMsgList;
        }

        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();

        // The address filter comes from Conversations.buildWhereAddress, and the type and date
        // conditions are appended to it as fixed SQL.
        String sqlWhere = Conversations.buildWhereAddress(groupId);

        // Rows of type 3 and type 0 are never returned.
        sqlWhere += " AND type<>3 AND type<>0 AND date<" + endTime
                + " AND date>=" + startTime;

        // The newest `number` rows in the range are selected; for example number 20 gives "date
        // DESC LIMIT 20".
        String orderBy = String.format(
                "date DESC LIMIT %s", number);


        // The projection "8 AS box_type" adds a constant column, so every returned Message gets
        // box type 8.
        cursor = cr.query(Conversations.Group.CONTENT_URI,
                new String[]{"_id", "8 AS box_type", "msg_id", "address", "send_address", "person", "body", "date",
                        "update_time", "type", "status", "ext_url", "ext_title", "ext_file_name", "ext_file_path",
                        "ext_size_descript", "ext_file_size", "ext_down_size", "ext_thumb_path", "thread_id", "read",
                        "ext_file_size", "ext_down_size", "ext_short_url", "seen", "notify_date", "title", "identify",
                        "pa_uuid", "xml_content", "anim_id", "author", "sub_img_path", "sub_original_link",
                        "sub_source_link", "sub_title", "sub_url", "sub_body", "address_id", "text_size", "at_list",
                        "ext_status", "exact_read", "exd_send_status", "call_message"},
                sqlWhere,
                null,
                orderBy);

        // The cursor is only read when it holds at least one row; it is closed further down on
        // every path that got one.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                int cursorCount = cursor.getCount();
                LogF.i(TAG, "getGroupMessage Count " + cursor.getCount());

                // Walking from the last position back to 0 reverses the DESC order, so the list
                // comes out oldest first; dates 300, 200 and 100 at positions 0, 1 and 2 are added
                // as 100, 200, 300.
                for (int i = cursorCount - 1; i >= 0; i--) {
                    Message message = new Message();
                    cursor.moveToPosition(i);
                    // The type decides whether the row is kept; a Message is created for every
                    // row, but only kept rows are added to the list.
                    switch (cursor.getInt(cursor.getColumnIndex("type"))) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                        case 177:
                        case 178:
                        case 210:
                        case 273:
                        case 274:
                        case 305:
                        case 306:
                        case 321:
                        case 322:
                        case 147456:
                        case 2998272: {
                            // Adding before the fields are filled still works, because the list
                            // holds the same object and the setters below fill it in later.
                            groupMsgList.add(message);
                            break;
                        }

                        case 17:
                        case 49:
                        case 65:
                        case 97:
                        case 113:{
                            // These types are kept only when ext_file_path names an existing local
                            // file and ext_down_size is at least ext_file_size, for example 500
                            // downloaded of 500 bytes; 400 of 500 is skipped.
                            String reFilePath = cursor.getString(cursor.getColumnIndex("ext_file_path"));
                            if (reFilePath != null) {
                                File localfile = null;
                                try {
                                    localfile = new File(reFilePath);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                long ExtDownSize =
                                        cursor.getLong(cursor.getColumnIndex("ext_down_size"));
                                long ExtFileSize =
                                        cursor.getLong(cursor.getColumnIndex("ext_file_size"));


                                // A null path was already excluded above, so the file must exist
                                // here as well as be fully downloaded.
                                if (localfile != null && localfile.exists() && ExtDownSize >= ExtFileSize) {
                                    groupMsgList.add(message);
                                }
                            }
                            break;
                        }
                        case 18:
                        case 22:
                        case 50:
                        case 54:
                        case 66:
                        case 72:
                        case 98:
                        case 102:
                        case 114:
                        case 118: {
                            // These types need only an existing file at ext_file_path; download
                            // sizes are not compared.
                            String reFilePath = cursor.getString(cursor.getColumnIndex("ext_file_path"));
                            if (reFilePath != null) {
                                File localfile = null;
                                try {
                                    localfile = new File(reFilePath);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                if (localfile != null && localfile.exists()) {
                                    groupMsgList.add(message);
                                }
                            }
                            break;
                        }

                        case 33:
                        case 34:
                        case 38:{
                            // These types are kept only when the body is non-empty.
                            String reBody = cursor.getString(cursor.getColumnIndex("body"));
                            if (!TextUtils.isEmpty(reBody)) {
                                groupMsgList.add(message);
                            }
                            break;
                        }

                        case 257:
                        case 258:
                        case 262:{
                            // Same non-empty body rule as the case group above, for a second set
                            // of types.
                            String reBody = cursor.getString(cursor.getColumnIndex("body"));
                            if (!TextUtils.isEmpty(reBody)) {
                                groupMsgList.add(message);
                            }
                            break;
                        }

                        case 69:
                        case 70: {
                            String reBody = cursor.getString(cursor.getColumnIndex("body"));
                            // The body is parsed as XML into a YunFile, and the file it describes
                            // is checked on local storage.
                            YunFile file = YunFileXmlParser.parserYunFileXml(reBody);
                            LogF.i(TAG, "msg getLocalPath : " + file.getLocalPath());
                            File localfile = null;
                            try {
                                // A null local path makes the File constructor throw
                                // NullPointerException, which is caught, so localfile stays null
                                // and the row is skipped.
                                localfile = new File(file.getLocalPath());
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            // The local file must exist and be at least as long as the file size
                            // from the XML, so a partly written file is left out.
                            if (localfile != null &&
                                    localfile.exists() &&
                                    localfile.length() >= file.getFileSize()) {
                                // The path set here is kept, because the ext_file_path column
                                // below is copied only when no path is set yet.
                                message.setExtFilePath(localfile.getAbsolutePath());
                                groupMsgList.add(message);
                            }
                            break;
                        }

                        // Types not listed in any case are filled in below but never added to the
                        // list.
                        default:
                            break;
                    }
                    // Columns are looked up by name, so the order of the projection does not
                    // matter.
                    message.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    message.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
                    message.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                    message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    message.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                    message.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
                    message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    message.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                    message.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                    message.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    message.setExtUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
                    message.setExtTitle(cursor.getString(cursor.getColumnIndex("ext_title")));
                    message.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
                    // Keeps a path already set by the 69/70 branch; otherwise the stored
                    // ext_file_path is used.
                    if (TextUtils.isEmpty(message.getExtFilePath())) {
                        message.setExtFilePath(cursor
                                .getString(cursor.getColumnIndex("ext_file_path")));
                    }
                    message.setExtSizeDescript(cursor
                            .getString(cursor.getColumnIndex("ext_size_descript")));
                    message.setExtFileSize(cursor.getLong(cursor
                            .getColumnIndex("ext_file_size")));
                    message.setExtDownSize(cursor.getLong(cursor
                            .getColumnIndex("ext_down_size")));
                    message.setExtThumbPath(cursor
                            .getString(cursor.getColumnIndex("ext_thumb_path")));
                    message.setThreadId(cursor.getString(cursor
                            .getColumnIndex("thread_id")));
                    message.setRead(cursor.getInt(cursor.getColumnIndex("read")));
                    message.setExtDownSize(cursor.getLong(cursor
                            .getColumnIndex("ext_down_size")));
                    message.setExtShortUrl(cursor
                            .getString(cursor.getColumnIndex("ext_short_url")));
                    message.setSeen(cursor.getInt(cursor.getColumnIndex("seen")));
                    message.setNotifyDate(cursor.getLong(cursor.getColumnIndex("notify_date")));
                    message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    message.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                    message.setPa_uuid(cursor.getString(cursor.getColumnIndex("pa_uuid")));
                    message.setXml_content(cursor.getString(cursor.getColumnIndex("xml_content")));
                    message.setAnimId(cursor.getInt(cursor.getColumnIndex("anim_id")));
                    message.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                    message.setSubImgPath(cursor.getString(cursor.getColumnIndex("sub_img_path")));
                    message.setSubOriginUrl(cursor.getString(cursor.getColumnIndex("sub_original_link")));
                    message.setSubSourceUrl(cursor.getString(cursor.getColumnIndex("sub_source_link")));
                    message.setSubTitle(cursor.getString(cursor.getColumnIndex("sub_title")));
                    message.setSubBody(cursor.getString(cursor
                            .getColumnIndex("sub_body")));
                    message.setAddressId(cursor.getInt(cursor
                            .getColumnIndex("address_id")));
                    message.setTextSize(cursor
                            .getString(cursor.getColumnIndex("text_size")));
                    message.setAtList(cursor.getString(cursor.getColumnIndex("at_list")));
                    message.setExtStatus(cursor.getInt(cursor.getColumnIndex("ext_status")));
                    message.setExdSendStuaus(cursor.getInt(cursor.getColumnIndex("exd_send_status")));
                    message.setExactRead(cursor.getInt(cursor.getColumnIndex("exact_read")));

                }

            } catch (Exception e) {
                e.printStackTrace();
                LogF.i(TAG, "getGroupMessage 解析错误 ");
            }
        }


        // Any exception inside the loop stops reading, leaving the rows collected so far; the
        // cursor is still closed here.
        if (cursor != null){
            cursor.close();
        }

        return groupMsgList;
    }

    /**
     * 根据uuid在消息表中查找对应的群消息
     */
    public static Message getGroupMessage(Context context, String groupId, String uuid, int messageType) {
        // Null database, so the four-argument overload queries through the resolver.
        return getGroupMessage(null, context, groupId, uuid, messageType);
    }
    public static Message getGroupMessage(SQLiteDatabase db, Context context, String groupId, String uuid, int messageType) {
        // Returns null for a null context or an empty groupId or uuid, and also when no row
        // matches or reading fails.
        if (context == null || StringUtil.isEmpty(groupId) || StringUtil.isEmpty(uuid)) {
            LogF.i(TAG, "getGroupMessage groupId is " + groupId + " uuid is " + uuid);
            return null;
        }

        ContentResolver cr = context.getContentResolver();

        // groupId and uuid are bound arguments, and the type is appended as an integer; only the
        // first matching row is used.
        String where = "address = ?" + " and new_message_uuid = ?" + " and type = " + messageType;
        String[] whereArgs = new String[] { groupId, uuid };

        LogF.i(TAG, "getGroupMessage where: " + where);
        Cursor cursor = null;
        // Both branches use the same projection, including the constant box_type 8 column, and
        // differ only in which path runs the query.
        if(null == db){
            cursor = cr.query(Conversations.Group.CONTENT_URI,
                    new String[]{"_id", "8 AS box_type", "msg_id", "address", "send_address", "person", "body",
                            "date", "update_time", "type", "status", "ext_url", "ext_title", "ext_file_name",
                            "ext_file_path", "ext_size_descript", "ext_file_size", "ext_down_size", "ext_thumb_path",
                            "thread_id", "read", "ext_file_size", "ext_down_size", "ext_short_url", "seen", "notify_date",
                            "title", "identify", "pa_uuid", "xml_content", "anim_id", "author", "sub_img_path",
                            "sub_original_link", "sub_source_link", "sub_title", "sub_url", "sub_body", "address_id",
                            "text_size", "at_list", "ext_status", "exact_read", "exd_send_status", "call_message"},
                    where, whereArgs, null);
        } else {
            cursor = Conversations.getInstance().query(db, context, Conversations.Group.CONTENT_URI,
                    new String[]{"_id", "8 AS box_type", "msg_id", "address", "send_address", "person", "body",
                            "date", "update_time", "type", "status", "ext_url", "ext_title", "ext_file_name",
                            "ext_file_path", "ext_size_descript", "ext_file_size", "ext_down_size", "ext_thumb_path",
                            "thread_id", "read", "ext_file_size", "ext_down_size", "ext_short_url", "seen", "notify_date",
                            "title", "identify", "pa_uuid", "xml_content", "anim_id", "author", "sub_img_path",
                            "sub_original_link", "sub_source_link", "sub_title", "sub_url", "sub_body", "address_id",
                            "text_size", "at_list", "ext_status", "exact_read", "exd_send_status", "call_message"},
                    where, whereArgs, null);
        }
        Message message = null;
        // Fills the same fields as the list version of getGroupMessage, but with no type
        // filtering.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                message = new Message();
                message.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                message.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
                message.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                message.setPerson(cursor.getString(cursor.getColumnIndex("person")));
                message.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
                message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                message.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                message.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                message.setType(cursor.getInt(cursor.getColumnIndex("type")));
                message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                message.setExtUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
                message.setExtTitle(cursor.getString(cursor.getColumnIndex("ext_title")));
                message.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
                if (TextUtils.isEmpty(message.getExtFilePath()))
                    message.setExtFilePath(cursor
                            .getString(cursor.getColumnIndex("ext_file_path")));
                message.setExtSizeDescript(cursor
                        .getString(cursor.getColumnIndex("ext_size_descript")));
                message.setExtFileSize(cursor.getLong(cursor
                        .getColumnIndex("ext_file_size")));
                message.setExtDownSize(cursor.getLong(cursor
                        .getColumnIndex("ext_down_size")));
                message.setExtThumbPath(cursor
                        .getString(cursor.getColumnIndex("ext_thumb_path")));
                message.setThreadId(cursor.getString(cursor
                        .getColumnIndex("thread_id")));
                message.setRead(cursor.getInt(cursor.getColumnIndex("read")));
                message.setExtDownSize(cursor.getLong(cursor
                        .getColumnIndex("ext_down_size")));
                message.setExtShortUrl(cursor
                        .getString(cursor.getColumnIndex("ext_short_url")));
                message.setSeen(cursor.getInt(cursor.getColumnIndex("seen")));
                message.setNotifyDate(cursor.getLong(cursor.getColumnIndex("notify_date")));
                message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                message.setIdentify(cursor.getString(cursor.getColumnIndex("identify")));
                message.setPa_uuid(cursor.getString(cursor.getColumnIndex("pa_uuid")));
                message.setXml_content(cursor.getString(cursor.getColumnIndex("xml_content")));
                message.setAnimId(cursor.getInt(cursor.getColumnIndex("anim_id")));
                message.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                message.setSubImgPath(cursor.getString(cursor.getColumnIndex("sub_img_path")));
                message.setSubOriginUrl(cursor.getString(cursor.getColumnIndex("sub_original_link")));
                message.setSubSourceUrl(cursor.getString(cursor.getColumnIndex("sub_source_link")));
                message.setSubTitle(cursor.getString(cursor.getColumnIndex("sub_title")));
                message.setSubBody(cursor.getString(cursor
                        .getColumnIndex("sub_body")));
                message.setAddressId(cursor.getInt(cursor
                        .getColumnIndex("address_id")));
                message.setTextSize(cursor
                        .getString(cursor.getColumnIndex("text_size")));
                message.setAtList(cursor.getString(cursor.getColumnIndex("at_list")));
                message.setExtStatus(cursor.getInt(cursor.getColumnIndex("ext_status")));
                message.setExdSendStuaus(cursor.getInt(cursor.getColumnIndex("exd_send_status")));
                message.setExactRead(cursor.getInt(cursor.getColumnIndex("exact_read")));
                // The cursor is closed before the successful return, because the close further
                // down is reached only on the null, empty or exception paths.
                cursor.close();
                return message;
            } catch (Exception e) {
                e.printStackTrace();
                LogF.i(TAG, "getGroupMessage 解析错误 ");
            }
        }


        // Reached when no row matched or a column read threw; closes the cursor and returns null.
        if (cursor != null){
            cursor.close();
        }
        return null;
    }

    /**
     * 根据MsgId查找群聊对应的实体
     */
    public static Message queryMsgByMsgId(Context context, String msgId) {
        return queryMsgByMsgId(context, msgId, null);
    }

    /**
     * 根据MsgId查找群聊对应的实体
     */
    public static Message queryMsgByMsgId(Context context, String msgId, SQLiteDatabase db) {
        // Returns null for a null context or empty msgId, and when no row matches.
        if (context == null || TextUtils.isEmpty(msgId)) {
            return null;
        }

        ContentResolver cr = context.getContentResolver();
        String sqlWhere = "msg_id=?";
        String[] whereArgs = new String[] { msgId };
        Cursor cursor = null;
        // A null database sends the query through the resolver; otherwise
        // Conversations.getInstance() runs it on the given database.
        if(null == db) {
            cursor = cr.query(Conversations.Group.CONTENT_URI, new String[]{
                            "address",
                            "send_address",
                            "date",
                            "msg_id", "body", "type", "notify_date"},
                    sqlWhere, whereArgs, null);
        } else {
            cursor = Conversations.getInstance().query(db, context, Conversations.Group.CONTENT_URI, new String[]{
                            "address",
                            "send_address",
                            "date",
                            "msg_id", "body", "type", "notify_date"},
                    sqlWhere, whereArgs, null);
        }
        Message msg = null;
        // Only address, send_address, date, msg_id, body, type and notify_date are filled in; all
        // other Message fields keep their defaults.
        if (cursor != null && cursor.moveToFirst()) {
            msg = new Message();
            msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
            msg.setType(cursor.getInt(cursor.getColumnIndex("type")));
            msg.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            msg.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            msg.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
            msg.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
            // notify_date is read as text and parsed to a long; an empty value or one that fails
            // to parse leaves the notify date unset, for example "1700" becomes 1700.
            String notifyTime = cursor.getString(cursor.getColumnIndex("notify_date"));
            if (!TextUtils.isEmpty(notifyTime)) {
                try {
                    long time = Long.parseLong(notifyTime);
                    msg.setNotifyDate(time);
                } catch (Exception e) {
                    LogF.e(TAG, "");
                }
            }
        }
        if (cursor != null){
            cursor.close();
        }
        return msg;
    }

    /**
     * 根据msgUUId在消息表中查找对应的聊天记录
     */
    public static Message queryMsgByUUId(Context context, String msgId) {
        // Same result as queryMsgByMsgId but matched on new_message_uuid, through the resolver
        // only; the parameter named msgId carries the uuid.
        if (context == null || TextUtils.isEmpty(msgId)) {
            return null;
        }

        ContentResolver cr = context.getContentResolver();
        // The uuid is bound, and when several rows share it only the first is read.
        String sqlWhere = "new_message_uuid=?";
        Cursor cursor = null;

        cursor = cr.query(Conversations.Group.CONTENT_URI, new String[]{
                        "address",
                        "send_address",
                        "date",
                        "msg_id", "body", "type", "notify_date"},
                sqlWhere, new String[] { msgId }, null);

        Message msg = null;
        if (cursor != null && cursor.moveToFirst()) {
            msg = new Message();
            msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
            msg.setType(cursor.getInt(cursor.getColumnIndex("type")));
            msg.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            msg.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            msg.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
            msg.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
            String notifyTime = cursor.getString(cursor.getColumnIndex("notify_date"));
            if (!TextUtils.isEmpty(notifyTime)) {
                try {
                    long time = Long.parseLong(notifyTime);
                    msg.setNotifyDate(time);
                } catch (Exception e) {
                    LogF.e(TAG, "");
                }
            }
        }
        if (cursor != null){
            cursor.close();
        }
        return msg;
    }
}
