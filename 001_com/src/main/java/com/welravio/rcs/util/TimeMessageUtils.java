/*
 * Static helpers that insert, query, update and delete rows in the message, SMS, group and
 * platform tables through the app's ContentResolver, using the URIs defined in Conversations.
 * Inserts build ContentValues by hand or through BeanUtils.fillContentValues, while reads turn
 * cursor rows into model beans through BeanUtils.fillBean. Most updates and deletes select rows by
 * _id, ext_short_url, address or status, often with a bitwise test on the type column. No state is
 * kept apart from constants and the shared COLUMNS projection, so calls need no set order, though
 * some methods chain others, such as deletePlatformConversation clearing messages before
 * conversations and getDraft falling back from the SMS table to the message table. Two clipboard
 * helpers copy and read plain text.
 */
package com.welravio.rcs.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.welravio.rcs.business.model.BaseModel;
import com.welravio.rcs.business.model.Group;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.model.Platform;
import com.welravio.rcs.business.model.PlatformMenu;
import com.welravio.rcs.business.provider.Conversations;

import java.util.ArrayList;
import java.util.List;

public class TimeMessageUtils {
    public static final int MAX_SMS_MESSAGE_LENGTH = 200;
    public static final int MAX_MESSAGE_BYTE_SIZE = 3 * 300;
    private static final boolean DEBUG = true;
    private static final String TAG = "MessageUtils";
    /**
     * Projection used by getCursor, so beans built by getMessage and getWaitingMsgInfo are filled
     * only from these eleven columns; a column added to a model is not loaded here unless it is
     * added to this array.
     */
    private static String[] COLUMNS = new String[]{"_id", "body", "ext_file_path",
            "ext_short_url", "ext_size_descript", "ext_thumb_path",
            "msg_id", "ext_down_size", "ext_file_size", "address",
            "type"};

    /**
     * Rounds size up to the next multiple of 3 and then takes four thirds of it, the length of
     * Base64 output for that many input bytes. For 10, the remainder 1 gives (3 - 1 + 10) * 4 / 3
     * = 16; for 9 it gives 12; for 0 it gives 0.
     */
    public static int toBase64Size(int size) {
        return size % 3 == 0 ? size * 4 / 3 : (3 - (size % 3) + size) * 4 / 3;
    }

    /**
     * 插入文字消息
     */
    private static Uri insertDb(Context context, String address, String content, int type, boolean read) {
        // Stays null when context is null or when the provider insert returns no URI.
        Uri uri = null;
        if (null != context) {
            ContentValues content_values = new ContentValues();
            // 发送号码
            content_values.put("address", NumberUtils.getPhone(address));
            // 发送信息
            content_values.put("body", content);
            content_values.put("date", System.currentTimeMillis());
            content_values.put("type", type);
            // read and seen always share the one flag, so a row is either both read and seen or
            // neither.
            content_values.put("read", read ? 1 : 0);
            content_values.put("seen", read ? 1 : 0);
            // Written with status 1, which updateMsg later moves to a failure status if the row is
            // still at 1.
            content_values.put("status", 1);
            LogF.w("TAG", content_values.toString());
            uri = context.getContentResolver()
                    .insert(Conversations.Message.CONTENT_URI, content_values);
        }
        return uri;
    }

    /**
     * 插入公众号草稿
     */
    public static Uri insertPlatformDraft(Context context, String address, String content, int type, boolean read) {
        // Same pattern as insertDb, but it writes into the platform table, keeps the raw address
        // and sets status 0 and pre_message 0.
        Uri uri = null;
        if (null != context) {
            ContentValues content_values = new ContentValues();
            content_values.put("address", address);
            // 发送信息
            content_values.put("body", content);
            content_values.put("date", System.currentTimeMillis());
            content_values.put("type", type);
            content_values.put("read", read ? 1 : 0);
            content_values.put("seen", read ? 1 : 0);
            content_values.put("status", 0);
            content_values.put("pre_message", 0);
            LogF.w("TAG", content_values.toString());
            uri = context.getContentResolver()
                    .insert(Conversations.Platform.CONTENT_URI, content_values);
        }
        return uri;
    }


    /**
     * 插入短信
     */
    @SuppressLint("InlinedApi")
    public static Uri insertSMS(Context context, String address, String content, int type, boolean read) {
        Uri uri = null;
        if (null != context) {
            // If the app is not the default SMS app, the system screen for changing the default is
            // started, but the call does not wait for the user's choice; the inserts below run
            // straight away either way.
            if (!AndroidUtil.isDefaultSms(context)) {
                Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
                intent.putExtra("package", context.getPackageName());
                context.startActivity(intent);
            }
            ContentValues content_values = new ContentValues();
            // 发送号码
            content_values.put("address", NumberUtils.getPhone(address));
            // 发送信息
            content_values.put("body", content);
            content_values.put("date", System.currentTimeMillis());
            content_values.put("type", type);
            content_values.put("read", read ? 1 : 0);
            content_values.put("seen", read ? 1 : 0);
            content_values.put("status", 2);
            // 另写一条不带正文、时间稍早的记录
            ContentValues values = new ContentValues();
            values.put("address", NumberUtils.getPhone(address));
            values.put("date", System.currentTimeMillis() - 100);
            values.put("type", type);
            values.put("read", 1);
            values.put("seen", 1);
            values.put("status", 2);
            // The result of this insert is not checked; only the SMS row's URI is returned.
            context.getContentResolver().insert(Conversations.Conversation.CONTENT_URI, values);
            uri = context.getContentResolver().insert(Conversations.SMS.CONTENT_URI, content_values);
        }
        return uri;
    }

