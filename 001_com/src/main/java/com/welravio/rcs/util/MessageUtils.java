/*
 * Static helpers that store, look up, update and delete message rows through the app's content
 * provider URIs, plus two clipboard helpers. Insert methods build ContentValues by hand or through
 * BeanUtils.fillContentValues. They pick the target table from the type bits, the box type and the
 * do-not-disturb intercept rules, and the update, delete and read-flag methods make the same
 * choice, several of them retrying the intercept table when the normal message table changes no
 * row. Temporary messages are staged in their own table; the syncTemp2 methods later copy them
 * into the mail OA or platform tables and then delete the staged rows. The class holds no state
 * beyond two column-name arrays, and many methods return null, false or -1 for a null context.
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

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.core.util.RcsCliDb;
import com.welravio.rcs.business.model.BaseModel;
import com.welravio.rcs.business.model.Group;
import com.welravio.rcs.business.model.MailAssistant;
import com.welravio.rcs.business.model.MailOA;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.model.Platform;
import com.welravio.rcs.business.model.PlatformMenu;
import com.welravio.rcs.business.model.RevokeInfo;
import com.welravio.rcs.business.model.TempMessage;
import com.welravio.rcs.business.provider.Conversations;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 消息工具类
 */
public class MessageUtils {

    private static final String TAG = "MessageUtils";

    public static final int MAX_SMS_MESSAGE_LENGTH = 200;
    public static final int MAX_MESSAGE_BYTE_SIZE = 900;
    /**
     * Projection used by both syncTemp2 methods when reading staged rows, so only these columns
     * reach BeanUtils.fillBean and get copied onward into the mail OA or platform tables.
     */
    private static String[] TEMPMESSAGECOLUMNS = new String[]{
            "address",
            "send_address",
            "type",
            "from_number",
            "from_address",
            "seen",
            "read",
            "status",
            "box_type",
            "msg_id",
            "date",
            "timestamp",
            "title",
            "body",
            "xml_content",
            "sub_original_link",
            "mail_summary",
            "mail_title",
            "send_time",
            "mail_url",
            "oa_msg_id"};
    /**
     * Projection shared by getCursor, so getMessage and the waiting-message queries hand only
     * these columns to BeanUtils.fillBean.
     */
    private static String[] COLUMNS = new String[]{"_id",
            "body",
            "ext_file_path",
            "ext_short_url",
            "ext_size_descript",
            "ext_thumb_path",
            "msg_id",
            // the running store has no msg_id_backup; the waiting messages' check reads their date
            "date",
            "ext_down_size",
            "ext_file_size",
            "address",
            "type"};

    //计算Base64编码后的长度
    public static int toBase64Size(int size) {
        // Base64 emits 4 characters for each 3-byte group and pads a partial last group to a full
        // one; e.g. size 10: 10 % 3 = 1, so (3 - 1 + 10) * 4 / 3 = 16, while size 9 gives 9 * 4 /
        // 3 = 12. Sizes above about 536 million overflow int in the multiplication by 4.
        if (size % 3 == 0)
            return size * 4 / 3;
        return (3 - size % 3 + size) * 4 / 3;
    }

    /**
     * Inserts a minimal row into the normal message table with the current time and status 1;
     * searchName drives both read and seen, so insertMessage, which passes true, stores the row
     * already read. The address is normalized through NumberUtils.getPhone, and the provider's
     * new-row URI is returned, or null for a null context.
     */
    private static Uri insertDb(Context context, String address, String body, int type, boolean searchName) {
        if (context == null)
            return null;
        ContentValues values = new ContentValues();
        values.put("address", NumberUtils.getPhone(address));
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("type", type);
        values.put("read", searchName ? 1 : 0);
        values.put("seen", searchName ? 1 : 0);
        values.put("status", 1);
        LogF.w("TAG", values.toString());
        return context.getContentResolver().insert(Conversations.Messages.CONTENT_URI, values);
    }

    /**
     * 插入联系人名片消息
     */
    public static Uri insertVcardMessage(Context context, String address, String body) {
        if (context == null)
            return null;
        ContentValues values = new ContentValues();
        values.put("address", NumberUtils.getPhone(address));
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        // Type 113 and status 2 are fixed here, and the row is stored read and seen whichever way
        // it travelled.
        values.put("type", 113);
        values.put("read", 1);
        values.put("seen", 1);
        values.put("status", 2);
        LogF.w("TAG", values.toString());
        return context.getContentResolver().insert(Conversations.Messages.CONTENT_URI, values);
    }

    /**
     * 存储公众号草稿信息
     */
    public static Uri insertPlatformDraft(
            Context context, String address, String body, int type,
            boolean searchName) {
        if (context == null)
            return null;
        ContentValues values = new ContentValues();
        // The address is stored unchanged, without NumberUtils.getPhone, unlike the phone-number
        // inserts.
        values.put("address", address);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("type", type);
        values.put("read", searchName ? 1 : 0);
        values.put("seen", searchName ? 1 : 0);
        values.put("status", 0);
        values.put("pre_message", 0);
        // Box type 8192 is used for the platform system account and 32 for any other public
        // account, the same split as insertPlatFormSend, insertPlatForm and syncTemp2Platform.
        if (PlatformUtils.isPlatformSysAccount(context, address)) {
            values.put("box_type", 8192);
        } else {
            values.put("box_type", 32);
        }
        LogF.d("TAG", values.toString());
        return context.getContentResolver().insert(Conversations.PlatformMessages.CONTENT_URI, values);
    }


    /**
     * 存储短信
     */
    @SuppressLint("InlinedApi")
    public static Uri insertSMS(
            Context context, String address, String body, int type,
            boolean searchName) {
        if (context == null)
            return null;
        // When this app is not the default SMS app it launches the system prompt to become default
        // but does not wait for the answer; the inserts below run at once either way.
        if (!AndroidUtil.isDefaultSms(context)) {
            Intent intent = new Intent(
                    "android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package",
                    context.getPackageName());
            context.startActivity(intent);
        }
        ContentValues values = new ContentValues();
        values.put("address", NumberUtils.getPhone(address));
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("type", type);
        values.put("read", searchName ? 1 : 0);
        values.put("seen", searchName ? 1 : 0);
        values.put("status", 2);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (Build.VERSION.SDK_INT == 21) {
            } else if (Build.VERSION.SDK_INT > 21) {
            }
        }
        // A session row is inserted before the SMS row, dated 100 ms before the current time, with
        // no body and always marked read and seen.
        ContentValues conversaValues = new ContentValues();
        conversaValues.put("address", NumberUtils.getPhone(address));
        conversaValues.put("date", System.currentTimeMillis() - 100);
        conversaValues.put("type", type);
        conversaValues.put("read", 1);
        conversaValues.put("seen", 1);
        conversaValues.put("status", 2);
        context.getContentResolver().insert(Conversations.Sessions.CONTENT_URI, conversaValues);

