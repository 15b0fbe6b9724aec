/*
 * Turns the app's broadcasts into notifications: new chat, mail and system messages, unread
 * SMS/MMS counts, missed calls, and requests to cancel notifications. onReceive first loads the
 * starred numbers, stores the context, creates the handler and loads the "switchstate"
 * preferences, then branches on the action. Message paths apply the master switch, silence flags
 * and current-screen flags, then call showNotification. showNotification runs its work on one
 * background thread: it totals unread counts and distinct senders from the conversation provider,
 * fills in an empty body, applies class-number and interception rules, and may open the
 * lock-screen popup. For SMS it then hands the body and sender to MyHandler, which can show a
 * floating captcha window. Static fields carry the missed-call tally, the latest sender list,
 * screen flags, the last context and the cached preferences across broadcasts.
 */
package com.welravio.rcs.util;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.ixvono.business.util.OAUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.captcha.CaptchaSmsUtils;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.mms.utils.MessageTextUtils;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduPersister;
import com.welravio.rcs.ui.activity.LockScreenActivity;
import com.welravio.rcs.ui.activity.call.CallIncomingOutListener;
import com.welravio.rcs.ui.activity.setting.SetNotifyQuietlyTimeActivity;
import com.welravio.widget.floatviewlib.FloatView;
import com.welravio.widget.floatviewlib.FloatViewManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * <strong>包名</strong>:com.welravio.rcs.util<br>
 * <strong>类名</strong>:NotificationBrodcastReceiver<br>
 * <strong>类描述</strong>: 消息通知
 *
 * <p>
 */
public class NotificationBrodcastReceiver extends BroadcastReceiver {
    /**
     * Action strings shared with the senders of these broadcasts. UNREAD_SMS_MMS_COUNT_ACTION
     * starts the unread SMS/MMS path in onReceive, but only while the show-SMS/MMS switch is on.
     */
    public static final String UNREAD_SMS_MMS_COUNT_ACTION = "com.welravio.rcs.notification.UNREAD_SMS_MMS_COUNT";
    public static final String SMS_RECEIVED_ACTION = "com.welravio.rcs.notification.SMS_RECEIVED";
    public static final String MMS_RECEIVED_ACTION = "com.welravio.rcs.notification.MMS_RECEIVED";

    public static final String INTENT_EXTRA_KEY_MMS_MTYPE = "m_type";
    public static final String INTENT_EXTRA_KEY_MMS_SUBJECT = "subject";
    public static final String INTENT_EXTRA_KEY_ADDRESS = "address";