    /**
     * 插入普通文本消息
     */
    public static Uri insertMessage(Context context, int type, String address, String content) {
        // Plain text messages go in already read and seen, because read is always passed as true.
        return insertDb(context, address, content, type, true);
    }

    /**
     * 插入公众号消息
     */
    public static Uri insertPlatFormMsg(Context context, int type, String address, String content) {
        // Same arguments as insertPlatFormSend, but with type moved from second to last place.
        return insertPlatFormSend(context, address, content, type);
    }


    /**
     * 插入
     *
     * @param context the context
     * @param message the message
     * @return the uri
     */
    public static Uri insertMessage(Context context, Message message) {
        // Java assertions run only when they are enabled, so callers must pass non-null arguments
        // themselves or getContentResolver fails.
        assert context != null && message != null;
        // When bit 2 of type is set, the bean is marked read and seen before being turned into
        // ContentValues, so those flags are stored with the row; the caller's Message object is
        // changed as well.
        if ((message.getType() & 2) > 0) {
            message.setSeen(true);
            message.setRead(true);
        }
        return context.getContentResolver().insert(Conversations.Message.CONTENT_URI,
                BeanUtils.fillContentValues(message));
    }


    public static Uri insertPlatFormSend(Context context, String address, String content, int type) {
        Uri uri = null;
        if (null != context) {
            ContentValues platform_values = new ContentValues();
            // Platform messages are always stored as read and seen with status 1, whatever the
            // caller has in mind.
            platform_values.put("pre_message", 0);
            // 发送号码
            platform_values.put("address", address);
            // 发送信息
            platform_values.put("body", content);
            platform_values.put("date", System.currentTimeMillis());
            platform_values.put("type", type);
            platform_values.put("status", 1);
            // 设置为已读
            platform_values.put("seen", 1);
            platform_values.put("read", 1);
            uri = context.getContentResolver()
                    .insert(Conversations.Platform.CONTENT_URI, platform_values);
        }
        return uri;
    }

    /**
     * Insert plat form.
     *
     * @param context  the context
     * @param platform the platform
     * @return the uri
     */
    public static Uri insertPlatForm(Context context, Platform platform) {
        assert context != null && platform != null;
        // The address is stripped of its "sip:" prefix on the caller's Platform object itself
        // before the values are built, so the caller sees the changed address afterwards.
        platform.setAddress(formatPA_UUID(platform.getAddress()));
        return context.getContentResolver().insert(Conversations.Platform.CONTENT_URI,
                BeanUtils.fillContentValues(platform));
    }

    public static int getIdFromUri(Uri uri) {
        // Returns -1 for a null URI; otherwise the numeric last path segment from
        // ContentUris.parseId is cast from long to int.
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    /**
     * 根据shortUrl查询详情
     */
    public static int getMsgId(Context context, Uri uri, String short_url, boolean send) {
        // Returns -1 when context is null or short_url is empty, 0 when the query finds no row or
        // returns no cursor, otherwise the _id of the first matching row.
        int msgId = -1;
        if (null != context && !TextUtils.isEmpty(short_url)) {
            msgId = 0;
            // Picks the type bit to test: send gives bit 1, otherwise bit 2, so the clause becomes
            // "ext_short_url=? and type&1 > 0" for sent rows.
            int type = send ? 1 : 2;
            String sqlWhere = String.format("%s=? and %s&%s > 0",
                    "ext_short_url", "type", type);
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, sqlWhere,
                    new String[]{short_url}, null);
            if (null != cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        msgId = cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return msgId;
    }

    /**
     * check message  transfer
     *
     * @param context   context
     * @param short_url short_url
     * @param isGroup   is group chat
     * @return message
     */
    public static boolean isExistTransferId(Context context, String short_url, boolean isGroup) {
        boolean isExist = false;
        if (null != context && !TextUtils.isEmpty(short_url)) {
            // Unlike getMsgId, type is compared for equality with 65, not tested as a bit mask, so
            // only rows whose type is exactly 65 count.
            String condition = String.format("%s=? AND %s=%s",
                    "ext_short_url", "type", 65);
            // The group table is searched when isGroup is true, the message table otherwise.
            Uri contentUri = isGroup ? Conversations.Group.CONTENT_URI : Conversations.Message.CONTENT_URI;
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{"ext_short_url"}, condition,
                    new String[]{short_url}, null);
            if (null != cursor) {
                try {
                    isExist = cursor.getCount() > 0;
                } finally {
                    cursor.close();
                }
            }
        }
        return isExist;
    }

    /**
     * 把未发送的消息设置为失败
     */
    public static boolean updateMsg(Context context) {
        // Returns true only when both updates below change at least one row, so having only text
        // rows or only other rows still at status 1 gives false.
        boolean bl = false;
        if (null != context) {
            //正在发送的文本消息
            ContentValues content_values = new ContentValues();
            // Rows with status 1 and type exactly 2 are moved to status 3.
            content_values.put("status", 3);
            ContentResolver resolver = context.getContentResolver();
            String sqlWhere = String.format(" %s='%s' and %s='%s'",
                    "status", 1,
                    "type", 2);
            int result = resolver.update(Conversations.Message.CONTENT_URI,
                    content_values, sqlWhere, null);
            LogF.d(TAG, "updateMsg(Context context) text  sql: " + sqlWhere + " result: " + result);
            //正在发送的非文本消息
            content_values = new ContentValues();
            // Every other row still at status 1 goes to status 4; the two where clauses cannot
            // match the same row, so the order of the updates does not change the outcome.
            content_values.put("status", 4);
            String sqlWhere2 = String.format(" %s='%s' and %s<>'%s'",
                    "status", 1,
                    "type", 2);
            int result2 = resolver.update(Conversations.Message.CONTENT_URI, content_values, sqlWhere2, null);
            LogF.d(TAG, "updateMsgByGroupChat(Context context) other text  sqlWhere: "
                    + sqlWhere2 + " result: " + result2);
            bl = result > 0 && result2 > 0;
        }
        return bl;
    }

    /**
     * 修改
     *
     * @param context the context
     * @param message the message
     * @return the boolean
     */
    public static boolean updateMessage(Context context, Message message) {
        boolean result = message != null && context != null;
        if (result) {
            // Same rule as insertMessage: bit 2 of type forces read and seen to true on the bean
            // before it is written.
            if ((message.getType() & 2) > 0) {
                message.setRead(true);
                message.setSeen(true);
            }
            ContentValues values = BeanUtils.fillContentValues(message);
            // The row is selected by its _id only; false is returned when no row has that id.
            int rows = context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                    values, String.format("_id='%s'", message.getId()), null);
            result = rows > 0;
        }
        return result;
    }

