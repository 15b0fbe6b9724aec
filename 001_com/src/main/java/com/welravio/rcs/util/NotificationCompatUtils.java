/*
 * Builds and posts the app's status-bar notifications for incoming messages, missed calls and file
 * transfers, and keeps track of which conversation screen is open so callers can decide whether to
 * notify at all. A lazily created shared instance holds a launcher bitmap that initDate prepares,
 * and the message and file notifications reuse it as their image, so initDate must run before
 * those are shown. Message notifications pick a tap target from the message category and are all
 * posted under id 101, so each new one replaces the last. Missed-call notifications share id 222,
 * and file notifications use an id the caller supplies. The current-conversation fields are
 * written through setters and read by the is... checks, and getNotifyContentByType turns a message
 * type and body into the preview line.
 */
package com.welravio.rcs.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.call.RcsCallRecordsActivity;
import com.welravio.rcs.ui.activity.message.MailOASummaryActivity;
import com.welravio.rcs.ui.activity.message.MailSummaryActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.activity.message.RcsMessageActivity;
import com.welravio.rcs.ui.fragment.message.GroupChatFragment;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.ui.fragment.message.PcMessageEditFragment;
import com.welravio.rcs.ui.fragment.message.SystemMsgFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationCompatUtils {

    /**
     * Shared instance returned by getInstance. The constructors are public, so other instances can
     * exist, and those have their own bitmap and conversation fields, separate from this one.
     */
    public static NotificationCompatUtils mInstance;
    private static final String TAG = "NotificationCompatUtils";
    /**
     * Time in milliseconds of the last cancel of notification 101. It is static, so the 4-second
     * window in showSystemStyleMsgNotification covers every instance. It starts at 0, so the first
     * posted message always cancels first.
     */
    private static long lastNotifyTime = 0;

    /**
     * Pixel size of the large icon, read from one dimension resource by initDate. Width and height
     * always get the same value.
     */
    private int width;

    private int height;

    /**
     * Launcher icon rendered to a bitmap by initDate and used as the large icon or layout image of
     * the message and file notifications. It stays null until initDate has run.
     */
    private Bitmap mmsBitmap;

    /**
     * Request code for the message-notification PendingIntents. With FLAG_UPDATE_CURRENT, a later
     * PendingIntent with the same code and an equal Intent (same component and action) reuses the
     * earlier one and has its extras replaced, so a tap always carries the newest message's data.
     */
    private static final int MSG_NOTIFY_REQUEST_CODE = 100;

    /**
     * Identifiers of the conversation screens that are open, set through the setters below and
     * compared by the is... checks. Null or empty means no such screen is recorded.
     */
    private String currentSystemSmsAddress;
    private String currentGroupChatFragmentId;
    private String currentMessageEditorFragmentAddress;
    private String currentMailAddress;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static NotificationCompatUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NotificationCompatUtils();
        }

        return mInstance;
    }

    public NotificationCompatUtils() {

    }

    public NotificationCompatUtils(Context context) {

    }

    /**
     * Reads a single dimension into both width and height, then renders the launcher drawable at
     * that size into mmsBitmap. It needs a valid Context and must run before any method that shows
     * mmsBitmap. Calling it again rebuilds the bitmap.
     */
    public void initDate(Context context) {
        width = height = context.getResources().getDimensionPixelOffset(
                R.dimen.unread_message_size);
        Drawable img = context.getResources().getDrawable(
                R.drawable.ic_launcher_home);
        mmsBitmap = zoomImg(img, width, height);
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap. The drawable's bounds cover the whole
     * bitmap, and the canvas draw filter turns on anti-aliasing and bitmap filtering so the scaled
     * image is smoothed. The result is always square, width by width pixels; for example, width 96
     * gives a 96x96 bitmap.
     */
    public static Bitmap zoomImg(Drawable drawable, int width, int hight) {
        Log.i("csj", drawable.getIntrinsicHeight() + "  , == " + drawable.getIntrinsicWidth());
        Bitmap b = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawable.setBounds(0, 0, width, width);
        drawable.draw(canvas);
        return b;
    }

    /**
     * Posts or clears the single message notification. Addresses that ConversationUtils marks
     * silent return at once. Zero addresses, zero messages or removeNotifycation send a cancel
     * broadcast instead. Otherwise the title and tap target depend on whether the messages come
     * from several addresses or from one, and for one address on msg_category. Then icons, sound
     * and vibration are applied, and the notification is posted after an occasional cancel.
     */
    public void showSystemStyleMsgNotification(Context context, int address_count,
                                               int msg_count, String address, int msg_type, String msg_content,
                                               int msg_category, boolean isShowTicker, int threadId, boolean removeNotifycation, Intent intent) {
        // The silence check comes before everything else, so for a silent address not even the
        // cancel broadcast is sent.
        if (ConversationUtils.isSlient(context, address)) {
            return;
        }
        LogF.d(TAG, "showSystemStyleMsgNotification, address = " + address + ",body = " + msg_content);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        // Clearing is left to whatever receives this broadcast action. On this path nothing is
        // posted or cancelled directly.
        if (address_count == 0 || msg_count == 0 || removeNotifycation) {
            Intent cancle_intent = new Intent(
                    "com.welravio.rcs.util.notificationForCancle");
            context.sendBroadcast(cancle_intent);
        } else {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent intent1 = null;

            // Several senders get a summary title with both counts and a tap that opens the
            // message list. For example, address_count 3 and msg_count 7 give a title naming 3
            // contacts and 7 new messages.
            if (address_count > 1) {
                builder.setContentTitle("有" + address_count + "个联系人的"
                        + msg_count + " 条新消息");
                builder.setContentText("点击查看详情");
                Intent intent_more_person = new Intent();
                intent_more_person.setClass(context,
                        RcsMessageActivity.class);
                intent_more_person.putExtra("from_notification", true);
                intent_more_person.putExtra("flag_single_top", true);
                intent1 = PendingIntent.getActivity(context, MSG_NOTIFY_REQUEST_CODE, intent_more_person,
                        PendingIntent.FLAG_UPDATE_CURRENT);

            } else {
                // Display name for the single address, using lookup type 1. It is used later in
                // the title and to detect the "@pc" address, and for group chats the subject
                // lookup can overwrite it.
                String name = NickNameUtils
                        .getPerson(context, 1, address);
                // Each category builds an Intent for the screen that shows it. A category not
                // listed here leaves intent1 null, and the notification then has no content
                // intent.
                switch (msg_category) {
                    case 0:
                    case 1:
                    case 4:
                        // The thread id is resolved in up to three steps: the passed threadId
                        // (where -1 means unknown), then ConvCache keyed by the normalized phone
                        // number, then the system mms-sms provider. Each step runs only while the
                        // result is still empty.
                        String thread_id = threadId == -1 ? null : String.valueOf(threadId);

                        Intent intent_for_sms = new Intent();
                        Bundle bundle_for_sms = new Bundle();
                        // isCreate is true when there is no address. In that case the contact-name
                        // and thread-id lookups below are skipped.
                        bundle_for_sms.putBoolean("isCreate", StringUtil.isEmpty(address));
                        bundle_for_sms.putString("address", address);

                        bundle_for_sms.putInt("urm", msg_count);

                        if (!TextUtils.isEmpty(address)) {
                            ContactsCache cc = ContactsCache.getInstance();
                            // If ContactsCache returns no instance, or no contact matches the
                            // number, the bundle simply has no contactName.
                            if (cc != null) {
                                SimpleContact sc = cc.searchContactByNumber(address);
                                if (sc != null) {
                                    bundle_for_sms.putString("contactName", sc.getName());
                                }
                            }

                            if (TextUtils.isEmpty(thread_id)) {
                                thread_id = ConvCache.get().getThreadId(NumberUtils.getPhone(address));
                            }

                            // Fall back to looking up the thread id in the system mms-sms provider
                            if (TextUtils.isEmpty(thread_id)) {
                                Cursor cursor = null;
                                // recipient_ids stays -1 unless a canonical-addresses row is found
                                // for this exact address. The conversation query below runs only
                                // for a positive id.
                                int recipient_ids = -1;
                                String uriString = "content://mms-sms/conversations?simple=true";
                                String recipientsUriString = "content://mms-sms/canonical-addresses";
                                Uri uri = Uri.parse(uriString);
                                Uri recipientsUri = Uri.parse(recipientsUriString);

                                try {
                                    // Maps the address to its canonical-address _id, with the
                                    // address bound as a selection argument. Any exception is
                                    // logged, and the cursor is closed in the finally block either
                                    // way.
                                    cursor = context.getContentResolver().query(recipientsUri,
                                            new String[]{"_id"},
                                            "address=?", new String[]{address}, null);
                                    if (cursor != null && cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        recipient_ids = cursor.getInt(0);
                                    }
                                } catch (Exception ex) {
                                    LogF.e(TAG, ex.getMessage());
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }

                                // The selection is built by appending the integer id to
                                // recipient_ids=, and the _id of the first matching conversation
                                // row becomes the thread id.
                                if (recipient_ids > 0) {
                                    Cursor cursor_recipients = context.getContentResolver()
                                            .query(uri, new String[]{"_id"},
                                                    "recipient_ids=" + recipient_ids, null, null);
                                    if (cursor_recipients != null && cursor_recipients.getCount() > 0) {
                                        try {
                                            cursor_recipients.moveToFirst();
                                            thread_id = String.valueOf(cursor_recipients.getInt(0));
                                        } catch (Exception ex) {
                                            LogF.e(TAG, ex.getMessage());
                                        } finally {
                                            cursor_recipients.close();
                                        }
                                    }
                                }
                            }
                        }

                        // A sender whose display name is "@pc" opens the PC editor fragment, and
                        // every other sender opens the normal message editor.
                        if (TextUtils.equals(name, "@pc")) {
                            bundle_for_sms.putString("fragmentName", PcMessageEditFragment.class.getName());
                        } else {
                            bundle_for_sms.putString("fragmentName",
                                    MessageEditorFrament.class.getName());
                        }
                        // notification_thread_id is added only when one of the lookups above found
                        // a thread.
                        if (!TextUtils.isEmpty(thread_id)) {
                            bundle_for_sms.putString("notification_thread_id", thread_id);
                        }
                        intent_for_sms.putExtras(bundle_for_sms);
                        intent_for_sms.setClass(context,
                                MessageDetailActivity.class);
                        intent1 = PendingIntent.getActivity(context, MSG_NOTIFY_REQUEST_CODE, intent_for_sms,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    // Group chat: address carries the group id. A non-null subject from lookup
                    // type 8 replaces name for the title and is also stored in the bundle. A null
                    // address is only logged, and the group id in the bundle is then null.
                    case 2:
                        Intent intent_for_group = new Intent();
                        Bundle bundle_for_group = new Bundle();

                        bundle_for_group.putString("GROUP_CHAT_ID", address);
                        bundle_for_group.putInt("urm", msg_count);
                        if (address != null) {
                            String subject_name = NickNameUtils
                                    .getPerson(context, 8, address);
                            if (subject_name != null) {
                                name = subject_name;
                                bundle_for_group.putString("GROPU_CHAT_SUBJECT",
                                        subject_name);
                            }
                        } else {
                            LogF.e(TAG, "MSG_TYPE_GROUP,传递进来的address为空");
                        }

                        bundle_for_group.putString("fragmentName",
                                GroupChatFragment.class.getName());
                        intent_for_group.putExtras(bundle_for_group);
                        intent_for_group.putExtra("isNotification", true);
                        intent_for_group.setClass(context,
                                MessageDetailActivity.class);
                        intent1 = PendingIntent.getActivity(context, MSG_NOTIFY_REQUEST_CODE, intent_for_group,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    // Categories 3 and 8 both open the system-message fragment with only the
                    // unread count. No address is passed.
                    case 3:
                    case 8:
                        Intent intent_for_system = new Intent();
                        Bundle bundle_for_system = new Bundle();
                        bundle_for_system.putString("fragmentName",
                                SystemMsgFragment.class.getName());
                        bundle_for_system.putInt("urm", msg_count);
                        intent_for_system.putExtras(bundle_for_system);
                        intent_for_system.setClass(context,
                                MessageDetailActivity.class);
                        intent1 = PendingIntent.getActivity(context, MSG_NOTIFY_REQUEST_CODE, intent_for_system,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    // Mail opens the mail summary screen with the address, the unread count, a
                    // from-notification flag and an animation type of -1.
                    case 5:
                        Intent intent_for_mail = new Intent();
                        Bundle bundle_for_mail = new Bundle();
                        bundle_for_mail.putInt("ACTIVITY_ANIMATION_TYPE", -1);
                        bundle_for_mail.putString("address", address);
                        bundle_for_mail.putBoolean("isFromNotify", true);
                        bundle_for_mail.putInt("urm", msg_count);

                        intent_for_mail.putExtras(bundle_for_mail);
                        intent_for_mail.setClass(context, MailSummaryActivity.class);
                        intent1 = PendingIntent.getActivity(context, MSG_NOTIFY_REQUEST_CODE, intent_for_mail,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    case 6:
                        // Categories 6 and 7 take the box type, sender and title from the caller's
                        // intent, so that intent must not be null for them. A missing box type
                        // reads as -1.
                        int boxtype = intent.getIntExtra("boxtype", -1);
                        String send_addr = intent.getStringExtra("send_address");
                        String addressTitle = intent.getStringExtra("addressTitle");

                        Intent intent_for_mail_oa = new Intent();
                        Bundle bundle_for_original_mail_oa = new Bundle();
                        bundle_for_original_mail_oa.putString("fragmentName",
                                SystemMsgFragment.class.getName());
                        bundle_for_original_mail_oa.putString("address", address);
                        intent_for_mail_oa.putExtras(bundle_for_original_mail_oa);
                        intent_for_mail_oa.putExtra("send_address", send_addr);
                        intent_for_mail_oa.putExtra("boxtype", boxtype);
                        intent_for_mail_oa.setClass(context, MailOASummaryActivity.class);
                        intent1 = PendingIntent.getActivity(context, MSG_NOTIFY_REQUEST_CODE, intent_for_mail_oa,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    // Category 7 differs from 6 by also passing msg_type as mailoarecrtype and
                    // from_number. It stores the box type under "boxType" with a capital T, while
                    // category 6 uses "boxtype". Extra keys are case-sensitive, so the two reach
                    // the screen under different names.
                    case 7:
                        int boxType = intent.getIntExtra("boxtype", -1);
                        String sendAddress = intent.getStringExtra("send_address");
                        String title = intent.getStringExtra("addressTitle");
                        String fromNum = intent.getStringExtra("from_number");

                        Intent oaIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("fragmentName", SystemMsgFragment.class.getName());
                        bundle.putString("address", address);
                        oaIntent.putExtras(bundle);
                        oaIntent.putExtra("mailoarecrtype", msg_type);
                        oaIntent.putExtra("send_address", sendAddress);
                        oaIntent.putExtra("boxType", boxType);
                        oaIntent.putExtra("from_number", fromNum);
                        oaIntent.setClass(context, MailOASummaryActivity.class);
                        intent1 = PendingIntent.getActivity(context, MSG_NOTIFY_REQUEST_CODE, oaIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                }

                // With this style setting on, the title names the sender and the text previews the
                // message. With it off, a generic one-contact title and a tap hint are shown, and
                // the content stays hidden.
                boolean isShowAppName = NotificationBrodcastReceiver
                        .getNotificationStyle(context);
                if (isShowAppName) {
                    // Name used in the title, in order of precedence: a non-empty addressTitle
                    // extra from intent, then a fixed label for "@pc", then the looked-up name.
                    // intent is read here for every single-address category, so callers must pass
                    // one on this path.
                    String receiverName = name;
                    if (TextUtils.equals(name, "@pc")) {
                        receiverName = "我的电脑";
                    }
                    String displayName = intent.getStringExtra("addressTitle");
                    if (!TextUtils.isEmpty(displayName)) {
                        receiverName = displayName;
                    }
                    builder.setContentTitle(receiverName + " 的 " + msg_count
                            + " 条新消息");
                    builder.setContentText(getNotifyContentByType(msg_type,
                            msg_content));
                } else {
                    builder.setContentTitle("有" + 1 + "个联系人的" + msg_count
                            + " 条新消息");
                    builder.setContentText("点击查看详情");
                }
            }

            builder.setLargeIcon(mmsBitmap);
            builder.setContentIntent(intent1);
            // From API 21 the platform draws small icons as white silhouettes, so the white
            // variant is used there and the coloured icon below that level.
            if (Build.VERSION.SDK_INT < 21) {
                builder.setSmallIcon(R.drawable.ic_launcher_home_notification_small);
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher_home_notification_small_white);
            }

            builder.setAutoCancel(true);
            builder.setTicker("新消息来了");

            // Sound and vibration are added only when quiet mode is off and the caller asked for a
            // ticker, and the two flags are combined bitwise. For example, sound on and vibration
            // off gives DEFAULT_SOUND alone, and both off gives 0, which sets no defaults.
            if (!NotificationBrodcastReceiver
                    .isNotifyQuietly(context) && isShowTicker) {
                int flag = 0;
                if (NotificationBrodcastReceiver
                        .isNotifyWithSound(context)) {
                    flag = flag | Notification.DEFAULT_SOUND;
                }
                if (NotificationBrodcastReceiver
                        .isNotifyWithVibration(context)) {
                    flag = flag | Notification.DEFAULT_VIBRATE;
                }
                builder.setDefaults(flag);
            }

            Notification notification = builder.build();

            // Id 101 is shared with the other message notifications, so this post replaces any of
            // them. When more than 4000 ms have passed since the last cancel, the old notification
            // is cancelled first and the time is recorded. For example, with lastNotifyTime 5000
            // and now 10000 the gap is 5000, so it cancels; a call at 12000 gives 2000 and only
            // updates in place.
            int notifyId = 101;
            long current_time = System.currentTimeMillis();
            if (current_time - lastNotifyTime > 4000) {
                notificationManager.cancel(notifyId);
                lastNotifyTime = current_time;
            }

            // MIUI: set the launcher badge count through the hidden extraNotification object
            if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase())) {
                Log.d("xxx", "小米手机通知修改角标");
                // Any exception from the reflective field lookup or method call is swallowed, so a
                // device without that field still gets the notification posted below. The badge is
                // set to msg_count.
                try {
                    Object extraNotification = notification.getClass()
                            .getDeclaredField("extraNotification").get(notification);
                    extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class)
                            .invoke(extraNotification, msg_count);
                } catch (Exception e) {
                }
            }

            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * Posts a generic summary with the new count that opens the message list. It uses the same
     * notification id 101 and request code as showSystemStyleMsgNotification, so it replaces that
     * notification and reuses its RcsMessageActivity PendingIntent, whose extras are replaced with
     * this Intent's. It makes no silence or quiet-mode check, and it only plays sound when
     * playSound is set.
     */
    public void showSystemStyleUnreadMsgNotification(Context context,
                                                     int newCount, boolean playSound) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent();
        intent.setClass(context, RcsMessageActivity.class);
        intent.putExtra("from_notification", true);
        PendingIntent intent1 = PendingIntent.getActivity(context, MSG_NOTIFY_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle("您有 [" + newCount + "] 条新消息");
        builder.setContentText("点击查看详情");
        builder.setLargeIcon(mmsBitmap);
        builder.setContentIntent(intent1);
        builder.setSmallIcon(R.drawable.message_small_icon_48);
        builder.setAutoCancel(true);
        builder.setTicker("新消息来了");
        if (playSound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        Notification notification = builder.build();
        notificationManager.notify(101, notification);
    }

    /**
     * Variant of the message notification drawn with a custom RemoteViews layout holding an icon,
     * title, preview and an HH:mm time. Zero counts send the cancel broadcast. It uses request
     * code 0 instead of 100 and is posted under id 101 with auto-cancel off, so it stays after a
     * tap until it is replaced or cancelled.
     */
    public void showCustomMessageNotification(Context context,
                                              int newAddressCount, int newCount, String address, int msg_type,
                                              String msg_content, int msg_category, boolean isShowTicker) {

        if (newAddressCount == 0 || newCount == 0) {
            Intent intent = new Intent(
                    "com.welravio.rcs.util.notificationForCancle");
            context.sendBroadcast(intent);
        } else {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews rViews = new RemoteViews(context.getPackageName(),
                    R.layout.custom_sms_notification);
            rViews.setImageViewBitmap(R.id.sms_icon, mmsBitmap);

            PendingIntent intent1 = null;
            if (newAddressCount > 1) {
                rViews.setTextViewText(R.id.sms_title, "有" + newAddressCount
                        + "个联系人的" + newCount + " 条新消息");
                Intent intent_more_person = new Intent();
                intent_more_person.setClass(context,
                        RcsMessageActivity.class);
                intent_more_person.putExtra("from_notification", true);
                intent1 = PendingIntent.getActivity(context, 0, intent_more_person,
                        PendingIntent.FLAG_UPDATE_CURRENT);

            } else {

                String name = NickNameUtils
                        .getPerson(context, 1, address);

                // Only categories 0 to 3 are handled here, and any other category leaves intent1
                // null. For a group with a non-null address, name is always replaced by the
                // subject lookup result, even when that result is null.
                switch (msg_category) {

                    case 2:
                        Intent intent_for_group = new Intent();
                        Bundle bundle_for_group = new Bundle();
                        bundle_for_group.putString("GROUP_CHAT_ID", address);
                        if (address != null) {
                            name = NickNameUtils
                                    .getPerson(context, 8, address);
                            bundle_for_group.putString("GROPU_CHAT_SUBJECT",
                                    name);
                        }

                        bundle_for_group.putString("fragmentName",
                                GroupChatFragment.class.getName());
                        intent_for_group.putExtras(bundle_for_group);
                        intent_for_group.setClass(context,
                                MessageDetailActivity.class);
                        intent1 = PendingIntent.getActivity(context, 0, intent_for_group,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;

                    case 0:
                    case 1:

                        Intent intent_for_sms = new Intent();
                        Bundle bundle_for_sms = new Bundle();
                        bundle_for_sms.putBoolean("isCreate", StringUtil.isEmpty(address));

                        bundle_for_sms.putString("address", address);
                        if (address != null) {
                            // contactName is added only when a cached contact matches the address.
                            SimpleContact sc = ContactsCache.getInstance()
                                    .searchContactByNumber(address);
                            if (sc != null) {
                                bundle_for_sms.putString("contactName", sc.getName());
                            }
                        }

                        bundle_for_sms.putString("fragmentName",
                                MessageEditorFrament.class.getName());
                        intent_for_sms.putExtras(bundle_for_sms);
                        intent_for_sms.setClass(context,
                                MessageDetailActivity.class);
                        intent1 = PendingIntent.getActivity(context, 0, intent_for_sms,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;

                    case 3:
                        Intent intent_for_system = new Intent();
                        Bundle bundle_for_system = new Bundle();
                        bundle_for_system.putString("fragmentName",
                                SystemMsgFragment.class.getName());
                        intent_for_system.putExtras(bundle_for_system);
                        intent_for_system.setClass(context,
                                MessageDetailActivity.class);
                        intent1 = PendingIntent.getActivity(context, 0, intent_for_system,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                }

                // Title and preview are set only on the single-address path. With several
                // addresses only sms_title is set, and sms_content is never assigned.
                rViews.setTextViewText(R.id.sms_title, name + " 的 [" + newCount
                        + "] 条新消息");

                rViews.setTextViewText(R.id.sms_content,
                        getNotifyContentByType(msg_type, msg_content));

            }

            // The time shown is the posting time, formatted as HH:mm in the default locale and
            // time zone. The Long value is formatted as epoch milliseconds.
            rViews.setTextViewText(
                    R.id.sm_time_tv,
                    ""
                            + new SimpleDateFormat("HH:mm")
                            .format(Long.valueOf(System.currentTimeMillis())));

            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context);
            builder.setContent(rViews);
            builder.setContentIntent(intent1);
            builder.setSmallIcon(R.drawable.message_small_icon_48);
            builder.setAutoCancel(false);
            builder.setTicker("新消息来了");
            // isShowTicker adds sound only. There is no vibration and no quiet-mode check in this
            // method.
            if (isShowTicker) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }

            notificationManager.notify(101, builder.build());
        }
    }

    /**
     * Posts the missed-call notification under id 222, with one custom layout used for both the
     * collapsed and expanded views. A single missed call shows the contact name and a row of quick
     * actions, while more than one shows a count title and hides them. Three PendingIntents are
     * attached: a call-back broadcast, a reply in the message editor, and a tap on the body that
     * opens the call log.
     */
    public void showMissedCallNotification(Context context,
                                           int newCallAmount, int newAddressCount, String number, boolean is_video) {
        RemoteViews rViews = new RemoteViews(
                context.getPackageName(),
                R.layout.layout_call_notification);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.applyPattern("HH:mm");
        String time = sdf.format(new Date());

        ContactsCache cc = ContactsCache.getInstance();
        SimpleContact sc = cc.searchContactByNumber(number);
        // Falls back to the raw number when no cached contact matches it.
        String contactName = sc != null ? sc.getName() : number;
        String title = is_video ? "未接视频" : "未接电话";
        rViews.setTextViewText(R.id.tv_custom_time, time);
        rViews.setTextViewText(R.id.tv_custom_title, title);
        // Several calls replace the title with a string resource formatted with the count, for
        // example 3, and that text also becomes the ticker. The hang-up view is hidden in both
        // branches, and the extra action row is visible only for a single call.
        if (newCallAmount > 1) {
            title = context.getResources().getString(R.string.you_have__missed_call, newCallAmount);
            rViews.setViewVisibility(R.id.miss_call_more_operate_notification, View.GONE);
            rViews.setTextViewText(R.id.tv_custom_title, title);
            rViews.setViewVisibility(R.id.tv_custom_content, View.GONE);
            rViews.setViewVisibility(R.id.notify_layout_goto_hang_up, View.GONE);
        } else {
            rViews.setTextViewText(R.id.tv_custom_content, contactName);
            rViews.setViewVisibility(R.id.miss_call_more_operate_notification, View.VISIBLE);
            rViews.setViewVisibility(R.id.notify_layout_goto_hang_up, View.GONE);
        }
        // Call-back broadcast carrying the number and the video flag. With request code 0 and
        // FLAG_UPDATE_CURRENT, each post updates the extras of the same broadcast PendingIntent,
        // so the button always targets the latest number.
        Intent intent = new Intent("callback").putExtra(
                "PHONE_NUMBER", number).putExtra("IS_VIDEO_CALL", is_video);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        rViews.setOnClickPendingIntent(R.id.notify_layout_goto_call_back, pendingIntent);
        // Reply opens the message editor for the number in a new task with CLEAR_TOP. The Intent
        // is built from the application object, and clean_missedcall_notification is passed along
        // to the screen.
        Intent intent2 = new Intent(
                RcsApplication.getApplication(),
                MessageDetailActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putBoolean("isCreate", false);
        b.putString("fragmentName",
                MessageEditorFrament.class.getName());
        b.putString("PHONE_NUMBER", number);
        b.putString("address", number);
        b.putBoolean("clean_missedcall_notification", true);
        intent2.putExtras(b);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0,
                intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        rViews.setOnClickPendingIntent(R.id.notify_layout_goto_send_back, pendingIntent2);
        // Tapping the notification body opens the call records screen with page 1 selected and the
        // number as an extra.
        Intent more_intent = new Intent();
        more_intent.setClass(context, RcsCallRecordsActivity.class);
        more_intent.putExtra("notification_intent", true);
        more_intent.putExtra("PHONE_NUMBER", number);
        more_intent.putExtra(MainRCSActivity.PAGE_SELECTED, 1);
        PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), 0,
                more_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        if (is_video) {
            rViews.setImageViewResource(R.id.custom_icon, R.drawable.ic_launcher_home);
            mBuilder.setSmallIcon(R.drawable.ic_launcher_home_notification_small);
        } else {
            rViews.setImageViewResource(R.id.custom_icon, R.drawable.ic_launcher_home);
            mBuilder.setSmallIcon(R.drawable.ic_launcher_home_notification_small);
        }
        // The ticker is the title, which is either the call-type text or the count string set
        // above.
        mBuilder.setContentIntent(pi).setContent(rViews).setWhen(System
                .currentTimeMillis()).setTicker(title).setOngoing(false)
                .setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        notification = mBuilder.build();
        // bigContentView reuses the same views, so the expanded notification matches the collapsed
        // one. Assigning flags replaces the whole field, so only FLAG_AUTO_CANCEL stays set after
        // build.
        notification.bigContentView = rViews;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(222, notification);
    }

    /**
     * Conference variant with the same layout, actions and tap target as
     * showMissedCallNotification. multicallType serves as the title and appears in the ticker, and
     * the call-back always asks for a voice call. It also posts under id 222, so it replaces a
     * single-call missed notification, and the reverse holds as well.
     */
    public void showMultiConfMissedCallNotification(
            Context context, String multicallType, int newCallAmount,
            int newAddressCount, String number) {
        RemoteViews rViews = new RemoteViews(
                context.getPackageName(),
                R.layout.layout_call_notification);
        rViews.setImageViewResource(R.id.custom_icon, R.drawable.ic_launcher_home);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.applyPattern("HH:mm");
        String time = sdf.format(new Date());
        rViews.setTextViewText(R.id.tv_custom_title, multicallType);
        rViews.setTextViewText(R.id.tv_custom_time, time);
        ContactsCache cc = ContactsCache.getInstance();
        SimpleContact sc = cc.searchContactByNumber(number);
        String contactName = sc != null ? sc.getName() : number;
        if (newCallAmount > 1) {
            rViews.setTextViewText(
                    R.id.tv_custom_title,
                    context.getResources()
                            .getString(R.string.you_have__missed_call,
                                    newCallAmount));
            rViews.setViewVisibility(R.id.miss_call_more_operate_notification, View.GONE);
            rViews.setViewVisibility(R.id.tv_custom_content, View.GONE);
            rViews.setViewVisibility(R.id.notify_layout_goto_hang_up, View.GONE);
        } else {
            rViews.setTextViewText(R.id.tv_custom_content, contactName);
            rViews.setViewVisibility(R.id.miss_call_more_operate_notification, View.VISIBLE);
            rViews.setViewVisibility(R.id.notify_layout_goto_hang_up, View.GONE);
        }
        Intent intent = new Intent("callback").putExtra(
                "PHONE_NUMBER", number).putExtra("IS_VIDEO_CALL",
                false);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        rViews.setOnClickPendingIntent(R.id.notify_layout_goto_call_back,
                pendingIntent);
        Intent intent2 = new Intent(
                RcsApplication.getApplication(),
                MessageDetailActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putBoolean("isCreate", false);
        b.putString("fragmentName",
                MessageEditorFrament.class.getName());
        b.putString("PHONE_NUMBER", number);
        b.putString("address", number);
        b.putBoolean("clean_missedcall_notification", true);
        intent2.putExtras(b);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0,
                intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        rViews.setOnClickPendingIntent(R.id.notify_layout_goto_send_back, pendingIntent2);
        Intent more_intent = new Intent();
        more_intent.setClass(context, RcsCallRecordsActivity.class);
        more_intent.putExtra("notification_intent", true);
        more_intent.putExtra("PHONE_NUMBER", number);
        more_intent.putExtra(MainRCSActivity.PAGE_SELECTED, 1);
        PendingIntent pi = PendingIntent.getActivity(context.getApplicationContext(), 0,
                more_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        mBuilder.setContentIntent(pi).setContent(rViews).setWhen(System
                .currentTimeMillis()).setTicker("您有" + multicallType + "!")
                .setOngoing(false).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher_home_notification_small);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        notification = mBuilder.build();
        notification.bigContentView = rViews;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(222, notification);
    }

    /**
     * Posts a file notification whose title names the sender from lookup type 1, and a tap opens
     * the message list. currentTime is the notification id, so each distinct value gets its own
     * entry, and passing the same integer to cancleNotifycationByTransferId removes it.
     * Auto-cancel is off.
     */
    public void showCustomFileNotification(Context context,
                                           String FileTitle, String address, int currentTime) {

        String name = NickNameUtils.getPerson(context, 1, address);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews rViews = new RemoteViews(context.getPackageName(),
                R.layout.custom_file_notification);
        rViews.setImageViewBitmap(R.id.custom_file_icon, mmsBitmap);
        rViews.setTextViewText(R.id.custom_file_title, "来自" + name + "的一个文件");
        Intent intent = new Intent(context, RcsMessageActivity.class);
        intent.putExtra("from_notification", true);

        // Request code 101 differs from the 100 used by the message notifications, so this tap
        // target is a separate PendingIntent even though it opens the same activity.
        PendingIntent intent1 = PendingIntent.getActivity(context, 101, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);

        builder.setContent(rViews);
        builder.setContentIntent(intent1);
        builder.setSmallIcon(R.drawable.message);
        builder.setAutoCancel(false);

        notificationManager.notify(currentTime, builder.build());
    }

    /**
     * Cancels the notification whose id equals transfer, which is the integer given to
     * showCustomFileNotification as currentTime.
     */
    public void cancleNotifycationByTransferId(Context context, int transfer) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(transfer);
    }

    public void setMessageEditorFragmentAddress(String address) {
        this.currentMessageEditorFragmentAddress = address;
    }

    public String getMessageEditorFragmentAddress() {
        return currentMessageEditorFragmentAddress;
    }

    public void setMailAddress(String address) {
        this.currentMailAddress = address;
    }

    public String getMailAddress() {
        return currentMailAddress;
    }

    public void setGroupChatFragmentId(String groupChatId) {
        this.currentGroupChatFragmentId = groupChatId;
    }

    public String getGroupChatFragmentId() {
        return currentGroupChatFragmentId;
    }

    public String getCurrentSystemSmsAddress() {
        return currentSystemSmsAddress;
    }

    public void setCurrentSystemSmsAddress(String currentSystemSmsAddress) {
        this.currentSystemSmsAddress = currentSystemSmsAddress;
    }

    /**
     * Returns false when a group chat is recorded as open and groupChatId is either empty or equal
     * to it, and true when none is open or the ids differ. For example, with "g1" open, "g1" gives
     * false, "g2" true and "" false; with none open every id gives true.
     */
    public boolean isShowGroupNotifycation(String groupChatId) {
        boolean showFlag = true;
        String currentChatId = getGroupChatFragmentId();
        if (!TextUtils.isEmpty(currentChatId)) {
            if (!TextUtils.isEmpty(groupChatId) && currentChatId.equals(groupChatId)) {
                showFlag = false;
            } else if (TextUtils.isEmpty(groupChatId) || currentChatId.equals(groupChatId)) {
                showFlag = false;
            }
        }

        return showFlag;
    }

    /**
     * Applies the same rule as isShowGroupNotifycation to the recorded message-editor address: it
     * suppresses matching or empty addresses while an editor is open.
     */
    public boolean isShowMessageNotifycation(String currentAddress) {
        boolean showFlag = true;
        String address_detial = getMessageEditorFragmentAddress();
        if (!StringUtil.isEmpty(address_detial)) {
            if (!StringUtil.isEmpty(currentAddress) && address_detial.equals(currentAddress)) {
                showFlag = false;
            } else if (StringUtil.isEmpty(currentAddress) || address_detial.equals(currentAddress)) {
                showFlag = false;
            }
        }

        return showFlag;
    }

    /**
     * True only when an editor address is recorded and equals address exactly, so a null address
     * gives false.
     */
    public boolean isInCoversation(String address) {
        String address_detial = getMessageEditorFragmentAddress();
        return !StringUtil.isEmpty(address_detial)
                && address_detial.equals(address);
    }

    /**
     * True only when a mail address is recorded and equals address exactly.
     */
    public boolean isInMailCoversation(String address) {
        String mail_address = getMailAddress();
        return !StringUtil.isEmpty(mail_address) && mail_address.equals(address);
    }

    /**
     * True only when a group chat id is recorded and equals groupChatId exactly.
     */
    public boolean isCurrentGroupCoversation(String groupChatId) {
        String currentGroupChatId = getGroupChatFragmentId();
        return !StringUtil.isEmpty(currentGroupChatId)
                && currentGroupChatId.equals(groupChatId);
    }

    /**
     * True only when a system-message address is recorded and equals the argument exactly.
     */
    public boolean isCurrentSystemCoversation(String currentSystemSmsAddress) {
        String currentGroupChatId = getCurrentSystemSmsAddress();
        return !StringUtil.isEmpty(currentGroupChatId)
                && currentGroupChatId.equals(currentSystemSmsAddress);
    }

    /**
     * Builds the preview text for a notification. A type that Type.isBurned accepts always gets
     * the burn-after-reading file text, whatever its code. Otherwise the switch maps each type
     * code to fixed text, to the body itself, or to a label followed by the body, and any other
     * code gives an empty string.
     */
    public static String getNotifyContentByType(int type, String body) {
        boolean isBurned = Type.isBurned(type);
        LogF.d(TAG, "isBurned:" + isBurned + "||type:" + type + "||body:" + body);
        String formatContent = "";
        if (isBurned) {
            formatContent = "收到一个阅后即焚文件";
        } else {
            switch (type) {
                case 0:

                    formatContent = "收到一个群邀请";
                    break;
                case 1:
                case 241:
                    // Body is passed through, and a null or empty body becomes "".
                    formatContent = TextUtils.isEmpty(body) ? "" : body;
                    break;
                case 8:

                    formatContent = "收到名片交换请求";
                    break;
                case 17:

                    formatContent = "收到一张图片";
                    break;
                case 33:

                    formatContent = "收到一条语音";
                    break;
                case 49:

                    formatContent = "收到一段视频";
                    break;
                case 65:
                case 69:

                    formatContent = "收到一个文件";
                    break;
                case 97:
                case 101:

                    formatContent = "收到一个表情";
                    break;
                case 113:

                    formatContent = "收到一张名片";
                    break;
                case 129:
                case 133:

                    formatContent = "一条语音电话";
                    break;
                case 161:

                    // Label followed by the body. With a null body, string concatenation appends
                    // the text "null".
                    formatContent = "[流量红包]" + body;
                    break;
                case 177:

                    // A null or empty body leaves only the share label.
                    formatContent = TextUtils.isEmpty(body) ? ""
                            : body;
                    formatContent = "[分享]" + formatContent;
                    break;
                case 181:
                case 185:
                case 189:
                case 217:
                    // Body is returned unchanged, so a null body gives a null preview.
                    formatContent = body;
                    break;
                case 225:

                    formatContent = "[现金红包]" + body;
                    break;
                case 257:

                    formatContent = "收到一个位置";
                    break;
                default:
                    formatContent = "";
                    break;
            }
        }

        return formatContent;
    }

}
