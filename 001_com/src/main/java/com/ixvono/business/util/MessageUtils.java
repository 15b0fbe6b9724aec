/*
 * Static helpers that read and write chat, platform, mail and system SMS/MMS rows through the
 * app's Conversations content provider. Most methods build a selection string, call the
 * ContentResolver, and turn the affected row count into a boolean or log line. Overloads that take
 * a SQLiteDatabase send the same operation through Conversations.getInstance() on that handle
 * instead of the resolver. Several writers try the Message table first and fall back to
 * BlackListMessage when no row matched. The import path pairs getSysSmsCount/getSysMmsCount with
 * synSmsToMessage/synMmsToMessage, which map system rows into Message rows inside one transaction.
 */
package com.ixvono.business.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmcc.cmrcs.android.ui.utils.StrangerEnterpriseUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Group;
import com.ixvono.business.model.MailAssistant;
import com.ixvono.business.model.MailOA;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.Platform;
import com.ixvono.business.model.PlatformMenu;
import com.ixvono.business.model.ReadedSyncMsg;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.RedUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

public class MessageUtils {

    private static final String TAG = "MessageUtils";

    /**
     * Projection for reading TempMessage rows in syncTemp2Message. BeanUtils.fillBean can only
     * fill MailOA fields whose columns appear here, so a field missing from this list reaches
     * insertMailOA unset.
     */
    private static String TEMPMESSAGECOLUMNS[] = new String[]{"address",
        "send_address", "type", "from_number", "from_address", "seen", "read",
        "status", "box_type", "msg_id", "date", "timestamp", "title", "body",
        "xml_content", "sub_original_link", "mail_summary","mail_title", "send_time", "mail_url"};
    /**
     * Projection used by every getCursor call, so the generic getMessage helpers fill only these
     * fields and leave the rest of the bean at its defaults.
     */
    private static String COLUMNS[] = new String[] {"_id", "body",
            "ext_file_path", "ext_short_url", "ext_size_descript",
            "ext_thumb_path", "msg_id",
            "ext_down_size", "ext_file_size",
            "address", "type", "ext_thumb_status", "ext_thumb_url",
            "ext_thum_type", "ext_file_url"};
    public static final int MSG_CALLING_VIEW_STATUS_CALLING = 1000;
    /**
     * The three calling-view states are consecutive values, 1000, 1001 and 1002, all derived from
     * the first.
     */
    public static final int MSG_CALLING_VIEW_STATUS_CALLED = MSG_CALLING_VIEW_STATUS_CALLING
            + 1;
    public static final int MSG_CALLING_VIEW_STATUS_FINISH = MSG_CALLING_VIEW_STATUS_CALLING
        + 2;
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_SMARTVOICE = 1;
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_MULTIPARTY = 2;
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_SMARTVIDEO = 3;
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_MULTIVIDEO = 4;
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_SMARTVIDEO_TRANSLUCENT = 5;
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_SMARTVOICE_TRANSLUCENT = 6;
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_VIDEO_MEETING = 7;     //视频会议
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_IP_BUBBLE = 8;          //IP悬浮窗呼叫
    public static final int MSG_CALLING_VIEW_CALLBACK_TYPE_SUPER_MEETING = 9;      //超级会议
    public static final int MAX_MESSAGE_BYTE_SIZE = 900;

    public static Uri insertMessage(Context context, Message content) {
        return insertMessage(null, context, content);
    }

    /**
     * With a database handle the insert runs through Conversations on that handle; otherwise it
     * goes through the ContentResolver. Both paths build the row from the same
     * BeanUtils.fillContentValuesForInsert output, and the resulting Uri or null is returned as
     * is.
     */
    public static Uri insertMessage(SQLiteDatabase sqLiteDatabase, Context context, Message content) {
        if (context == null || content == null) {
            LogF.e(TAG, "!!context=" + context + "content=" + content);
            return null;
        }

        // Any type with the bit of value 2 set is stored as seen and read. For example, types 2, 3
        // and 6 set both flags, while types 1 and 4 leave them as the caller set them. The flags
        // are written into the caller's Message object as well.
        if ((content.getType() & 2) > 0) {
            content.setSeen(true);
            content.setRead(true);
        }

        if (sqLiteDatabase != null) {
            return Conversations.getInstance().insert(sqLiteDatabase, context,
                    Conversations.Message.CONTENT_URI, BeanUtils.fillContentValuesForInsert(content));
        } else {
            ContentResolver cResolver = context.getContentResolver();
            return cResolver.insert(Conversations.Message.CONTENT_URI,
                    BeanUtils.fillContentValuesForInsert(content));
        }
    }

    public static boolean updateMessage(Context context, Message content) {
        return updateMessage(context, content, (SQLiteDatabase) null);
    }

    /**
     * Matches by _id but excludes rows whose status is -100, the value deleteMsg and
     * deleteConversationMsg write. An update aimed at such a row therefore counts 0 and returns
     * false.
     */
    public static boolean updateMessage(Context context, Message content, SQLiteDatabase database) {
        int count;

        if (database == null) {
            count = context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                    BeanUtils.fillContentValues(content),
                    String.format("_id='%s'", content.getId())
                            + " and status != -100", null);
        } else {
            count = Conversations.getInstance().update(database,context, Conversations.Message.CONTENT_URI,
                    BeanUtils.fillContentValues(content),
                    String.format("_id='%s'", content.getId())
                            + " and status != -100", null);
        }

        LogF.d(TAG, "updateMessage count:" + count + "id = " + content.getId());