    public static int getDownloadOrSendSize(Context context, Uri uri, String short_url) {
        // Returns -1 when context is null, short_url is empty or no row matches; otherwise
        // ext_down_size of the first row found in the given table.
        int downOrSendSize = -1;
        if (null != context && !TextUtils.isEmpty(short_url)) {
            String sqlWhere = String.format("%s=?",
                    "ext_short_url");
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"ext_down_size"},
                    sqlWhere, new String[]{short_url}, null);
            if (null != cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        downOrSendSize = cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            LogF.d(TAG, "uri: " + uri + "sql: " + sqlWhere + " result: " + downOrSendSize);
        }
        return downOrSendSize;
    }

    /**
     * 修改
     *
     * @param context  the context
     * @param platform the platform
     * @return the boolean
     */
    public static boolean updatePlatform(Context context, Platform platform) {
        boolean result = platform != null && context != null;
        if (result) {
            ContentValues values = BeanUtils.fillContentValues(platform);
            // Every field that fillContentValues produces overwrites the row whose _id matches the
            // platform's id.
            int rows = context.getContentResolver().update(Conversations.Platform.CONTENT_URI,
                    values, String.format("_id='%s'", platform.getId()), null);
            result = rows > 0;
        }
        return result;
    }

    public static boolean deleteBurnMsg(Context context, int id) {
        // A negative id or null context gives false without any query.
        boolean result = id >= 0 && context != null;
        if (result) {
            int type = 8;
            // The row is removed only when its _id matches and bit 8 of its type is set; an id
            // that points to a row without that bit deletes nothing and returns false.
            String sqlWhere = String.format("_id=%s AND %s&%s>0",
                    id, "type", type);
            LogF.d(TAG, "deleteBurnMsg: " + " sql: " + sqlWhere);
            int rows = context.getContentResolver().delete(Conversations.Message.CONTENT_URI,
                    sqlWhere, null);
            result = rows > 0;
        }
        return result;
    }

    /**
     * Delete all burn msg boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean deleteAllBurnMsg(Context context) {
        boolean result = false;
        if (null != context) {
            int type = 8;
            // Deletes every row with bit 8 of type set, status 2 and read 1, except types 190 and
            // 189; both of those values have bit 8 set, which is why they are excluded by name.
            String sqlWhere = String.format("type&%s>0 and type<>190 AND type<>189 AND status=2 and read=1",
                    type);
            LogF.d(TAG, "deleteBurnMsg: " + " sql: " + sqlWhere);
            int rows = context.getContentResolver().delete(Conversations.Message.CONTENT_URI, sqlWhere, null);
            result = rows > 0;
        }
        return result;
    }

    public static boolean delete(Context context, long id, int type) {
        boolean result = id >= 0 && context != null;
        if (result) {
            int rows = -1;
            // The bits are checked in a fixed order: 0x400 picks the SMS table with the id
            // appended to its URI, 0x200 the system MMS URI, 0x20 the platform table, and anything
            // else the message table. A type with both 0x400 and 0x20 set, such as 0x420, goes to
            // the SMS branch.
            if ((0x400 & type) > 0) {
                Uri deleteUri = Uri.withAppendedPath(Conversations.SMS.CONTENT_URI, String.valueOf(id));
                rows = context.getContentResolver().delete(deleteUri, null, null);
            } else if ((0x200 & type) > 0) {
                Uri deleteUri = Uri.parse("content://mms/" + id);
                rows = context.getContentResolver().delete(deleteUri, null, null);
            } else if ((0x20 & type) > 0) {
                rows = context.getContentResolver().delete(Conversations.Platform.CONTENT_URI,
                        String.format("_id='%s'", id), null);
            } else {
                rows = context.getContentResolver().delete(Conversations.Message.CONTENT_URI,
                        String.format("_id='%s'", id), null);
            }
            result = rows > 0;
        }
        return result;
    }

    /**
     * Delete paltForm boolean.
     *
     * @param context the context
     * @param id      the id
     * @return the boolean
     */
    @SuppressLint("NewApi")
	public static boolean deletePaltForm(Context context, long id, String account) {
        boolean result = id >= 0 && context != null;
        if (result) {
            int rows = -1;
            // The row is deleted first so that the count below sees what is left for this account.
            rows = context.getContentResolver().delete(Conversations.Platform.CONTENT_URI,
                    String.format("_id='%s'", id), null);
            Cursor cursor = null;
            try {
                // account is passed to LIKE with no wildcards, so only addresses matching the
                // whole pattern count; when none remain, the conversation summary for the account
                // is reset through clearMsg4PlatConversion.
                cursor = context.getContentResolver().query(Conversations.Platform.CONTENT_URI, new String[]{"count(*) as " +
                        "count"}, "address like?", new String[]{account}, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
                        clearMsg4PlatConversion(context , account);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            result = rows > 0;
        }
        return result;
    }

    /**
     * Delete paltForm conversation boolean.
     *
     * @param context the context
     * @param account the account
     * @return the boolean
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean deletePlatformConversation(Context context, String account) {
    	// Messages are cleared before the conversation row is deleted, since clearPaltFormMsg's
    	// summary reset acts on the conversation rows that are about to go.
    	clearPaltFormMsg(context, account);
        // account is wrapped in % signs, so every conversation whose address contains it is
        // removed; context is not null-checked in this method.
        int row = context.getContentResolver().delete(Conversations.PlatFormConversation.CONTENT_URI, "address like ?",
                new String[]{"%" + account + "%"});
    	Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Conversations.PlatFormConversation.CONTENT_URI, new String[]{"count(*) as " +
                    "count"}, null, null, null, null);
            if (cursor != null) {
                // When no platform conversations remain at all, ConversationUtils.delete is called
                // with 32, which is the 0x20 bit that delete in this class routes to the platform
                // table.
                if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
                    ConversationUtils.delete(context, 32, "Platform", null, false);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return row > 0;
    }

    /**
     * 删除所有公众号回话
     */
    public static void delAllPlatformConversation(Context context) {
    	// Removes all platform messages, then all platform conversations, then calls
    	// ConversationUtils.delete with the same arguments that deletePlatformConversation uses
    	// for an empty table.
    	context.getContentResolver().delete(Conversations.Platform.CONTENT_URI, null, null);
    	context.getContentResolver().delete(Conversations.PlatFormConversation.CONTENT_URI, null, null);
        ConversationUtils.delete(context, 32, "Platform", null, false);
    }

    /**
     * Delete paltForm draf.
     *
     * @param context the context
     * @param account the account
     * @return the boolean
     */
    public static boolean deletePaltFormDraf(Context context, String account) {
        boolean result = false;
        if (context != null) {
            // Only type 3 rows whose address contains account are removed; a null account turns
            // into the pattern "%null%" through string concatenation.
            int rows = context.getContentResolver().delete(Conversations.Platform.CONTENT_URI, "address like ? and type = 3",
                    new String[]{"%" + account + "%"});
            result = rows > 0;
        }
        return result;
    }

    /**
     * Clear paltForm msg boolean.
     *
     * @param context the context
     * @param account the account
     * @return the boolean
     */
    public static boolean clearPaltFormMsg(Context context, String account) {
        boolean result = false;
        // An empty or null account returns false without touching the table.
        if (!TextUtils.isEmpty(account)) {
            int rows = context.getContentResolver().delete(Conversations.Platform.CONTENT_URI, "address like ?",
                    new String[]{"%" + account + "%"});
            // The conversation summary is reset only when at least one message was deleted, and
            // true is returned only if that reset also changed a row.
            if (rows > 0) {
                result = clearMsg4PlatConversion(context, account) > 0;
            }
        }
        return result;
    }

    /**
     * Clear msg 4 plat conversion int.
     *
     * @param context the context
     * @param account the account
     * @return the int
     */
    public static int clearMsg4PlatConversion(Context context, String account) {
        ContentValues values = new ContentValues();
        // Blanks the body and sets type to the string "2" and status to 0 on every conversation
        // row whose address contains account; the returned value is the number of rows changed.
        values.put("body", "");
        values.put("type", "2");
        values.put("status", 0);
        int rows = context.getContentResolver().update(Conversations.PlatFormConversation.CONTENT_URI, values, "address like ?",
                new String[]{"%" + account + "%"});
        return rows;
    }

    /**
     * Gets platform account status by id.
     *
     * @param context the context
     * @param id      the id
     * @return the paltForm account status by id
     */
    public static int getPlatformAccountStatusById(Context context, String id) {
        // Defaults to 1, returned when no row matches or the query throws.
        int status = 1;
        // The "sip:" prefix is removed before matching, and the id is then looked for anywhere
        // inside the address.
        id = formatPA_UUID(id);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Conversations.PlatformInfo.CONTENT_URI,
                    new String[]{"name", "logo",
                            "recommendlevel", "pa_uuid",
                            "subscribeStatus"},
                    "address like ?", new String[]{"%" + id + "%"}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read, so when several addresses contain the
                    // id the provider's order decides which status wins.
                    status = cursor.getInt(cursor.getColumnIndex("subscribeStatus"));
                }
            }
        } catch (Exception e) {
            status = 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Gets platform account active status by id.
     *
     * @param context the context
     * @param id      the id
     * @return the platform account active status by id
     */
    public static int getPlatformAccountActiveStatusById(Context context, String id) {
        // Same lookup as getPlatformAccountStatusById but against the detail table and reading
        // activeStatus, with 0 as the default on no row or on an exception.
        int status = 0;
        id = formatPA_UUID(id);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Conversations.PlatformDetailInfo.CONTENT_URI, new String[]{"name", "logo",
                            "recommendlevel", "pa_uuid", "subscribeStatus", "activeStatus"},
                    "address like ?", new String[]{"%" + id + "%"}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex("activeStatus"));
                }
            }
        } catch (Exception e) {
            status = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    @SuppressLint("NewApi")
    public static ArrayList<PlatformMenu> getPlatformMenuById(Context context, String id) {
        id = formatPA_UUID(id);
        ArrayList<PlatformMenu> menuList = new ArrayList<PlatformMenu>();
        Cursor cursor = null;
        try {
            // Top-level menus are rows with a null parent_menu whose address contains the id.
            cursor = context.getContentResolver().query(Conversations.PlatformMenu.CONTENT_URI,
                    new String[]{"menu_type",
                            "menuTimestamp", "menu_title"
                            , "menu_commandid", "pa_uuid",
                            "menu_order",
                            "menu_priority", "parent_menu"},
                    "address like ? and parent_menu is null", new String[]{"%" + id + "%"}, null);
            // A null cursor makes moveToNext throw, which the catch below swallows, so an empty
            // list comes back.
            while (cursor.moveToNext()) {
                PlatformMenu menu = new PlatformMenu();
                int menuType = cursor.getInt(cursor.getColumnIndex("menu_type"));
                String parentMenu = cursor.getString(cursor.getColumnIndex("parent_menu"));
                String menuTitle = cursor.getString(cursor.getColumnIndex("menu_title"));
                String menuCommond = cursor.getString(cursor.getColumnIndex("menu_commandid"));
                String menuTimeStamp = cursor.getString(cursor.getColumnIndex("menuTimestamp"));
                menu.setMenu_type(menuType);
                menu.setMenu_title(menuTitle);
                menu.setMenu_commandid(menuCommond);
                menu.setMenuTimestamp(menuTimeStamp);
                menuList.add(menu);
                // parentMenu is always empty here because of the "parent_menu is null" filter, so
                // a sub-menu query runs for every top-level menu.
                if (TextUtils.isEmpty(parentMenu)) {
                    Cursor csubMenu = context.getContentResolver().query(Conversations.PlatformMenu.CONTENT_URI,
                            new String[]{"menu_type",
                                    "menu_title", "menuTimestamp"
                                    , "menu_commandid", "pa_uuid",
                                    "menu_order",
                                    "menu_priority", "parent_menu"},
                            "address like ?  and parent_menu = ?", new String[]{"%" + id + "%", menuTitle}, null, null);
                    ArrayList<PlatformMenu> submenuList = new ArrayList<PlatformMenu>();
                    while (csubMenu.moveToNext()) {
                        PlatformMenu Submenu = new PlatformMenu();
                        int SubMenuType = csubMenu.getInt(csubMenu.getColumnIndex("menu_type"));
                        String submenuTitle = csubMenu.getString(csubMenu.getColumnIndex("menu_title"));
                        String submenuCommond = csubMenu.getString(csubMenu.getColumnIndex("menu_commandid"));
                        String submenuTimeStamp = csubMenu.getString(csubMenu.getColumnIndex("menuTimestamp"));
                        Submenu.setMenu_type(SubMenuType);
                        Submenu.setMenu_title(submenuTitle);
                        Submenu.setMenu_commandid(submenuCommond);
                        Submenu.setMenuTimestamp(submenuTimeStamp);
                        submenuList.add(Submenu);
                    }
                    csubMenu.close();
                    menu.setSubMenuList(submenuList);
                }
            }
            // On an exception the menus already added are still returned, so the list can be
            // partial.
            return menuList;
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return menuList;
    }


    /**
     * Returns null or empty input unchanged. The check looks for "sip:" anywhere but always cuts
     * the first four characters, so "sip:12345" becomes "12345".
     */
    private static String formatPA_UUID(String id) {
        String formatId = id;
        if (!TextUtils.isEmpty(id)) {
            if (id.contains("sip:")) {
                formatId = id.substring(4);
            } else {
                formatId = id;
            }
        }
        return formatId;
    }


    public static void updatePlatformReadById(Context context, long id) {
        // Marks one platform row read by _id; seen is left as it is.
        assert context != null && id > 0;
        ContentValues content_values = new ContentValues();
        content_values.put("read", 1);
        context.getContentResolver().update(Conversations.Platform.CONTENT_URI, content_values,
                String.format("_id='%s'", id), null);
    }

    public static void updateReadById(Context context, long id) {
        assert context != null && id > 0;
        ContentValues content_values = new ContentValues();
        content_values.put("read", 1);
        context.getContentResolver().update(Conversations.Message.CONTENT_URI, content_values,
                String.format("_id='%s'", id), null);
    }

    /**
     * Update seen by id.
     *
     * @param context the context
     * @param id      the id
     */
    public static void updateSeenById(Context context, long id) {
        assert context != null && id > 0;
        ContentValues content_values = new ContentValues();
        content_values.put("seen", 1);
        context.getContentResolver().update(Conversations.Message.CONTENT_URI, content_values,
                String.format("_id='%s'", id), null);
    }

    public static void updateBurnReadById(Context context, long id) {
        assert context != null && id > 0;
        ContentValues content_values = new ContentValues();
        content_values.put("read", 1);
        // A burn message is marked read and given status 255 in one update.
        content_values.put("status", 255);
        context.getContentResolver().update(Conversations.Message.CONTENT_URI, content_values,
                String.format("_id='%s'", id), null);
    }
    public static void updatePlatformByShortUrl(Context context, String shortUrl, int status) {
        assert context != null && shortUrl != null;
        ContentValues content_values = new ContentValues();
        content_values.put("status", status);
        // Every platform row with this short URL gets the new status, whatever its current status.
        context.getContentResolver().update(Conversations.Platform.CONTENT_URI, content_values,
                String.format("%s=?", "ext_short_url"), new String[]{String.valueOf(shortUrl)});
    }

    /**
     * 根据shortUrl修改状态
     */
    public static void updatePlatformByShortUrl(Context context, String shortUrl, int oldStatus, int newStatus) {
        assert context != null && shortUrl != null;
        ContentValues content_values = new ContentValues();
        content_values.put("status", newStatus);
        // Acts as a compare-and-set: the status changes only on rows whose current status equals
        // oldStatus, so a second caller with a stale oldStatus changes nothing.
        context.getContentResolver().update(Conversations.Platform.CONTENT_URI, content_values,
                String.format("%s=? and %s='%s'", "ext_short_url",
                        "status", oldStatus), new String[]{String.valueOf(shortUrl)});
    }

    public static void updateStatusByIdFromPlatform(Context context,
                                                    int id, int oldStatus, int newStatus) {
        // A non-positive id or null context makes this a silent no-op; the number of rows updated
        // is not reported.
        boolean result = id > 0 && context != null;
        if (result) {
            ContentValues values = new ContentValues();
            values.put("status", newStatus);
            String condition = String.format("%s='%s' and %s='%s'",
                    "_id", id, "status", oldStatus);
            context.getContentResolver().update(Conversations.Platform.CONTENT_URI,
                    values, condition, null);
        }
    }

    /**
     * 根据shortUrl修改状态
     *
     * @param status   状态
     */
    public static void updateByShortUrl(Context context, String shortUrl, int status) {
        assert context != null && shortUrl != null;
        ContentValues content_values = new ContentValues();
        content_values.put("status", status);
        // Message-table counterpart of updatePlatformByShortUrl: all rows with the short URL get
        // the status, unconditionally.
        context.getContentResolver().update(Conversations.Message.CONTENT_URI, content_values,
                String.format("%s=?", "ext_short_url"), new String[]{String.valueOf(shortUrl)});
    }

    /**
     * 根据shortUrl修改状态
     */
    public static void updateByShortUrl(Context context, String shortUrl, int oldStatus, int newStatus) {
        assert context != null && shortUrl != null;
        ContentValues content_values = new ContentValues();
        content_values.put("status", newStatus);
        // Changes the status only on rows that are still at oldStatus.
        context.getContentResolver().update(Conversations.Message.CONTENT_URI, content_values,
                String.format("%s=? and %s='%s'", "ext_short_url",
                        "status", oldStatus), new String[]{String.valueOf(shortUrl)});
    }

    public static void updateStatusById(Context context,
                                        int id, int oldStatus, int newStatus) {
        // Same conditional update as updateStatusByIdFromPlatform, applied to the message table.
        boolean result = id > 0 && context != null;
        if (result) {
            ContentValues values = new ContentValues();
            values.put("status", newStatus);
            String condition = String.format("%s='%s' and %s='%s'",
                    "_id", id, "status", oldStatus);
            context.getContentResolver().update(Conversations.Message.CONTENT_URI,
                    values, condition, null);
        }
    }

    /**
     * 获取草稿
     */
    public static Message getDraft(Context context, String address, String threadId) {
        Message result = null;
        if (context != null && !StringUtil.isEmpty(address)) {
            ContentResolver cr = context.getContentResolver();
            int type = -1;
            String body = null;
            int id = -1;
            boolean isGroup = NumberUtils.isGroup(address);
            // Group addresses are matched exactly through a bound argument; other addresses are
            // normalised and turned into a where clause by Conversations.buildWhereAddress, with
            // no arguments.
            String condition = isGroup ? "address=?"
                    : Conversations.buildWhereAddress(NumberUtils.getPhone(address));
            String[] conditionArgs = isGroup ? new String[]{address} : null;
            // Both lookups select type 3 rows, the type that the draft helpers in this class read
            // and delete.
            condition += " AND " + "type" + "=" + 3;
            if (!StringUtil.isEmpty(threadId)) {
                // With a thread id, the newest type 3 SMS in that thread is tried first; "limit 1"
                // is appended to the sort order, so the provider must pass the sort order through
                // into its SQL.
                Cursor cursor = cr.query(Conversations.SMS.CONTENT_URI,
                        new String[]{"body", "_id"},
                        "type" + "=" + 3
                                + " AND " + "thread_id" + "=?",
                        new String[]{threadId}, "date" + " desc limit 1");
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            body = cursor.getString(0);
                            id = cursor.getInt(1);
                            // 1025 is 0x401, so it carries the 0x400 bit that deleteDraft checks
                            // before deleting the row from the SMS table.
                            type = 1025;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            // The message table is searched only when the SMS lookup found nothing or found an
            // empty body.
            if (TextUtils.isEmpty(body)) {
                Cursor cursor = cr.query(Conversations.Message.CONTENT_URI, new String[]{"body", "_id"},
                        condition, conditionArgs, "date" + " desc limit 1");
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            body = cursor.getString(0);
                            id = cursor.getInt(1);
                            type = 1;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            // A draft whose body is empty is treated as no draft, and null is returned.
            if (!TextUtils.isEmpty(body)) {
                result = new Message();
                result.setBody(body);
                result.setId(id);
                result.setBoxType(type);
            }
        }
        return result;
    }

    public static boolean deleteDraft(Context context, Message result) {
        boolean flag = false;
        if (result != null) {
            int id = 0;
            // Address and box type come from the passed message; getDraft's results set body, id
            // and box type but not the address.
            String address = result.getAddress();
            int boxType = result.getBoxType();
            long thread_id = result.getId();
            if (!StringUtil.isEmpty(address)) {
                // All type 3 rows in the message table for the address are removed, not only the
                // row with this id.
                id = context.getContentResolver().delete(Conversations.Message.CONTENT_URI,
                        "address=? AND type=3", new String[]{address});
            }
            int thread_cont = 0;
            // The message's id is used as the SMS row id here, and only when the box type has the
            // 0x400 bit and the id is positive.
            if ((boxType & 0x400) > 0 && thread_id > 0) {
                Uri deleteUri = Uri.withAppendedPath(Conversations.SMS.CONTENT_URI,
                        String.valueOf(thread_id));
                thread_cont = context.getContentResolver().delete(deleteUri, null, null);
            }
            LogF.w(TAG, String.format("%s=%s, %s=%s",
                    address, id, thread_id, thread_cont));
            // True when either delete removed at least one row.
            flag = (thread_cont | id) != 0 ? true : false;
        }
        return flag;
    }

    /**
     * Gets paltForm draf.
     *
     * @param context the context
     * @param address the address
     * @return the paltForm draf
     */
    public static Platform getPlatformDraf(Context context, String address) {
        Platform result = null;
        if (context != null && !StringUtil.isEmpty(address)) {
            ContentResolver cr = context.getContentResolver();
            String body = null;
            int id = -1;
            String type = "3";
            // With no sort order, moveToLast takes the last row in the provider's default order
            // among type 3 rows whose address contains the given address.
            Cursor cursor = cr.query(Conversations.Platform.CONTENT_URI,
                    new String[]{"body", "_id"},
                    "address like ? and type=" + type, new String[]{"%" + address + "%"}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToLast()) {
                        body = cursor.getString(0);
                        id = cursor.getInt(1);
                    }
                } finally {
                    cursor.close();
                }
            }
            if (!TextUtils.isEmpty(body)) {
                result = new Platform();
                result.setBody(body);
                result.setId(id);
                // Platform drafts always come back with box type 1.
                result.setBoxType(1);
            }
        }
        return result;
    }

    @SuppressLint("ServiceCast")
    public static void copyToClipboard(Context context, String selection) {
        Object systemService = context.getSystemService(Context.CLIPBOARD_SERVICE);
        // From Honeycomb on, the content ClipboardManager stores a plain-text ClipData; if that
        // throws, the same service is used as the older text ClipboardManager, which the content
        // one extends.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                if (systemService instanceof ClipboardManager) {
                    ClipboardManager clipboard = (ClipboardManager) systemService;
                    ClipData clip = ClipData.newPlainText(null, selection);
                    clipboard.setPrimaryClip(clip);
                }
            } catch (Exception e) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) systemService;
                if (!TextUtils.isEmpty(selection)) {
                    clipboard.setText(selection);
                }
            }
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) systemService;
            clipboard.setText(selection);
        }
        // The toast is shown even when nothing could be stored, for example when the service is
        // not a ClipboardManager.
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("ServiceCast")
    public static String getFromClipboard(Context context, String defValue) {
        Object systemService = context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                if (systemService instanceof ClipboardManager) {
                    ClipboardManager clipboard = (ClipboardManager) systemService;
                    // The first clip item is coerced to text, so non-text items such as URIs come
                    // back as their text form.
                    if (clipboard.hasPrimaryClip()) {
                        // Returns the text of the first item in the clip.
                        return clipboard.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
                    }
                }
            } catch (Exception e) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) systemService;
                if (clipboard.hasText())
                    return clipboard.getText().toString();
            }
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) systemService;
            if (clipboard.hasText())
                return clipboard.getText().toString();
        }
        // An empty string is returned when there is no clip or no text.
        return "";
    }


    public static Message getMessage(Context context, int id) {
        return getMessage(context, Conversations.Message.CONTENT_URI, id, Message.class);
    }

    /**
     * Gets plat form message.
     *
     * @param context the context
     * @param id      the id
     * @return the plat form message
     */
    public static Platform getPlatFormMessage(Context context, int id) {
        return getMessage(context, Conversations.Platform.CONTENT_URI, id, Platform.class);
    }

    public static Group getGroupChatMessage(Context context, int id) {
        return getMessage(context, Conversations.Group.CONTENT_URI, id, Group.class);
    }

    /**
     * 获取信息详情
     */
    @SuppressWarnings("unchecked")
    private static <T extends BaseModel> T getMessage(Context context, Uri uri,
                                                      int id, Class<T> cls) {
        // Returns null when context is null, the cursor is null or no row has the id; only the
        // first row is turned into a bean.
        T t = null;
        if (context != null) {
            Cursor cursor = getCursorById(context, uri, id);
            if (null != cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        t = (T) BeanUtils.fillBean(null, cursor, cls);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return t;
    }


    /**
     * Gets waiting msg info.
     *
     * @param context the context
     * @param uri     the uri
     * @param cls     the cls
     * @return the waiting msg info
     */
    @SuppressWarnings("unchecked")
    private static <T extends BaseModel> List<T> getWaitingMsgInfo(Context context,
                                                                   Uri uri, Class<T> cls) {
        // Always returns a list, empty when context is null or nothing matches, with one bean per
        // row whose status is 8.
        List<T> list = new ArrayList<T>();
        if (context != null) {
            Cursor cursor = getCursorByStatus(context, uri);
            if (null != cursor) {
                try {
                    while (cursor.moveToNext()) {
                        list.add((T) BeanUtils.fillBean(null, cursor, cls));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Gets cursor by id.
     *
     * @param context the context
     * @param uri     the uri
     * @param id      the id
     * @return the cursor by id
     */
    private static Cursor getCursorById(Context context, Uri uri, int id) {
        // The id is formatted as a quoted string literal in the clause rather than passed as a
        // bound argument.
        String condition = String.format("%s='%s'", "_id", id);
        return getCursor(context, uri, condition);
    }

    /**
     * Gets cursor by status.
     *
     * @param context the context
     * @param uri     the uri
     * @return the cursor by status
     */
    private static Cursor getCursorByStatus(Context context, Uri uri) {
        // Selects rows with status 8, which getWaitingMsgInfo treats as waiting.
        String condition = String.format("%s='%s'", "status",
                8);
        return getCursor(context, uri, condition);
    }

    /**
     * Gets cursor.
     *
     * @param context   the context
     * @param uri       the uri
     * @param condition the condition
     * @return the cursor
     */
    private static Cursor getCursor(Context context, Uri uri, String condition) {
        // No selection arguments and no sort order, so the row order is whatever the provider
        // returns by default.
        return context.getContentResolver().query(uri, COLUMNS, condition, null, null);
    }

    /**
     * Gets waiting msg.
     *
     * @param context the context
     * @param cls     the cls
     * @return the waiting msg
     */
    public static <T extends BaseModel> List<T> getWaitingMsg(Context context, Class<T> cls) {
        // Waiting rows from the message table, mapped to the caller's model class.
        return getWaitingMsgInfo(context, Conversations.Message.CONTENT_URI, cls);
    }

    /**
     * Gets waiting group chat.
     *
     * @param context the context
     * @param cls     the cls
     * @return the waiting group chat
     */
    public static <T extends BaseModel> List<T> getWaitingGroupChat(Context context, Class<T> cls) {
        // Same as getWaitingMsg but reading the group table.
        return getWaitingMsgInfo(context, Conversations.Group.CONTENT_URI, cls);
    }

    /**
     * Gets waiting paltForm.
     *
     * @param context the context
     * @param cls     the cls
     * @return the waiting paltForm
     */
    public static <T extends BaseModel> List<T> getWaitingPlatform(Context context, Class<T> cls) {
        // Same as getWaitingMsg but reading the platform table.
        return getWaitingMsgInfo(context, Conversations.Platform.CONTENT_URI, cls);
    }

}
