/*
 * Static helpers that read and change the app's conversation store through a ContentResolver over
 * the Conversations provider URIs. The box_type bit mask picks the tables that a delete, reset or
 * mark-as-seen touches, and an address or thread id narrows the selection. Most where clauses are
 * built by string concatenation, with addresses passed through sqlQuote first. Per-address flags
 * (mute until a time, pinned, silent) are stored in ConvFlag by updating the matching row first
 * and inserting one only when nothing was updated. State kept between calls is the lazily built
 * emptyUnreadCount and the shared "switchstate" preference read by getShowMmsStatus.
 */
package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.com.prinofen.zxing.util.LogF;

import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;
import com.android.internal.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationUtils {
    private static final String TAG = "ConversationUtils";
    /**
     * Address markers and special numbers; in the code shown, only address139's digits appear
     * again, inside the whereMail and whereNotify clauses.
     */
    public static final String addressPrinofen = "@12520";
    public static final String addressMail = "@10658139";
    public static final String addressSysMsg = "SysMsg";
    public static final String addressPc = "@pc";
    public static final String addressNotify = "@106";
    //special conversation number
    public static final String address9 = "9";
    public static final String address106 = "106";
    public static final String address10000 = "10000";

    public static final String address_zy = "125200400001";
    public static final String address_zw = "125200400002";
    public static final String address10010 = "10010";
    public static final String address10086 = "10086";
    public static final String address139 = "10658139";

    /**
     * Built on the first updateUnreadCount call and reused afterwards; it holds only
     * unread_count=0.
     */
    private static ContentValues emptyUnreadCount;

    /**
     * String.valueOf turns null into the text "null", so a null address becomes the quoted literal
     * 'null' rather than SQL NULL; sqlEscapeString wraps the value in single quotes and doubles
     * inner quotes, so O'Hara becomes 'O''Hara'.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Does nothing when context is null; otherwise converts the bean through BeanUtils and inserts
     * one conversation row.
     */
    public static void insert(Context context, Conversation conversation) {
        if (context != null) {
            ContentValues values = BeanUtils.fillContentValues(conversation);
            // When unReadCountExt is 1 and unReadCount is -1, unread_count is put as -1 after
            // BeanUtils has filled the values, so -1 is what gets inserted.
            if (conversation.unReadCountExt == 1 && conversation.unReadCount == -1)
                values.put("unread_count", -1);
            context.getContentResolver().insert(Conversations.Conversation.CONTENT_URI, values);
        }
    }

    public static final String addressMailAssistant = "@106581390";
    /**
     * Matches addresses whose first eight characters are 10658139 and whose addr_ext_flag is below
     * 1 or null; whereNotify requires the 106 prefix but excludes that same eight-character
     * prefix, so no row matches both.
     */
    public static final String whereMail = "substr(address,1,8)='10658139' AND (addr_ext_flag<1 OR addr_ext_flag is null)";
    public static final String whereNotify = "substr(address,1,3)='106' AND substr(address,1,8)<>'10658139' AND (addr_ext_flag<1 OR addr_ext_flag is null)";
    public static final String RCS_SYNC_SMS = "rcs_sync_sms_exception";

    /**
     * Deletes the rows chosen by the box_type bits and then deletes or resets the conversation
     * row. result is a bitwise OR of row counts, so it is nonzero when anything was removed but is
     * not a total; the group and SysMsg branches assign instead, replacing the value gathered so
     * far. Example: box_type 9 with a group address runs the SMS branch, then the group branch
     * overwrites result, then the conversation row is handled.
     */
    public static int delete(Context context, int box_type, String addr, String where_tid, boolean notifyFlag) {
        int result = 0;
        ContentResolver cr = null;
        String where_addr = null;
        if (context != null) {
            cr = context.getContentResolver();
            boolean emptyAddress = StringUtil.isEmpty(addr);
            if (!emptyAddress) {
                // Group addresses, or any call with bit 8 set, match the exact quoted address;
                // other addresses match through buildWhereAddress on the number from
                // NumberUtils.getPhone. An empty address leaves where_addr null, so deletes that
                // use it hit every row.
                where_addr = ((NumberUtils.isGroup(addr) || (box_type & 8) > 0) ? "address=" + sqlQuote(addr) : Conversations.buildWhereAddress(NumberUtils.getPhone(addr)));
            }
            // A thread id of -1 marks a virtual conversation and is skipped when the app is the
            // default SMS client; any other id deletes that thread through the conversation URI
            // and its read-status rows. The id is inserted unquoted into the read-status clause.
            if (!StringUtil.isEmpty(where_tid)) {
                //虚拟会话
                if (where_tid.equalsIgnoreCase("-1") && AndroidUtil.isDefaultSms(context)) {
                    //do nothing
                } else {
                    result |= cr.delete(Uri.withAppendedPath(Conversations.SMS.CONTENT_URI_CONVERSATION, where_tid), null, null);
                    cr.delete(Conversations.SmsMmsReadStatus.CONTENT_URI, "thread_id=" + where_tid, null);
                }
            }
            // The SMS part runs for bit 1, or when box_type equals exactly 1024 or 512.
            if ((box_type & 1) > 0 || box_type == 1024 || box_type == 512) {
                // With no address, every SMS thread is deleted; the Message delete below then also
                // runs with a null where.
                if (emptyAddress) {
                    String deviceName = Build.MODEL;
                    // On these two models every thread is deleted through Conversations.SMS.CONTENT_URI; all
                    // other devices use Conversations.SMS.CONTENT_URI_CONVERSATION.
                    if (!TextUtils.isEmpty(deviceName) && ("LG-E985T".equalsIgnoreCase(deviceName)||"LG-D858".equalsIgnoreCase(deviceName))) {
                        result |= cr.delete(Conversations.SMS.CONTENT_URI, null, null);
                    } else {
                        result |= cr.delete(Conversations.SMS.CONTENT_URI_CONVERSATION, null, null);
                    }
                }
                //group & sms don't use where_addr when clearing all
                result |= cr.delete(Conversations.Message.CONTENT_URI, where_addr, null);
            }
            if ((box_type & 8) > 0) {
                result = cr.delete(Conversations.Group.CONTENT_URI, where_addr, null);
            }
            // Bit 0x10 clears the whole SysMsg table whatever the address.
            if ((box_type & 0x10) > 0) {
                result = cr.delete(Conversations.SysMsg.CONTENT_URI, null, null);
            }
            if ((box_type & 4) > 0) {
                //group and sms don't use where_addr when clearing all
                result |= cr.delete(Conversations.Message.CONTENT_URI, where_addr, null);
            }
            if ((box_type & 2) > 0) {
                result |= cr.delete(Conversations.Message.CONTENT_URI, where_addr, null);
            }
            // The formatted selection is box_type='32'; platform messages are removed separately
            // through PlatformUtils and their count is ORed in.
            if ((box_type & 0x20) > 0) {
                result = result | cr.delete(Conversations.PlatFormConversation.CONTENT_URI,
                        String.format("%s='%s'", "box_type", 32), null)
                        | PlatformUtils.deletePlatformMessage(context);
            }
            // Removes one platform address from both the conversation and message tables; a null
            // addr becomes the literal 'null' through sqlQuote.
            if ((box_type & 0x2000) > 0) {
                result = result | cr.delete(Conversations.PlatFormConversation.CONTENT_URI,
                        "address=" + sqlQuote(addr), null)
                        | cr.delete(Conversations.Platform.CONTENT_URI, "address=" + sqlQuote(addr), null);
            }
            if ((box_type & 0x100) > 0) {
                result |= cr.delete(Conversations.Message.CONTENT_URI, where_addr, null);
            }
            // Bit 0x1000 clears both mail assistant tables completely, ignoring the address.
            if ((box_type & 0x1000) > 0) {
                result = result | cr.delete(Conversations.MailAssistantConversation.CONTENT_URI, null, null)
                        | cr.delete(Conversations.MailAssistantMessages.CONTENT_URI, null, null);
            }
            // Conversations match on send_address and messages on access_no, both with the same
            // quoted address; nothing is deleted here when addr is empty.
            if ((box_type & 0x4000) > 0 || (box_type & 0x8000) > 0 || (box_type & 0x10000) > 0) {
                if (!TextUtils.isEmpty(addr)) {
                    String w1 = String.format("%s=%s", "send_address", sqlQuote(addr));
                    String w2 = String.format("%s=%s", "access_no", sqlQuote(addr));
                    result = result | cr.delete(Conversations.MailOAConversation.CONTENT_URI, w1, null)
                            | cr.delete(Conversations.MailOA.CONTENT_URI, w2, null);
                }
            }
            if (notifyFlag) {
                // With notifyFlag the conversation row is kept and reset with Conversations.Conversation.emptyValues
                // instead of deleted; an empty address applies this to every row.
                result = cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, (emptyAddress ? null : where_addr), null) | result;
            } else {
                // With an empty address the null selection deletes every conversation row.
                result = cr.delete(Conversations.Conversation.CONTENT_URI, (emptyAddress ? null : where_addr), null) | result;
            }
            LogF.d(TAG,
                    "delete: result=" + result + ",addr=" + addr + ",boxType=" + box_type);
        }
        return result;
    }

    /**
     * Compared with Build.MODEL by exact, case-sensitive equality.
     */
    public static String[] models = new String[]{"PRO 6", "vivo x5proD", "M836", "vivo X6Plus L", "M823"};

    /**
     * Returns false only when the device model is in models and the app is not the default SMS
     * client. For example, "M836" without default-SMS status gives false, while an empty model
     * name gives true.
     */
    public static boolean isDefaultModelSms(Context context) {
        String deviceName = Build.MODEL;
        // 为空或者默认客户端、其它模式，直接通过
        if (TextUtils.isEmpty(deviceName)
                || AndroidUtil.isDefaultSms(context)
                || !ArrayUtils.contains(models, deviceName)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isDefaultModelSms, default-SMS status is ignored: true only when the model name is
     * non-empty and listed.
     */
    public static boolean isSupportModel(Context context) {
        String deviceName = Build.MODEL;
        if (TextUtils.isEmpty(deviceName)
                || !ArrayUtils.contains(models, deviceName)) {
            return false;
        }
        return true;
    }

    /**
     * Batched form of delete: thread ids and addresses are joined into OR clauses of at most 100
     * terms, so one statement never holds the whole list. Both lists must be non-null, and
     * listAddr is read for its size before anything else. As in delete, result is an OR of counts
     * and the group branch overwrites it.
     */
    public static int deleteMulit(Context context, int box_type, List<String> listAddr, List<String> listThreadId, boolean notifyFlag) {
        int result = 0;
        ContentResolver cr = null;
        String whereAddr = null;
        String whereTID = null;
        if (context != null) {
            final int BATCH_SIZE = 100;
            int index = 0;
            // The buffer starts with room for about 18 characters per address and is shared by the
            // thread and address loops.
            StringBuilder sBuffer = new StringBuilder(listAddr.size() * 18);
            cr = context.getContentResolver();
            if ((box_type & 0x10) > 0) {
                result = cr.delete(Conversations.SysMsg.CONTENT_URI, null, null);
            }
            if ((box_type & 0x20) > 0) {
                result |= cr.delete(Conversations.PlatFormConversation.CONTENT_URI,
                        String.format("%s='%s'", "box_type", 32), null)
                        | PlatformUtils.deletePlatformMessage(context);
            }
            if ((box_type & 0x1000) > 0) {
                result |= cr.delete(Conversations.MailAssistantConversation.CONTENT_URI, null, null)
                        | cr.delete(Conversations.MailAssistantMessages.CONTENT_URI, null, null);
            }
            /*sms thread deletion*/
            if (AndroidUtil.isDefaultSms(context)) {
                // The thread pass runs only when the app is the default SMS client; otherwise
                // index stays 0 and the buffer stays empty for the address pass.
                for (String where_tid : listThreadId) {
                    if (!StringUtil.isEmpty(where_tid)) {
                        // Since empty ids were already skipped, this only excludes the virtual id
                        // -1.
                        if (StringUtil.isEmpty(where_tid)
                                || (!where_tid.equals("-1"))) {
                            result |= cr.delete(Uri.withAppendedPath(Conversations.SMS.CONTENT_URI_CONVERSATION, where_tid), null, null);
                            cr.delete(Conversations.SmsMmsReadStatus.CONTENT_URI, "thread_id=" + where_tid, null);
                            // Each thread is deleted once on its own here and again with its batch
                            // in the SMS, MMS and read-status tables below.
                            sBuffer
                                    .append(" OR ")
                                    .append("thread_id").append("=").append(where_tid);
                            index++;
                            if (index == BATCH_SIZE) {
                                index = 0;
                                // delete(0, 4) strips the leading " OR ", so ids 1, 2 and 3 become
                                // "thread_id=1 OR thread_id=2 OR thread_id=3".
                                whereTID = sBuffer.delete(0, 4).toString();
                                sBuffer.setLength(0);
                                result |= cr.delete(Conversations.SMS.CONTENT_URI, whereTID, null);
                                cr.delete(Conversations.SMS.CONTENT_URI_MMS, whereTID, null);
                                cr.delete(Conversations.SmsMmsReadStatus.CONTENT_URI, whereTID, null);
                            }
                        }
                    }
                }
                // Flushes the last partial batch of thread ids and resets index and the buffer, so
                // the address pass starts a new clause.
                if (index > 0) {
                    index = 0;
                    whereTID = sBuffer.delete(0, 4).toString();
                    sBuffer.setLength(0);
                    result |= cr.delete(Conversations.SMS.CONTENT_URI, whereTID, null);
                    cr.delete(Conversations.SMS.CONTENT_URI_MMS, whereTID, null);
                    cr.delete(Conversations.SmsMmsReadStatus.CONTENT_URI, whereTID, null);
                }
            }
            /*address deletion*/
            for (String addr : listAddr) {
                // Addresses match by exact quoted value, not through buildWhereAddress as in
                // delete.
                sBuffer.append(" OR ")
                        .append("address").append("=").append(sqlQuote(addr));
                index++;
                // Each full batch of 100 addresses removes messages, group rows when bit 8 is set,
                // and the conversation rows, or resets them when notifyFlag is set.
                if (index == BATCH_SIZE) {
                    index = 0;
                    whereAddr = sBuffer.delete(0, 4).toString();
                    sBuffer.setLength(0);
                    result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, null);
                    if ((box_type & 8) > 0) {
                        result = cr.delete(Conversations.Group.CONTENT_URI, whereAddr, null);
                    }
                    if (notifyFlag) {
                        result |= cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, whereAddr, null);
                    } else {
                        result |= cr.delete(Conversations.Conversation.CONTENT_URI, whereAddr, null);
                    }
                }
            }
            // Handles the remainder; for 250 addresses, two full batches ran above and the last 50
            // are handled here.
            if (index > 0) {
                whereAddr = sBuffer.delete(0, 4).toString();
                result |= cr.delete(Conversations.Message.CONTENT_URI, whereAddr, null);
                if ((box_type & 8) > 0) {
                    result = cr.delete(Conversations.Group.CONTENT_URI, whereAddr, null);
                }
                if (notifyFlag) {
                    result |= cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, whereAddr, null);
                } else {
                    result |= cr.delete(Conversations.Conversation.CONTENT_URI, whereAddr, null);
                }
            }

            // Logs the input lists, not the where strings that were built.
            LogF.w(TAG, String.format("deleteMulit result=%s,boxType=%s,whereAddr:%s,whereTID:%s",
                    result, box_type, listAddr, listThreadId));
        }
        return result;
    }

    /*设置消息免打扰状态*/
    public static boolean setNotify(Context context, String addr, long time) {
        // Stores the mute-until time in ConvFlag: it updates the row with exactly this address,
        // and when no row changed it adds the address and inserts one. An empty address returns
        // false without touching the store; other methods write -1 to clear the value.
        boolean ret = false;
        if (!TextUtils.isEmpty(addr)) {
            ContentResolver cr = context.getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put("notify_date", time);
            ret = (cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address=?", new String[]{addr}) > 0);
            if (!ret) {
                cv.put("address", addr);
                ret = (cr.insert(Conversations.ConvFlag.CONTENT_URI, cv) != null);
            }
            LogF.w(TAG,
                    "setNotify result=" + ret + ",addr=" + addr + ",notifytimeStamp=" + time);
        }
        return ret;
    }

    /**
     * Reads notify_date for the address through buildWhereAddress. A stored value at or before
     * date is cleared to -1 through setNotify and that result is returned; with no row, or a later
     * value, it returns true. Example: stored 1000 with date 1500 is cleared, stored 2000 is kept.
     */
    public static boolean updateNotify(Context context, String addr, long date) {

        if (TextUtils.isEmpty(addr)) {
            return false;
        }
        Cursor cs = context.getContentResolver().query(
                Conversations.ConvFlag.CONTENT_URI, new String[]{"notify_date"},
                Conversations.buildWhereAddress(addr),
                null, null);
        try{
            if (cs != null) {
                if (cs.moveToFirst()) {
                    long l = cs.getLong(0);
                    LogF.d(TAG, "updateNotify,addr=" + addr + ",l=" + l + " time=" + date);
                    if (l <= date) {
                        return setNotify(context, addr, -1);
                    }
                }
            }
        }finally {
            if (cs != null) {
                cs.close();
            }
        }
        return true;
    }

    /**
     * notify同步变为false
     */
    public static void updateNotify(Context context) {
        // Sets notify_date to -1 on every ConvFlag row where it is positive, so rows already at -1
        // or 0 are not touched.
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("notify_date", -1);
        cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "notify_date>0", null);
    }

    /**
     * 设置置顶状态
     */
    public static boolean setTop(Context context, String addr, boolean isTop) {
        // Throws on an empty address. top_date is the current time when pinning and -1 when
        // unpinning, written with the same update-then-insert step as setNotify.
        if (TextUtils.isEmpty(addr)) {
            throw new RuntimeException("!!NullPoint:address when setTop");
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("top_date", (isTop ? System.currentTimeMillis() : -1));
        boolean ret = (cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address=?",
                new String[]{addr}) > 0);
        if (!ret) {
            cv.put("address", addr);
            ret = (cr.insert(Conversations.ConvFlag.CONTENT_URI, cv) != null);
        }
        LogF.w(TAG, "setTop result=" + ret + ",addr=" + addr + ",top=" + isTop);
        return ret;
    }

    /**
     * A conversation counts as pinned only when its first matching top_date is positive; no row or
     * a null cursor gives false.
     */
    public static boolean isTop(Context context, String addr) {
        Cursor cs = context.getContentResolver().query(
                Conversations.ConvFlag.CONTENT_URI, new String[]{"top_date"},
                Conversations.buildWhereAddress(addr),
                null, null);
        try{
            if (cs != null) {
                if (cs.moveToFirst()) {
                    long l = cs.getLong(0);
                    return l > 0;
                }
            }
        }finally {
            if (cs != null) {
                cs.close();
            }
        }
        return false;
    }

    /**
     * Returns "" when no row matches; for a row whose person is SQL NULL, Cursor.getString gives
     * null, so callers may receive null.
     */
    public static String getPerson(Context context, String addr) {
        String person = "";
        Cursor cs = context.getContentResolver().query(
                Conversations.Conversation.CONTENT_URI, new String[]{"person"},
                "address=" + sqlQuote(addr),
                null, null);
        try{
            if (cs != null) {
                if (cs.moveToFirst()) {
                    person = cs.getString(0);
                }
            }
        }finally {
            if (cs != null) {
                cs.close();
            }
        }
        return person;
    }

    /**
     * Throws on an empty address. slient_date is the current time or -1; slient_status (1 or 0) is
     * written only when hasSlientStatusColumn reports the column, which costs one extra query of
     * the whole ConvFlag table.
     */
    public static boolean setSlient(Context context, String addr, boolean isSlient) {
        if (TextUtils.isEmpty(addr)) {
            throw new RuntimeException("!!NullPoint:address when setSlient");
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        long slient_date = (isSlient ? System.currentTimeMillis() : -1);
        cv.put("slient_date", slient_date);
        if (hasSlientStatusColumn(context)) {
            int slientStatus = (isSlient ? 1 : 0);
            cv.put("slient_status", slientStatus);
        }
        boolean ret = (cr.update(Conversations.ConvFlag.CONTENT_URI, cv, "address=?",
                new String[]{addr}) > 0);
        if (!ret) {
            cv.put("address", addr);
            ret = (cr.insert(Conversations.ConvFlag.CONTENT_URI, cv) != null);
        }
        LogF.w(TAG, "setSlient result=" + ret + ",addr=" + addr + ",slient=" + isSlient);
        return ret;
    }

    /**
     * The answer depends only on slient_date being positive. When that date is set but
     * slient_status is not 1, the status is written as 1; it is never written back to 0 here.
     * Exceptions are logged and give false.
     */
    public static boolean isSlient(Context context, String addr) {
        if (!TextUtils.isEmpty(addr)) {
            Cursor cs = null;
            try {
                cs = context.getContentResolver().query(
                        Conversations.ConvFlag.CONTENT_URI, null,
                        Conversations.buildWhereAddress(addr),
                        null, null);

                if (cs != null) {
                    if (cs.moveToFirst()) {
                        // getColumnIndex gives -1 if slient_date is absent, and reading index -1
                        // throws, which the catch below turns into false.
                        long slient_date = cs.getLong(cs.getColumnIndex("slient_date"));
                        int slientStatusColumn = cs.getColumnIndex("slient_status");
                        LogF.d(TAG, "slient_Status 所在的列 ：  " + slientStatusColumn + " slent_date : " + slient_date);
                        if (slientStatusColumn != -1) {
                            int slientStatus = cs.getInt(slientStatusColumn);
                            LogF.d(TAG, "slient_Status 所在的列 ：  " + slientStatusColumn + "slient_status : " + slientStatus + " slent_date : " + slient_date);
                            // slient_date已设置但slient_status未同步时，更新slient_status
                            if (slient_date > 0 && slientStatus != 1) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("slient_status", 1);
                                int updateCount = context.getContentResolver().update(Conversations.ConvFlag.CONTENT_URI, contentValues,
                                        Conversations.buildWhereAddress(addr), null);
                                LogF.d(TAG, "静默状态开关为开的状态 ，数据库中记录的为关闭状态 ， 更新数据库。 更新行数为：  " + updateCount);
                            }
                        }
                        return slient_date > 0 ;
                    }
                }

                return false;
            } catch (Exception e) {
                e.printStackTrace();
                LogF.d(TAG, "isSlient() ex = " + e.toString());
            } finally {
                if (cs != null)
                    cs.close();
            }
        }
        return false;
    }

    /**
     * Queries ConvFlag with no selection only to inspect its column names; a null cursor or any
     * exception gives false.
     */
    public static boolean hasSlientStatusColumn(Context context) {
        Cursor cs = null;
        try {
            cs = context.getContentResolver().query(
                    Conversations.ConvFlag.CONTENT_URI, null, null,
                    null, null);
            if (cs != null) {
                int slientStatusColumn = cs.getColumnIndex("slient_status");
                LogF.d(TAG, "静默开关 状态  slient_status 所在的列 ：  " + slientStatusColumn);
                if (slientStatusColumn != -1) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null)
                cs.close();
        }
        return false;
    }

    public static void emptyContent(Context context, int box_type, String addr) {
        // Resets conversation rows to Conversations.Conversation.emptyValues instead of deleting
        // them, using the same address matching as delete; an empty address resets every row.
        if (context != null) {
            String where_addr = null;
            if (!StringUtil.isEmpty(addr)) {
                where_addr = ((NumberUtils.isGroup(addr) || (box_type & 8) > 0) ? "address=" + sqlQuote(addr) : Conversations.buildWhereAddress(NumberUtils.getPhone(addr)));
            }
            LogF.w(TAG, "emptyContent:addr=" + addr + ",boxType=" + box_type);
            ContentResolver cr = context.getContentResolver();
            if ((box_type & 0x200) > 0) {
                // Copies the reset values so the shared Conversations.Conversation.emptyValues is left unchanged, then
                // adds box_type 1.
                ContentValues lcv = new ContentValues(Conversations.Conversation.emptyValues);
                lcv.put("box_type", 1);
                cr.update(Conversations.Conversation.CONTENT_URI, lcv, where_addr, null);
            } else {
                cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, where_addr, null);
            }
        }
    }

    /**
     * Matches the exact quoted address with no empty check, so a null addr targets rows whose
     * address is the text 'null'.
     */
    public static void emptyContent(Context context, String addr) {
        if (context != null) {
            String where_addr = null;
            where_addr = "address=" + sqlQuote(addr);
            ContentResolver cr = context.getContentResolver();
            cr.update(Conversations.Conversation.CONTENT_URI, Conversations.Conversation.emptyValues, where_addr, null);
        }
    }

    /**
     * With an empty address every conversation row gets unread_count 0; otherwise only that
     * address's row, and only when its count is not already 0. context must not be null.
     */
    public static void updateUnreadCount(Context context, String addr) {
        boolean emptyAddr = StringUtil.isEmpty(addr);
        ContentResolver cr = context.getContentResolver();
        if (emptyUnreadCount == null) {
            emptyUnreadCount = new ContentValues();
            emptyUnreadCount.put("unread_count", 0);
        }
        cr.update(Conversations.Conversation.CONTENT_URI, emptyUnreadCount, (emptyAddr ? null : String.format("address=%s AND %s<>0", sqlQuote(addr), "unread_count")), null);
    }

    /**
     * Returns 0 without a query when the address is empty or values is null; otherwise returns the
     * number of conversation rows updated by exact address.
     */
    public static int update(Context context, String addr, ContentValues values) {
        ContentResolver cr = null;
        String where_addr = null;
        int result = 0;
        if (!StringUtil.isEmpty(addr) && (values != null)) {
            where_addr = "address=" + sqlQuote(addr);
            cr = context.getContentResolver();
            result = cr.update(Conversations.Conversation.CONTENT_URI, values, where_addr, null);
        }
        return result;
    }

    public static void updateSeen(Context context, final int boxType, String addr) {
        // Delegates with no thread id, so system SMS and MMS rows are marked only when the address
        // is also empty.
        updateSeen(context, boxType, addr, null);
    }

    /**
     * 同步未读数量智能取消
     *
     * @param date    同步该数量消息时最大的时间戳
     */
    public static void updateSyncSeen(Context context, final int boxType, final String addr, long date) {
        // Sends a broadcast with the address under "smsAddressFile" before marking messages up to
        // date as seen.
        Intent intent = new Intent("com.welravio.rcs.util.notificationForCancleUreandCount");
        intent.putExtra("smsAddressFile", addr);
        context.sendBroadcast(intent);
        updateSeen(context, boxType, addr, null, date);
    }

    public static void updateSeen(Context context, final int boxType, String addr, String tid) {
        if (context == null) {
            return;
        }
        LogF.d(TAG, "updateSeen,boxType=" + boxType + ",address=" + addr + ",threadId=" + tid);
        // A date of 0 adds no time limit in the five-argument form.
        updateSeen(context, boxType, addr, tid, 0);
    }

    /**
     * 智能取消未读数量清除
     *
     * @param date    这个时间之前的未读消息全部清除
     */
    public static void updateSeen(Context context, final int boxType, String addr, String tid, long date) {
        // Marks messages seen in each table chosen by the boxType bits. w selects unseen rows of
        // the quoted address, and a positive date adds an upper bound: date 1700 gives
        // "address='123' AND seen<>1 AND date<=1700". An empty address turns each selection into
        // null, which means every row of that table.
        ContentResolver cr = null;
        String w = String.format("address=%s AND %s<>1", sqlQuote(addr), "seen");
        String time = null;
        String w2 = null;
        if (date > 0) {
            time = String.format("%s<=%s", "date", date);
            w += " AND " + time;
            LogF.d(TAG, "updateSyncSeen,where2=" + w);
        }
        boolean emptyAddr = StringUtil.isEmpty(addr);
        cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("seen", 1);

        // Group messages get both seen and isOffline set to 1 and match rows where either is not
        // 1; the two branches differ only in the date bound.
        if ((boxType & 8) > 0) {
            ContentValues cv = new ContentValues();
            cv.put("seen", 1);
            cv.put("isOffline", 1);
            if (!TextUtils.isEmpty(time)) {
                w2 = String.format("address=%s AND (%s<>1 OR %s<>1)", sqlQuote(addr), "seen", "isOffline");
                w2 += " AND " + time;
                cr.update(Conversations.Group.CONTENT_URI, cv, (emptyAddr ? null : w2), null);
            } else {
                w2 = String.format("address=%s AND (%s<>1 OR %s<>1)", sqlQuote(addr), "seen", "isOffline");
                cr.update(Conversations.Group.CONTENT_URI, cv, (emptyAddr ? null : w2), null);
            }
        }

        if ((boxType & 0x10) > 0) {
            cr.update(Conversations.SysMsg.CONTENT_URI, values, (emptyAddr ? null : w), null);
        }
        if ((boxType & 0x20) > 0) {
            // With an address, the address column is written along with seen, set to the same
            // value the selection matches.
            if (!TextUtils.isEmpty(addr)) {
                ContentValues cvNotify = new ContentValues();
                cvNotify.put("seen", 1);
                cvNotify.put("address", addr);
                cr.update(Conversations.Platform.CONTENT_URI, cvNotify, (emptyAddr ? null : w), null);
            } else {
                cr.update(Conversations.Platform.CONTENT_URI, values, (emptyAddr ? null : w), null);
            }
        }

        // Bits 0x4000 and 0x8000 also set read; bit 0x10000, which delete accepts, is not checked
        // here.
        if ((boxType & 0x4000) > 0 || (boxType & 0x8000) > 0) {
            ContentValues cv1 = new ContentValues();
            cv1.put("seen", 1);
            cv1.put("read", 1);
            cr.update(Conversations.MailOA.CONTENT_URI, cv1, (emptyAddr ? null : w), null);
        }
        if ((boxType & 0x1000) > 0) {
            cr.update(Conversations.MailAssistantMessages.CONTENT_URI, values, (emptyAddr ? null : w), null);
        }
        if ((boxType & 1) > 0 || boxType == 1024 || boxType == 512) {
            // The Message table uses phone-number matching, like delete, instead of the exact
            // address in w; read is added to values afterwards, so the Message update writes only
            // seen.
            w2 = Conversations.buildWhereAddress(NumberUtils.getPhone(addr)) + String.format(" AND %s<>1", "seen");
            if (date > 0)
                w2 += " AND " + String.format("%s<=%s", "date", date);
            cr.update(Conversations.Message.CONTENT_URI, values, (emptyAddr ? null : w2), null);
            values.put("read", 1);

            // System SMS and MMS are touched only when the app is the default SMS client or the
            // show-SMS/MMS preference is on, which is its default.
            if (AndroidUtil.isDefaultSms(context) || ConversationUtils.getShowMmsStatus(context)) {
                /*将该会话下的消息全部置为已读*/
                if (!StringUtil.isEmpty(tid) && !tid.startsWith("-")) {
                    // A given, non-negative thread id marks that thread's SMS and MMS rows,
                    // counting null read or seen as unread. Virtual ids such as -1 start with "-"
                    // and are skipped.
                    cr.update(Conversations.SMS.CONTENT_URI, values,
                            String.format("thread_id=%s AND (read<>1 OR read is null OR seen<>1 OR seen is null)", tid), null);
                    cr.update(Conversations.SMS.CONTENT_URI_MMS, values,
                            String.format("thread_id=%s AND (read<>1 OR read is null OR seen<>1 OR seen is null)", tid), null);
                    // The read-status table gets only read=1, so values is rebuilt before that
                    // update.
                    values.clear();
                    values.put("read", 1);
                    cr.update(Conversations.SmsMmsReadStatus.CONTENT_URI, values,
                            String.format("thread_id=%s AND (read<>1 OR read is null)", tid), null);
                } else {
                    // With no thread id, system messages are marked only when the address is empty
                    // too, and then in all three tables at once; a non-empty address with no
                    // thread id leaves them unchanged.
                    if (emptyAddr) {
                        /*不同机型对于未读的处理，有的为null, 有的为0*/
                        values.clear();
                        values.put("read", 1);
                        cr.update(Conversations.SMS.CONTENT_URI, values,
                                "read<>1 OR read is null", null);

                        cr.update(Conversations.SMS.CONTENT_URI_MMS, values,
                                "read<>1 OR read is null", null);

                        cr.update(Conversations.SmsMmsReadStatus.CONTENT_URI, values,
                                "read<>1 OR read is null", null);

                    }
                }
            }
        }
    }

    /**
     * 获取rcsui消息的同步时间错
     */
    public static long getPrinofenConvInfo(Context context, String addr) {
        // Returns the timestamp of the first conversation row whose address equals addr exactly; a
        // null context, an empty address or no matching row gives -1.
        long stamp = -1;
        if (context == null || TextUtils.isEmpty(addr)) {
            return stamp;
        }
        Cursor cursor = null;
        String select = String.format("%s=%s", "address", sqlQuote(addr));
        cursor = context.getContentResolver().query(Conversations.Conversation.CONTENT_URI, new String[]{"timestamp"}, select, null, null);
        try{
            if (cursor != null && cursor.moveToFirst()) {
                stamp = cursor.getLong(0);
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stamp;
    }

    public static boolean getShowMmsStatus(Context mContext) {//获取是否显示SMSMMS
        // Reads the shared "switchstate" file through the application context with
        // MODE_MULTI_PROCESS; when the key is missing the result is true.
        SharedPreferences prefs_user = mContext.getApplicationContext().getSharedPreferences(SWITCHSTATE, Context.MODE_MULTI_PROCESS);
        boolean isShowSmsmms = prefs_user.getBoolean(SP_KEY_SHOW_SMSMMS, true);
        LogF.d(TAG, "------get------>>isShowSmsmms:" + isShowSmsmms);
        return isShowSmsmms;
    }

    public static final String SWITCHSTATE = "switchstate";
    public static final String SP_KEY_SHOW_SMSMMS = "cb_show_smsmms_notify";

    public static List<String> getGroupUnRead(Context context) {
        String w = null;
        // Selects group conversations (box_type 8) with a positive unread count.
        w = String.format("%s>0 and %s=8", "unread_count", "box_type");
        List<String> list = null;
        // Returns null when the query gives no cursor and an empty list when no row matches; one
        // address per matching row, in cursor order.
        Cursor cursor = context.getContentResolver().query(Conversations.Conversation.CONTENT_URI,
                new String[]{"address"}, w, null, null);
        try{
            if (cursor != null) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(cursor
                            .getColumnIndex("address"));
                    list.add(phone);
                }
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