        return count > 0;
    }

    /**
     * Same selection as updateMessage, but against the Group table; a status of -100 also blocks
     * the update here.
     */
    public static boolean updateGroupMessage(Context context, Message content) {
        int count;

        count = context.getContentResolver().update(Conversations.Group.CONTENT_URI,
                BeanUtils.fillContentValues(content),
                String.format("_id='%s'", content.getId())
                        + " and status != -100", null);

        LogF.d(TAG, "updateMessage count:" + count + "id = " + content.getId());

        return count > 0;
    }

    /**
     * Matches on new_message_uuid. A null UUID becomes the text "null" through String.valueOf, so
     * it matches only a row holding that literal text.
     */
    public static boolean updateMessageByUUID(Context context, Message content) {
        int count;
        count = context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                BeanUtils.fillContentValues(content),
                "new_message_uuid=? and status != -100",
                new String[] { String.valueOf(content.getMMsgUUid()) });

        LogF.d(TAG, "updateMessageByUUID count:" + count + ",uuid = " + content.getMMsgUUid());

        return count > 0;
    }

    /**
     * Moves rows from status 1 to status 4, and thumbnail status 1 to 4, but only among the newest
     * 1000 Message rows and the newest 5000 GroupChat rows by _id. Older rows stay untouched.
     */
    public static void refreshMessage(Context context) {
        long time = TimeManager.currentTimeMillis();
        SQLiteDatabase db = null;
        try {
            // Runs raw SQL on the encrypted writable database rather than the resolver, so no
            // change notification is sent from here. An exception in any statement skips the
            // statements after it; the error is only logged.
            db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
            String sql = null;
            sql = "update Message set status = 4 where status = 1 and _id in (select _id from Message order by _id desc limit 1000)";
            db.execSQL(sql);
            sql = "update GroupChat set status = 4 where status = 1 and _id in (select _id from GroupChat order by _id desc limit 5000)";
            db.execSQL(sql);
            sql = "update Message set ext_thumb_status = 4 where ext_thumb_status = 1 and _id in (select _id from Message order by _id desc limit 1000)";
            db.execSQL(sql);
            sql = "update GroupChat set ext_thumb_status = 4 where ext_thumb_status = 1 and _id in (select _id from GroupChat order by _id desc limit 5000)";
            db.execSQL(sql);
        } catch (Exception e) {
            LogF.e(TAG, "refreshMessage: updateError!" + e);
        }

        LogF.d(TAG, "refreshMessage: " + (TimeManager.currentTimeMillis() - time));
    }

    /**
     * Unlike updateMessage, this selection has no status filter, so rows with status -100 are
     * updated too.
     */
    public static boolean updateMessageFromMsgID(Context context, Message content) {
        int count;
        count = context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                BeanUtils.fillContentValues(content),
                "msg_id=?", new String[] { String.valueOf(content.getMsgId()) });

        LogF.d(TAG, "updateMessage count:" + count + "id = " + content.getId());

        return count > 0;
    }

    /**
     * Returns -1 for a null Uri; otherwise the trailing numeric segment, narrowed from long to
     * int.
     */
    public static int getIdFromUri(Uri uri) {
        if (uri == null) {
            return -1;
        }

        return (int) ContentUris.parseId(uri);
    }

    public static boolean checkWithdrawnCap() {
        return true;
    }

    /**
     * 判断指定transferId的消息是否存在
     *
     * @param context
     * @param transferId 文件ID
     * @return
     */
    public static boolean isExistTransferId(Context context, String transferId, boolean isGroup) {
        boolean isExist = false;
        if (context == null || TextUtils.isEmpty(transferId)) {
            return isExist;
        }
        String sql = String.format("%s=? AND type=65", "ext_short_url");
        Uri uri = Conversations.Message.CONTENT_URI;
        if (isGroup) {
            uri = Conversations.Group.CONTENT_URI;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] {
            "ext_short_url"
        }, sql, new String[] { transferId }, null);
        if (cursor != null) {
            try {
                isExist = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        }

        return isExist;
    }

    public static boolean isSelf(String address) {

        return false;
    }

    /**
     * Produces the standard 36-character dashed form, unlike the dash-stripped ids built in
     * getSmsFromCursor and getMmsFromCursor.
     */
    public static String getUUID(){
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * 根据UUID查询消息
     */
    public static Message queryMsgByUUId(Context context, String uuId) {
        if (context == null || TextUtils.isEmpty(uuId)) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "new_message_uuid=?";
        Cursor cursor = contentResolver.query(Conversations.Message.CONTENT_URI, new String[] {
            "address", "send_address", "date", "msg_id", "body", "type", "notify_date", "xml_content", "new_message_uuid"
        }, selection, new String[] { uuId }, null);
        Message message = null;
        if (cursor != null && cursor.moveToFirst()) {
            message = new Message();
            message.setBody(cursor.getString(cursor.getColumnIndex("body")));
            message.setType(cursor.getInt(cursor.getColumnIndex("type")));
            message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            message.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            message.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
            message.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
            message.setXml_content(cursor.getString(cursor.getColumnIndex("xml_content")));
            message.setMMsgUUid(cursor.getString(cursor.getColumnIndex("new_message_uuid")));
            // notify_date is read as text and parsed to a long. An empty value leaves the notify
            // date unset, and a value that fails to parse is logged and also left unset.
            String stringActionTime = cursor.getString(cursor.getColumnIndex("notify_date"));
            if(!TextUtils.isEmpty(stringActionTime)){
                try{
                    message.setNotifyDate(Long.parseLong(stringActionTime));
                }catch (Exception e){
                    LogF.e(TAG, "");
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return message;
    }

    /**
     * Looks up the row id by ext_short_url in Message, then in BlackListMessage if the first
     * search found nothing. Returns -1 when neither table has the transfer id; the first match in
     * each table wins.
     */
    public static long getIdByTransId(Context context, String transId) {
        String sql = "ext_short_url=?";
        String[] sqlArgs = new String[] { String.valueOf(transId) };
        Cursor cursor = context.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[] {
            "_id"
        }, sql, sqlArgs, null);
        long id = -1;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (id < 0) {
            cursor = context.getContentResolver().query(Conversations.BlackListMessage.CONTENT_URI,
                    new String[] {
                        "_id"
                    },
                    sql, sqlArgs, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    id = cursor.getLong(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        LogF.d(TAG, "ext_short_url='" + transId + "'  id end id: " + id);
        return id;
    }

    /**
     * The caller picks the table through cotentUri. Returns the ext_down_size of the first row
     * matching the transfer id, or -1 for a null context, an empty id or no match.
     */
    public static int getDownloadOrSendSize(Context context, Uri cotentUri, String transfId) {
        int size = -1;
        if (context == null || TextUtils.isEmpty(transfId)) {
            return size;
        }
        String sql = String.format("%s=?", "ext_short_url");

        Cursor cursor = context.getContentResolver().query(cotentUri, new String[] {
            "ext_down_size"
        },
                sql, new String[] { transfId }, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    size = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }

        LogF.d(TAG, "uri: " + cotentUri + "sql: " + sql + " " + transfId + " result: " + size);

        return size;
    }

    /**
     * Physically deletes one Message row by _id; negative ids and a null context return false
     * without touching the table.
     */
    public static boolean delete(Context context, long id) {
        if (id < 0 || context == null) {
            return false;
        }

        int count = context.getContentResolver().delete(Conversations.Message.CONTENT_URI,
                String.format("_id='%s'", id), null);

        LogF.d(TAG, "delete id:" + id + " count=" + count);

        return count > 0;
    }

    /**
     * 根据平台小类型删除平台消息
     *
     * @param context
     * @param type
     * @return
     */
    public static boolean deletePlatformMsg(Context context, int type) {
        if (context == null) {
            return false;
        }
        int count = context.getContentResolver().delete(Conversations.Platform.CONTENT_URI,
                String.format("type='%s'", type), null);

        LogF.d(TAG, "delete type:" + type + " count=" + count);

        return count > 0;
    }

    /**
     * 更新指定撤回消息为已读
     *
     * @param context  上下文
     * @param revokeMsg 被撤回消息的msg_id
     */
    public static void update(Context context, String revokeMsg) {
        if (context == null || revokeMsg == null) {
            LogF.e(TAG, "no to update any message, context=" + context + "revokeMsg=" + revokeMsg);
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("read", 1);

        int count = context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                contentValues, "msg_id=?", new String[] { revokeMsg });
        if (count <= 0) {
            context.getContentResolver().update(Conversations.BlackListMessage.CONTENT_URI, contentValues,
                    "msg_id=?", new String[] { revokeMsg });
        }
    }

    /**
     * 更新本端消息的msgid，并且将状态更新为撤回
     *
     * @param context  上下文
     * @param revokeMsg 本端撤回消息的msgId
     * @param newMsgId  撤回pushMsg的msgId
     */
    public static void updateRevokeMsg(Context context, String revokeMsg, String newMsgId) {
        if (context == null || revokeMsg == null || newMsgId == null) {
            LogF.e(TAG,"not to update any message, context=" + context + "revokeMsg=" + revokeMsg +
                    "newMsgId" + newMsgId);
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_id", newMsgId);
        contentValues.put("type", 256);

        int count = context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                contentValues, "msg_id=?", new String[] { revokeMsg });
        if (count <= 0) {
            context.getContentResolver().update(Conversations.BlackListMessage.CONTENT_URI, contentValues,
                    "msg_id=?", new String[] { revokeMsg });
        }
    }

    /**
     * Physically deletes every Message row with this msg_id; no BlackListMessage fallback exists
     * here.
     */
    public static boolean delete(Context context, String revokeMsg) {
        if (context == null || revokeMsg == null) {
            LogF.e(TAG, "no to delete any message, context=" + context + "revokeMsg=" + revokeMsg);
            return false;
        }

        int count = context.getContentResolver().delete(Conversations.Message.CONTENT_URI,
                "msg_id=?", new String[] { revokeMsg });
        return count > 0;
    }

    /**
     * Deletes rows matching both address and body. A null body is sent as the text "null" through
     * String.valueOf, so it matches only a row whose body is that text.
     */
    public static boolean delete(Context context, String address, String body) {
        if (context == null || address == null) {
            LogF.e(TAG, "no to delete any message, context=" + context + "address=" + address);
            return false;
        }
        int count = context.getContentResolver().delete(
                Conversations.Message.CONTENT_URI,
                String.format("%s=? and %s=?", "address", "body"),
                new String[] { address, String.valueOf(body) });
        return count > 0;
    }

    /**
     * Does not remove rows. It sets status -100 on rows matching address and body, which makes
     * updateMessage and updateGroupMessage skip them afterwards.
     */
    public static void deleteMsg(Context context, String address, String body) {
        if (context == null || address == null) {
            LogF.e(TAG, "no to delete any message, context=" + context + "address=" + address);
            return;
        }
        String str = String.format("%s=? and %s=?", "address", "body");
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", -100);
        context.getContentResolver().update(Conversations.Message.CONTENT_URI, contentValues, str,
                new String[] { address, String.valueOf(body) });
    }

    /**
     * Inserts at most one invite message per address every 24 hours (86400000 ms). The last insert
     * time is kept in preferences scoped by myAddress and keyed by address. For example, a stored
     * time of 1000 and a current time of 50000 give a difference of 49000, so the method returns
     * early.
     */
    public static void insertInviteMessage(Context context, String address, String myAddress) {
        long lastInviteTime = (Long) SharePreferenceUtils.getDBParam(myAddress, context, address, 0L);
        long time = TimeUtil.currentTimeMillis(-1L);
        if (time - lastInviteTime < 86400000L) {
            LogF.i(TAG, "insertInviteMessage " + "小于24小时");
            return;
        }
        long date = TimeUtil.currentTimeMillis(-1L);
        Message message = new Message();
        message.setAddress(address);
        // The msg_id is the current time as text, so two invites created in the same millisecond
        // would share it.
        message.setMsgId(String.valueOf(time));
        message.setType(0);
        String body = context.getString(R.string.rcs_invite);
        message.setBody(body);
        message.setDate(date);
        MessageUtils.insertMessage(context, message);
        // The timestamp is stored only after the insert call, so a later call within 24 hours is
        // skipped even if that insert returned null.
        SharePreferenceUtils.setDBParam(myAddress, context, address, date);
    }

    /**
     * Updates every Message row with this msg_id, using the full field set from
     * BeanUtils.fillContentValues. Returns false for any null argument without a query.
     */
    public static boolean updateMessage(Context context, Message message, String messageId) {
        boolean result = false;
        if (message == null || context == null || messageId == null) {
            return result;
        }

        int count = context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                BeanUtils.fillContentValues(message), "msg_id=?", new String[] { messageId });
        result = count > 0;
        return result;
    }

    /**
     * No null checks here: a null context or message throws. A null msg id is matched as the text
     * "null".
     */
    public static boolean updateMessageByMsgId(Context context, Message message) {
        LogF.i(TAG, "updateMessageByMsgId  msg = " + message);
        boolean result = false;

        int updateCount = context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                BeanUtils.fillContentValues(message),
                "msg_id=?", new String[] { String.valueOf(message.getMsgId()) });

        LogF.i(TAG, "updateMessageByMsgId  updateCount = " + updateCount + ",msgid=" + message.getMsgId());
        result = updateCount > 0;

        return result;
    }

    /**
     * Returns an open cursor over the receipt, address and send address columns; the caller must
     * close it. Returns null for a null context or an empty msgId.
     */
    public static Cursor queryMessageReceiptByMsgId(Context context, String msgId) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            LogF.e(TAG, "!!context=" + context + "msgId=" + msgId);
            return null;
        }
        String selection = "msg_id=?";
        Cursor cursor = context.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[] {
            "message_receipt", "address", "send_address"
        }, selection, new String[] { msgId }, null);
        return cursor;
    }

    /**
     * Only -1 is rejected as an id; other negative values are still queried. The returned cursor
     * must be closed by the caller.
     */
    public static Cursor queryMessageReceiptById(Context context, int id) {
        if (context == null || (id == -1)) {
            LogF.e(TAG, "!!context=" + context + "id=" + id);
            return null;
        }
        String selection = String.format("_id='%s'", id);
        Cursor cursor = context.getContentResolver().query(Conversations.Message.CONTENT_URI, new String[] {
            "message_receipt", "address", "send_address"
        }, selection, null, null);
        return cursor;
    }

    public static Group getGroupChatMessage(Context context, int id) {
        return getMessage(context, Conversations.Group.CONTENT_URI, id, Group.class);
    }

    /**
     * Fetches the first row by _id through getCursorById, maps it into clazz with
     * BeanUtils.fillBean, and always closes the cursor. Returns null when the context is null or
     * no row matches.
     */
    private static <T extends BaseModel> T getMessage(Context context, Uri uri, int id,
                                                      Class<T> clazz) {
        T message = null;
        if (context == null) {
            return message;
        }
        Cursor cursor = getCursorById(context, uri, id);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    message = (T) BeanUtils.fillBean(null, cursor, clazz);
                }
            } finally {
                cursor.close();
            }
        }

        return message;
    }

    private static <T extends BaseModel> T getMessage(Context context, Uri uri, String msgId,
                                                      Class<T> clazz) {
        return getMessage(context, uri, msgId, clazz, null);
    }

    /**
     * Same as the _id variant but selects by msg_id; a non-null database routes the query through
     * that handle instead of the resolver.
     */
    private static <T extends BaseModel> T getMessage(Context context, Uri uri, String msgId,
                                                      Class<T> clazz,SQLiteDatabase database) {
        T message = null;
        if (context == null) {
            return message;
        }
        Cursor cursor = getCursorByMsgId(context, uri, msgId,database);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    message = (T) BeanUtils.fillBean(null, cursor, clazz);
                }
            } finally {
                cursor.close();
            }
        }

        return message;
    }

    private static Cursor getCursorById(Context context, Uri uri, int id) {
        String sqlWhere = String.format("%s='%s'", "_id", id);
        return getCursor(context, uri, sqlWhere);
    }

    private static Cursor getCursorByMsgId(Context context, Uri uri, String msgId) {
        return getCursorByMsgId(context, uri, msgId, null);
    }

    private static Cursor getCursorByMsgId(Context context, Uri uri, String msgId,SQLiteDatabase database) {
        String sqlWhere = String.format("%s=?", "msg_id");
        return getCursor(context, uri, sqlWhere, new String[] { String.valueOf(msgId) }, database);
    }

    private static Cursor getCursor(Context context, Uri uri, String sqlWhere) {
        return getCursor(context, uri, sqlWhere, null);
    }

    private static Cursor getCursor(Context context, Uri uri, String sqlWhere, SQLiteDatabase database) {
        return getCursor(context, uri, sqlWhere, null, database);
    }

    /**
     * Central query path for the getMessage helpers: it always uses the COLUMNS projection and no
     * sort order, so with duplicate matches the first row is whatever the provider returns first.
     */
    private static Cursor getCursor(Context context, Uri uri, String sqlWhere, String[] whereArgs,
                                    SQLiteDatabase database) {
        Cursor cursor = null;
        if (database == null) {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(uri, COLUMNS, sqlWhere, whereArgs, null);
        } else {
            cursor = Conversations.getInstance().query(database, context, uri, COLUMNS,
                    sqlWhere, whereArgs, null);
        }
        return cursor;
    }

    /**
     * Sets read=1 by _id on Message, falling back to BlackListMessage when no Message row changed.
     * Negative ids and a null context are logged and ignored.
     */
    public static void updateReadById(Context context, long id) {
        if (context == null
                || id < 0) {
            LogF.e(TAG, "!!context=" + context + "id=" + id);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("read", 1);
        int count = context.getContentResolver().update(
                Conversations.Message.CONTENT_URI, values,
                String.format("_id='%s'", id), null);
        if (count <= 0) {
            context.getContentResolver().update(
                    Conversations.BlackListMessage.CONTENT_URI, values,
                    String.format("_id='%s'", id), null);
        }
    }

    /**
     * Size of the Base64 text for rawSize input bytes, with padding. The input is rounded up to a
     * multiple of 3, then scaled by 4/3. Example: rawSize 10 gives 10 % 3 = 1, b = 2, (10 + 2) * 4
     * / 3 = 16; rawSize 9 gives 12 directly.
     */
    public static int toBase64Size(int rawSize) {
        int size = 0;
        if ((rawSize % 3) == 0) {
            size = rawSize * 4 / 3;
        } else {
            int b = 3 - (rawSize % 3);
            size = (rawSize + b) * 4 / 3;
        }
        return size;
    }

    /**
     * Deletes the type-3 rows for the message's address and returns true if any were removed.
     * Group addresses match exactly through a bound argument. Other addresses use
     * Conversations.buildWhereAddress on the phone part, and an empty address returns false
     * without a query.
     */
    public static boolean deleteDraft(Context context, Message msg) {
        if (context == null
                || msg == null) {
            LogF.e(TAG, "no to delete draft message, context=" + context + "msg=" + msg);
            return false;
        }

        String address = msg.getAddress();
        int count = 0;
        if (!StringUtil.isEmpty(address)) {
            String where;
            String[] whereArgs = null;
            if (NumberUtils.isGroup(address)) {
                where = "address=?";
                whereArgs = new String[] { address };
            } else {
                where = Conversations.buildWhereAddress(NumberUtils.getPhone(address));
            }
            where += " AND type=3";
            ContentResolver cr = context.getContentResolver();
            count = cr.delete(Conversations.Message.CONTENT_URI,
                    String.format(where, address), whereArgs);
        }
        return (count != 0) ? true : false;
    }

    /**
     * Returns the newest type-3 row for the address as a Message carrying body, _id, box type 1
     * and the given address. Returns null when there is no row or the stored body is empty. The
     * address match follows the same group/phone split as deleteDraft.
     */
    public static Message getDraft(Context context, String address) {
        Message message = null;
        if (context == null
                || StringUtil.isEmpty(address)) {
            return message;
        }

        String draft = null;
        int id = -1;
        int boxType = -1;

        ContentResolver cr = context.getContentResolver();
        String where;
        String[] whereArgs = null;
        if (NumberUtils.isGroup(address)) {
            where = "address=?";
            whereArgs = new String[] { address };
        } else {
            where = Conversations.buildWhereAddress(NumberUtils.getPhone(address));
        }
        where += " AND type=3";
        Cursor cursor = cr.query(Conversations.Message.CONTENT_URI, new String[] {
            "body", "_id"
        }, where, whereArgs,
                "date desc limit 1");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    draft = cursor.getString(0);
                    id = cursor.getInt(1);
                    boxType = 1;
                }
            } finally {
                cursor.close();
            }
        }

        if (!TextUtils.isEmpty(draft)) {
            message = new Message();
            message.setBody(draft);
            message.setId(id);
            message.setBoxType(boxType);
            message.setAddress(address);
        }

        return message;
    }

    @SuppressLint("ServiceCast")
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context ctx, String copyText) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        Object clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE);

        if (sdk >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clip = null;
            try {
                if (clipboard instanceof ClipboardManager) {
                    clip = (ClipboardManager) clipboard;
                    ClipData cld = ClipData.newPlainText(null, copyText);
                    clip.setPrimaryClip(cld);
                }
            } catch (Exception e) {
                android.text.ClipboardManager cbm = (android.text.ClipboardManager) clipboard;
                if (!TextUtils.isEmpty(copyText)) {
                    cbm.setText(copyText);
                }
            }
        } else {
            android.text.ClipboardManager cbm = (android.text.ClipboardManager) clipboard;
            cbm.setText(copyText);
        }
        BaseToast.makeText(ctx, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the status of every Platform row with this ext_short_url. A zero row count is only
     * logged, not returned.
     */
    public static void updatePlatformByShortUrl(Context context, String shortUrl, int status) {
        if (context == null
                || shortUrl == null) {
            LogF.e(TAG, "!!context=" + shortUrl + "id=" + shortUrl);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("status", status);

        int rows = context.getContentResolver().update(Conversations.Platform.CONTENT_URI, values,
                String.format("%s=?", "ext_short_url"), new String[] { shortUrl });

        if (rows < 1) {
            LogF.e(TAG, "updatePlatformByShortUrl: failed: " + shortUrl);
        }
    }

    /**
     * Compare-and-set form: only Platform rows whose current status equals oldstatus change. For
     * example, oldstatus 1 and status 2 leave a row already at 3 untouched.
     */
    public static void updatePlatformByShortUrl(Context context, String shortUrl,int oldstatus,
                                                int status) {
        if (context == null
                || shortUrl == null) {
            LogF.e(TAG, "!!context=" + shortUrl + "id=" + shortUrl);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("status", status);

        int rows = context.getContentResolver().update(Conversations.Platform.CONTENT_URI, values,
        		String.format("%s=? and %s='%s'", "ext_short_url", "status", oldstatus), new String[] { shortUrl });

        if (rows < 1) {
            LogF.e(TAG, "updatePlatformByShortUrl: failed: " + shortUrl);
        }
    }

    /**
     * 获取消息的_id
     * @param context 上下文 必填
     * @param uri 根据发送还是下载传Message.CONTENT_URI或Group.CONTENT_URI 都不能为null
     * @param transferId  文件ID  不能为null
     * @param isRecv 接收还是发送
     * @return 参数无效返回-1  查询不到返回0
     */
    public static int getMsgId(Context context, Uri uri, String transferId, boolean isRecv) {
        if (context == null || TextUtils.isEmpty(transferId)) {
            return -1;
        }
        int msgId = 0;
        String sql = String.format("ext_short_url=? and type&%s > 0", (isRecv ? 1 : 2));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{"_id"},
                sql, new String[] { transferId }, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    msgId = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return msgId;
    }

    /**
     * Compare-and-set on Message rows with this ext_short_url: a row moves to status only if it
     * currently holds oldstatus.
     */
    public static void updateByShortUrl(Context context, String shortUrl, int oldstatus,
                                        int status) {
        if (context == null
                || shortUrl == null) {
            LogF.e(TAG, "!!context=" + shortUrl + "id=" + shortUrl);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("status", status);

        int rows = context.getContentResolver().update(Conversations.Message.CONTENT_URI, values,
                String.format("%s=? and %s='%s'", "ext_short_url", "status", oldstatus), new String[] { shortUrl });

        if (rows < 1) {
            LogF.e(TAG, "updateByShortUrl: failed:" + shortUrl);
        }
    }

    /**
     * Same compare-and-set as updateByShortUrl, but keyed on _id. Negative ids and a null context
     * are logged and ignored.
     */
    public static void updateStatusById(Context context, int id, int oldstatus,
                                        int status) {
        if (context == null
                || id < 0) {
            LogF.e(TAG, "!!context=" + context + "id=" + id);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("status", status);
        String sqlWhere = String.format("%s='%s' and %s='%s'", "_id", id,"status",oldstatus);
        int rows = context.getContentResolver().update(Conversations.Message.CONTENT_URI, values,sqlWhere ,
                null);

        if (rows < 1) {
            LogF.e(TAG, "updateStatusById: failed: " + id);
        }
    }

    /**
     * Returns true only when exactly one row changed; zero rows, or several rows sharing the id,
     * both give false. The assert runs only when assertions are enabled; otherwise a null context
     * fails at getContentResolver.
     */
    public static boolean updateMessageStatus(Context c,int databaseId,int status)
    {
          assert c != null;

          ContentValues value = new ContentValues();
          value.put("status", status);
          String where = String.format("%s='%s'", "_id", databaseId);

          int updated = c.getContentResolver().update(Conversations.Message.CONTENT_URI, value, where, null);

          return updated == 1;
    }
    /**
     * msg_id may match several rows; they are all updated, but the result is then false because
     * only a count of exactly 1 is success.
     */
    public static boolean updateMessageStatus(Context c,String msgID,int status)
    {
          assert c != null;

          ContentValues value = new ContentValues();
          value.put("status", status);
          String where = String.format("%s=?", "msg_id");

          int updated = c.getContentResolver().update(Conversations.Message.CONTENT_URI, value, where,
                  new String[] { String.valueOf(msgID) });

          return updated == 1;
    }

    /**
     * 根据shortUrl更新数据库
     * @param context 上下文 必填
     * @param shortUrl transferId  文件ID  不能为null 必填
     * @param status 文件状态
     */
    public static void updateByShortUrl(Context context, String shortUrl, int status) {
        if (context == null
                || shortUrl == null) {
            LogF.e(TAG, "!!context=" + shortUrl + "id=" + shortUrl);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("status", status);

        context.getContentResolver().update(Conversations.Message.CONTENT_URI, values,
                String.format("%s=?", "ext_short_url"), new String[] { shortUrl });
    }

    /**
     * 清除平台会话列表数据
     *
     * @param context
     * @param pa_uuid
     * @return
     */
    public static boolean clearPaltFormMsg(Context context, String pa_uuid) {
        boolean success = false;
        if (!TextUtils.isEmpty(pa_uuid)) {
            int count = context.getContentResolver().delete(Conversations.Platform.CONTENT_URI,
                    "address like ?", new String[] { "%" + pa_uuid + "%" });
            if (count > 0) {
                success = true;
            }
        }
        return success;
    }

    /**
     * Strips the leading four characters when the address contains "sip:" and writes the result
     * back into content. It then picks box type 8192 for system platform accounts and 32
     * otherwise, and inserts the row.
     */
    public static Uri insertPlatForm(Context context, Platform content) {
        LogF.d("MessageUtilsksbk", "insertPlatForm: " + content.toString());
        if (context == null || content == null) {
            LogF.e(TAG, "!!context=" + context + "content=" + content);
            return null;
        }
        String pa_UUID = formatPA_UUID(content.getAddress());
        content.setAddress(pa_UUID);

        boolean isSysAccount = PlatformUtils.isPlatformSysAccount(context,pa_UUID);

        if(isSysAccount){
            content.setBoxType(8192);
        } else {
            content.setBoxType(32);
        }

        ContentResolver cResolver = context.getContentResolver();
        return cResolver.insert(Conversations.Platform.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(content));
    }

    /**
     * Builds a Platform row of type 464 with a null body, seen, read and status 2, using the same
     * box-type rule as insertPlatForm. Nothing happens for a null context or an empty pa_uuid.
     */
    public static void insertPlatformEmptyMessage(Context context, String pa_uuid) {
        if (context != null && !TextUtils.isEmpty(pa_uuid)) {
                Platform msg = new Platform();
                msg.setAddress(pa_uuid);
                boolean isSysAccount = PlatformUtils.isPlatformSysAccount(context,pa_uuid);
                if(isSysAccount){
                    msg.setBoxType(8192);
                } else {
                    msg.setBoxType(32);
                }
                msg.setBody(null);
                msg.setType(464);
                msg.setSeen(true);
                msg.setRead(true);
                msg.setPre_message(0);
                msg.setStatus(2);
                msg.setDate(TimeManager.currentTimeMillis());

            ContentResolver cResolver = context.getContentResolver();
            cResolver.insert(Conversations.Platform.CONTENT_URI,
                    BeanUtils.fillContentValuesForInsert(msg));
            // Right after the insert, every Platform row of type 464 is deleted, the one just
            // inserted among them, so no such row stays in the table.
            deletePlatformMsg(context, 464);
        }
    }

    public static Uri insertMailAssistant(Context context, MailAssistant content) {
        if (context == null || content == null) {
            LogF.e(TAG, "!!context=" + context + "content=" + content);
            return null;
        }
        String pa_UUID = formatPA_UUID(content.getAddress());
        content.setAddress(pa_UUID);

        ContentResolver cResolver = context.getContentResolver();
        return cResolver.insert(Conversations.MailAssistant.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(content));
    }

    /**
     * Removes the first four characters when the text contains "sip:". For example, "sip:abc"
     * becomes "abc"; null or empty input is returned unchanged.
     */
    private static String formatPA_UUID(String mPaUUID) {
        String mResult = mPaUUID;
        if (!TextUtils.isEmpty(mPaUUID) && mPaUUID.contains("sip:")) {
            mResult = mResult.substring(4);
        }
        return mResult;
    }

    /**
     * Writes all bean fields to the Platform row with the message's _id; returns false for null
     * input or no matching row.
     */
    public static boolean updatePlatform(Context context, Platform msg) {
        boolean isUpdate = false;
        if (msg == null || context == null) {
            return isUpdate;
        }
        int count = context.getContentResolver().update(Conversations.Platform.CONTENT_URI,
                BeanUtils.fillContentValues(msg),
                String.format("_id='%s'", msg.getId()), null);
        isUpdate = count > 0;
        return isUpdate;
    }

    /**
     * Only rows for this pa_uuid whose pre_message is currently -10 receive the new value; rows
     * with any other pre_message are left alone.
     */
    public static boolean updatePlatformPreMsg(Context context, String p_id, int pre_message) {
        boolean isUpdate = false;
        if (p_id == null || context == null) {
            return isUpdate;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("pre_message", pre_message);

        String where = String.format("%s = ? and %s = %s", "pa_uuid", "pre_message",
                -10);
        int count;

        count = context.getContentResolver().update(Conversations.Platform.CONTENT_URI,
                contentValues, where, new String[] { p_id });

        LogF.d("MessageUtilsksbk", "updatePlatformPreMsg: where :"+where + "   id  :"+count);
        isUpdate = count > 0;

        return isUpdate;
    }

    @SuppressLint("NewApi")
    public static ArrayList<PlatformMenu> getPlatformMenuById(Context context, String pa_uuid) {
        pa_uuid = formatPA_UUID(pa_uuid);
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<PlatformMenu> menuList = new ArrayList<PlatformMenu>();
        //先查询一级菜单
        Cursor cursor = contentResolver.query(Conversations.PlatformMenu.CONTENT_URI, new String[] {
            "menu_type","menuTimestamp", "menu_title", "menu_commandid", "pa_uuid",
                "menu_order","menu_priority","parent_menu"
        },
                "address like ? and parent_menu is null", new String[] { "%" + pa_uuid + "%" }, null);

        try {
		        while (cursor.moveToNext()) {

		            PlatformMenu platformMenu = new PlatformMenu();
		            int menuType = cursor.getInt(cursor.getColumnIndex("menu_type"));
		            String parentMenu = cursor.getString(cursor.getColumnIndex("parent_menu"));
		            String menuTitle = cursor.getString(cursor.getColumnIndex("menu_title"));
		            String menuCommandId = cursor.getString(cursor.getColumnIndex("menu_commandid"));
		            String menu_time = cursor.getString(cursor.getColumnIndex("menuTimestamp"));
	
		            platformMenu.setMenu_type(menuType);
		            platformMenu.setMenu_title(menuTitle);
		            platformMenu.setMenu_commandid(menuCommandId);
                    platformMenu.setMenuTimestamp(menu_time);
		            menuList.add(platformMenu);
	
		            if (!TextUtils.isEmpty(parentMenu)) {
		                continue;
		            }
	
		            //查询二级菜单
		            ArrayList<PlatformMenu> subMenuList = new ArrayList<PlatformMenu>();
		            // One sub-query runs per top-level menu, and children are linked by the
		            // parent's title text, so two top-level menus with the same title receive the
		            // same children.
		            Cursor subCursor = contentResolver.query(Conversations.PlatformMenu.CONTENT_URI, new String[] {
		                "menu_type","menu_title","menuTimestamp", "menu_commandid", "pa_uuid",
		                    "menu_order","menu_priority","parent_menu"
		            },
                            "address like ? and parent_menu = ?", new String[] { "%" + pa_uuid + "%", String.valueOf(menuTitle) }, null);
		            try {
		                while (subCursor.moveToNext()) {
		                    PlatformMenu subPlatformMenu = new PlatformMenu();
		                    int subMenuType = subCursor.getInt(subCursor.getColumnIndex("menu_type"));
		                    String subMenuTitle = subCursor.getString(subCursor.getColumnIndex("menu_title"));
		                    String subMenuCommandId = subCursor.getString(subCursor.getColumnIndex("menu_commandid"));
		                    String sub_menu_time = subCursor.getString(subCursor.getColumnIndex("menuTimestamp"));
		
		                    subPlatformMenu.setMenu_type(subMenuType);
		                    subPlatformMenu.setMenu_title(subMenuTitle);
		                    subPlatformMenu.setMenu_commandid(subMenuCommandId);
                            subPlatformMenu.setMenuTimestamp(sub_menu_time);
		                    subMenuList.add(subPlatformMenu);
		                }
		            }finally{
		                if(subCursor!=null)
		                subCursor.close();
		            }
		            platformMenu.setSubMenuList(subMenuList);
		        }
        }finally{
        if(cursor!=null)
        cursor.close();
        }

        return menuList;
    }

    /**
     * Writes the row directly from ContentValues rather than a bean: pre_message 0, the current
     * time, status 1, and seen and read set. The box type is 8192 for system platform accounts and
     * 32 otherwise.
     */
    public static Uri insertPlatFormSend(Context context, String to_address, String body, int type) {
        if (context == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("pre_message",0);
        values.put("address", to_address);
        values.put("body", body);
        values.put("date", TimeManager.currentTimeMillis());
        values.put("type", type);
        values.put("status", 1);
        values.put("seen", 1);
        values.put("read", 1);
        boolean isSysAccount = PlatformUtils.isPlatformSysAccount(context,to_address);

        if(isSysAccount){
            values.put("box_type",8192);
        } else {
            values.put("box_type", 32);
        }

        LogF.d("TAG", "insertPlatFormSend values:" + values.toString());
        ContentResolver cResolver = context.getContentResolver();
        return cResolver.insert(Conversations.Platform.CONTENT_URI, values);
    }


    /**
     * Inserts a Message bean into the Platform table after removing a "sip:" prefix; unlike
     * insertPlatForm, the box type is left as the caller set it.
     */
    public static Uri insertPlatFormMessage(Context context, Message content) {
        if (context == null || content == null) {
            LogF.e(TAG, "!!context=" + context + "content=" + content);
            return null;
        }
        String pa_UUID = formatPA_UUID(content.getAddress());
        content.setAddress(pa_UUID);

        ContentResolver cResolver = context.getContentResolver();
        return cResolver.insert(Conversations.Platform.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(content));
    }

    public static Message getMessage(Context context, int id) {
        return getMessage(context, Conversations.Message.CONTENT_URI, id, Message.class);
    }

    public static Message getMessage(Context context, String msgId) {
        return getMessage(context, msgId, null);
    }

    public static Message getMessage(Context context, String msgId, SQLiteDatabase database) {
        return getMessage(context, Conversations.Message.CONTENT_URI, msgId, Message.class, database);
    }

    /**
     * Inserts into the Conversations SMS URI with the phone part of the address, the current time
     * and status 2. nStatue sets read and seen together, both 1 or both 0.
     */
    @SuppressLint("InlinedApi")
    public static Uri insertSMS(Context context, String strAddress,
                                String strBody, int nType, boolean nStatue) {

        if (context == null) {
            return null;
        }

        ContentValues values = new ContentValues();

        values.put("address", NumberUtils.getPhone(strAddress));
        values.put("body", strBody);
        values.put("date", TimeManager.currentTimeMillis());
        values.put("type", nType);
        values.put("read", nStatue ? 1 : 0);
        values.put("seen", nStatue ? 1 : 0);

        values.put("status", 2);

        ContentResolver cr = context.getContentResolver();

        return cr.insert(Conversations.SMS.CONTENT_URI, values);
    }


    /**
     * Moves rows from status 1 to status 3 where type is 2, and to status 4 for every other type.
     * Returns true only when both updates changed at least one row, so a table with status-1 rows
     * of only one kind yields false.
     */
    public static boolean updateMsg(Context context) {
        if (context != null) {

            ContentValues values = new ContentValues();
            values.put("status", 3);

            ContentResolver cr = context.getContentResolver();

            String send = String.format(" %s='%s' and %s='%s'",
                    "status", 1, "type", 2);
            int result = cr.update(Conversations.Message.CONTENT_URI, values, send, null);
            LogF.d(TAG, "updateMsg(Context context) text  sql: " + send + " result: " + result);


            ContentValues contentValues = new ContentValues();
            contentValues.put("status", 4);

            String selection = String.format(" %s='%s' and %s<>'%s'", "status"
                    , 1,
                    "type", 2);
            int resultOfRunning = cr.update(Conversations.Message.CONTENT_URI, contentValues, selection, null);
            LogF.d(TAG, "updateMsgByGroupChat(Context context) other text  sqlWhere: " + selection + " result: " + result);

            if (result <= 0 || resultOfRunning <= 0) {
                return false;
            }
            return true;
        }
        return false;

    }

    public static void updateSyncMsgSeen(Context context,
                                         ReadedSyncMsg readedSyncMsg, SQLiteDatabase database) {
        updateSyncMsgSeen(context, readedSyncMsg, database, false);
    }

    public static void updateSyncMsgSeen(Context context,
                                         ReadedSyncMsg readedSyncMsg) {
        updateSyncMsgSeen(context, readedSyncMsg, null);
    }

    /**
     * 标记已读
     *
     * @param update 是否更新修改 true:更新 false:不更新,加入缓存
     */
    public static void updateSyncMsgSeen(Context context, ReadedSyncMsg readedSyncMsg, SQLiteDatabase database, boolean update) {
        int timeDiff = MtcCli.Mtc_CliGetTimeDiff();
        String status = readedSyncMsg.getStatus();
        String type = readedSyncMsg.getType();
        long datetime = readedSyncMsg.getDatetime();
        String address = readedSyncMsg.getAddress();
        if (TextUtils.isEmpty(type)) {
            type = address;
        }
        // The client time difference is scaled by 1000 and added to the notice time. For example,
        // datetime 5000 with a timeDiff of 2 gives 7000.
        long time = datetime + timeDiff * 1000;//与服务器时间同步显示

        LogF.i(TAG, "rcsImCbMsgRecvMsg: DisplayNot datetime: " + datetime +
                ", mtc_CliGetTimeDiff :" + timeDiff + ",time:" + time + ",readedType:" + type + " update : " + update);

        if (!TextUtils.isEmpty(status) && status.equals("displayed") && !TextUtils.isEmpty(type)) {
            if (type.equals("SingleChat")) {
                if (!TextUtils.isEmpty(address)) {
                    // Everything up to and including "tel:" is removed before the address is
                    // formatted as a phone number.
                    if (address.contains("tel:")) {
                        address = address.substring("tel:".length(),
                                address.length());
                    }
                    LogF.i(TAG, "rcsImCbMsgRecvMsg: address=" + address);
                    if (update) {
                        // 标记该联系人的消息为已读
                        ConversationUtils.updateSyncSeen(context,
                                1,
                                NumberUtils.getformatPhone(address), time, database);
                    } else {
                        SyncMsgHandleManager.getInstance().addReadedSyncMsg(address, readedSyncMsg);
                    }
                }
            } else if (type.equals("GroupChat")) {
                if (!TextUtils.isEmpty(address)) {
                    if (update) {
                        // The group notice carries a URI; the group id is looked up from it, and a
                        // notice whose URI resolves to no id is dropped. The notify time is
                        // updated before the seen state.
                        String groupId = GroupInfoUtils.getInstance().getGroupIdByUri(address, database);
                        if (!TextUtils.isEmpty(groupId)) {
                            ConversationUtils.updateNotify(context, groupId, time, database);
                            // 标记该群组的消息为已读
                            ConversationUtils.updateSyncSeen(context,
                                    8, groupId, time, database);
                        }
                    } else {
                        SyncMsgHandleManager.getInstance().addReadedSyncMsg(address, readedSyncMsg);
                    }
                }
            } else if (type.equals("PublicMsg")) {
                if (!TextUtils.isEmpty(address)) {
                    if (address.contains("sip:")) {
                        address = address.substring("sip:".length(),
                                address.length());
                    }
                    if (update) {
                        ConversationUtils.updateSyncSeen(context,
                                32,
                                address, time, database);
                    } else {
                        SyncMsgHandleManager.getInstance().addReadedSyncMsg(address, readedSyncMsg);
                    }
                }
            } else if (type.equals("B2CMsg")) {
                if (!TextUtils.isEmpty(address)) {
                    if (update) {
                        ConversationUtils.updateSyncSeen(context,
                                16384,
                                address, time, database);
                    } else {
                        SyncMsgHandleManager.getInstance().addReadedSyncMsg(address, readedSyncMsg);
                    }
                }
            } else if (type.equals("139MailNotify")) {
                // The address is cut at the mail-domain suffix. Unlike the other branches, this
                // one still runs with an empty address.
                if (!TextUtils.isEmpty(address)) {
                    if (address.contains("@139.com")) {
                        address = address.substring(0,
                                address.indexOf("@139.com"));
                    }
                }
                if (update) {
                    ConversationUtils.updateSyncSeen(context,
                            4096,
                            address, time, database);
                } else {
                    SyncMsgHandleManager.getInstance().addReadedSyncMsg(address, readedSyncMsg);
                }
            } else if (type.equals("Group")) {
                // A "Group" notice is a batch. Each child with a non-empty type other than "Group"
                // inherits the parent's status when it has none, then goes back through the
                // two-argument overload, which queues it rather than applying it. With update true
                // the batch is ignored.
                if(!update)
                {
                    ArrayList<ReadedSyncMsg> readedSyncMsgList = readedSyncMsg.getList();
                    for(int i=0;i<readedSyncMsgList.size();i++){
                        ReadedSyncMsg readedSyncMsg2 = readedSyncMsgList.get(i);
                        String type2 = readedSyncMsg2.getType();
                        if(!TextUtils.isEmpty(type2)&&!type2.equals("Group")){
                            if(TextUtils.isEmpty(readedSyncMsg2.getStatus())){
                                readedSyncMsg2.setStatus(status);
                            }
                            updateSyncMsgSeen(context, readedSyncMsg2,database);
                        }
                    }
                }
            }

        }
    }

    /**
     * Inserts a MailOA bean into the MailOA table through the given database handle when there is
     * one, otherwise through the resolver.
     */
    public static Uri insertMailOA(SQLiteDatabase sqLiteDatabase, Context context, MailOA content) {
        if (context == null || content == null) {
            LogF.e(TAG, "!!context=" + context + "content=" + content);
            return null;
        }

        ContentValues values = BeanUtils.fillContentValuesForInsert(content);

        if (sqLiteDatabase != null) {
            return Conversations.getInstance().insert(sqLiteDatabase, context, Conversations.MailOA.CONTENT_URI, values);
        } else {
            ContentResolver cResolver = context.getContentResolver();
            return cResolver.insert(Conversations.MailOA.CONTENT_URI,
                    values);
        }
    }

    public static Uri insertMailOA(Context context, MailOA content) {
        return insertMailOA(null, context, content);
    }

    //同步邮箱Logo
    public static void syncMailOALogo(Context context, String address, String logoPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("access_no", address);
        contentValues.put("icon_path", logoPath);
        context.getContentResolver().update(Conversations.MailOA.CONTENT_URI, contentValues, "access_no=?", new String[] { address });
    }

    //根据OA消息的msgId删除邮件，只剩一条时清除整个会话
    public static void deleteMailOA(Context context, String address, String msgId) {
        if (context == null || StringUtil.isEmpty(msgId)) {
            LogF.e(TAG, "要删除的OA消息对应的OAMsgId为空");
            return;
        }
        Cursor cursor = context.getContentResolver().query(Conversations.MailOA.CONTENT_URI, null, "address=?", new String[] { address }, null);
        if (cursor != null) {
            if (cursor.getCount() == 1) {
                while (cursor.moveToNext()) {
                    String accessNo = cursor.getString(cursor.getColumnIndex("address"));
                    clearMailOA(context, accessNo);
                }
            } else {
                context.getContentResolver().delete(Conversations.MailOA.CONTENT_URI, "oa_msg_id=?", new String[] { msgId });
            }
            cursor.close();
        }
    }

    /**
     * Deletes MailOA rows whose address contains pa_uuid, then the MailOAConversation row with
     * that exact address. The return value reflects only the first delete; an empty pa_uuid does
     * nothing and returns false.
     */
    public static boolean clearMailOA(Context context, String pa_uuid) {
        boolean success = false;
        if (!TextUtils.isEmpty(pa_uuid)) {
            int count = context.getContentResolver().delete(Conversations.MailOA.CONTENT_URI,
                    "address like ?", new String[] { "%" + pa_uuid + "%" });
            //同时删除对应的OA会话记录
            context.getContentResolver().delete(Conversations.MailOAConversation.CONTENT_URI,
                    "address=?",
                    new String[] { pa_uuid });
            if (count > 0) {
                success = true;
            }
        }
        return success;
    }

    /**
     * Writes to the SyncMailOA table. With a database handle the insert result is discarded and
     * null is returned, so only the resolver path gives the caller a Uri.
     */
    public static Uri insertOnlyOneLevelMailOA(SQLiteDatabase sqLiteDatabase,Context context, MailOA content) {
        if (context == null || content == null) {
            LogF.e(TAG, "!!context=" + context + "content=" + content);
            return null;
        }


        if (sqLiteDatabase != null) {
            Conversations.getInstance().insert(sqLiteDatabase, context, Conversations.SyncMailOA.CONTENT_URI, BeanUtils.fillContentValuesForInsert(content));
            return null;
        } else {
            ContentResolver cResolver = context.getContentResolver();
            return cResolver.insert(Conversations.SyncMailOA.CONTENT_URI, BeanUtils.fillContentValuesForInsert(content));
        }
    }

    public static Uri insertOnlyOneLevelMailOA(Context context, MailOA content) {
        return insertOnlyOneLevelMailOA(null, context, content);
    }

    /**
     * Temp rows are stored with pre_message -1 on top of the bean's own values.
     */
    public static Uri insertTempMessage(SQLiteDatabase sqLiteDatabase,Context context, MailOA content) {
        if (context == null || content == null) {
            LogF.e(TAG, "!!context=" + context + "content=" + content);
            return null;
        }

        ContentValues contentValues = BeanUtils.fillContentValuesForInsert(content);
        contentValues.put("pre_message", -1);
        if (sqLiteDatabase != null) {
            return Conversations.getInstance().insert(sqLiteDatabase,
                    context, Conversations.TempMessage.CONTENT_URI, contentValues);
        } else {
            ContentResolver cResolver = context.getContentResolver();
            return cResolver.insert(Conversations.TempMessage.CONTENT_URI,
                    contentValues);
        }
    }

    public static Uri insertTempMessage(Context context, MailOA content) {
        return insertTempMessage(null, context, content);
    }

    /**
     * 同步邮箱助手临时表到正式表
     *
     * @param accessNoList 已经开通的邮箱号列表
     */
    public static void syncTemp2Message(Context context,SQLiteDatabase sqLiteDatabase,
                                               String oa_account, LinkedList<String> accessNoList) {
        if (accessNoList != null && accessNoList.size() > 0) {
            for (int i = 0; i < accessNoList.size(); i++) {
                String accessNo = accessNoList.get(i);
                String value = String.format("%s=?", "address");
                String[] valueArgs = new String[] { String.valueOf(accessNo) };
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = null;
                if (sqLiteDatabase != null) {
                    cursor = Conversations.getInstance().query(sqLiteDatabase, context, Conversations.TempMessage.CONTENT_URI, TEMPMESSAGECOLUMNS, value, valueArgs, null);
                } else {
                    cursor = cr.query(Conversations.TempMessage.CONTENT_URI, TEMPMESSAGECOLUMNS, value, valueArgs, null);
                }
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            MailOA mailOA = (MailOA) BeanUtils.fillBean(null, cursor, MailOA.class);
                            mailOA.setAccessNo(oa_account);
                            MessageUtils.insertMailOA(sqLiteDatabase, context, mailOA);
                            // The notification key depends on box type: 32768 notifies by address
                            // and 16384 by from number. Other box types are copied without a
                            // broadcast.
                            if(mailOA.getBoxType() == 32768) {
                                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(context, mailOA.getAddress());
                            } else if(mailOA.getBoxType() == 16384) {
                                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(context, mailOA.getFromNumber());
                            }
                        }
                        // The delete runs only after every row copied without throwing. If an
                        // insert throws, the temp rows for that number stay and the cursor is
                        // still closed by the finally block.
                        if (sqLiteDatabase != null) {
                            Conversations.getInstance().delete(Conversations.TempMessage.CONTENT_URI, value, valueArgs, context, sqLiteDatabase);
                        } else {
                            cr.delete(Conversations.TempMessage.CONTENT_URI, value, valueArgs);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        } else {
            String value = String.format("%s=?", "address");
            String[] valueArgs = new String[] { String.valueOf(oa_account) };
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = null;
            if (sqLiteDatabase != null) {
                cursor = Conversations.getInstance().query(sqLiteDatabase, context, Conversations.TempMessage.CONTENT_URI, TEMPMESSAGECOLUMNS, value, valueArgs, null);
            } else {
                cursor = cr.query(Conversations.TempMessage.CONTENT_URI, TEMPMESSAGECOLUMNS, value, valueArgs, null);
            }
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        MailOA mailOA = (MailOA) BeanUtils.fillBean(null, cursor, MailOA.class);
                        mailOA.setAccessNo(oa_account);
                        mailOA.setBoxType(65536);
                        MessageUtils.insertOnlyOneLevelMailOA(sqLiteDatabase, context, mailOA);
                        MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(context, mailOA.getAddress());
                    }
                    if (sqLiteDatabase != null) {
                        Conversations.getInstance().delete(Conversations.TempMessage.CONTENT_URI, value, valueArgs, context, sqLiteDatabase);
                    } else {
                        cr.delete(Conversations.TempMessage.CONTENT_URI, value, valueArgs);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the newest date among Message rows of type 321 or 322, the types getSmsFromCursor
     * assigns, or 0 when none exist.
     */
    public static long getLastSmsDateFromMessage(Context context) {
        String sortOrder = String.format("date DESC LIMIT %s", 1);
        String sql = "type=321 OR type=322";
        long lastDate = 0;
        Cursor cursor = context.getContentResolver().query(Conversations.Message.CONTENT_URI,
                new String[] {
                    "date"
                },
                sql, null, sortOrder);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    lastDate = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return lastDate;
    }

    /**
     * Same as the SMS variant, for types 289 and 290, the types getMmsFromCursor assigns; 0 when
     * none exist.
     */
    public static long getLastMmsDateFromMessage(Context context) {
        String sortOrder = String.format("date DESC LIMIT %s", 1);
        String sql = "type=289 OR type=290";
        long lastDate = 0;
        Cursor cursor = context.getContentResolver().query(Conversations.Message.CONTENT_URI,
                new String[] {
                    "date"
                },
                sql, null, sortOrder);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    lastDate = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return lastDate;
    }

    /**
     * Queries system SMS rows newer than date, limited to types 1 and 2. Constant columns shape
     * each row like a Message row: box type 1024, status 2, unread, unseen, and the address as
     * send_address. The caller owns and must close the returned cursor.
     */
    public static Cursor getSysSmsCount(Context context, long date) {
        Cursor mCursor = null;
        LogF.d("tigger", "同步时最新短信时间-----------------" + date);
        String[] sms_projection = new String[] { "_id",
            "1024 AS box_type",
            "NULL AS msg_id",
            "thread_id",
            "address",
            "NULL as person",
            "body",
            "date",
            "type",
            "2 as status",
            "0 AS read",
            "NULL AS ext_url",
            "NULL AS ext_short_url",
            "NULL AS ext_title",
            "NULL AS ext_file_name",
            "NULL AS ext_file_path",
            "NULL AS ext_thumb_path",
            "NULL AS ext_size_descript",
            "-1 AS ext_file_size",
            "-1 AS ext_down_size",
            "0 AS seen",
            "address AS send_address",
            "16 AS text_size",
            "NULL AS sub_original_link",
            "NULL AS title",
            "NULL AS xml_content"
        };

        String la = String.format("date>%d", date);
        la += " AND (type=1 or type=2)";

        mCursor = context.getContentResolver().query(Conversations.SMS.CONTENT_URI, sms_projection, la, null, null);
        return mCursor;
    }

    /**
     * The MMS provider stores date in seconds, so the filter divides the millisecond bound by 1000
     * and the projection multiplies back. For example, a bound of 5000 ms becomes date>5, and a
     * stored 6 is returned as 6000. Only msg_box 1 or 2 with m_type 128 or 132 are selected.
     */
    public static Cursor getSysMmsCount(Context context, long date) {
        Cursor mCursor = null;
        LogF.d("tigger", "同步时最新彩信时间-----------------" + date);
        String[] mms_projection = new String[] { "_id",
            "512 AS box_type",
            "NULL AS msg_id",
            "thread_id",
            "NULL AS address",
            "NULL AS person",
            "sub AS body",
            "date * 1000 AS date",
            "msg_box as type",
            "2 as status",
            "0 as read",
            "NULL AS ext_url",
            "NULL AS ext_short_url",
            "m_type AS ext_title",
            "st AS ext_file_name",
            "resp_st AS ext_file_path",
            "NULL AS ext_thumb_path",
            "NULL AS ext_size_descript",
            "m_size AS ext_file_size",
            "exp AS ext_down_size",
            "0 AS seen",
            "NULL AS send_address",
            "16 AS text_size",
            "NULL AS sub_original_link",
            "NULL AS title",
            "NULL AS xml_content",
            "msg_box"
        };

        String la = String.format("date>%d", date/1000);
        la += " AND (msg_box=1 or msg_box=2) AND (m_type=128 or m_type=132)";

        mCursor = context.getContentResolver().query(Conversations.SMS.CONTENT_URI_MMS, mms_projection, la, null, null);
        return mCursor;
    }

    /**
     * Converts every cursor row with getSmsFromCursor, keeps rows that pass contentfilter, and
     * inserts them into Message in one transaction. A row whose insert throws SQLException is
     * logged and skipped, and the transaction is still committed. Returns the number of rows kept,
     * not the number inserted, and 0 for an empty cursor.
     */
    public static int synSmsToMessage(Context context, Cursor cursor) {
        LogF.d("tigger", "取得短信数量-----------------" + cursor.getCount());
        List<ContentValues> mLoadDataList = new ArrayList<ContentValues>();

        if (cursor.moveToFirst()) {
            do {
                ContentValues value = getSmsFromCursor(cursor);

                String body = value.getAsString("body");

                if (contentfilter(body)) {
                    mLoadDataList.add(value);
                }
            } while (cursor.moveToNext());
            // The cursor is rewound but not closed; the caller still owns it.
            cursor.moveToFirst();
        } else {
            LogF.e(TAG, "changeCursorToData mCursor is empty ..");
            return 0;
        }
        LogF.d("tigger", "转化短信数量-----------------" + mLoadDataList.size());
        if (mLoadDataList.size() > 0) {
            SQLiteDatabase db = null;
            try {

                db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
                db.beginTransaction();
                for (ContentValues cv : mLoadDataList) {
                    try {
                        long rc = db.insertOrThrow("Message", null, cv);
                        LogF.i("tigger", "短信插入 ret : " + rc);
                    } catch (SQLException sqlEx) {
                        LogF.e(TAG, "短信插入失败 Error inserting " + cv, sqlEx);
                    }
                }
                db.setTransactionSuccessful();

                LogF.d("tigger", "短信插入成功-----------------");
                // After commit, Conversations.onTrigger is called once per kept row, with the
                // address escaped through DatabaseUtils.sqlEscapeString. Several rows with the
                // same address trigger it several times. Observers of the Conversation and Message
                // URIs are then notified.
                for (ContentValues cv : mLoadDataList) {
                    String address = cv.getAsString("address");
                    SQLiteDatabase database = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
                    Conversations.getInstance().onTrigger(database,
                            "Message", 1,
                            "address=" + DatabaseUtils.sqlEscapeString(String.valueOf(address)));
                }
                LogF.d("tigger", "更改会话表成功-----------------");
                ContentResolver cr = context.getContentResolver();
                cr.notifyChange(Conversations.Conversation.CONTENT_URI, null);
                cr.notifyChange(Conversations.Message.CONTENT_URI, null);
                LogF.d("tigger", "通知数据库变动完成-----------------");
            } catch (Exception e) {
                LogF.e("tigger", "----彩信插入数据库失败--" + e.getMessage());
            } finally {
                // endTransaction runs in every case once the database was opened. If the commit
                // step was not reached, the inserts are rolled back; errors from endTransaction
                // are only logged.
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        LogF.e(TAG, e.getMessage());
                    }

                }
            }
        }

        LogF.d("tigger", "同步短信结束-----------------");
        return mLoadDataList.size();
    }

    /**
     * Same flow as synSmsToMessage, but with no content filter. Each row's address is resolved
     * from its thread through evaluateMmsAddress before insertion.
     */
    public static int synMmsToMessage(Context context, Cursor cursor) {
        LogF.d("tigger", "取得彩信数量-----------------" + cursor.getCount());
        List<ContentValues> mLoadDataList = new ArrayList<ContentValues>();

        if (cursor.moveToFirst()) {
            do {
                ContentValues mmsCV = getMmsFromCursor(cursor);
                evaluateMmsAddress(context, mmsCV);
                mLoadDataList.add(mmsCV);
            } while (cursor.moveToNext());
            cursor.moveToFirst();
        } else {
            LogF.e(TAG, "changeCursorToData mCursor is empty ..");
            return 0;
        }
        LogF.d("tigger", "转化短信数量-----------------" + mLoadDataList.size());
        if (mLoadDataList.size() > 0) {
            SQLiteDatabase db = null;
            try {

                db = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
                db.beginTransaction();
                for (ContentValues cv : mLoadDataList) {
                    try {
                        long rc = db.insertOrThrow("Message", null, cv);
                        LogF.i("tigger", "彩信插入 ret : " + rc);
                    } catch (SQLException sqlEx) {
                        LogF.e(TAG, "彩信插入失败 Error inserting " + cv, sqlEx);
                    }
                }
                db.setTransactionSuccessful();

                LogF.d("tigger", "彩信插入成功-----------------");
                for (ContentValues cv : mLoadDataList) {
                    String address = cv.getAsString("address");
                    SQLiteDatabase database = MessageEncryptedDao.getDbHelper(context).getEncryptedWritableDb();
                    Conversations.getInstance().onTrigger(database,
                            "Message", 1,
                            "address=" + DatabaseUtils.sqlEscapeString(String.valueOf(address)));
                }
                LogF.d("tigger", "更改会话表成功-----------------");
                ContentResolver cr = context.getContentResolver();
                cr.notifyChange(Conversations.Conversation.CONTENT_URI, null);
                cr.notifyChange(Conversations.Message.CONTENT_URI, null);
                LogF.d("tigger", "通知数据库变动完成-----------------");
            } catch (Exception e) {
                LogF.e("tigger", "----彩信插入数据库失败--" + e.getMessage());
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        LogF.e(TAG, e.getMessage());
                    }
                }
            }
        }

        LogF.d("tigger", "同步彩信结束-----------------");
        return mLoadDataList.size();
    }

    /**
     * Maps one projected system SMS row into insert values. Each row gets a fresh 32-character msg
     * id, dashes removed. Date, timestamp and update time share the source date, and xml_content
     * records "sms-" plus the source _id.
     */
    private static ContentValues getSmsFromCursor(Cursor cursor) {

        Message msg = new Message();
        msg.setMsgId(UUID.randomUUID().toString().replace("-",""));
        msg.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
        msg.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
        String address = cursor.getString(cursor.getColumnIndex("address"));
        address = NumberUtils.getNumForStore(address);
        msg.setAddress(address);
        msg.setPerson(cursor.getString(cursor.getColumnIndex("person")));
        msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        msg.setDate(date);
        msg.setTimestamp(date);
        msg.setUpdateTime(date);
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int seen = cursor.getInt(cursor.getColumnIndex("seen"));
        int read = cursor.getInt(cursor.getColumnIndex("read"));
        // Source type 1 becomes 321; any other type becomes 322 and is forced read and seen.
        // getSysSmsCount admits only 1 and 2.
        if (type == 1) {
            type = 321;
        } else {
            type = 322;
            seen = 1;
            read = 1;
        }
        msg.setType(type);
        msg.setRead(read);
        msg.setSeen(seen);
        msg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        msg.setExtUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
        msg.setExtShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
        msg.setExtTitle(cursor.getString(cursor.getColumnIndex("ext_title")));
        msg.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
        msg.setExtFilePath(cursor.getString(cursor.getColumnIndex("ext_file_path")));
        msg.setExtThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));
        msg.setExtSizeDescript(cursor.getString(cursor.getColumnIndex("ext_size_descript")));
        msg.setExtFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
        msg.setExtDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
        // The send address is the peer for type 321 and the logged-in user name for 322, in either
        // case passed through NumberUtils.getDialablePhoneWithCountryCode.
        String berSender = address;
        if (type == 322) {
            berSender = MainProxy.instance.getServiceInterface().getLoginUserName();
        }

        berSender = NumberUtils.getDialablePhoneWithCountryCode(berSender);
        msg.setSendAddress(berSender);
        msg.setTextSize(cursor.getString(cursor.getColumnIndex("text_size")));
        msg.setSubOriginUrl(cursor.getString(cursor.getColumnIndex("sub_original_link")));
        msg.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        msg.setXml_content("sms-" + cursor.getLong(cursor.getColumnIndex("_id")));

        return BeanUtils.fillContentValuesForInsert(msg);
    }

    /**
     * Mirror of getSmsFromCursor for MMS: source type 1 becomes 289, anything else 290 with read
     * and seen forced. xml_content is "mms-" plus the source _id. The projected address is NULL
     * here, so evaluateMmsAddress overwrites address and send_address afterwards.
     */
    private static ContentValues getMmsFromCursor(Cursor cursor) {
        Message msg = new Message();
        msg.setMsgId(UUID.randomUUID().toString().replace("-", ""));
        msg.setBoxType(cursor.getInt(cursor.getColumnIndex("box_type")));
        msg.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
        String address = cursor.getString(cursor.getColumnIndex("address"));
        address = NumberUtils.getNumForStore(address);
        msg.setAddress(address);
        msg.setPerson(cursor.getString(cursor.getColumnIndex("person")));
        msg.setBody(cursor.getString(cursor.getColumnIndex("body")));
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        msg.setDate(date);
        msg.setTimestamp(date);
        msg.setUpdateTime(date);
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int seen = cursor.getInt(cursor.getColumnIndex("seen"));
        int read = cursor.getInt(cursor.getColumnIndex("read"));
        if (type == 1) {
            type = 289;
        } else {
            type = 290;
            seen = 1;
            read = 1;
        }
        msg.setType(type);
        msg.setRead(read);
        msg.setSeen(seen);
        msg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        msg.setExtUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
        msg.setExtShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
        msg.setExtTitle(cursor.getString(cursor.getColumnIndex("ext_title")));
        msg.setExtFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
        msg.setExtFilePath(cursor.getString(cursor.getColumnIndex("ext_file_path")));
        msg.setExtThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));
        msg.setExtSizeDescript(cursor.getString(cursor.getColumnIndex("ext_size_descript")));
        msg.setExtFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
        msg.setExtDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));

        String berSender = address;
        if (type == 290) {
            berSender = MainProxy.instance.getServiceInterface().getLoginUserName();
        }

        berSender = NumberUtils.getDialablePhoneWithCountryCode(berSender);
        msg.setSendAddress(berSender);
        msg.setTextSize(cursor.getString(cursor.getColumnIndex("text_size")));
        msg.setSubOriginUrl(cursor.getString(cursor.getColumnIndex("sub_original_link")));
        msg.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        msg.setXml_content("mms-" + cursor.getLong(cursor.getColumnIndex("_id")));

        return BeanUtils.fillContentValuesForInsert(msg);
    }

    /**
     * Marks every row of the address in Message, or in Group when isGroup is true, with status
     * -100 instead of deleting it.
     */
    public static void deleteConversationMsg(Context context, String address, boolean isGroup) {
        String sql = null;
        Uri uri = null;

        if (isGroup) {
            uri = Conversations.Group.CONTENT_URI;
        } else {
            uri = Conversations.Message.CONTENT_URI;
        }

        sql = "address=?";

        ContentValues values = new ContentValues();
        values.put("status", -100);
        context.getContentResolver().update(uri, values, sql, new String[] { String.valueOf(address) });
    }

    /**
     * Looks up the peer address from the row's thread_id, stores it in storage form, and sets
     * send_address to that peer for type 289 or to the login user for type 290. It also removes
     * _id from the values before insertion.
     */
    private static void evaluateMmsAddress(Context context, ContentValues values) {
        int threadId = values.getAsInteger("thread_id");

        int type = values.getAsInteger("type");
        // 获取地址
        String address = getAddressByThreadID(context, threadId);
        // 如果是发送的则封装自己的号码，收件箱的则封装对端的号码
        String berSender = address;
        if (type == 290) {
            berSender = MainProxy.instance.getServiceInterface().getLoginUserName();
        }

        berSender = NumberUtils.getDialablePhoneWithCountryCode(berSender);
        address = NumberUtils.getNumForStore(address);
        values.put("address", address);
        values.put("send_address", berSender);
        values.remove("_id");
    }

    @SuppressWarnings("deprecation")
    public static String getAddressByThreadID(Context context, int threadID) {
        String addresss = "";
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://mms-sms/conversations?simple=true"),
                new String[] {
                    "recipient_ids"
                }, "_id=" + threadID, null, null);
        String ids = null;
        Cursor addressCursor = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                ids = cursor.getString(cursor.getColumnIndex("recipient_ids"));
            }

            if (!TextUtils.isEmpty(ids)) {
                Uri uriAddress = Uri.parse("content://mms-sms/canonical-addresses");
                addressCursor = context.getContentResolver().query(uriAddress,
                        new String[] {
                            "address"
                        }, "_id=" + ids, null, null);
                if (addressCursor != null && addressCursor.moveToFirst()) {
                    addresss = addressCursor.getString(addressCursor.getColumnIndex("address"));
                }
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getLocalizedMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (addressCursor != null)
                addressCursor.close();
        }
        return addresss;
    }

    /**
     * Removes dashes and spaces, then strips a leading "+86" or one of the three six-digit
     * prefixes listed. For example, "125831 12-34" becomes "1258311234" and then "1234". A null
     * input gives an empty string.
     */
    public static String numberFilter(String number) {
        String result = null;
        if (number == null) {
            result = "";
        } else {

            result = number.replaceAll("-", "");
            result = result.replaceAll(" ", "");
            if (result.startsWith("+86")) {
                result = result.substring("+86".length());
            } else if (result.startsWith("125831") || result.startsWith("125832")
                    || result.startsWith("125833")) {
                result = result.substring("125831".length());
            }
        }
        return result;
    }

    /**
     * Returns the newest unseen row for the address, carrying only address and date, or null when
     * there is none. The address match follows the group/phone split used by getDraft.
     */
    public static Message getLastMessage(Context context, String address) {
        Message message = null;
        if (context == null
                || StringUtil.isEmpty(address)) {
            return message;
        }

        String addr = null;
        long date = 0;

        ContentResolver cr = context.getContentResolver();
        String where;
        String[] whereArgs = null;
        if (NumberUtils.isGroup(address)) {
            where = "address=?";
            whereArgs = new String[] { address };
        } else {
            where = Conversations.buildWhereAddress(NumberUtils.getPhone(address));
        }
        where += " AND seen=0";
        Cursor cursor = cr.query(Conversations.Message.CONTENT_URI, new String[] {
            "address", "date"
        },
                where,
                whereArgs,
                "date desc limit 1");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    addr = cursor.getString(0);
                    date = cursor.getLong(1);

                    message = new Message();
                    message.setAddress(addr);
                    message.setDate(date);

                }
            } finally {
                cursor.close();
            }
        }

        return message;
    }

    /**
     * Accepts a body only when it is non-empty and contains none of the four fixed notice phrases;
     * synSmsToMessage drops rejected SMS rows.
     */
    private static boolean contentfilter(String content) {
        boolean flag = false;
        if ((!TextUtils.isEmpty(content))
                && (!content.contains("请点击登录和飞信查看详情：feixin.10086.cn/newmessage"))
                && (!content.contains("请点击登录查看详情：feixin.10086.cn/newmessage"))
                && (!content.contains("点击回复：f.10086.cn/chat"))
                && (!content.contains("点击回复:f.10086.cn/chat"))) {
            flag = true;
        }

        return flag;
    }

    /**
     * Returns the type of the Message row with this _id, or -1 when the context is null or no row
     * exists.
     */
    public static int queryMsgType(Context context, long messageId) {
        if (context == null) {
            return -1;
        }
        int type = -1;
        String sql = String.format("_id='%s'", messageId);
        Cursor cursor = context.getContentResolver().query(
                Conversations.Message.CONTENT_URI,
                new String[] {
                    "type"
                }, sql,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {
            type = cursor.getInt(cursor.getColumnIndex("type"));
        }
        if (cursor != null) {
            cursor.close();
        }
        LogF.d(TAG, "update(Context context, Message msg)  sql: " + sql + " id: " + messageId);
        return type;
    }

    /**
     * The title must have the form "{mobile}...{/mobile}"; the text between the tags is the
     * number. For example, "{mobile}555{/mobile}" gives "555". A title without the closing tag
     * makes substring throw.
     */
    public static void updateNameWhenReceiveBagComplete(final Context context, final Message msg,
            String msgBody) {
        String title = msg.getTitle();
        title = title.substring(("{mobile}").length(), title.lastIndexOf("{/mobile}"));
        final String phoneNumber = title;
        title = NumberUtils.getNumForStore(title);
        final String finalMobile = title;
        StrangerEnterpriseUtil.getStrangerPairInfo(context, phoneNumber,
                MainProxy.instance.getServiceInterface().getLoginUserName(), new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                    @Override
                    public void onOpenBoxes(List<ContactPandorasBox> boxes) {
                        String name = finalMobile;
                        if (boxes != null && boxes.size() != 0
                                && !TextUtils.isEmpty(boxes.get(0).getName())) {
                            name = boxes.get(0).getName();// 名称
                        }
                        String body = String.format(ResUtil.getString(context, R.string.get_your_red_packet), name, RedUtils.redTypeString(msgBody));
                        msg.setBody(body);
                        MessageUtils.insertMessage(context, msg);
                    }
                });
    }

    /**
     * @param message
     * @return 返回message唯一key
     */
    public static String getMessageKey(Message message) {
        String key = message.getMsgId();
        if (TextUtils.isEmpty(key)) {
            key = message.getType() + "-" + message.getId();
        }
        return key;
    }

    /**
     * Returns true only with network access and, on API level 23 and above, when no in-app call is
     * active and the phone is idle. Below level 23 the call state is not checked. Each false
     * result shows a matching toast.
     */
    public static boolean checkGroupLiving(Context context) {
        boolean flag = false;
        if (!AndroidUtil.isNetworkAvailable(MyApplication.getAppContext())) {
            BaseToast.show(R.string.narmal_no_network_tip);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (IPCUtils.getInstance().isCalling() || tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                BaseToast.show(R.string.calling_can_not_use_action);
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }
}