    /**
     * Extra read by onReceive on the unread-count action, with -1 as the default; only 0
     * (MSG_TYPE_SMS) and 4 (MSG_TYPE_MMS) lead to a notification.
     */
    public static final String MMS_SMS_CHANGE_TYPE_KEY = "mms_sms_change_type_key";
    /**
     * Replaced on every showNotification run with the distinct senders of unread messages. The
     * cancel-unread-count action in onReceive clears notification 101 only when its address is in
     * this list.
     */
    public static ArrayList<String> mPersons = new ArrayList<>();
    /**
     * Distinct numbers seen since the last clear; its size is passed as the number of callers.
     * mMissedCallCount counts broadcasts instead, so three calls from two numbers give a count of
     * 3 and a list size of 2.
     */
    public static List<String> mMissedCallNums = new ArrayList<>();// 未接来电号码
    /**
     * One worker thread, so showNotification runs happen one at a time and in the order they were
     * queued. This keeps the provider queries and the updates to previousTime and mPersons from
     * overlapping.
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public static int mMissedCallCount = 0; //未接来电次数
    public static final String MISSED_CALL_NUMBER_KEY = "missed_call_number";
    private static final NotificationCompatUtils mNotificationUtils = NotificationCompatUtils.getInstance();
    private static final String TAG = NotificationBrodcastReceiver.class.getSimpleName();
    /**
     * Screen-state flags. In this class, isMessageActivity, isSystemMsgFragment and
     * isMailOASummaryActivity suppress notifications while true; clearState resets the first five
     * but not isMailOASummaryActivity.
     */
    public static boolean isMessageActivity = false;
    public static boolean isShowDetailActivity = false;
    public static boolean isSystemMsgFragment = false;
    public static boolean isMessageEditorFragment = false;
    public static boolean isGroupChatFragment = false;
    public static boolean isMailOASummaryActivity = false;
    /**
     * Uptime in milliseconds of the last notification allowed to sound. It is static, so the
     * two-second throttle in showNotification holds across receiver instances.
     */
    private static long previousTime = 0;
    /**
     * Context from the most recent onReceive, null before the first one. showNotification's
     * preference checks and MyHandler's captcha check read it instead of their own context.
     */
    public static Context mContext;
    /**
     * The "switchstate" preferences, loaded lazily by whichever getter or onReceive runs first and
     * then reused for every read.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * 清除通知
     *
     * @param context 上下文
     */
    public static void clearUnreadMessage(Context context) {
        // 101 is the message notification id: the deprecated unread-count notification replaces
        // it, and the captcha copy button clears it through this method.
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);
    }

    /**
     * 清除未接来电通知
     *
     * @param context 上下文
     */
    public static void clearUnreadMissedCallNotification(Context context) {
        // The tally is reset before cancelling 222, the id cancelled by both missed-call branches
        // of onReceive, so the next missed call starts again from a count of 1.
        mMissedCallNums.clear();
        mMissedCallCount = 0;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(222);
    }

    /**
     * True once any missed-call broadcast has arrived since the last
     * clearUnreadMissedCallNotification.
     */
    public static boolean hasUnreadMissedCall() {
        return mMissedCallCount > 0;
    }

    /**
     * Notification type used when a received message carries notifyType 8.
     */
    public static final int TYPE_SYSMSG_VCARD = 8;

    /**
     * Resets the screen flags in one call, except isMailOASummaryActivity.
     */
    public static void clearState() {
        isMessageActivity = false;
        isShowDetailActivity = false;
        isSystemMsgFragment = false;
        isMessageEditorFragment = false;
        isGroupChatFragment = false;
    }

    /**
     * Overload that passes ccind as false; it serves showSmsNotification.
     */
    private void showNotification(Context context, final String address,
            final int msgContentType, final String content, final int msgType,
            final Intent intent) {
        showNotification(context, address, msgContentType, content, msgType, false, intent);
    }

    // 发送通知
    private void showNotification(final Context context, final String address,
            final int msgContentType, final String content, final int msgType,
            final boolean ccind, final Intent intent) {
        // Everything below runs on singleThreadExecutor, so the caller returns at once and the
        // notification is posted later. msgContentType is 1 from showSmsNotification, 0 for system
        // messages, and otherwise the broadcast's raw notifyType.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogF.d(TAG, "showSmsNotification msgType= " + msgType + "\naddress = " + address + "\ncontent = " + content);
                // A known address marked silent ends the run here. An empty address, as on the
                // unread-count path, goes on so that a sender can be picked later.
                if (!TextUtils.isEmpty(address)
                        && ConversationUtils.isSlient(context, address)) {
                    return;
                }

                // smsSet gathers the thread ids of unread SMS/MMS. smsAddresses gathers distinct
                // senders from every source; its size becomes the people count in the
                // notification.
                Set<Integer> smsSet = new HashSet<>();
                Set<String> smsAddresses = new HashSet<>();
                // 保存来信人电话，用于判断最后一个人送的消息是否为验证码消息
                String sendAddress = address;
                String message = content;

                int smsunReadCount = 0;
                ContentResolver cr = context.getContentResolver();
                // The offline-stop marker names no real sender, so the address is blanked and
                // later replaced by one of the unread senders.
                if(TextUtils.equals(OFF_LINE_STOP_KEY, address)){
                    sendAddress = "";
                }
                // Conversations that still have unread messages, leaving out addresses silenced in
                // convflag and rows with box_type 32. Each row adds its unread_count to the total
                // unless one of the checks below skips it.
                Cursor conversationCursor = cr.query(Conversations.Conversation.CONTENT_URI,
                        new String[]{"address", "unread_count", "box_type"},
                        "unread_count>0 and address not in (select address from convflag where slient_status=1) and box_type <> 32",
                        null, null);
                try {
                    if (conversationCursor != null) {
                        while (conversationCursor.moveToNext()) {
                            String addr = conversationCursor.getString(0);
                            int boxType = conversationCursor.getInt(2);
                            // For rows with bit 8 in box_type, a positive slient_date in convflag
                            // skips the conversation entirely: neither its address nor its count
                            // is added.
                            if ((boxType & 8) > 0) {
                                Cursor cursor = cr.query(Conversations.ConvFlag.CONTENT_URI,
                                            new String[]{"slient_date"}, "address=?",
                                            new String[]{addr}, null);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        long silentDate = cursor.getLong(0);
                                        if (silentDate > 0) {
                                            // slient_date 大于0 时跳过该会话，不计入未读
                                            cursor.close();
                                            continue;
                                        }
                                    }
                                    cursor.close();
                                }
                                if (!TextUtils.isEmpty(addr)) {
                                    smsAddresses.add(addr);
                                }
                            } else if ((boxType & 0x4000) > 0) {
                                Cursor senderCursor = cr.query(Conversations.SystemMessage.CONTENT_URI, new String[]{"from_address"}, "seen = 0 group by from_address", null, null);
                                if (senderCursor != null) {
                                    while (senderCursor.moveToNext()) {
                                        String mAddr = senderCursor.getString(0);
                                        if (!TextUtils.isEmpty(mAddr)) {
                                            smsAddresses.add(mAddr);
                                        }
                                    }
                                    senderCursor.close();
                                }
                            } else {
                                // Any other conversation contributes its address after it is
                                // normalised by NumberUtils.getPhone.
                                String phone = NumberUtils.getPhone(addr);
                                if (!TextUtils.isEmpty(phone)) {
                                    smsAddresses.add(phone);
                                }
                            }
                            // Reached only when the row was not skipped. For example, rows with 3
                            // and 2 unread give a total of 5.
                            smsunReadCount += conversationCursor.getInt(1);
                        }
                    }
                }catch(Exception e){
                    // A failure partway through keeps the totals gathered so far; the finally
                    // block still closes the cursor.
                    LogF.e(TAG, e.getLocalizedMessage());
                }finally {
                    if(conversationCursor != null){
                        conversationCursor.close();
                    }
                }

                int smsMmsStatusUnreadCount = 0;
                // Runs only while the show-SMS/MMS switch is on. Unread SMS/MMS rows are grouped
                // by thread and each group's count is added to the total; smsMmsStatusUnreadCount
                // keeps only the last group's count and is used only for the log.
                if (NotificationBrodcastReceiver.getShowMmsStatus(mContext)) {
                    try {
                        Cursor smsMmsCoursor = cr.query(Conversations.SmsMmsStatus.CONTENT_URI, new String[]{
                            "thread_id", "count(*)"}, "read=0 group by thread_id", null, null);
                        if (smsMmsCoursor != null) {
                            while (smsMmsCoursor.moveToNext()) {
                                smsSet.add(smsMmsCoursor.getInt(0));
                                smsMmsStatusUnreadCount = smsMmsCoursor.getInt(1);
                                smsunReadCount += smsMmsCoursor.getInt(1);
                            }
                            smsMmsCoursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogF.d(TAG, "smsMmsStatusUnreadCount = " + smsMmsStatusUnreadCount);
                }
                // 把短信未读里面保存的threadid转换成号码
                for (int smsId : smsSet) {
                    // Turns unread thread ids into sender numbers. Because smsAddresses is a set,
                    // a sender already found through the conversation table is counted once.
                    String smsAddr = MessageTextUtils.getAddressByThreadId(context, smsId);
                    smsAddresses.add(NumberUtils.getPhone(smsAddr));
                }
                if (TextUtils.isEmpty(sendAddress) && smsAddresses.size() > 0) {
                    // With no sender given, one of the unread senders is chosen. A HashSet's order
                    // is unspecified, so which one is chosen is not fixed.
                    sendAddress = (String) smsAddresses.toArray()[0];
                }

                // mPersons now matches the notification about to be posted, so a later cancel
                // request compares against the current senders.
                mPersons.clear();
                mPersons.addAll(smsAddresses);
                // 消息内容可能为null
                if (TextUtils.isEmpty(message)) {
                    LogF.d(TAG, "body 为空");
                    // 为空时，如果是个人短信，查询短信列表的内容和来信人
                    if (NotificationBrodcastReceiver.getShowMmsStatus(mContext) && msgType == MSG_TYPE_SMS) {
                        LogF.d(TAG, "body 为空 查询sms表");
                        Cursor c = cr.query(Conversations.SmsMms.SMS_URI, new String[]{"body", "thread_id"},
                                "read=0", null, "_id DESC limit 1");
                        if (c != null) {
                            try {
                                if (c.moveToFirst()) {
                                    message = c.getString(0);
                                    long thread_id = c.getLong(1);
                                    sendAddress = MessageTextUtils.getAddressByThreadId(context, thread_id);
                                }
                            } catch (Exception e) {
                                LogF.e(TAG, "获取最新的短信内容失败");
                            } finally {
                                c.close();
                            }
                        }
                    } else if (NotificationBrodcastReceiver.getShowMmsStatus(mContext) && msgType == MSG_TYPE_MMS) {
                        LogF.d(TAG, "body 为空 查询mms表");
                        // For MMS, the newest unread subject is decoded. If the result looks
                        // garbled, it is re-converted with convertCharset instead, and then
                        // wrapped in the "received MMS, subject" text; with no subject, only the
                        // fixed MMS text is used.
                        Cursor c = cr.query(Conversations.SmsMms.MMS_URI, new String[]{"sub"},
                                "read=0", null, "_id DESC limit 1");
                        if (c != null) {
                            try {
                                if (c.moveToFirst()) {
                                    message = c.getString(0);
                                }
                                if (!TextUtils.isEmpty(message)) {
                                    EncodedStringValue str = new EncodedStringValue(106,
                                            PduPersister.getBytes(message));
                                    if (MessageTextUtils.isMessyCode(str.getString())) {
                                        message = MessageTextUtils.convertCharset(message, 6);
                                    } else {
                                        message = str.getString();
                                    }
                                    message = "接收到彩信," + "主题：" + message;
                                } else {
                                    message = "接收到彩信";
                                }
                            } catch (Exception e) {
                                LogF.e(TAG, "获取最新的彩信的主题失败");
                            } finally {
                                c.close();
                            }
                        }
                    }else if(msgType == MSG_TYPE_GROUP){
                        // 为空时，如果是群聊消息，查询群聊表的内容
                        LogF.d(TAG, "body 为空 " + "查询群聊的最新消息,addr = " + sendAddress);
                        // Group messages take the newest body stored for this group address.
                        Cursor groupCur = cr.query(Conversations.GroupChat.CONTENT_URI, new String[]{"body"},
                            "address=?", new String[]{sendAddress}, "_id DESC limit 1");
                        if (groupCur != null) {
                            if(groupCur.moveToFirst()){
                                message = groupCur.getString(0);
                            }
                            groupCur.close();
                        }
                    }
                }

                // With content type 1, a non-MMS notification needs both a sender and a body. For
                // example, an unread-count broadcast with no unread rows leaves sendAddress empty
                // and stops here.
                if (msgContentType == 1
                    && msgType != NotificationBrodcastReceiver.MSG_TYPE_MMS
                    && (TextUtils.isEmpty(sendAddress) || TextUtils.isEmpty(message))) {
                    return;
                }

                // When exactly one unread SMS/MMS thread exists, its id goes to the notification
                // and the lock screen; otherwise -1 is passed. smsSet is filled only while the
                // show-SMS/MMS switch is on.
                int threadIdNumBySms = -1;
                if (smsSet.size() == 1) { //未读（短信短信息）时个人消息仅有一条
                    threadIdNumBySms = (Integer) smsSet.toArray()[0];
                }
                    // Nothing is shown while the user is in this sender's conversation or on the
                    // message screen.
                    if (!NotificationCompatUtils.getInstance().isInCoversation(sendAddress) && NotificationBrodcastReceiver.isMessageActivity == false) {
                        // 声音频繁提示解决
                        long currentTime = SystemClock.uptimeMillis();
                        // Throttles sound. A notification at uptime 10000 sounds; one at 11500 is
                        // silent because 1500 ≤ 2000 and previousTime stays 10000; one at 12100
                        // sounds again because 2100 > 2000.
                        if (currentTime - previousTime > 2000) {
                            previousTime = currentTime;
                            isSound = true;
                        } else {
                            //2秒内的连续通知不响铃
                            isSound = false;
                        }

                        // Re-read here on the worker thread, so a change made since onReceive set
                        // the field still applies.
                        notifyClassMsgSwitch = mSharedPreferences.getBoolean("cb_notification_class_msg", true);

                        // Class-number senders (see isNotifyClassMsg) get a notification only
                        // while their switch is on.
                        if (!isNotifyClassMsg(sendAddress) || notifyClassMsgSwitch) {

                            // Interception applies when its switch is on and the message is RCS,
                            // or SMS while this app is the default SMS app. A sender is caught by
                            // the black/white-list check, or by stranger interception when no
                            // contact matches.
                            if(DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context) &&
                                    ((msgType == MSG_TYPE_SMS && AndroidUtil.isDefaultSms(context)) || msgType == MSG_TYPE_RCS)){
                                if (BlackWhiteListDBManager.isNeedIntercept(sendAddress) ||
                                        (DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context) && ContactsCache.getInstance().searchContactByNumber(sendAddress) == null)) {
                                    if (msgType != MSG_TYPE_RCS) {
                                        // A caught SMS is still stored as a Message with type 1
                                        // and box type 1, but gets no notification; a caught RCS
                                        // message is simply dropped.
                                        Message sms = new Message();
                                        sms.setAddress(sendAddress);
                                        sms.setBody(message);
                                        sms.setDate(System.currentTimeMillis());
                                        sms.setType(1);
                                        sms.setBoxType(1);
                                        MessageUtils.insertMessage(context, sms);
                                    }
                                    return;
                                }
                            }

                            // With the important-notice switch on, openLockScreen decides whether
                            // to start the lock-screen popup; isChecked is the contact-range
                            // preference.
                            if (getImportNoticeSwitch(context)) { // 重要通知开关
                                boolean isChecked = getContactsRange(context);
                                openLockScreen(context, intent, msgType, sendAddress, threadIdNumBySms, isChecked);
                            }
                            mNotificationUtils.initDate(context);
                            // addressTitle is set in onReceive only for the notice-mail types, so
                            // for other messages it is null.
                            String addressTitle = intent.getStringExtra("addressTitle");
                            LogF.d(TAG, "发出通知,人数为: " + smsAddresses.size() + "\n未读数为: " + smsunReadCount + "\naddress为: " + sendAddress + "\nbody为: " + message +
                                    "\nmsgtype为: " + msgType + "\nccind为: " + ccind + "\nmsgContentType为: " + msgContentType + "\naddressTitle为: " + addressTitle);
                            mNotificationUtils.showSystemStyleMsgNotification(context, smsAddresses.size(),
                                    smsunReadCount, sendAddress, msgContentType, message, msgType, isSound, threadIdNumBySms, ccind, intent);

                            // SMS with both a sender and a body go to the captcha check. mHandler
                            // runs on the looper of the thread that created it in onReceive, and
                            // the array order body, then address, matches checkCaptchas'
                            // parameters.
                            if (msgType == MSG_TYPE_SMS && !TextUtils.isEmpty(sendAddress) && !TextUtils.isEmpty(message)) {
                                String[] addressAndSmsBody = new String[2];
                                addressAndSmsBody[0] = message;
                                addressAndSmsBody[1] = sendAddress;
                                android.os.Message msg = android.os.Message.obtain();
                                msg.what = 0;
                                msg.obj = addressAndSmsBody;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
            }
        });
    }

    /**
     * 获取通知样式开关
     *
     * @param context 上下文
     * @return true: 标准样式， false: 状态栏
     */
    public static boolean getNotificationStyle(Context context) {
        // This getter and the ones that follow first load the shared preferences if no call has
        // done so yet. This one defaults to true, the standard style.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        boolean ret = mSharedPreferences.getBoolean(
                "cb_notification_style", true);
        return ret;
    }

    /**
     * 有声音
     */
    public static boolean isNotifyWithSound(Context context) {
        // Defaults to true when the key has never been written.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        boolean ret = mSharedPreferences.getBoolean("cb_notification_with_sound", true);
        return ret;
    }

    /**
     * 有震动
     */
    public static boolean isNotifyWithVibration(Context context) {
        // Defaults to true when the key has never been written.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        boolean ret = mSharedPreferences.getBoolean("cb_notification_with_vibration", true);
        return ret;
    }

    /**
     * 获取来显开关
     *
     * @return 是否显示，默认 false
     */
    public static boolean getShowMmsStatus(Context context) {
        // Defaults to false. It decides the unread-count action in onReceive and both SMS/MMS
        // queries in showNotification.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        return mSharedPreferences.getBoolean(
                "cb_show_smsmms_notify", false);
    }

    /**
     * 设置来显开关
     */
    public static void setShowMmsStatus(Context context, boolean isShowMms) {
        // Writes through its own SharedPreferences handle for the same file. commit() blocks until
        // the write finishes, and its result is ignored.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(
                "cb_show_smsmms_notify", isShowMms);
        editor.commit();
    }

    // 是否在设定的“免打扰”范围内
    public static boolean isNotifyQuietly(Context context) {
        boolean isNotifyQuietly = false;
        // False unless the quiet-hours switch is on. The four array values are passed in the order
        // start hour, start minute, stop hour, stop minute.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        boolean isSetNotifyQuietly = mSharedPreferences.getBoolean("cb_notification_quietly", false);
        if (isSetNotifyQuietly) {
            int[] array = SetNotifyQuietlyTimeActivity.getSettedTimeArray(context);
            isNotifyQuietly = isCurrentInTimeScope(array[0], array[1], array[2], array[3]);
        }
        return isNotifyQuietly;
    }

    /**
     * 获取横幅开关
     */
    public static boolean getBannerNotifyStatus(Context context) {
        // Defaults to false when the key has never been written.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }

        return mSharedPreferences.getBoolean(
                "cb_notification_with_fullscreen_tag", false);
    }

    /**
     * 获取锁屏弹窗开关
     *
     * @param context 上下文
     * @return true 开 false 关闭
     */
    public static boolean getLockScreenPopStatus(Context context) {
        // Defaults to true. openLockScreen acts only while this is on and the screen is locked.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        return mSharedPreferences.getBoolean("cb_notification_with_lockscreen_tag", true);
    }

    /**
     * 获取选择显示通讯录联系人还是全部数添加为星标的数据
     *
     * @param context 上下文
     * @return 是否显示全部 false 为全部true 为通讯录联系人
     */
    public static boolean getContactsRange(Context context) {
        // Defaults to true, the contacts-based range that openLockScreen applies.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        return mSharedPreferences.getBoolean("choose_contact_list_tag", true);
    }

    /**
     * 获取重要通知开关
     *
     * @param context 上下文
     * @return true 开 false 关闭
     */
    public static boolean getImportNoticeSwitch(Context context) {
        // Defaults to true. While on, showNotification passes every message it posts to
        // openLockScreen.
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        return mSharedPreferences.getBoolean("cb_notification_with_import_notice_tag", true);
    }

    /**
     * 判断当前时间是否在设定的时间范围
     *
     * @param startTimeInHour  开始小时
     * @param startTimeInMin   开始分钟
     * @param stopTimeInHour   结束小时
     * @param stopTimeInMin    结束分钟
     * @return 是否在指定的时间范围
     */
    public static boolean isCurrentInTimeScope(int startTimeInHour, int startTimeInMin,
                                               int stopTimeInHour, int stopTimeInMin) {
        // Both bounds take today's date, and the seconds, from the current moment. For 08:00–12:00
        // at 10:00, the current time is neither before the start nor after the stop, so the result
        // is true.
        boolean isInTimeScope = false;
        long currentTimeInMillis = System.currentTimeMillis();
        Time currentInTimeScope = new Time();
        currentInTimeScope.set(currentTimeInMillis);
        Time startTime = new Time();
        startTime.set(currentTimeInMillis);
        startTime.hour = startTimeInHour;
        startTime.minute = startTimeInMin;
        Time stopTime = new Time();
        stopTime.set(currentTimeInMillis);
        stopTime.hour = stopTimeInHour;
        stopTime.minute = stopTimeInMin;
        // A start not before the stop means the window crosses midnight, or covers the whole day
        // when the two are equal. For 22:00–07:00 at 23:30, the first test gives false (after
        // 07:00 today), but the second sets true (not before 22:00 today); at 06:00 the first test
        // gives true; at 12:00 both give false.
        if (!startTime.before(stopTime)) {
            // 跨天：开始时间往前推一天
            Time time = new Time();
            time.set(startTime.toMillis(true) - 86400000L);
            if (currentInTimeScope.before(time)
                    || currentInTimeScope.after(stopTime)) {
                isInTimeScope = false;
            } else {
                isInTimeScope = true;
            }
            // 已过今天的开始时间
            Time time2 = new Time();
            time2.set(time.toMillis(true) + 86400000L);
            if (!currentInTimeScope.before(time2)) {
                isInTimeScope = true;
            }
            return isInTimeScope;

        } else if (currentInTimeScope.before(startTime)
                || currentInTimeScope.after(stopTime)) {
            isInTimeScope = false;
        } else {
            isInTimeScope = true;
        }
        return isInTimeScope;
    }

    /**
     * 显示未读短信、彩信数目通知
     *
     * @param context      上下文
     * @param unreadCount  未读数量
     * @param isShowSender 是否显示发件人
     */
    @Deprecated
    private void showUnreadSmsMmsCountNotification(Context context, int unreadCount,
                                                   boolean isShowSender) {
        // The old message notification, id 101, is removed before the unread-count one is posted.
        mNotificationUtils.cancleNotifycationByTransferId(context, 101);
        mNotificationUtils.initDate(context);
        mNotificationUtils.showSystemStyleUnreadMsgNotification(context, unreadCount,
                isShowSender);
    }


    /**
     * 判断是否为类号码消息：106开头（10658139除外）、+86106开头（+8610658139除外）、10000、10010、10086开头
     *
     * @param address 来源号码
     * @return true 为类号码消息
     */
    private boolean isNotifyClassMsg(String address) {
        // Examples: "10658139…" → false, "1065…" → true, "+86106…" → true, "10086…" → true, "95…"
        // → false.
        return !TextUtils.isEmpty(address)
                && (address.startsWith("106") && !address.startsWith("10658139")
                || address.startsWith("+86106") && !address.startsWith("+8610658139")
                || address.startsWith("10000") || address.startsWith("10010")
                || address.startsWith("10086"));
    }

    /**
     * Returns {body, sender} from the "pdus" extra, or null when there is no intent or no pdus.
     * Each part is parsed separately; the sender comes from the first part and the bodies are
     * joined in order.
     */
    private String[] getSmsAddressAndSmsBody(Intent intent) {
        if (null == intent) {
            return null;
        }
        Object[] sms = (Object[]) intent.getExtras().get("pdus");
        if (null == sms) {
            return null;
        }
        String smsAddressAndSmsBody[] = new String[2];
        StringBuilder sbBody = null;
        String smsAddress = null;
        SmsMessage[] smsMessage = new SmsMessage[sms.length];
        // 短信可能分段返回，拼接起来
        for (int nIndex = 0; nIndex < sms.length; nIndex++) {
            smsMessage[nIndex] = SmsMessage.createFromPdu((byte[]) sms[nIndex]);
        }
        for (SmsMessage msg : smsMessage) {
            if (smsAddress == null) {
                smsAddress = NumberUtils.getPhone(msg.getOriginatingAddress());
                // 70 characters per part is only the starting capacity; the builder grows for
                // longer parts.
                sbBody = new StringBuilder(smsMessage.length * 70);// 按每段70字分配初始大小
            }
            sbBody.append(msg.getDisplayMessageBody());
        }
        smsAddressAndSmsBody[0] = sbBody.toString();
        smsAddressAndSmsBody[1] = smsAddress;
        return smsAddressAndSmsBody;
    }

    // 显示短信通知
    private void showSmsNotification(int msgType, String title, String content,
                                     Context context, Intent intent) {
        // The address doubles as the title. Filtering happens here once and again inside
        // showNotification, which gets content type 1.
        if (!isNotifyClassMsg(title) || notifyClassMsgSwitch) {
            Log.i(TAG, "showSmsNotification msgType= " + msgType);
            if (!NotificationCompatUtils.getInstance().isInCoversation(title) && NotificationBrodcastReceiver.isMessageActivity == false) {
                showNotification(context, title, 1, content, msgType, intent);
            }
        }
    }

    /**
     * 判断是不是验证码短信
     */
    public static void checkCaptchas(Context context,
                                     String smsBody, String smsAddress) {
        // Gates, in order: screen not locked, sender not a personal number, body contains Chinese
        // text, a captcha is detected and extracted, and the overlay permission is granted. Only
        // then does the floating window appear.
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        LogF.d(TAG, "验证码短信-----锁屏判断");
        if (km.inKeyguardRestrictedInputMode()) {
            LogF.d(TAG, "锁屏状态中");
        } else {
            if (!CaptchaSmsUtils.isPersonalNumber(smsAddress)) {
                if (StringUtil.isContainsChinese(smsBody)) {
                    if (CaptchaSmsUtils.isCaptchaSms(smsBody) && !TextUtils.isEmpty(CaptchaSmsUtils.getCaptcha(smsBody))) {
                        String captchas = CaptchaSmsUtils.getCaptcha(smsBody);
                        if (!PermissionChecker.hasFloatWindowPermission(context)) {
                            LogF.d(TAG, "没有悬浮窗权限");
                        } else {
                            LogF.d(TAG, "调用显示验证码短信弹窗方法 address="
                                    + smsAddress);
                            shwoSMSCaptchas(context, smsAddress, captchas);
                        }
                    } else {
                        LogF.d(TAG, "不是验证码短信或未获取到验证码");
                    }
                } else {
                    LogF.d(TAG, "非中文短信!!!");
                }
            } else {
                LogF.d(TAG, "个人短信，不进行识别");
            }
        }
    }

    private static void shwoSMSCaptchas(final Context context,
                                        final String address, final String captchas) {
        // Builds a floating window with the sender and code. Copy copies the code, marks the
        // sender's SMS as seen, updates the unread count, clears notification 101 and closes the
        // window; cancel only closes it.
        final FloatViewManager manager = FloatViewManager.getInstance(context.getApplicationContext());
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.custom_sms_captchas, null);
        TextView text_address = (TextView) view
                .findViewById(R.id.text_address_smsCaptchas);
        TextView text_content = (TextView) view
                .findViewById(R.id.text_content_smsCaptchas);
        Button btn_copy = (Button) view.findViewById(R.id.btn_copy_smsCaptchas);
        Button btn_cancel = (Button) view
                .findViewById(R.id.btn_cancel_smsCaptchas);
        text_address.setText(address);
        text_content.setText("验证码：" + captchas);
        // 复制验证码
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogF.d(TAG,"复制验证码-----验证码短信");
                MessageUtils.copyToClipboard(context, captchas);
                Toast.makeText(context, "验证码复制成功", Toast.LENGTH_SHORT).show();
                LogF.d(TAG,"查询未读短信-----验证码短信");
                Cursor offlineSmsCursor = context.getContentResolver().
                        query(Conversations.SmsMms.SMS_URI,
                        new String[]{"thread_id"}, Conversations.selectionByAddress(address), null, null);
                String threadId = "";
                if(offlineSmsCursor != null){
                    try{
                        offlineSmsCursor.move(-1);
                        int count = offlineSmsCursor.getCount();
                        // Only the first matching row's thread id is used for updateSeen and
                        // updateUnreadCount.
                        if(count > 0 && offlineSmsCursor.moveToNext()){
                            threadId = offlineSmsCursor.getString(0);
                            LogF.d(TAG,"清除未读标记-----验证码短信");
                            ConversationUtils.updateSeen(context, 1, address,
                                threadId);
                            // 更新未读短信条数并通知
                            ConversationUtils.updateUnreadCount(context, address);
                        }
                        // Rows that exist but give no thread id are logged as an error, and
                        // nothing is updated.
                        if(count > 0 && TextUtils.isEmpty(threadId)){
                            LogF.e(TAG, "!err\u3000query sms.thread with address="
                                    + address + ",count="
                                    + count + ",threadId="
                                    + threadId);
                        }
                    }finally {
                        // The cursor is closed on every path, including when one of the updates
                        // throws.
                        offlineSmsCursor.close();
                    }
                }
                LogF.d(TAG,"清除通知栏通知-----验证码短信");
                // 清除验证码短信在通知栏的通知
                clearUnreadMessage(context);
                // The window is dismissed only after the unread state and the notification are
                // cleared.
                manager.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.dismiss();
            }
        });
        LogF.d(TAG,"弹出悬浮通知-----验证码短信");
        try {
            //UI弹窗超时 单位毫秒
            manager.show(new FloatView(context, view, 10000L));
        }catch (Exception e){
            LogF.d(TAG,"弹出悬浮通知-----验证码短信--->出现错误," + e.getMessage());
        }

    }

    /**
     * A static nested class, so it holds no reference to the receiver; it reads mContext instead.
     * what 0 carries {body, address} from showNotification.
     */
    public static class MyHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    LogF.d(TAG, "判断是否为验证码短信并显示验证码提示框");
                    String[] addressAndSmsBody = (String[]) msg.obj;
                    checkCaptchas(mContext, addressAndSmsBody[0],
                            addressAndSmsBody[1]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created again on each onReceive, so it is bound to the looper of the thread handling that
     * broadcast.
     */
    private MyHandler mHandler;

    // 是否响铃
    private boolean isSound = true;
    // 消息提醒总开关
    private Boolean isNofity = true;
    // 类号码消息通知开关
    private boolean notifyClassMsgSwitch;

    public static final String MSG_IS_NOTIFICATION = "isNotification";//该否为有效未读消息
    /**
     * Values for showNotification's msgType. The notifyType extra on incoming broadcasts uses its
     * own codes (8, 181, 185, 217, 321), which onReceive maps onto these.
     */
    public static final int MSG_TYPE_SMS = 0;//短消息
    public static final int MSG_TYPE_RCS = 1;//rcs会话消息
    public static final int MSG_TYPE_GROUP = 2;//群聊消息
    public static final int MSG_TYPE_SYSTEM = 3;//系统消息
    public static final int MSG_TYPE_MMS = 4;//彩信
    public static final int MSG_TYPE_MAIL = 5;//邮件类消息
    public static final int MSG_TYPE_MAILOA = 6;//邮件类消息
    public static final int MSG_TYPE_MAILOA_ALL = 7;//邮件类消息

    /**
     * Numbers of starred contacts, appended at the start of each onReceive. openLockScreen checks
     * addresses against it, and getOpenLockIntent sends it to the lock screen.
     */
    private ArrayList<String> mStarredList = new ArrayList<String>();
    /**
     * Address value that means no specific sender; showNotification blanks it.
     */
    private static final String OFF_LINE_STOP_KEY = "offlinestop";

    /**
     * Adds every number of every starred contact in ContactsCache, so a contact with two numbers
     * adds two entries.
     */
    private void makeLockArrayList() {
        //获取星标联系人号码
        ContactList list = ContactsCache.getInstance().getStarredContacts();
        for(int i = 0; i < list.size(); i++){
            SimpleContact contact = list.get(i);
            for (PhoneKind phoneKind : contact.getAddressList()){
                String starredMsisdn = phoneKind.getNumber();
                mStarredList.add(starredMsisdn);
            }
        }
    }

    /**
     * 获取屏幕状态，是否锁屏
     */
    public static boolean getScreenMode(Context context) {
        // True when the keyguard restricts input. A missing KeyguardManager counts as unlocked.
        boolean isScreenLock = false;
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km == null) {
            LogF.d(TAG, "km is null: " + km);
        } else {
            isScreenLock = km.inKeyguardRestrictedInputMode();
        }
        return isScreenLock;
    }


    /**
     * 开启锁屏页面
     *
     * @param context 上下文
     */
    private void openLockScreen(Context context, Intent intent, int msgtype, String address, int notficationOnlyOneThreadId, boolean isChecked) {
        // Acts only while the lock-screen popup switch is on and the screen is locked. Group
        // messages pop up only when isChecked is false and the address is starred, either in
        // mStarredList or among starred groups with unread messages.
        if (getLockScreenPopStatus(context) && getScreenMode(context)) {

            boolean isGroup = intent.getBooleanExtra("isGroup", false);

            if (isGroup) {
                boolean isGroupStar = GroupChatUtils.getStarredList(context, ConversationUtils.getGroupUnRead(context)).contains(address);
                LogF.d(TAG, "contains3|isGroupStar: " + isGroupStar);
                if (!isChecked && (mStarredList.contains(address) || isGroupStar)) {
                    getOpenLockIntent(context, intent, msgtype, address, notficationOnlyOneThreadId);
                }
            } else {
                boolean isMail;
                intent.getIntExtra("boxtype", -1);
                isMail = intent.getBooleanExtra("isMail", false);

                SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(address);
                // Mail never pops up. Addresses starting with "10", "9" or "@" need a matching
                // contact.
                if (isMail) {
                    LogF.d(TAG, "isMail: " + isMail);
                } else {
                    if (address.startsWith("10") || address.startsWith("9") || address.startsWith("@")) {
                        LogF.d(TAG, "startwith:" + address + "|contact:" + contact);
                        if (contact == null) {//联系人为空，认为是陌生人，不弹窗
                            return;
                        }
                    }

                    LogF.d(TAG, "contact: " + contact + "|isGroup:" + isGroup);
                    // With isChecked true, an 11-character address, or one starting with "86" or
                    // "+86", pops up even without a contact; other addresses need one. With
                    // isChecked false, only starred addresses pop up.
                    if (isChecked) {
                        if (!(address.length() == 11 || address.startsWith("86") || address.startsWith("+86"))) {
                            if (contact == null) {//联系人为空，认为是陌生人，不弹窗
                                return;
                            }
                        }

                        LogF.d(TAG, "contains1:" + mStarredList.contains(address));
                        getOpenLockIntent(context, intent, msgtype, address, notficationOnlyOneThreadId);
                    } else if (mStarredList.contains(address) && !isChecked) {
                        LogF.d(TAG, "contains2:" + mStarredList.contains(address));
                        getOpenLockIntent(context, intent, msgtype, address, notficationOnlyOneThreadId);
                    }
                }
            }
        }
    }

    private void getOpenLockIntent(Context context, Intent intent, int msgtype, String address, int notficationOnlyOneThreadId) {

        LogF.d(TAG, "msgType: " + msgtype + "|addr:" + address + "|onlyOneThreadId:" + notficationOnlyOneThreadId);
        // NEW_TASK is required because the start comes from a receiver context, not an activity.
        // threadId is sent as text, so it is "-1" when more than one thread is unread.
        Intent intentLock = new Intent(context, LockScreenActivity.class);
        intentLock.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentLock.putStringArrayListExtra("starredList", mStarredList);
        intentLock.putExtra("threadId", "" + notficationOnlyOneThreadId);
        intentLock.putExtra("address", address);

        context.startActivity(intentLock);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Setup comes before the action branches, so that showNotification and MyHandler find the
        // starred list, mContext, mHandler and the preferences already set.
        makeLockArrayList();
        LogF.d(TAG, "-----onReceive----" + "action: " + intent.getAction());
        mContext = context;

        mHandler = new MyHandler();
        if(null == mSharedPreferences){
            mSharedPreferences = context.getSharedPreferences("switchstate",
                    Context.MODE_MULTI_PROCESS);
        }
        String action = intent.getAction();
        final boolean msgccind = intent.getBooleanExtra("msgccind", false);
        // The plain cancel action only logs.
        if (action.equals("com.welravio.rcs.util.notificationForCancle")) {
            Log.i(TAG, "NOTIFICATION_FOR_CANCLE");
        }
        else if (action.equals("com.welravio.rcs.util.notificationForCancleUreandCount")) {
            // Clears message notification 101 only when the given address was among the senders of
            // the last notification.
            String smsAddressFile = intent.getStringExtra("smsAddressFile");
            if (!TextUtils.isEmpty(smsAddressFile)) {
                if (mPersons.contains(smsAddressFile)) {
                    clearUnreadMessage(context);
                }
            }
            Log.i(TAG, "NOTIFICATION_FOR_CANCLE_UNREAD_COUNT");

        } else if (action.equals("com.welravio.rcs.util.notificationForMissedCall")) {

            String displayname = intent
                    .getStringExtra("title");
            String missNumber = intent
                    .getStringExtra("number");
            boolean isHasVideo = intent.getBooleanExtra(
                    "isHasVideo", false);
            // Every broadcast raises the count, while repeated numbers are stored once. The old
            // notification 222 is cancelled before the new one is posted.
            ++mMissedCallCount;
            if (!mMissedCallNums.contains(missNumber)) {
                mMissedCallNums.add(missNumber);
            }
            mNotificationUtils.cancleNotifycationByTransferId(context, 222);
            boolean isMultiConfigCall = intent.getBooleanExtra(
                    "MultiConfCall", false);
            // Multi-party conference calls use their own notification, which also shows the
            // display name.
            if (isMultiConfigCall) {
                mNotificationUtils.showMultiConfMissedCallNotification(context,
                        displayname, mMissedCallCount, mMissedCallNums.size(), missNumber);// 显示通知
            } else {
                mNotificationUtils.showMissedCallNotification(context, mMissedCallCount,
                        mMissedCallNums.size(), missNumber,
                        isHasVideo);// 显示通知
            }
            Log.i(TAG, "NOTIFICATION_FOR_MISSED_CALL");

        } else if (action
                .equals("com.welravio.rcs.util.notificationForCommonMissedCall")) {
            String number = intent.getStringExtra(MISSED_CALL_NUMBER_KEY);
            ++mMissedCallCount;
            if (!mMissedCallNums.contains(number)) {
                mMissedCallNums.add(number);
            }
            mNotificationUtils.cancleNotifycationByTransferId(context, 222);
            // The first missed call shows that caller's number; from the second one on, only the
            // total count is shown.
            if (mMissedCallCount == 1) {
                CallIncomingOutListener.showCommonMissedCallNotification(context,
                        number);
            } else {
                CallIncomingOutListener.showCommonMissedCallCountNotification(context,
                        mMissedCallCount);
            }
            Log.i(TAG, "NOTIFICATION_FOR_COMMON_MISSED_CALL");
        } else if (action
                .equals("com.welravio.rcs.util.clear_unread_missedcall_notification")) {
            // Resets the tally and removes notification 222.
            clearUnreadMissedCallNotification(context);
            Log.i(TAG, "clear_unread_missedcall_notification");
        } else {

            // 根据设置是否有消息提醒
            isNofity = mSharedPreferences.getBoolean("cb_notification", true);
            // Stored for showSmsNotification. showNotification reads the preference again before
            // using it.
            notifyClassMsgSwitch = mSharedPreferences.getBoolean("cb_notification_class_msg", true);
            // The unread-count path needs the show-SMS/MMS switch and the master switch; for every
            // other action, a master switch that is off ends handling here.
            if (action.equals(UNREAD_SMS_MMS_COUNT_ACTION) && getShowMmsStatus(context)) {
                Log.i(TAG, "isNofity = " + isNofity);
                Log.i(TAG, "UNREAD_SMS_MMS_COUNT_ACTION  received");
                if (isNofity) {
                    int msgType = intent.getIntExtra(MMS_SMS_CHANGE_TYPE_KEY, -1);
                    Log.i(TAG, "msgType = " + msgType);
                    // Only SMS (0) and MMS (4) changes notify, with an empty title so that
                    // showNotification picks the sender itself.
                    if (msgType == 0 || msgType == 4) {
                        showSmsNotification(msgType, "", "", context, intent);
                    }
                }
            } else {
                if (!isNofity) {
                    // 消息提醒为关闭状态，不弹出通知
                    Log.i(TAG, "isNofity:" + isNofity);
                    return;
                }
            }

            // Receive path. Stops when the silence extra is set, when there is no address, or when
            // notifyType is 321.
            if (intent.getAction().equals("com.welravio.rcs.util.notificationForMessageRecv")) {

                boolean isSlient = intent.getBooleanExtra(
                    "reciveMsgSilencs", false);
                if (isSlient == true) {
                    Log.i(TAG, "isSlient:" + isSlient);
                    return;
                } else {
                    final String address = intent.getStringExtra("smsAddressFile");
                    if (TextUtils.isEmpty(address)) {
                        Log.i(TAG, "address is empty;");
                        return;
                    }

                    // notifyType defaults to MSG_TYPE_RCS when the extra is missing.
                    final int msgType = intent.getIntExtra("notifyType", MSG_TYPE_RCS);
                    if (msgType == 321) {
                        Log.i(TAG, "TYPE_MSG_BAG_RECV_COMPLETE");
                        return;
                    }
                    // 消息内容
                    final String body = intent.getStringExtra("smsContent");
                    boolean isGroup = intent.getBooleanExtra("isGroup", false);
                    boolean isMail = intent.getBooleanExtra("isMail", false);
                    int mType;

                    //当前是群聊会话，就不弹出通知
                    boolean isCurrentCoversation;
                    if (isGroup) {
                        // A silenced group is dropped. Otherwise it is skipped only while that
                        // group's conversation is open.
                        boolean isslient = intent.getBooleanExtra("isslient", false);
                        if (isslient) {
                            Log.i(TAG, "isGroup:" + isGroup + "|| else");
                            return;
                        } else {
                            isCurrentCoversation = NotificationCompatUtils.getInstance().isCurrentGroupCoversation(address);
                            mType = MSG_TYPE_GROUP;
                        }
                    } else if (isMail) {
                        // Mail notifies right here unless its conversation is open. The final
                        // check below excludes mail, so it is not posted twice.
                        mType = MSG_TYPE_MAIL;
                        isCurrentCoversation = NotificationCompatUtils.getInstance().isInMailCoversation(address);
                        if (!isCurrentCoversation) {
                        showNotification(context, address, msgType, body, MSG_TYPE_MAIL, msgccind, intent);
                        }
                    } else {
                        // All other messages are treated as one-to-one RCS and skipped while that
                        // conversation is open.
                        isCurrentCoversation = NotificationCompatUtils.getInstance().isInCoversation(address);
                        mType = MSG_TYPE_RCS;
                    }

                    //增加公告邮件的逻辑判断
                    if (msgType == 181
                        || msgType == 217
                        ) {
                        // Notice mails (notifyType 181 or 217) get a title from OA names: for
                        // example, names "A" for the address and "B" for the access number give
                        // "A(B)", except when boxType is 65536. The extras are written back into
                        // the intent for showNotification to read.
                        int boxType = intent.getIntExtra("boxtype", -1);
                        String accno = intent.getStringExtra(
                            "smsAddressFileAccessno");
                        String name = OAUtils.getOAName(context,
                            intent.getStringExtra("smsAddressFileAccessno"));
                        String oa_address = OAUtils.getOAName(context, address);

                        if (boxType != 65536) {
                            if (!TextUtils.isEmpty(name)) {
                                oa_address = oa_address + "(" + name + ")";
                            }
                        }

                        intent.putExtra("boxtype", boxType);
                        intent.putExtra("send_address", accno);
                        intent.putExtra("addressTitle", oa_address);
                        mType = MSG_TYPE_MAILOA;
                    }

                    //增加公告邮件的逻辑判断
                    if (msgType == 185) {

                        // For notifyType 185, send_address holds the access number and from_number
                        // the original address.
                        int boxType = intent.getIntExtra("boxtype", -1);
                        String sendAddress = intent.getStringExtra(
                            "smsAddressFile");
                        String name = intent.getStringExtra(
                            "smsAddressFileAccessno");


                        intent.putExtra("boxtype", boxType);
                        intent.putExtra("send_address", name);
                        intent.putExtra("from_number", sendAddress);
                        mType = MSG_TYPE_MAILOA_ALL;
                    }


                    // These mappings come after the group/mail/RCS choice, so they override it;
                    // for example, a group message with notifyType 8 ends with type 8.
                    if (msgType == 8) {
                        mType = TYPE_SYSMSG_VCARD;
                    }

                    // 当前不在消息详情聊天页面，就弹出通知
                    if (!isCurrentCoversation && NotificationBrodcastReceiver.isMessageActivity == false && !isMail && !isSystemMsgFragment && !isMailOASummaryActivity) {
                        // Posts only when neither the conversation nor the message, system-message
                        // or OA-summary screen is showing. The raw notifyType goes in as the
                        // content type.
                        showNotification(context, address, msgType, body, mType, msgccind, intent);
                    }

                }
            } else if (intent.getAction().equals("com.welravio.rcs.util.notificationForSysMessageRecv")) {
                // 系统消息
                String address = intent.getStringExtra("systemSmsAddress");
                // 消息内容
                String body = intent.getStringExtra("smsContent");

                // System messages use a fixed title and content type 0, and are skipped while the
                // system-message screen or that address's group conversation is showing.
                if (!NotificationCompatUtils.getInstance().isCurrentGroupCoversation(address) && NotificationBrodcastReceiver.isMessageActivity == false && !isSystemMsgFragment) {
                    showNotification(context, "系统消息", 0, body, MSG_TYPE_SYSTEM, msgccind, intent);
                }
            }
        }
    }
}