        // Only the SMS row's URI is returned; the result of the session insert is not checked.
        return context.getContentResolver().insert(Conversations.Sms.CONTENT_URI, values);
    }

    /**
     * 存储短信，兼容多卡
     */
    @SuppressLint("InlinedApi")
    public static Uri insertSMS(
            Context context, String address, String body, int type,
            boolean searchName, int subId) {
        if (context == null) {
            return null;
        }
        if (!AndroidUtil.isDefaultSms(context)) {
            Intent intent = new Intent(
                    "android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package",
                    context.getPackageName());
            context.startActivity(intent);
        }
        ContentValues values = new ContentValues();
        values.put("address", NumberUtils.getPhone(address));
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("type", type);
        values.put("read", searchName ? 1 : 0);
        values.put("seen", searchName ? 1 : 0);
        values.put("status", 2);
        // On API 21 and above, the subscription id joins the insert only when the SMS table really
        // has a sub_id column; both version branches pick that same column name.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            String sub_id;
            if (Build.VERSION.SDK_INT == 21) {
                sub_id = "sub_id";
            } else if (Build.VERSION.SDK_INT > 21) {
                sub_id = "sub_id";
            } else {
                sub_id = "";
            }

            LogF.d(TAG, "sub_id:" + sub_id);
            // 只查询表结构，判断是否存在卡槽字段
            Cursor cursor = context.getContentResolver().query(Conversations.Sms.CONTENT_URI, null, null, null, "_id DESC limit 0");
            if (cursor != null) {
                // getColumnIndex returns -1 when the column is absent, so on devices whose SMS
                // table lacks it the row is inserted without a subscription id.
                if (cursor.getColumnIndex(sub_id) != -1) {
                    values.put(sub_id, subId);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        // The session row mirrors the single-SIM overload and carries no subscription id.
        ContentValues conversaValues = new ContentValues();
        conversaValues.put("address", NumberUtils.getPhone(address));
        conversaValues.put("date", System.currentTimeMillis() - 100);
        conversaValues.put("type", type);
        conversaValues.put("read", 1);
        conversaValues.put("seen", 1);
        conversaValues.put("status", 2);
        context.getContentResolver().insert(Conversations.Sessions.CONTENT_URI,
                conversaValues);

        return context.getContentResolver().insert(
                Conversations.Sms.CONTENT_URI, values);
    }

    /**
     * Stores the row already read and seen with status 1 by passing true for searchName to
     * insertDb.
     */
    public static Uri insertMessage(Context context, int type, String sender, String content) {
        return insertDb(context, sender, content, type, true);
    }

    /**
     * Only reorders the arguments for insertPlatFormSend, which stores the row read, seen and with
     * status 1.
     */
    public static Uri insertPlatFormMsg(Context context, int type, String sender, String body) {
        return insertPlatFormSend(context, sender, body, type);
    }

    /**
     * 插入一条消息记录
     */
    public static Uri insertMessage(Context context, Message message) {
        if (context == null || message == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + message);
            return null;
        }
        // Any type with bit 2 set is stored seen and read, and these flags are also set on the
        // caller's Message object.
        if ((message.getType() & 2) > 0) {
            message.setSeen(true);
            message.setRead(true);
        }

        //获取黑名单陌生人的状态
        boolean isInterceptStranger = DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context);
        //判断是否是陌生人
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(message.getAddress());
        // A number not found in the contacts cache counts as a stranger, which matters only when
        // stranger interception is switched on.
        boolean isStranger = null == contact ? true : false;

        //如果此消息是接收的并且是黑名单联系人或者是陌生人拦截的情况下，将消息存入拦截表
        if ((message.getType() & 1) > 0 && DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context) && (BlackWhiteListDBManager.isNeedIntercept(message.getAddress()) || (isInterceptStranger && isStranger)) && (message.getType() != 3)) {
            // In multi-process mode, other processes reading this preference see
            // the new-message flag. The broadcast then tells the block-list screen to refresh.
            context.getSharedPreferences("rcs_intercept_sp", Context.MODE_MULTI_PROCESS).edit().putBoolean("NewBLMessage", true).apply();
            // The broadcast action names the block-list screen and carries the extra name
            // NewBLMessage; the row itself then goes to the intercept table, so the returned URI
            // points there rather than at the message table.
            Intent intent = new Intent("com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity");
            intent.putExtra("name", "NewBLMessage");
            context.sendBroadcast(intent);
            Uri uri = context.getContentResolver().insert(Conversations.MessageTable.CONTENT_URI, BeanUtils.fillContentValues(message));
            return uri;
        } else {
            // Reached for rows without type bit 1, when interception is off, when the number is
            // neither blocked nor an intercepted stranger, and for type 3, which has bit 1 set yet
            // is never intercepted; e.g. type 1 from a blocked number goes to the intercept table,
            // while type 3 from the same number lands here.
            Uri uri = context.getContentResolver().insert(Conversations.Messages.CONTENT_URI, BeanUtils.fillContentValues(message));
            return uri;
        }

    }

    /**
     * 获取该地址最新一条未读消息的starred字段
     */
    public static long getLasetMessage(Context context, String address) {
        // Java assertions run only when enabled for the VM, so these checks usually do nothing and
        // a null argument fails later at the query.
        assert address != null;
        assert context != null;

        // Picks the newest row for this exact address whose seen is not 1 and returns its starred
        // column as a long, or 0 when no such row exists; the value read is starred, not a date.
        String where = "address" + "=?" + " and " + "seen" + "<>1";
        Cursor cursor = context.getContentResolver()
                .query(Conversations.Messages.CONTENT_URI,
                        new String[]{"starred"}, where,
                        new String[]{address}, "date DESC");
        long timestamp = 0;

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            timestamp = cursor.getLong(cursor.getColumnIndex("starred"));
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return timestamp;
    }

    public static Uri insertUpMailOA(Context context, Message message) {
        if (context == null || message == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + message);
            return null;
        }
        // Same seen/read rule as insertMessage for type bit 2, but the row always goes to the mail
        // OA table with no interception check.
        if ((message.getType() & 2) > 0) {
            message.setSeen(true);
            message.setRead(true);
        }
        Uri uri = context.getContentResolver().insert(Conversations.MailOAMessages.CONTENT_URI, BeanUtils.fillContentValues(message));
        return uri;
    }

    /**
     * 判断是否是自己
     *
     * @param address
     * @return true 自己发出去的短信
     */
    public static boolean isSelf(String address) {
        // Compares with RcsCliDb.getUserName(); a null address throws NullPointerException because
        // equals is called on it.
        return address.equals(RcsCliDb.getUserName());
    }

    public static String getUUID() {
        // A random version 4 UUID in the 36-character dashed text form.
        return UUID.randomUUID().toString();
    }

    /**
     * 判断此消息是否需要被视为被拦截
     *
     * @param context 上下文
     * @param message 待插入的消息
     * @return 是否需要被视为被拦截(true：是；false：否)
     */
    public static boolean isBlackMessage(Context context, Message message) {
        if (context == null || message == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + message);
            return false;
        }
        boolean result = false;
        //获取黑名单陌生人的状态
        boolean isInterceptStranger = DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context);
        //判断是否是陌生人
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(message.getAddress());
        boolean isStranger = null == contact ? true : false;
        // Mirrors the intercept test in insertMessage without the type 3 exemption, so a type 3
        // message from a blocked number reports true here while insertMessage would store it in
        // the normal table.
        if ((message.getType() & 1) > 0 && DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context) && (BlackWhiteListDBManager.isNeedIntercept(message.getAddress()) || (isInterceptStranger && isStranger))) {
            result = true;
        }
        return result;
    }


    /**
     * 公众号消息发送走这里保存消息
     */
    public static Uri insertPlatFormSend(Context context, String address, String content, int smsType) {
        if (context == null) {
            return null;
        }
        // The address is stored as given, so a sip: prefix is kept, unlike insertPlatForm and
        // insertPlatFormMessage which strip it before inserting.
        ContentValues values = new ContentValues();
        values.put("pre_message", 0);
        values.put("address", address);
        values.put("body", content);
        values.put("date", System.currentTimeMillis());
        values.put("type", smsType);
        values.put("status", 1);
        values.put("seen", 1);
        values.put("read", 1);
        if (PlatformUtils.isPlatformSysAccount(context, address)) {
            values.put("box_type", 8192);
        } else {
            values.put("box_type", 32);
        }
        LogF.d("TAG", "insertPlatFormSend values:" + values.toString());
        return context.getContentResolver().insert(Conversations.PlatformMessages.CONTENT_URI, values);
    }

    /**
     * 插入一条公众号消息记录
     */
    public static Uri insertPlatForm(Context context, Platform platform) {
        if (context == null || platform == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + platform);
            return null;
        }
        // The prefix is stripped before the system-account check, so the check and the stored row
        // see the same address; the caller's Platform object is changed in place.
        String address = formatPA_UUID(platform.getAddress());
        platform.setAddress(address);
        if (PlatformUtils.isPlatformSysAccount(context, address)) {
            platform.setBoxType(8192);
        } else {
            platform.setBoxType(32);
        }
        Uri uri = context.getContentResolver().insert(Conversations.PlatformMessages.CONTENT_URI, BeanUtils.fillContentValues(platform));
        return uri;
    }

    /**
     * 保存办公助手消息
     */
    public static Uri insertMailAssistant(Context context, MailAssistant mail) {
        if (context == null || mail == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + mail);
            return null;
        }
        // Only the address is normalized; the box type is left as the caller set it on the
        // MailAssistant.
        String address = formatPA_UUID(mail.getAddress());
        mail.setAddress(address);
        Uri uri = context.getContentResolver().insert(Conversations.MailAssistantMessages.CONTENT_URI, BeanUtils.fillContentValues(mail));
        return uri;
    }

    /**
     * 保存企业邮箱消息
     */
    public static Uri insertMailOA(Context context, MailOA mailOA) {
        if (context == null || mailOA == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + mailOA);
            return null;
        }
        // syncTemp2Message passes TempMessage objects here, so TempMessage is a MailOA and carries
        // its own box type into this table.
        Uri uri = context.getContentResolver().insert(Conversations.MailOAMessages.CONTENT_URI, BeanUtils.fillContentValues(mailOA));
        return uri;
    }

    /**
     * 删除企业邮箱消息
     */
    public static void deleteMailOA(Context context, String address, String oaMsgId) {
        if (context == null || StringUtil.isEmpty(oaMsgId)) {
            LogF.e("MessageUtils", "要删除的OA消息对应的OAMsgId为空");
            return;
        }

        // Counts the mail OA rows for this exact address: with exactly one row the whole
        // conversation is cleared through clearMailOA, which also removes the conversation row;
        // otherwise only rows whose oa_msg_id matches are deleted and the conversation stays. With
        // zero rows the else branch runs too and deletes by oa_msg_id without regard to the
        // address.
        Cursor cursor = context.getContentResolver().query(Conversations.MailOAMessages.CONTENT_URI, null, "address" + "=?", new String[]{address}, null);
        if (cursor != null) {
            if (cursor.getCount() == 1) {
                while (cursor.moveToNext()) {
                    String mailAddress = cursor.getString(cursor.getColumnIndex("address"));
                    //当前就一条数据，就把所有的都删除就行
                    clearMailOA(context, mailAddress);
                }
            } else {
                context.getContentResolver().delete(Conversations.MailOAMessages.CONTENT_URI, "oa_msg_id" + "=?", new String[]{oaMsgId});
            }
            cursor.close();
        }

    }

    /**
     * 保存只有一级菜单的 OA 消息
     */
    public static Uri insertOnlyOneLevelMailOA(Context context, MailOA mailOA) {
        if (context == null || mailOA == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + mailOA);
            return null;
        }
        // Same as insertMailOA but into the one-level table, which syncTemp2Message uses for rows
        // it relabels as box type 65536.
        Uri uri = context.getContentResolver().insert(Conversations.OneLevelMailOAMessages.CONTENT_URI, BeanUtils.fillContentValues(mailOA));
        return uri;
    }

    /**
     * 临时消息保存
     */
    public static Uri insertTempMessage(Context context, Message message) {
        if (context == null || message == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + message);
            return null;
        }
        // Rows staged here are later moved by syncTemp2Message or syncTemp2Platform, which select
        // them by address.
        Uri uri = context.getContentResolver().insert(Conversations.TempMessages.CONTENT_URI, BeanUtils.fillContentValues(message));
        return uri;
    }

    /**
     * 公众号临时消息保存
     */
    public static Uri insertPlatformTempMessage(Context context, Platform platform) {
        if (context == null || platform == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + platform);
            return null;
        }
        Uri uri = context.getContentResolver().insert(Conversations.TempMessages.CONTENT_URI, BeanUtils.fillContentValues(platform));
        return uri;
    }

    /**
     * 将临时消息转存为OA消息
     */
    public static void syncTemp2Message(Context context, String accessNo, LinkedList<String> saveAddresses) {
        // Two modes: with a non-empty address list, each address's staged rows go to the mail OA
        // table keeping their box type, and rows of box 32768 or 16384 trigger a notification;
        // with no list, rows staged under accessNo itself are forced to box 65536 and go to the
        // one-level table. In both modes the staged rows are deleted only after the copy loop
        // finishes.
        if (saveAddresses != null && saveAddresses.size() > 0) {
            for (int i = 0; i < saveAddresses.size(); i++) {

                String selection = String.format("%s=?", "address");
                // String.valueOf turns a null list entry into the four-letter text null, which is
                // then bound as the address.
                String[] selectionArgs = new String[]{String.valueOf(saveAddresses.get(i))};

                Cursor cursor = context
                        .getContentResolver()
                        .query(Conversations.TempMessages.CONTENT_URI, TEMPMESSAGECOLUMNS,
                                selection, selectionArgs, null);

                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {

                            // Each row is rebuilt as a TempMessage and tagged with accessNo before
                            // insert; rows with box types other than 32768 and 16384 are copied
                            // but not announced.
                            TempMessage tempMessage = BeanUtils.fillBean(null, cursor, TempMessage.class);
                            tempMessage.setAccessNo(accessNo);
                            insertMailOA(context, tempMessage);
                            if (tempMessage.getBoxType() == 32768) {
                                sendOANotify(context, tempMessage, tempMessage.getBody(), accessNo, 32768);
                            } else if (tempMessage.getBoxType() == 16384) {
                                sendMailOANotify(context, tempMessage, tempMessage.getTitle(), accessNo, tempMessage.getFromNumber(), 16384);
                            }
                        }
                        // The delete sits inside the try, so the cursor is closed even if it
                        // throws; an exception from an insert ends the loop before this delete,
                        // leaving every staged row for the address in place, including those
                        // already copied.
                        context.getContentResolver().delete(Conversations.TempMessages.CONTENT_URI, selection, selectionArgs);
                    } finally {
                        cursor.close();
                    }
                }
            }
        } else {
            String selection = String.format("%s=?", "address");
            String[] selectionArgs = new String[]{String.valueOf(accessNo)};
            Cursor cursor = context
                    .getContentResolver()
                    .query(Conversations.TempMessages.CONTENT_URI, TEMPMESSAGECOLUMNS,
                            selection, selectionArgs, null);

            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {

                        TempMessage tempMessage = BeanUtils.fillBean(null, cursor, TempMessage.class);
                        tempMessage.setAccessNo(accessNo);
                        // Box 65536 marks a one-level menu row and is also passed to sendOANotify,
                        // whose boxType tells the two menu kinds apart.
                        tempMessage.setBoxType(65536);
                        insertOnlyOneLevelMailOA(context, tempMessage);
                        sendOANotify(context, tempMessage, tempMessage.getBody(), accessNo, 65536);

                    }
                    context.getContentResolver().delete(Conversations.TempMessages.CONTENT_URI, selection, selectionArgs);
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * @param tempMessage 消息
     * @param smsCont     消息内容
     * @param accessNo    号码
     * @param boxType     区分是一级菜单或者多级菜单
     * @Description 发送新消息通知广播
     */
    private static void sendOANotify(
            Context context, Message tempMessage, String smsCont,
            String accessNo, int boxType) {
        // Ordered broadcast, so receivers run one at a time by priority and any of them may abort
        // it; the extras carry the message type, the text, the staged row's address and accessNo.
        Intent intent = new Intent();
        intent.setAction("com.welravio.rcs.util.notificationForMessageRecv");
        intent.putExtra("notifyType", tempMessage.getType());
        intent.putExtra("smsContent", smsCont);
        intent.putExtra("smsAddressFile", tempMessage.getAddress());
        intent.putExtra("smsAddressFileAccessno", accessNo);
        intent.putExtra("boxtype", boxType);
        // A null permission means receivers need no permission to get this broadcast.
        context.sendOrderedBroadcast(intent, null);
    }

    private static void sendMailOANotify(
            Context context, Message tempMessage, String title,
            String accessNo, String fromNumber, int boxType) {
        // Unlike sendOANotify, the type is fixed at 185, the text extra is the message title, the
        // address extra is fromNumber and no accessNo extra is sent.
        Intent intent = new Intent();
        intent.setAction("com.welravio.rcs.util.notificationForMessageRecv");
        intent.putExtra("notifyType", 185);
        intent.putExtra("smsContent", tempMessage.getTitle());
        intent.putExtra("smsAddressFile", fromNumber);
        intent.putExtra("boxtype", boxType);
        context.sendOrderedBroadcast(intent, null);
    }

    /**
     * 将临时消息转存为公众号消息
     */
    public static void syncTemp2Platform(Context context, String selfPAUUid) {
        // Moves every row staged under this public account address into the platform table,
        // setting box 8192 for the system account and 32 otherwise, then deletes the staged rows
        // in one statement; the system-account check runs once before the loop.
        String sqlWhere = String.format("%s=?", "address");
        String[] sqlArgs = new String[]{String.valueOf(selfPAUUid)};
        boolean isCliBox = PlatformUtils.isPlatformSysAccount(context, selfPAUUid);//是否为系统公众号
        Cursor cursor = context.getContentResolver().query(Conversations.TempMessages.CONTENT_URI, TEMPMESSAGECOLUMNS, sqlWhere, sqlArgs, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    TempMessage tempMessage = BeanUtils.fillBean(null, cursor, TempMessage.class);
                    if (isCliBox) {
                        tempMessage.setBoxType(8192);
                    } else {
                        tempMessage.setBoxType(32);
                    }
                    // Unlike the mail OA path, no notification broadcast is sent for the moved
                    // rows.
                    context.getContentResolver().insert(Conversations.PlatformMessages.CONTENT_URI, BeanUtils.fillContentValues(tempMessage));
                }
                context.getContentResolver().delete(Conversations.TempMessages.CONTENT_URI, sqlWhere, sqlArgs);
            } finally {
                cursor.close();
            }
        }

    }

    /**
     * 插入公号消息
     */
    public static Uri insertPlatFormMessage(Context context, Message content) {
        if (context == null || content == null) {
            LogF.e("MessageUtils", "!!context=" + context + "content=" + content);
            return null;
        }
        // The sip: prefix is stripped on the caller's Message before the insert; the box type is
        // left as set by the caller.
        content.setAddress(formatPA_UUID(content.getAddress()));
        Uri uri = context.getContentResolver().insert(Conversations.PlatformMessages.CONTENT_URI, BeanUtils.fillContentValues(content));
        return uri;
    }

    /**
     * 获取通过uri获取消息id
     *
     * @param uri
     * @return
     */
    public static int getIdFromUri(Uri uri) {
        // ContentUris.parseId reads the last path segment; the long is narrowed to int, so ids
        // above Integer.MAX_VALUE wrap. A null URI yields -1.
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    /**
     * Looks up the row whose ext_short_url equals transId, first in the message table and then in
     * the intercept table; returns its _id or -1 when neither has it.
     */
    public static long getIdByTransId(Context context, String transId) {
        final String where = "ext_short_url" + "=?";
        final String[] whereArgs = new String[]{String.valueOf(transId)};
        Cursor cursor = context.getContentResolver().query(Conversations.Messages.CONTENT_URI, new String[]{"_id"}, where, whereArgs, null);
        long result = -1;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        // Searched only when the message table had no match, so an id present in both tables
        // returns the message-table row.
        if (result < 0) {
            cursor = context.getContentResolver().query(Conversations.MessageTable.CONTENT_URI, new String[]{"_id"}, where, whereArgs, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getLong(0);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        LogF.d(TAG, where + "  id end id: " + result);
        return result;
    }


    /**
     * 根据撤回消息ID获取原消息信息，包括 id,msgId,date,address
     */
    public static RevokeInfo getRevokeInfoByRevokeMsgId(Context context, String msgIdRevoke) {
        RevokeInfo data = null;

        // Only the first matching row is read when several share the revoke id; null comes back
        // when none matches, and the column positions 0 to 3 follow the projection order.
        final String where = "msg_id_revoke" + "=?";
        Cursor cursor = context.getContentResolver().query(Conversations.Messages.CONTENT_URI
                , new String[]{"_id", "msg_id", "date", "address"}
                , where, new String[]{String.valueOf(msgIdRevoke)}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                data = new RevokeInfo();
                data.id = cursor.getLong(0);
                data.msgId = cursor.getString(1);
                data.date = cursor.getLong(2);
                data.address = cursor.getString(3);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        LogF.d(TAG, where + "  getMsgIdByRevokeMsgId id: " + (data != null ? data.id : -1));
        return data;
    }

    /**
     * 根据消息ID获取消息信息，包括 id,msgId,date,address
     */
    public static RevokeInfo getRevokeInfoByMsgId(Context context, String msgId) {
        RevokeInfo data = null;
        // Same lookup and result shape as getRevokeInfoByRevokeMsgId, keyed on msg_id instead of
        // msg_id_revoke.
        final String where = "msg_id" + "=?";
        Cursor cursor = context.getContentResolver().query(Conversations.Messages.CONTENT_URI
                , new String[]{"_id", "msg_id", "date", "address"}
                , where, new String[]{String.valueOf(msgId)}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                data = new RevokeInfo();
                data.id = cursor.getLong(0);
                data.msgId = cursor.getString(1);
                data.date = cursor.getLong(2);
                data.address = cursor.getString(3);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        LogF.d(TAG, where + "  getRevokeInfoByMsgId id: " + (data != null ? data.id : -1));
        return data;
    }

    public static int getMsgId(Context context, Uri uri, String fileServerId, boolean fileorContact) {
        // Returns -1 for a null context or empty id and 0 when no row matches, so callers can tell
        // bad input from a miss.
        int id = -1;
        if (context == null || TextUtils.isEmpty(fileServerId))
            return id;

        id = 0;
        // The flag picks which type bit must be set: true requires bit 1, false bit 2; e.g.
        // fileorContact=false builds ext_short_url=? and type&2 > 0. The byte cast changes only
        // the static type, not the printed number.
        final String selection = String.format("ext_short_url=? and type&%s > 0",
                fileorContact ? (byte) 1 : (byte) 2);
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{"_id"}, selection, new String[]{fileServerId}, null);
        try {
            if (cursor != null)
                if (cursor.moveToFirst())
                    id = cursor.getInt(0);
        } finally {
            if (cursor != null) cursor.close();
        }
        return id;
    }

    /**
     * 判断文件传输ID是否存在
     */
    public static boolean isExistTransferId(Context context, String address, boolean isGroup) {
        boolean result = false;
        if (context == null || TextUtils.isEmpty(address))
            return false;
        // The address argument is matched against ext_short_url, not the address column, and only
        // type 65 rows count; group lookups use the group chat table instead of the message table.
        String where = String.format(
                "%s=? AND type=65",
                "ext_short_url");
        Uri uri = Conversations.Messages.CONTENT_URI;
        if (isGroup) {
            uri = Conversations.GroupChats.CONTENT_URI;
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{"ext_short_url"}, where, new String[]{address}, null);
        try {
            if (cursor != null)
                result = cursor.getCount() > 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * 检查消息是否已经存在
     */
    public static boolean isExistMsg(Context context, int boxType, String address, long date) {
        boolean result = false;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Conversations.Messages.CONTENT_URI;
            // Box type chooses the table: 8 group chats, 16 parole messages, 32 platform messages,
            // anything else the normal message table.
            switch (boxType) {
                case 8:
                    uri = Conversations.GroupChats.CONTENT_URI;
                    break;
                case 16:
                    uri = Conversations.ParoleMessages.CONTENT_URI;
                    break;
                case 32:
                    uri = Conversations.PlatformMessages.CONTENT_URI;
                    break;
                default:
                    break;
            }

            // The address argument is bound to msg_id and date is formatted into the SQL text as a
            // number, so any row with that msg_id and a timestamp at or after date counts as
            // existing.
            Cursor cursor = contentResolver.query(uri,
                    new String[]{"_id"},
                    String.format("msg_id=? AND timestamp>=%s",
                            date),
                    new String[]{String.valueOf(address)}, null);
            try {
                if (cursor != null) {
                    result = cursor.moveToFirst();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 将发送中的消息更新为失败
     */
    public static boolean updateMsg(Context context) {
        boolean flag = false;
        if (context != null) {
            // Resets rows stuck in status 1: rows of type exactly 2 become status 3 and rows of
            // any other type become status 4. Values are quoted in the SQL, e.g. status='1' and
            // type='2'.
            ContentValues values = new ContentValues();
            values.put("status", 3);
            ContentResolver contentResolver = context.getContentResolver();
            String selection = String.format(
                    " %s='%s' and %s='%s'",
                    "status", 1,
                    "type", 2);
            int result = contentResolver.update(Conversations.Messages.CONTENT_URI, values, selection, null);
            LogF.d(TAG, "updateMsg(Context context) text  sql: " + selection + " result: " + result);

            ContentValues otherValues = new ContentValues();
            otherValues.put("status", 4);
            String otherSelection = String.format(
                    " %s='%s' and %s<>'%s'",
                    "status", 1,
                    "type", 2);
            int otherResult = contentResolver.update(Conversations.Messages.CONTENT_URI, otherValues, otherSelection, null);
            LogF.d(TAG, "updateMsgByGroupChat(Context context) other text  sqlWhere: " + otherSelection + " result: " + result);
            // True only when both updates changed at least one row, so rows stuck of only one kind
            // are updated yet false is returned.
            flag = result > 0 && otherResult > 0;
        }

        return flag;
    }

    /**
     * 更新消息状态
     */
    public static boolean updateMessage(Context context, Message message) {
        // -1 marks an update that did not run; the result is true when either update changed a
        // row.
        int result = -1;
        int blackResult = -1;
        boolean flag = false;
        if (message != null && context != null) {
            if ((message.getType() & 2) > 0) {
                message.setSeen(true);
                message.setRead(true);
            }
            //获取黑名单陌生人的状态
            boolean isInterceptStranger = DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context);
            //判断是否是陌生人
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(message.getAddress());
            boolean isStranger = null == contact ? true : false;
            // Decision order: a type bit 1 row already in box 2048 is updated in the intercept
            // table; otherwise, when the sender is intercepted, rows with type bit 2 still go to
            // the message table and the rest to the intercept table; all remaining rows update the
            // message table. Rows are matched by _id only, so the row must already exist in the
            // chosen table.
            if (message.getBoxType() == 2048 && (message.getType() & 1) == 1) {
                blackResult = context.getContentResolver().update(Conversations.MessageTable.CONTENT_URI, BeanUtils.fillContentValues(message), String.format("_id='%s'", message.getId()), null);
            } else if (DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context) && (BlackWhiteListDBManager.isNeedIntercept(message.getAddress()) || (isInterceptStranger && isStranger))) {
                if ((message.getType() & 2) > 0) {
                    result = context.getContentResolver().update(Conversations.Messages.CONTENT_URI, BeanUtils.fillContentValues(message), String.format("_id='%s'", message.getId()), null);
                } else {
                    blackResult = context.getContentResolver().update(Conversations.MessageTable.CONTENT_URI, BeanUtils.fillContentValues(message), String.format("_id='%s'", message.getId()), null);
                }
            } else {
                result = context.getContentResolver().update(Conversations.Messages.CONTENT_URI, BeanUtils.fillContentValues(message), String.format("_id='%s'", message.getId()), null);
            }
            if (result > 0 || blackResult > 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 更新消息状态
     */
    public static boolean updateMsg(Context context, Message message) {
        int result = -1;
        int blackResult = -1;
        boolean flag = false;
        if (message != null && context != null) {
            if ((message.getType() & 2) > 0) {
                message.setSeen(true);
                message.setRead(true);
            }
            //获取黑名单陌生人的状态
            boolean isInterceptStranger = DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context);
            //判断是否是陌生人
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(message.getAddress());
            boolean isStranger = null == contact ? true : false;
            // Routes rows exactly as updateMessage does, only testing type bit 2 before the
            // intercept rules instead of inside them.
            if (message.getBoxType() == 2048 && (message.getType() & 1) == 1) {
                blackResult = context.getContentResolver().update(Conversations.MessageTable.CONTENT_URI, BeanUtils.fillContentValues(message), String.format("_id='%s'", message.getId()), null);
            } else if ((message.getType() & 2) == 0 && DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context) && (BlackWhiteListDBManager.isNeedIntercept(message.getAddress()) || (isInterceptStranger && isStranger))) {
                blackResult = context.getContentResolver().update(Conversations.MessageTable.CONTENT_URI, BeanUtils.fillContentValues(message), String.format("_id='%s'", message.getId()), null);
            } else
                result = context.getContentResolver().update(Conversations.Messages.CONTENT_URI, BeanUtils.fillContentValues(message), String.format("_id='%s'", message.getId()), null);
            if (result > 0 || blackResult > 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 更新企业邮箱消息
     */
    public static boolean updateUpMailOA(Context context, Message message) {
        boolean flag = false;
        if (message != null && context != null) {
            // No interception check: the mail OA row with this _id is updated directly after the
            // seen/read rule for type bit 2.
            if ((message.getType() & 2) > 0) {
                message.setSeen(true);
                message.setRead(true);
            }
            int result = context.getContentResolver().update(Conversations.MailOAMessages.CONTENT_URI, BeanUtils.fillContentValues(message), String.format("_id='%s'", message.getId()), null);
            if (result > 0) {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean updateMessageByMessage_Id(Context context, Message message) {
        boolean flag = false;
        if (message != null && context != null) {
            // Matches by msg_id rather than _id, so every row sharing that msg_id receives the
            // same values.
            int result = context.getContentResolver().update(Conversations.Messages.CONTENT_URI, BeanUtils.fillContentValues(message), "msg_id=?", new String[]{String.valueOf(message.getMsgId())});
            if (result > 0) {
                flag = true;
            }
        }
        return flag;
    }

    public static int getDownloadOrSendSize(Context context, Uri uri, String fileServerId) {
        int size = -1;
        if (context == null || TextUtils.isEmpty(fileServerId))
            return size;

        // Reads ext_down_size of the first row in the given table whose ext_short_url matches; -1
        // for bad input or when no row matches.
        final String selection = String.format("%s=?",
                "ext_short_url");
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{"ext_down_size"}, selection, new String[]{fileServerId}, null);
        try {
            if (cursor != null)
                if (cursor.moveToFirst())
                    size = cursor.getInt(0);
        } finally {
            if (cursor != null) cursor.close();
        }
        LogF.d(TAG, "uri: " + uri + "sql: " + selection + " result: " + size);
        return size;
    }

    /**
     * 更新公共号消息
     */
    public static boolean updatePlatform(Context context, Platform platform) {
        boolean flag = false;
        if (platform != null && context != null) {
            // Updates the platform row with this _id from all bean fields; the address is not
            // normalized here.
            int result = context.getContentResolver().update(Conversations.PlatformMessages.CONTENT_URI, BeanUtils.fillContentValues(platform), String.format("_id='%s'", platform.getId()), null);
            if (result > 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 更新临时消息
     */
    public static boolean updateTempMessage(Context context, Platform platform) {
        boolean flag = false;
        if (platform != null && context != null) {

            // The Platform's values are written to the temp table row with the same _id.
            int result = context.getContentResolver().update(Conversations.TempMessages.CONTENT_URI, BeanUtils.fillContentValues(platform), String.format("_id='%s'", platform.getId()), null);
            if (result > 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 更新公号菜单状态
     */
    public static void updatePlatformDetail(Context context, String address,
                                            int isrefresh) {
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("isrefresh", isrefresh);
            // Substring match: an address of 123 also updates cards whose address is 1234 or
            // 91230.
            context.getContentResolver().update(Conversations.PlatformCards.CONTENT_URI,
                    values, "address like ?", new String[]{"%" + address + "%"});
        }
    }

    /*
     * 删除阅后即焚消息
     */
    public static boolean deleteBurnMsg(Context context, int id) {
        boolean result;
        if (id >= 0 && context != null) {
            // Deletes only when type bit 8 is set, first from the message table and, when nothing
            // matched there, from the intercept table. The result reflects only the first delete,
            // so a row removed from the intercept table still returns false.
            String selection = String.format("_id=%s AND type&8>0", id);
            int count = context.getContentResolver().delete(Conversations.Messages.CONTENT_URI, selection, null);
            LogF.d(TAG, "deleteBurnMsg: id\u95c1\u630e\u51bb\u93b7\ufffd" + id + " count: " + count);
            if (count <= 0) {
                context.getContentResolver().delete(Conversations.MessageTable.CONTENT_URI, selection, null);
            }
            result = count > 0;
        } else
            result = false;
        return result;
    }

    /*
     * 删除所有已读的阅后即焚消息
     */
    public static boolean deleteAllBurnMsg(Context context) {
        boolean result = false;
        if (context != null) {
            int count;
            int hidden = 0;
            // Targets rows with type bit 8 set except types 189 and 190, with status 2 and read 1;
            // the same filter runs on both the message and intercept tables, and true means either
            // removed a row.
            String selection = String.format("type&%s>0 and type<>190 AND type<>189 AND status=2 and read=1", 8);
            count = context.getContentResolver().delete(Conversations.Messages.CONTENT_URI, selection, null);
            LogF.d(TAG, "deleteBurnMsg: count: " + count);
            hidden = context.getContentResolver().delete(Conversations.MessageTable.CONTENT_URI, selection, null);
            result = count > 0 || hidden > 0;
        }
        return result;
    }

    public static boolean delete(Context context, long id, int boxType) {
        // A null threadId skips the SMS thread snippet refresh.
        return delete(context, id, boxType, null);
    }

    public static boolean delete(Context context, long id, int boxType, String threadId) {
        boolean result;
        if (id >= 0 && context != null) {
            int count = 0;
            // Box type bits pick the table in this order: 0x400 SMS, 0x200 parole, 0x20 platform,
            // 0x1000 mail assistant, 0x4000 or 0x8000 mail OA, otherwise normal messages; the
            // first set bit wins, e.g. 0x420 deletes from SMS.
            if ((boxType & 0x400) > 0) {
                count = context.getContentResolver()
                        .delete(Uri.withAppendedPath(Conversations.Sms.CONTENT_URI, String.valueOf(id)),
                                null, null);
                // threadId is concatenated into the SQL, so it must be a plain number; the
                // thread's newest remaining SMS then supplies the thread's date and snippet.
                if (!StringUtil.isEmpty(threadId)) {
                    // 用会话中最新一条短信刷新会话摘要
                    Cursor cursor = context.getContentResolver().query(Conversations.Sms.CONTENT_URI, new String[]{"thread_id", "date", "body", "address"}, "thread_id" + "=" + threadId, null, "date desc limit 1");
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                long tid = cursor.getLong(0);
                                long date = cursor.getLong(1);
                                String snippet = cursor.getString(2);
                                String address = cursor.getString(3);

                                // If the thread has no SMS left, moveToFirst fails and the thread
                                // row keeps its old date and snippet.
                                ContentValues values = new ContentValues();
                                values.put("date", date);
                                values.put("snippet", snippet);
                                int update = context.getContentResolver().update(Conversations.Sms.THREADS_URI, values, String.format("%s='%s'", "_id", threadId), null);
                                LogF.d(TAG, "update theads snippet=" + snippet + " update=" + update);
                            }
                        } catch (Exception e) {
                            LogF.d(TAG, "UnsupportedOperationException");
                            e.printStackTrace();
                        } finally {
                            cursor.close();
                        }
                    }
                }
            } else if ((boxType & 0x200) > 0) {
                count = context.getContentResolver()
                        .delete(Uri.withAppendedPath(Conversations.Sms.PAROLE_URI, String.valueOf(id)),
                                null, null);
                ContentResolver resolver = context.getContentResolver();
                // 同时刷新说说list列表和说说session列表的UI
                resolver.notifyChange(Conversations.Sms.PAROLE_URI, null);
                resolver.notifyChange(Conversations.Sessions.CONTENT_URI, null);
            } else if ((boxType & 0x20) > 0) {
                count = context.getContentResolver().delete(Conversations.PlatformMessages.CONTENT_URI, String.format("_id='%s'", id), null);
            } else if ((boxType & 0x1000) > 0) {
                count = context.getContentResolver().delete(Conversations.MailAssistantMessages.CONTENT_URI, String.format("_id='%s'", id), null);
            } else if ((boxType & 0x4000) > 0 || (boxType & 0x8000) > 0) {
                count = context.getContentResolver().delete(Conversations.MailOAMessages.CONTENT_URI, String.format("_id='%s'", id), null);
            } else {
                count = context.getContentResolver().delete(Conversations.Messages.CONTENT_URI, String.format("_id='%s'", id), null);
            }

            LogF.d(TAG, "delete id:" + id + " boxType:" + boxType + " count=" + count);
            // Success means at least one row was removed; the snippet refresh does not affect it.
            result = count > 0;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean delete(Context context, long id) {
        // Only the normal message table is touched, whatever kind of message the id belongs to.
        boolean result = true;
        if (id >= 0 && context != null) {
            int count = context.getContentResolver().delete(Conversations.Messages.CONTENT_URI, String.format("_id='%s'", id), null);
            LogF.d(TAG, "delete id:" + id + " count=" + count);
            if (count <= 0)
                result = false;
        } else
            result = false;
        return result;
    }

    /**
     * 根据多条消息ID进行删除操作
     */
    public static boolean deletebatch(Context context, List<Long> ids, int boxType) {
        return deletebatch(context, ids, boxType, null);
    }

    public static boolean deletebatch(Context context, List<Long> ids, int boxType, String threadId) {
        boolean result = false;
        if (ids == null || ids.size() == 0 || context == null)
            return result;

        long id = 0L;
        // 短信的第一条单独删除，以便刷新会话摘要
        if ((boxType & 0x400) > 0) {
            // remove(0) changes the caller's list, so it no longer holds the first id after this
            // call; for other box types id stays 0.
            id = ids.remove(0);
        }

        // With one SMS id the list is now empty and the single delete also refreshes the snippet;
        // for other boxes the list cannot be empty here because empty input returned above.
        if (ids.size() == 0) {
            result = delete(context, id, 1024, threadId);
        } else {
            // TextUtils.join renders Long ids as plain digits, e.g. [3, 7, 9] gives _id in
            // (3,7,9), so no quoting is needed.
            final String sqlWhere = "_id" + " in (" + TextUtils.join(",", ids.toArray()) + ")";
            int count = 0;
            if ((boxType & 0x400) > 0) {
                count = context.getContentResolver()
                        .delete(Conversations.Sms.CONTENT_URI,
                                sqlWhere, null);
                // The first id is deleted after the batch, so the snippet refresh sees the thread
                // with all the other rows already gone; its success adds one to the count.
                if (delete(context, id, 1024, threadId)) count++;
            } else if ((boxType & 0x20) > 0) {
                count = context.getContentResolver().delete(Conversations.PlatformMessages.CONTENT_URI, sqlWhere, null);
            } else if ((boxType & 1) > 0 || boxType == 256) {
                count = context.getContentResolver().delete(Conversations.Messages.CONTENT_URI, sqlWhere, null);
            }
            LogF.d(TAG, "deletebatch ids:" + sqlWhere + " boxType:" + boxType + " count=" + count);
            if (count > 0)
                result = true;
        }
        return result;
    }

    /**
     * 根据多条黑名单消息ID进行删除操作
     */
    public static boolean deletebatchBlackList(Context context, List<Long> ids, int boxType) {
        boolean result = false;
        if (ids == null || ids.size() == 0 || context == null)
            return result;
        final String sqlWhere = "_id" + " in (" + TextUtils.join(",", ids.toArray()) + ")";
        int count = 0;
        // Only box 2048, 256 or a box with bit 1 deletes, and always from the intercept table;
        // other box types return false.
        if (boxType == 2048 || (boxType & 1) > 0 || boxType == 256) {
            count = context.getContentResolver().delete(Conversations.MessageTable.CONTENT_URI, sqlWhere, null);
        }
        LogF.d(TAG, "deletebatch ids:" + sqlWhere + " boxType:" + boxType + " count=" + count);
        if (count > 0)
            result = true;
        return result;
    }

    /**
     * 删除单条公号消息
     *
     * @return success or failed
     */
    @SuppressLint("NewApi")
    public static boolean deletePaltForm(Context context, long id, String address) {
        boolean result;
        if (id >= 0 && context != null) {
            // Deletes by _id, then counts the rows still stored whose address is like the given
            // value; with no % in the argument this matches the whole address.
            int count = context.getContentResolver().delete(Conversations.PlatformMessages.CONTENT_URI, String.format("_id='%s'", id), null);

            Cursor cursor = context.getContentResolver().query(Conversations.PlatformMessages.CONTENT_URI, new String[]{"count(*) as count"}, "address like ?", new String[]{address}, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        try {
                            // 该公号已无消息时删除其会话
                            if (cursor.getInt(0) == 0) {
                                context.getContentResolver().delete(Conversations.PlatformConversations.CONTENT_URI, "address=?", new String[]{String.valueOf(address)});
                            }
                        } catch (Exception e) {

                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            // The conversation row may already be gone even when this is false, since the count
            // check runs whether or not the message delete removed anything.
            result = count > 0;
        } else
            result = false;
        return result;
    }

    /**
     * 删除 公共号 会话和聊天记录
     */
    @TargetApi(16)
    public static boolean deletePlatformConversation(Context context, String address) {
        // Messages are cleared by exact address, then conversations whose address contains it; the
        // returned value reports only the conversation delete.
        clearPaltFormMsg(context, address);
        int count = context.getContentResolver().delete(Conversations.PlatformConversations.CONTENT_URI, "address like ?", new String[]{"%" + address + "%"});

        Cursor cursor = context.getContentResolver().query(Conversations.PlatformConversations.CONTENT_URI, new String[]{"count(*) as count"}, null, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    try {
                        // When no public-account conversation is left at all,
                        // ConversationUtils.delete is called with box type 32 and the name
                        // Platform; exceptions from that call are swallowed.
                        if (cursor.getInt(0) == 0) {
                            ConversationUtils.delete(context, 32, "Platform", null, false);
                        }
                    } catch (Exception e) {

                    }
                }
            } finally {
                cursor.close();
            }
        }

        return count > 0;
    }

    /**
     * 删除 办公助手 会话和聊天记录
     */
    @TargetApi(16)
    public static boolean deleteMailAssistantConversation(Context context, String address) {
        // clearMailAssistant already removes the exact-address conversation, so this delete only
        // finds other conversations whose address contains it, and its count can be 0 even after a
        // successful clear.
        clearMailAssistant(context, address);
        int count = context.getContentResolver().delete(Conversations.MailAssistantConversations.CONTENT_URI, "address like ?", new String[]{"%" + address + "%"});

        Cursor cursor = context.getContentResolver().query(Conversations.MailAssistantConversations.CONTENT_URI, new String[]{"count(*) as count"}, null, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    try {
                        // When no mail assistant conversation remains, ConversationUtils.delete is
                        // called with box type 4096 and the name MailAssistant.
                        if (cursor.getInt(0) == 0) {
                            ConversationUtils.delete(context, 4096, "MailAssistant", null, false);
                        }
                    } catch (Exception e) {

                    }
                }
            } finally {
                cursor.close();
            }
        }

        return count > 0;
    }

    /**
     * 删除 企业邮箱 会话和聊天记录
     */
    @TargetApi(16)
    public static boolean deleteMailOAConversation(Context context, String address, String fromAddress) {
        // Only clears mail OA messages by substring and the exact-address conversation through
        // clearMailOA.
        return clearMailOA(context, address);
    }

    /**
     * 删除系统公众号以外所有公众号的会话和聊天记录
     */
    public static void delAllPlatformConversation(Context context) {
        String A2pGroupID = PlatformUtils.getPlatformSysAccountPauuId(context);
        // With a known system account id, all platform messages and conversations whose address
        // differs from it are removed and the ConversationUtils entry stays; without one, both
        // tables are emptied and the Platform conversation entry is removed too.
        if (!TextUtils.isEmpty(A2pGroupID)) {
            context.getContentResolver().delete(
                    Conversations.PlatformMessages.CONTENT_URI,
                    String.format("%s<>?", "address"),
                    new String[]{A2pGroupID});
            context.getContentResolver().delete(
                    Conversations.PlatformConversations.CONTENT_URI,
                    String.format("%s<>?", "address"),
                    new String[]{A2pGroupID});
        } else {
            int count = context.getContentResolver().delete(
                    Conversations.PlatformMessages.CONTENT_URI, null, null);
            count = context.getContentResolver().delete(
                    Conversations.PlatformConversations.CONTENT_URI, null, null);
            ConversationUtils.delete(context, 32, "Platform",
                    null, false);
        }
    }

    /***
     * 删除公众号草稿
     */
    public static boolean deletePaltFormDraf(Context context, String address) {
        boolean result = false;
        if (context != null) {
            // Drafts are type 3 rows matched by substring; the conversation row is dropped only
            // when no rows of any type remain for the exact address.
            int count = context.getContentResolver().delete(
                    Conversations.PlatformMessages.CONTENT_URI,
                    "address like ? and type = 3", new String[]{"%" + address + "%"});
            Cursor cursor = context.getContentResolver().query(
                    Conversations.PlatformMessages.CONTENT_URI,
                    new String[]{"count(*) as count"}, "address like ?",
                    new String[]{address}, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        if (cursor.getInt(0) == 0) {
                            context.getContentResolver()
                                    .delete(Conversations.PlatformConversations.CONTENT_URI,
                                            "address=?",
                                            new String[]{String.valueOf(address)});
                        }
                    } catch (Exception e) {

                    }
                }
            }
            result = count > 0;
        }
        return result;
    }

    /**
     * 清除公号聊天记录
     */
    public static boolean clearPaltFormMsg(Context context, String address) {
        boolean flag = false;
        if (!TextUtils.isEmpty(address)) {
            // Exact address match, unlike clearMailAssistant and clearMailOA which match messages
            // by substring; the conversation row is not touched.
            int count = context.getContentResolver().delete(Conversations.PlatformMessages.CONTENT_URI, "address=?", new String[]{address});
            flag = count > 0;
        }
        return flag;
    }

    /**
     * 清除办公助手聊天记录
     */
    public static boolean clearMailAssistant(Context context, String address) {

        boolean flag = false;
        if (!TextUtils.isEmpty(address)) {
            // Messages are matched by substring but the conversation row by exact address, e.g.
            // address 10 removes messages of 100 and 210 yet only the conversation of 10; the
            // result counts only messages.
            int count = context.getContentResolver().delete(Conversations.MailAssistantMessages.CONTENT_URI, "address like ?", new String[]{"%" + address + "%"});
            context.getContentResolver().delete(Conversations.MailAssistantConversations.CONTENT_URI, "address=?", new String[]{address});
            flag = count > 0;
        }
        return flag;
    }

    /**
     * 清除企业邮箱聊天记录
     */
    public static boolean clearMailOA(Context context, String address) {
        boolean flag = false;
        if (!TextUtils.isEmpty(address)) {
            // Same substring-then-exact pattern as clearMailAssistant, on the mail OA tables.
            int count = context.getContentResolver().delete(Conversations.MailOAMessages.CONTENT_URI, "address like ?", new String[]{"%" + address + "%"});
            context.getContentResolver().delete(Conversations.MailOAConversations.CONTENT_URI, "address=?", new String[]{address});
            flag = count > 0;
        }
        return flag;
    }

    public static int clearMsg4PlatConversion(Context context, String address) {
        int count = 0;
        ContentValues values = new ContentValues();
        // Keeps the conversation rows but blanks their preview: empty body, type 2, status 0 and
        // zero unread; returns how many rows matched the substring.
        values.put("body", "");
        values.put("type", "2");
        values.put("status", 0);
        values.put("unread_count", 0);
        count = context.getContentResolver().update(Conversations.PlatformConversations.CONTENT_URI, values, "address like ?", new String[]{"%" + address + "%"});
        return count;

    }

    /**
     * 查询公共号关注状态
     */
    public static int getPlatformAccountStatusById(Context context, String address) {
        address = formatPA_UUID(address);
        Cursor cursor = context.getContentResolver().query(Conversations.PlatformSubscriptions.CONTENT_URI, new String[]{"name", "logo", "recommendlevel", "pa_uuid", "subscribeStatus"}, "address like ?", new String[]{"%" + address + "%"}, null);
        // Defaults to 1 when no subscription row matches, so an unknown account reads as status 1;
        // only subscribeStatus of the first match is used.
        int includeStatus = 1;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                includeStatus = cursor.getInt(cursor.getColumnIndex("subscribeStatus"));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return includeStatus;
    }

    /**
     * 查询公众号激活的状态
     */
    public static int getPlatformAccountActiveStatusById(Context context, String address) {
        address = formatPA_UUID(address);
        Cursor cursor = context.getContentResolver().query(Conversations.PlatformCards.CONTENT_URI, new String[]{"name", "logo", "recommendlevel", "pa_uuid", "subscribeStatus", "activeStatus"}, "address like ?", new String[]{"%" + address + "%"}, null);
        // Defaults to 0 when no card row matches; only activeStatus of the first match is used.
        int activeStatus = 0;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                activeStatus = cursor.getInt(cursor.getColumnIndex("activeStatus"));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return activeStatus;
    }

    /**
     * 根据公众号地址查询公众号支持的菜单
     */
    @SuppressLint("NewApi")
    public static ArrayList<PlatformMenu> getPlatformMenuById(Context context, String address) {
        address = formatPA_UUID(address);
        ContentResolver contentResolver = context.getContentResolver();
        // Builds a two-level menu: top-level rows have a null parent_menu, and each one's children
        // come from a second query whose parent_menu equals the parent's title.
        Cursor cursor = contentResolver.query(Conversations.PlatformMenus.CONTENT_URI, new String[]{"menu_type", "menuTimestamp", "menu_title",
                "menu_commandid", "pa_uuid", "menu_order", "menu_priority", "parent_menu"},
                "address like ? and " + "parent_menu" + " is null", new String[]{"%" + address + "%"}, null);
        ArrayList<PlatformMenu> arrays = new ArrayList<PlatformMenu>();
        try {
            while (cursor.moveToNext()) {
                PlatformMenu pm = new PlatformMenu();
                int menutype = cursor.getInt(cursor
                        .getColumnIndex("menu_type"));
                String parentMenu = cursor.getString(cursor
                        .getColumnIndex("parent_menu"));
                String menuTitle = cursor.getString(cursor
                        .getColumnIndex("menu_title"));
                String menuCommandId = cursor.getString(cursor
                        .getColumnIndex("menu_commandid"));
                String menuTimeStamp = cursor.getString(cursor
                        .getColumnIndex("menuTimestamp"));
                pm.setMenu_type(menutype);
                pm.setMenu_title(menuTitle);
                pm.setMenu_commandid(menuCommandId);
                pm.setMenuTimestamp(menuTimeStamp);
                arrays.add(pm);
                // The outer query already requires parent_menu to be null, so this test holds for
                // each top row and each gets a child list, possibly empty.
                if (TextUtils.isEmpty(parentMenu)) {
                    // 查询以该菜单为父菜单的子菜单
                    Cursor cursor2 = contentResolver.query(Conversations.PlatformMenus.CONTENT_URI, new String[]{"menu_type", "menu_title",
                                    "menuTimestamp", "menu_commandid", "pa_uuid", "menu_order", "menu_priority", "parent_menu"}
                            , "address like ? and " + "parent_menu" + " = ?", new String[]{"%" + address + "%", String.valueOf(menuTitle)}, null);
                    ArrayList<PlatformMenu> subMenuArray = new ArrayList<PlatformMenu>();
                    try {
                        while (cursor2.moveToNext()) {
                            PlatformMenu subpm = new PlatformMenu();
                            int submenutype = cursor2.getInt(cursor2
                                    .getColumnIndex("menu_type"));
                            String subTitle = cursor2.getString(cursor2
                                    .getColumnIndex("menu_title"));
                            String subCommandId = cursor2.getString(cursor2
                                    .getColumnIndex("menu_commandid"));
                            String subTimeStamp = cursor2.getString(cursor2
                                    .getColumnIndex("menuTimestamp"));
                            subpm.setMenu_type(submenutype);
                            subpm.setMenu_title(subTitle);
                            subpm.setMenu_commandid(subCommandId);
                            subpm.setMenuTimestamp(subTimeStamp);
                            subMenuArray.add(subpm);
                        }
                    } finally {
                        cursor2.close();
                    }
                    pm.setSubMenuList(subMenuArray);
                }
            }
        } finally {
            cursor.close();
        }
        return arrays;
    }

    /**
     * 去掉地址开头的sip:
     */
    private static String formatPA_UUID(String address) {
        // Drops the first four characters when the text contains sip:, e.g. sip:12520 becomes
        // 12520; null and empty strings come back unchanged.
        if (!TextUtils.isEmpty(address) && address.contains("sip:")) {
            address = address.substring(4);
        }
        return address;
    }

    /**
     * 将公众号消息标记为已读
     */
    public static void updatePlatformReadById(Context context, long id) {
        if (context != null) {
            if (id < 0) {
                LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("read", 1);
            // Only the platform table is updated, with no fallback table.
            context.getContentResolver().update(Conversations.PlatformMessages.CONTENT_URI, values, String.format("_id='%s'", id), null);
        } else {
            LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
        }
    }

    /**
     * 将消息标记为已读，消息表中没有时更新拦截表
     */
    public static void updateReadById(Context context, long id) {
        if (context != null) {
            if (id < 0) {
                LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("read", 1);
            // Falls back to the intercept table only when no message-table row with this id
            // changed.
            if (context.getContentResolver().update(Conversations.Messages.CONTENT_URI, values, String.format("_id='%s'", id), null) <= 0) {
                context.getContentResolver().update(Conversations.MessageTable.CONTENT_URI, values, String.format("_id='%s'", id), null);
            }
        } else {
            LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
        }
    }

    /***
     * 修改已读状态
     */
    public static void updateReadByBlackId(Context context, long id) {
        if (context != null) {
            if (id < 0) {
                LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("read", 1);
            // Updates only the intercept table, with the same effect as
            // updateInterceptionMsgReadById.
            context.getContentResolver().update(Conversations.MessageTable.CONTENT_URI, values, String.format("_id='%s'", id), null);
        } else {
            LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
        }
    }

    public static void updateInterceptionMsgReadById(Context context, long id) {
        if (context != null) {
            if (id < 0) {
                LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
                return;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("read", 1);
            // Sets read on the intercept-table row with this id; no message-table row is touched.
            context.getContentResolver().update(Conversations.MessageTable.CONTENT_URI, contentValues, String.format("_id='%s'", id), null);
        } else {
            LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
        }
    }

    /**
     * 将消息标记为已查看
     */
    public static void updateSeenById(Context context, long id) {
        if (context != null) {
            if (id < 0) {
                LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("seen", 1);
            // Only the message table is updated, with no intercept-table fallback unlike
            // updateReadById.
            context.getContentResolver().update(Conversations.Messages.CONTENT_URI, values, String.format("_id='%s'", id), null);
        } else {
            LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
        }
    }

    /**
     * @param id
     * @description 更新阅后即焚消息
     */
    public static void updateBurnReadById(Context context, long id) {
        if (context != null) {
            if (id < 0) {
                LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("read", 1);
            // Status 255 is written together with read=1, in the message table first and in the
            // intercept table when no row there changed.
            values.put("status", 255);
            if (context.getContentResolver().update(Conversations.Messages.CONTENT_URI, values, String.format("_id='%s'", id), null) <= 0) {
                context.getContentResolver().update(Conversations.MessageTable.CONTENT_URI, values, String.format("_id='%s'", id), null);
            }
        } else {
            LogF.e("MessageUtils", "!!context=" + context + "id=" + id);
        }
    }

    /**
     * @param shortUrl
     * @param status
     * @description 通过消息短链同步状态
     */
    public static void updatePlatformByShortUrl(Context context, String shortUrl, int status) {
        if (context != null && shortUrl != null) {
            ContentValues values = new ContentValues();
            values.put("status", status);
            // Every platform row with this ext_short_url gets the new status, whatever status it
            // had.
            context.getContentResolver().update(Conversations.PlatformMessages.CONTENT_URI, values, String.format("%s=?", "ext_short_url"), new String[]{shortUrl});
        } else {
            LogF.e("MessageUtils", "!!context=" + shortUrl + "id=" + shortUrl);
        }
    }

    public static void updatePlatformByShortUrl(Context context, String statusUrl, int status0, int status1) {
        if (context != null && statusUrl != null) {
            ContentValues values = new ContentValues();
            values.put("status", status1);
            // Conditional change: only rows whose status is currently status0 move to status1,
            // e.g. (0, 2) leaves rows in status 1 untouched.
            context.getContentResolver().update(Conversations.PlatformMessages.CONTENT_URI, values, String.format("%s=? and %s='%s'", "ext_short_url", "status", status0), new String[]{statusUrl});
        } else {
            LogF.e("MessageUtils", "!!context=" + statusUrl + "id=" + statusUrl);
        }
    }

    /**
     * 通过id更新公号消息的状态
     */
    public static void updateStatusByIdFromPlatform(Context context, int msgId, int status0, int status1) {
        if (context != null) {
            // msgId must be positive here, while updateStatusById also accepts 0.
            if (msgId > 0) {
                ContentValues values = new ContentValues();
                values.put("status", status1);
                String where = String.format("%s='%s' and %s='%s'", "_id", msgId, "status", status0);
                context.getContentResolver().update(Conversations.PlatformMessages.CONTENT_URI, values, where, null);
            }
        }

    }

    /**
     * @param shortUrl
     * @param status
     * @description 通过消息短链同步状态
     */
    public static void updateByShortUrl(Context context, String shortUrl, int status) {
        if (context != null && shortUrl != null) {
            ContentValues values = new ContentValues();
            values.put("status", status);
            // Message-table counterpart of updatePlatformByShortUrl: every row with this short URL
            // gets the status.
            context.getContentResolver().update(Conversations.Messages.CONTENT_URI, values, String.format("%s=?", "ext_short_url"), new String[]{shortUrl});
        } else {
            LogF.e("MessageUtils", "!!context=" + shortUrl + "id=" + shortUrl);
        }
    }

    public static void updateByShortUrl(Context context, String statusUrl, int status0, int status1) {
        if (context != null && statusUrl != null) {
            ContentValues values = new ContentValues();
            values.put("status", status1);
            // Only rows now in status0 change to status1, as in the platform overload.
            context.getContentResolver().update(Conversations.Messages.CONTENT_URI, values, String.format("%s=? and %s='%s'", "ext_short_url", "status", status0), new String[]{statusUrl});
        } else {
            LogF.e("MessageUtils", "!!context=" + statusUrl + "id=" + statusUrl);
        }
    }

    /**
     * 通过id更新消息的状态
     */
    public static void updateStatusById(Context context, int msgId, int status0, int status1) {
        if (context != null) {
            if (msgId >= 0) {
                ContentValues values = new ContentValues();
                values.put("status", status1);
                // Matches both the _id and the current status, so a row that already left status0
                // is not changed.
                String where = String.format("%s='%s' and %s='%s'", "_id", msgId, "status", status0);
                context.getContentResolver().update(Conversations.Messages.CONTENT_URI, values, where, null);
            } else {
                LogF.e("MessageUtils", "!!context=" + context + "id=" + msgId);
            }
        } else {
            LogF.e("MessageUtils", "!!context=" + context + "id=" + msgId);
        }
    }

    /**
     * 获取草稿，优先从短信会话中查找
     *
     * @param address
     * @param threadId
     * @return
     */
    public static Message getDraft(Context context, String address,
                                   String threadId) {
        Message msg = null;
        String body = null;
        int id = -1;
        int boxType = -1;
        if (context != null && !StringUtil.isEmpty(address)) {
            ContentResolver contentResolver = context.getContentResolver();
            boolean isGroup = NumberUtils.isGroup(address);
            // For one-to-one chats the address filter comes from Conversations.addressSelection on
            // the normalized phone with no bound arguments, while group addresses are bound
            // exactly.
            String sqlWhere = (isGroup ? "address=?"
                    : Conversations.addressSelection(NumberUtils.getPhone(address)))
                    + " AND type=3";
            String[] sqlArgs = isGroup ? new String[]{address} : null;
            Cursor cursor = null;
            int threadboxType = 1025;
            // SMS drafts in the given thread are checked first and reported with box type 1025,
            // which includes the 0x400 bit that deleteDraft tests; the message table is searched
            // only when that found no non-empty body, and its hit is reported with box type 1.
            if (!StringUtil.isEmpty(threadId)) {
                final String sqlWhere2 = "type=3"
                        + " AND thread_id="
                        + threadId;
                cursor = contentResolver
                        .query(Conversations.Sms.CONTENT_URI,
                                new String[]{"body", "_id"},
                                sqlWhere2, null, "date desc limit 1");
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            body = cursor.getString(0);
                            id = cursor.getInt(1);
                            boxType = threadboxType;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            if (TextUtils.isEmpty(body)) {
                cursor = contentResolver.query(
                        Conversations.Messages.CONTENT_URI,
                        new String[]{"body", "_id"},
                        sqlWhere,
                        sqlArgs, "date desc limit 1");
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            body = cursor.getString(0);
                            id = cursor.getInt(1);
                            boxType = 1;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }

            // An empty body counts as no draft, so null is returned rather than an empty message.
            if (!TextUtils.isEmpty(body)) {
                msg = new Message();
                msg.setBody(body);
                msg.setId(id);
                msg.setBoxType(boxType);
            }
        }
        return msg;
    }

    /****
     * 删除草稿
     */
    public static boolean deleteDraft(Context context, Message msg) {
        boolean result = false;
        int boxType = -1;
        long id = 0;
        if (context != null && msg != null) {
            id = msg.getId();
            boxType = msg.getBoxType();
            String address = msg.getAddress();
            int msgCount = 0;
            if (!StringUtil.isEmpty(address)) {
                // Removes every type 3 row for the exact address from the message table,
                // independent of the id.
                String selection = "address=? AND type=3";
                msgCount = context.getContentResolver().delete(
                        Conversations.Messages.CONTENT_URI,
                        selection,
                        new String[]{address});
            }
            int draftCount = 0;
            // The SMS draft row is deleted by id only when the box type has the 0x400 bit, as
            // getDraft sets with 1025.
            if ((boxType & 0x400) > 0 && id > 0) {
                draftCount = context.getContentResolver()
                        .delete(
                                Uri.withAppendedPath(Conversations.Sms.CONTENT_URI, String.valueOf(id)),
                                null, null);
            }
            LogF.w(TAG, String.format("%s=%s, %s=%s", address, msgCount, id, draftCount));
            // The two counts are never negative, so their bitwise or is nonzero exactly when
            // either delete removed a row.
            if ((draftCount | msgCount) != 0)
                result = true;
        } else {
            LogF.e("MessageUtils", "!!context=" + context + "msg=" + msg);
        }
        return result;
    }

    /**
     * 获取本地公众号草稿信息
     */
    public static Platform getPlatformDraf(Context context, String plaformForDraf) {
        Platform p = null;
        String body = null;
        int chatId = 0;
        if (context != null && !StringUtil.isEmpty(plaformForDraf)) {
            Cursor cursor = context
                    .getContentResolver()
                    .query(Conversations.PlatformMessages.CONTENT_URI,
                            new String[]{"body", "_id"},
                            "address like ? and type=3",
                            new String[]{"%" + plaformForDraf + "%"}, null);
            if (cursor != null) {
                try {
                    // With no sort order, moveToLast picks whichever row the provider returns
                    // last; an empty body yields null and a hit is reported with box type 1.
                    if (cursor.moveToLast()) {
                        body = cursor.getString(0);
                        chatId = cursor.getInt(1);
                    }
                    if (!TextUtils.isEmpty(body)) {
                        p = new Platform();
                        p.setBody(body);
                        p.setId(chatId);
                        p.setBoxType(1);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return p;
    }

    /**
     * 复制到剪切板
     *
     * @param context
     * @param text
     */
    @SuppressLint("ServiceCast")
    public static void copyToClipboard(Context context, String text) {

        Object clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE);
        // From API 11 the content ClipboardManager sets an unlabelled plain-text clip; any
        // exception falls back to the text ClipboardManager, which the content one extends, so the
        // cast holds.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                if (clipboard instanceof ClipboardManager) {
                    ClipboardManager cm = (ClipboardManager) clipboard;
                    cm.setPrimaryClip(ClipData.newPlainText(null, text));
                }
            } catch (Exception e) {
                android.text.ClipboardManager cm = (android.text.ClipboardManager) clipboard;
                if (!TextUtils.isEmpty(text))
                    cm.setText(text);
            }
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) clipboard;
            cm.setText(text);
        }
        // The toast shows even when nothing was copied, e.g. when the service is not a
        // ClipboardManager.
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 从剪切板获取内容
     */
    @SuppressLint("ServiceCast")
    public static String getFromClipboard(Context context, String defaultstr) {
        Object clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                if (clipboard instanceof ClipboardManager) {
                    ClipboardManager cm = (ClipboardManager) clipboard;
                    if (cm.hasPrimaryClip()) {
                        ClipData clipData = cm.getPrimaryClip();
                        // Only the first clip item is read, coerced to text so URI and intent
                        // items also yield a string.
                        String pasteData = clipData.getItemAt(0).coerceToText(context).toString();
                        if (!TextUtils.isEmpty(pasteData))
                            return pasteData;
                    }
                }
            } catch (Exception e) {
                android.text.ClipboardManager cm = (android.text.ClipboardManager) clipboard;
                if (cm.hasText()) {
                    String clipboardStr = cm.getText().toString();
                    if (!TextUtils.isEmpty(clipboardStr))
                        return clipboardStr;
                }
            }
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) clipboard;
            if (cm.hasText()) {
                String clipboardStr = cm.getText().toString();
                if (!TextUtils.isEmpty(clipboardStr))
                    return clipboardStr;
            }
        }

        // Empty string when the clipboard holds nothing or only empty text.
        return "";
    }

    public static Message getMessage(Context context, int msgId) {
        return getMessage(context, Conversations.Messages.CONTENT_URI, msgId, Message.class);
    }

    public static Platform getPlatFormMessage(Context context, int msgId) {
        return getMessage(context, Conversations.PlatformMessages.CONTENT_URI, msgId, Platform.class);
    }

    public static Group getGroupChatMessage(Context context, int msgId) {
        return getMessage(context, Conversations.GroupChats.CONTENT_URI, msgId, Group.class);
    }

    /**
     * Builds one bean of clazz from the row with this _id, limited to COLUMNS; null when the
     * context is null or no row matches.
     */
    private static <T extends BaseModel> T getMessage(Context context, Uri uri, int msgId, Class<T> clazz) {
        T t = null;
        if (context != null) {
            Cursor cursor = getCursorById(context, uri, msgId);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    t = BeanUtils.fillBean(null, cursor, clazz);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

        }
        return t;
    }

    /**
     * Collects all rows with status 8 from the given table into beans, one per row in provider
     * order; the list is empty, not null, when nothing matches.
     */
    private static <T extends BaseModel> List<T> getWaitingMsgInfo(Context context, Uri uri, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (context != null) {
            Cursor cursor = getCursorByStatus(context, uri);
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        T t = BeanUtils.fillBean(null, cursor, clazz);
                        list.add(t);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    private static Cursor getCursorById(Context context, Uri uri, int msgId) {
        // The id is quoted in the SQL, e.g. _id='5'.
        Cursor cursor = getCursor(context, uri, String.format("%s='%s'", "_id", msgId));
        return cursor;
    }

    private static Cursor getCursorByStatus(Context context, Uri uri) {
        // Status 8 is the value the getWaiting methods select on.
        Cursor cursor = getCursor(context, uri, String.format("%s='%s'",
                "status", 8));
        return cursor;
    }

    private static Cursor getCursor(Context context, Uri uri, String selection) {
        return context.getContentResolver().query(uri, COLUMNS, selection, null, null);
    }

    public static <T extends BaseModel> List<T> getWaitingMsg(Context context, Class<T> clazz) {
        return getWaitingMsgInfo(context, Conversations.Messages.CONTENT_URI, clazz);
    }

    public static <T extends BaseModel> List<T> getWaitingGroupChat(Context context, Class<T> clazz) {
        return getWaitingMsgInfo(context, Conversations.GroupChats.CONTENT_URI, clazz);
    }

    public static <T extends BaseModel> List<T> getWaitingPlatform(Context context, Class<T> clazz) {
        return getWaitingMsgInfo(context, Conversations.PlatformMessages.CONTENT_URI, clazz);
    }

    /**
     * 根据号码获取联系人名称
     */
    public static String getNickName(String address) {
        // The contact name is trimmed, and a contact whose name is blank falls back to the
        // address.
        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(address);
        String name = null;
        if (simpleContact != null) {
            name = simpleContact.getName().trim();
        }

        if (StringUtil.isEmpty(name))
            return address;
        else
            return name;
    }

    /**
     * 查询最新一条未查看消息的地址和时间
     */
    public static Message getLastMessage(Context context, String address) {
        if (context == null || StringUtil.isEmpty(address))
            return null;

        Message result = null;
        ContentResolver contentResolver = context.getContentResolver();
        boolean isGroup = NumberUtils.isGroup(address);
        // Returns only the address and timestamp of the newest row with seen=0 ordered by date;
        // unlike getLasetMessage this tests seen=0 rather than seen<>1 and matches phone numbers
        // through addressSelection.
        String sqlWhere = (isGroup ? "address=?"
                : Conversations.addressSelection(NumberUtils.getPhone(address)))
                + " AND seen=0";
        String[] sqlArgs = isGroup ? new String[]{address} : null;
        Cursor cursor = null;
        String name = null;
        long date = 0;
        cursor = contentResolver.query(
                Conversations.Messages.CONTENT_URI,
                new String[]{"address", "timestamp"},
                sqlWhere,
                sqlArgs, "date desc limit 1");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                    date = cursor.getLong(1);
                    result = new Message();
                    result.setAddress(name);
                    result.setTimestamp(date);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
