/*
 * Handles incoming WAP push MMS broadcasts when the app is the default SMS app. It parses the push
 * PDU on a background AsyncTask. Delivery and read reports are attached to the thread of the
 * matching sent message. Download notifications are checked for blocked senders and duplicates,
 * stored, and then fetched: on Lollipop and later through SmsManager, with a one-shot
 * MmsDownloadReceiver that persists the file when the platform's PendingIntent fires, and on older
 * releases by starting TransactionService. The static collections keyed by content location are
 * shared by every receiver instance and stop the same location from being downloaded twice.
 */
package com.welravio.rcs.ui.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.mms.transaction.TransactionService;
import com.welravio.rcs.mms.utils.MessageTextUtils;
import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.DeliveryInd;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.NotificationInd;
import com.google.android.mms.pdu.PduParser;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.ReadOrigInd;
import com.google.android.mms.util.SqliteWrapper;
import com.welravio.rcs.mmslibrary.com.android.mms.MmsConfig;
import com.welravio.rcs.mmslibrary.com.android.mms.service_alt.DownloadRequest;
import com.welravio.rcs.mmslibrary.sendmms.Transaction;
import com.welravio.rcs.mmslibrary.sendmms.e;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MmsReceiver extends BroadcastReceiver {
    /**
     * Projection for getContentLocation; only column 0, the content location, is ever read from
     * it.
     */
    static final String[] locationProjection = new String[]{
            Telephony.Mms.CONTENT_LOCATION,
            Telephony.Mms.LOCKED
    };
    /**
     * Content locations already handed to downloadMms by the Lollipop path. When a location is
     * seen again, handlePushIntent returns early. It is a plain HashSet touched from AsyncTask
     * background threads.
     */
    private static Set<String> pendingLocations = new HashSet<String>();
    /**
     * Maps each content location to the receiver waiting for its download to complete. downloadMms
     * skips a location that is already present, and removePendingDownload drops the entry after
     * the downloaded message is saved.
     */
    private static final ConcurrentHashMap<String, MmsDownloadReceiver>
            pendingReceivers = new ConcurrentHashMap<String, MmsDownloadReceiver>();
    /**
     * Written by ReceivePushTaskLibrary from the notification PDU and read later by
     * MmsDownloadReceiver for its broadcast. Both are inner classes of the same receiver instance,
     * so they share these values.
     */
    private String senderAddress = "";
    private String subject = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogF.e("MmsReceiver", "------------------" + "onReceive");

        // Only the default SMS app gets WAP_PUSH_DELIVER broadcasts, so every other case is
        // ignored without logging.
        boolean isDefaultApp = AndroidUtil.isDefaultSms(context);
        if (isDefaultApp) {

            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("subscription")) {
                int subId = bundle.getInt("subscription");
            }

            try {
                // Only a WAP push delivery whose MIME type is the MMS message type goes on;
                // anything else is dropped here.
                if (!intent.getAction().equals(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION) || !"application/vnd.wap.mms-message".equals(intent.getType())) {
                    return;
                }

                LogF.v("MmsReceiver", "Received PUSH Intent: " + intent);

                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MMS PushReceiver");

                // The partial wake lock is given a 5000 ms timeout and is never released
                // explicitly. It keeps the CPU awake while the background task starts and expires
                // by itself.
                wakeLock.acquire(5000);

                // Lollipop and later hand the download to the platform's SmsManager API. Older
                // releases persist the notification and start TransactionService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    new ReceivePushTaskLibrary(context).execute(new Intent[]{intent});

                } else {

                    // 接收彩信的异步处理
                    new ReceivePushTask(context).execute(new Intent[]{intent});
                }

            } catch (Exception ex) {
                // Any exception is logged and swallowed so the broadcast still completes normally.
                ex.printStackTrace();
            }

        }
    }

    /**
     * 通过messageId在数据库查询线程id
     *
     * @param context     Context
     * @param pdu         GenericPdu
     * @param messageType int
     * @return long
     */
    private static long queryThreadIdByMessageId(Context context, GenericPdu pdu, int messageType) {
        // Type 134 is cast to DeliveryInd and every other type to ReadOrigInd, so callers must
        // pass only 134 or 136. The id bytes are decoded with the platform default charset.
        String messageId = messageType == 134
                ? new String(((DeliveryInd) pdu).getMessageId())
                : new String(((ReadOrigInd) pdu).getMessageId());

        StringBuilder sb = new StringBuilder(40);
        // Builds a selection such as m_id='abc' AND m_type=128. sqlEscapeString quotes the id and
        // doubles any inner quotes, so the id cannot break out of the literal.
        sb.append(Telephony.Mms.MESSAGE_ID).append('=')
                .append(DatabaseUtils.sqlEscapeString(messageId)).append(" AND ")
                .append(Telephony.Mms.MESSAGE_TYPE).append('=')
                .append(128);

        Cursor cursor = SqliteWrapper.query(
                context, context.getContentResolver(),
                Telephony.Mms.CONTENT_URI,
                new String[]{Telephony.Mms.THREAD_ID},
                sb.toString(), null, null);

        if (cursor != null) {
            try {
                // Exactly one matching row is required. Zero rows, several rows or a null cursor
                // all end in -1, which callers treat as "skip this report".
                if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return -1L;
    }

    /**
     * Returns true when any stored MMS row already has the notification's content location. A
     * notification without a location is never treated as a duplicate.
     */
    private static boolean isDuplicateNotification(
            Context context, NotificationInd nInd) {
        byte[] rawLocation = nInd.getContentLocation();

        if (rawLocation != null) {
            String location = new String(rawLocation);
            String selection
                    = Telephony.Mms.CONTENT_LOCATION + " = ?";
            String[] selectionArgs = new String[]{location};
            Cursor cursor = SqliteWrapper.query(
                    context, context.getContentResolver(),
                    Telephony.Mms.CONTENT_URI, new String[]{Telephony.Mms._ID},
                    selection, selectionArgs, null);

            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // We already received the same notification before.
                        return true;
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Reads the content location of the single MMS row at uri. If the query returns a null cursor,
     * no row or more than one row, it throws MmsException, which handlePushIntent catches and
     * logs.
     */
    public static String getContentLocation(Context context, Uri uri)
            throws MmsException {
        Cursor cursor = SqliteWrapper.query(context, context.getContentResolver(),
                uri, locationProjection, null, null, null);

        if (cursor != null) {
            try {
                if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                    String location = cursor.getString(0);
                    cursor.close();
                    return location;
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        throw new MmsException("Cannot get X-Mms-Content-Location from: " + uri);
    }

    /**
     * Starts a platform download unless one is already pending for this location; a null location
     * does nothing. The receiver is registered and recorded in pendingReceivers before the
     * download is requested, so the completion broadcast always has a listener.
     */
    public void downloadMms(Context context, String contentLocation) {
        if (contentLocation != null && pendingReceivers.get(contentLocation) == null) {
            MmsDownloadReceiver downloadedReceiver = new MmsDownloadReceiver();
            pendingReceivers.put(contentLocation, downloadedReceiver);

            // Register a receiver for MMS download completion
            context.getApplicationContext().registerReceiver(downloadedReceiver,
                    new IntentFilter(downloadedReceiver.downloadAction));

            LogF.v("MmsReceiver", "receiving with system method");

            // Random cache file name, for example download.123456789.dat, so parallel downloads do
            // not overwrite each other's file.
            final String fileName = "download." + String.valueOf(Math.abs(new Random().nextLong())) + ".dat";
            final File mDownloadFile = new File(context.getCacheDir(), fileName);
            final Uri contentUri = (new Uri.Builder())
                    .authority(context.getPackageName() + ".MmsFileProvider")
                    .path(fileName)
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .build();
            // The receiver's UUID-based action makes this intent, and so its PendingIntent, unique
            // per download. The completion therefore reaches only the matching receiver, even
            // though the request code is always 0.
            Intent intent = new Intent(downloadedReceiver.downloadAction);
            intent.putExtra("file_path", mDownloadFile.getPath());
            intent.putExtra("location_url", contentLocation);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            Bundle configOverrides = new Bundle();
            final String httpParams = MmsConfig.getHttpParams();
            // HTTP parameter overrides are passed on only when MmsConfig supplies a non-empty
            // value.
            if (!TextUtils.isEmpty(httpParams)) {
                configOverrides.putString(SmsManager.MMS_CONFIG_HTTP_PARAMS, httpParams);
            }

            // The write grant is made before the download is requested, so it is already in place
            // when the platform writes the file.
            grantFilePermission(context, contentUri);

            SmsManager smsManager = SmsManager.getDefault();
            smsManager.downloadMultimediaMessage(
                    context,
                    contentLocation,
                    contentUri,
                    configOverrides,
                    pendingIntent);
        }
    }

    private void grantFilePermission(final Context context, final Uri contentUri) {
        // Grants write access on contentUri to the name built from the package name plus
        // ".MmsFileProvider", the same string used as the uri authority.
        context.grantUriPermission(context.getPackageName() + ".MmsFileProvider" /* toPackage */,
                contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Releases a finished download so downloadMms accepts that location again. A null location is
     * ignored, and pendingLocations is left unchanged.
     */
    public static void removePendingDownload(String contentLocation) {
        if (contentLocation != null) {
            pendingReceivers.remove(contentLocation);
        }
    }

    /**
     * 通过PDU在数据库查询线程id
     *
     * @param context     Context
     * @param pdu         GenericPdu
     * @param messageType int
     * @return long
     */
    private long queryThreadIdByPdu(Context context,
            com.google.android.mms.pdu.GenericPdu pdu, int messageType) {
        // Same thread lookup as queryThreadIdByMessageId, used by the Lollipop path. Type 134 is
        // read as DeliveryInd and any other type as ReadOrigInd; a result of -1 means there was no
        // single matching sent message.
        String messageId = messageType == 134
                ? new String(((com.google.android.mms.pdu.DeliveryInd) pdu).getMessageId())
                : new String(((com.google.android.mms.pdu.ReadOrigInd) pdu).getMessageId());

        StringBuilder sb = new StringBuilder(40);
        sb.append(Telephony.Mms.MESSAGE_ID).append('=')
                .append(DatabaseUtils.sqlEscapeString(messageId)).append(" AND ")
                .append(Telephony.Mms.MESSAGE_TYPE).append('=')
                .append(128);

        Cursor cursor = SqliteWrapper.query(
                context, context.getContentResolver(),
                Telephony.Mms.CONTENT_URI,
                new String[]{Telephony.Mms.THREAD_ID},
                sb.toString(), null, null);

        if (cursor != null) {
            try {
                if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }

        return -1L;
    }

    /**
     * 判断通知是否重复
     *
     * @param context Context
     * @param pdu     NotificationInd
     * @return true则重复
     */
    private boolean hasContentLocation(
            Context context, com.google.android.mms.pdu.NotificationInd pdu) {
        // Same duplicate check as isDuplicateNotification. It returns true as soon as one stored
        // row shares the notification's content location.
        byte[] rawLocation = pdu.getContentLocation();

        if (rawLocation != null) {
            String location = new String(rawLocation);
            String selection
                    = Telephony.Mms.CONTENT_LOCATION + " = ?";
            String[] selectionArgs = new String[]{location};
            Cursor cursor = SqliteWrapper.query(
                    context, context.getContentResolver(),
                    Telephony.Mms.CONTENT_URI, new String[]{Telephony.Mms._ID},
                    selection, selectionArgs, null);

            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // We already received the same notification before.
                        return true;
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * One instance exists per download, created in downloadMms. It listens only for its own
     * UUID-suffixed action and unregisters itself on the first broadcast, so it handles exactly
     * one completion.
     */
    private class MmsDownloadReceiver extends BroadcastReceiver {
        private final String downloadAction = "com.android.mms.transaction.DownloadManager$MmsDownloadReceiver."
                + UUID.randomUUID().toString();

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first keeps the receiver one-shot. The save and the follow-up
            // broadcast then run once for this download.
            context.unregisterReceiver(this);
            saveDownloadedMessage(context, intent);

            LogF.i("MmsReceiver", "send notificaion to NotificationBrodcastReceiver of MESSAGE_TYPE_NOTIFICATION_IND");
            // Sent after the downloaded message is saved. It uses the outer senderAddress and
            // subject fields, and 0x82 is 130 decimal, the same type value used for notification
            // PDUs.
            Intent newIntent = new Intent("com.welravio.rcs.util.notificationForMessageRecv");
            newIntent.putExtra("address", senderAddress);
            newIntent.putExtra("subject", subject);
            newIntent.putExtra("m_type", 0x82);
            context.sendBroadcast(newIntent);

        }

        private void saveDownloadedMessage(Context context, Intent intent) {
            // The file path and location URL come from the extras that downloadMms put into the
            // PendingIntent.
            final String fileName = intent.getStringExtra("file_path");
            LogF.v("MmsReceiver", "MMS has finished downloading, persisting it to the database");
            LogF.v("MmsReceiver", fileName);
            FileInputStream fi = null;
            byte[] response = new byte[0];
            try {
                File mDownloadFile = new File(fileName);
                // The buffer is sized from the file length cast to int. If the file is missing,
                // opening the stream throws FileNotFoundException and nothing is persisted.
                int chunkSize = (int) mDownloadFile.length();
                fi = new FileInputStream(mDownloadFile);
                response = new byte[chunkSize];

                fi.read(response, 0, chunkSize);

                // Persists the raw downloaded PDU with a freshly built MmsConfig override. The
                // location URL, which also keys pendingReceivers, is passed along with it.
                DownloadRequest.persist(
                        context,
                        response,
                        new com.welravio.rcs.mmslibrary.com.android.mms.service_alt.MmsConfig.Overridden(
                                new com.welravio.rcs.mmslibrary.com.android.mms.service_alt.MmsConfig(context), null),
                        intent.getStringExtra("location_url"),
                        e.a(intent), null);

                LogF.v("MmsReceiver", "response saved successfully");
                LogF.v("MmsReceiver", "response length: " + response.length);

                // The cache file is deleted only when reading and persisting succeed. After an I/O
                // error the file stays in the cache directory.
                mDownloadFile.delete();
            } catch (FileNotFoundException e) {
                LogF.e("MmsReceiver", "MMS received, file not found exception", e);
            } catch (IOException e) {
                LogF.e("MmsReceiver", "MMS received, io exception", e);
            } finally {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException e) {
                        LogF.e("MmsReceiver", "MMS received, io exception", e);
                    }
                }
            }
            // Runs after every save attempt, successful or not. Notifications that failed with
            // HTTP 400 or 404 are removed, and then the pending entry is released.
            deleteFailedNotification(context, intent);
            MmsReceiver.removePendingDownload(intent.getStringExtra("location_url"));
        }

        private void deleteFailedNotification(Context context, Intent intent) {
            // The platform's HTTP status extra defaults to 0 when absent, and 0 deletes nothing.
            final int statusCode = intent.getIntExtra("android.telephony.extra.MMS_HTTP_STATUS", 0);
            if (statusCode == 404 || statusCode == 400) {
                // Deletes stored rows of type 130 whose location matches. For example, status 404
                // for location X removes the stored notification for X, so a retry is not rejected
                // by the duplicate check.
                SqliteWrapper.delete(context, context.getContentResolver(),
                        Telephony.Mms.CONTENT_URI, Telephony.Mms.MESSAGE_TYPE + "=? AND " +
                                Telephony.Mms.CONTENT_LOCATION + " =?",
                        new String[]{
                                Integer.toString(130),
                                intent.getStringExtra("location_url")
                        });
            }
        }

    }

    /**
     * Lollipop-and-later path: parses the push data in the background and either updates reports
     * or queues a platform download for a notification.
     */
    private class ReceivePushTaskLibrary extends AsyncTask<Intent, Void, Void> {
        private Context mContext;

        @Override
        protected Void doInBackground(Intent... intents) {
            return handlePushIntent(intents);
        }

        public ReceivePushTaskLibrary(Context context) {
            LogF.e("MmsReceiver", "------------------" + "ReceivePushTaskLibrary");
            mContext = context;
        }

        protected Void handlePushIntent(Intent... intents) {
            LogF.v("MmsReceiver", "receiving a new mms message");
            // Only the first intent is processed; onReceive always passes exactly one.
            Intent intent = intents[0];

            // Get raw PDU push-data from the message and parse it
            byte[] pushData = intent.getByteArrayExtra("data");
            com.google.android.mms.pdu.PduParser parser =
                    new com.google.android.mms.pdu.PduParser(pushData, true);

            com.google.android.mms.pdu.GenericPdu pdu = parser.parse();
            // Unparseable push data ends the task with only a log entry.
            if (pdu == null) {
                LogF.e("MmsReceiver", "Invalid PUSH data");
                return null;
            }

            final com.google.android.mms.pdu.PduPersister pduPersister =
                    com.google.android.mms.pdu.PduPersister.getPduPersister(mContext);
            ContentResolver cr = mContext.getContentResolver();
            int type = pdu.getMessageType();
            long threadId = -1;

            try {
                // 134 and 136 are the report types cast to DeliveryInd and ReadOrigInd; 130 is the
                // type cast to NotificationInd below.
                switch (type) {
                    case 134:
                    case 136: {
                        threadId = queryThreadIdByPdu(mContext, pdu, type);
                        // When no sent message matches, the report is dropped and nothing is
                        // stored.
                        if (threadId == -1) {
                            // The associated SendReq isn't found, therefore skip
                            // processing this PDU.
                            break;
                        }

                        Uri uri = null;
                        try {
                            boolean groupMms;
                            try {
                                // The group flag comes from Transaction.settings. Any exception
                                // falls back to the "group_message" preference, which defaults to
                                // true.
                                groupMms = Transaction.settings.getGroup();
                            } catch (Exception e) {
                                groupMms = PreferenceManager.getDefaultSharedPreferences(mContext)
                                        .getBoolean("group_message", true);
                            }
                            // If persisting throws, the exception is printed and uri stays null
                            // before the thread update below.
                            uri = pduPersister.persist(pdu, Uri.parse("content://mms/inbox"), true, groupMms, null);
                        } catch (com.google.android.mms.MmsException e) {
                            e.printStackTrace();
                        }

                        // Update thread ID for ReadOrigInd & DeliveryInd.
                        ContentValues values = new ContentValues(1);
                        // Overwrites the stored report's thread with the sent message's thread, so
                        // the report joins that conversation.
                        values.put(Telephony.Mms.THREAD_ID, threadId);
                        SqliteWrapper.update(mContext, cr, uri, values, null, null);
                        break;
                    }
                    case 130: {
                        com.google.android.mms.pdu.NotificationInd nInd =
                                (com.google.android.mms.pdu.NotificationInd) pdu;

                        // Stored in the shared fields so the download receiver can announce this
                        // sender and subject later.
                        senderAddress = nInd.getFrom().getString();
                        if (nInd.getSubject() != null) {
                            subject = nInd.getSubject().getString();
                        }

                        if (!TextUtils.isEmpty(subject)) {
                            // A non-empty subject gets the prefix "主题：" ("Subject:") for display.
                            subject = "主题：" + subject;
                        }

                        // 从黑名单或者从免打扰拦截信息
                        if (BlackWhiteListDBManager.isNeedIntercept(senderAddress) ||
                                (DonotDisturbeSetting.DisturbeSP.isInterceptStranger(mContext)
                                        && (ContactsCache.getInstance().searchContactByNumber(senderAddress) == null))) {
                            // Triggered when the sender is on the block list, or when stranger
                            // interception is on and the number is not in the contacts cache. The
                            // download is replaced by a local message saying an MMS was
                            // intercepted, and processing stops.
                            Message msg = new Message();
                            msg.setAddress(senderAddress);
                            msg.setBody("已拦截了一条彩信");
                            msg.setDate(System.currentTimeMillis());
                            msg.setType(1);
                            msg.setBoxType(1);
                            MessageUtils.insertMessage(mContext, msg);
                            return null;
                        }

                        // When enabled and the location's last byte is 61, the transaction id is
                        // appended. For example, a 20-byte location and an 8-byte id give a
                        // 28-byte location. This runs before the duplicate check, so the check and
                        // the stored row both use the extended location.
                        if (MmsConfig.getTransIdEnabled()) {
                            byte[] location = nInd.getContentLocation();
                            if (61 == location[location.length - 1]) {
                                byte[] trigetId = nInd.getTransactionId();
                                byte[] newLocation = new byte[location.length + trigetId.length];
                                System.arraycopy(location, 0, newLocation, 0, location.length);
                                System.arraycopy(trigetId, 0, newLocation, location.length, trigetId.length);
                                nInd.setContentLocation(newLocation);
                            }
                        }

                        // A notification whose location is already stored is not persisted or
                        // downloaded again.
                        if (hasContentLocation(mContext, nInd)) {
                            LogF.v("MmsReceiver", "Skip downloading duplicate message: "
                                    + new String(nInd.getContentLocation()));
                            break;
                        }

                        boolean groupMms;
                        try {
                            groupMms = Transaction.settings.getGroup();
                        } catch (Exception e) {
                            groupMms = PreferenceManager.getDefaultSharedPreferences(mContext)
                                    .getBoolean("group_message", true);
                        }

                        Uri uri = null;
                        try {
                            // The third argument is the negation of allowAutoDownload. The
                            // location is then read back from the stored row, so the download uses
                            // exactly what was persisted.
                            uri = pduPersister.persist(pdu, Telephony.Mms.Inbox.CONTENT_URI,
                                    !com.welravio.rcs.mmslibrary.com.android.mms.transaction.NotificationTransaction.allowAutoDownload(mContext), groupMms, null);
                        } catch (com.google.android.mms.MmsException e) {
                            e.printStackTrace();
                        }
                        String contentLocation = getContentLocation(mContext, uri);

                        // A second, in-memory guard that stops the same location from being queued
                        // twice in this process.
                        if (pendingLocations.contains(contentLocation)) {
                            LogF.v("MmsReceiver", "already added this download, don't download again");
                            return null;
                        } else {
                            pendingLocations.add(contentLocation);
                        }

                        LogF.v("MmsReceiver", "receiving on a lollipop+ device");
                        // Hands the download to SmsManager. Completion is handled by the
                        // MmsDownloadReceiver registered for this location.
                        downloadMms(mContext, contentLocation);

                        break;
                    }
                    default:
                        LogF.e("MmsReceiver", "Received unrecognized PDU.");
                }
            } catch (MmsException e) {
                LogF.e("MmsReceiver", "Failed to save the data from PUSH: type=" + type, e);
            } catch (RuntimeException e) {
                LogF.e("MmsReceiver", "Unexpected RuntimeException.", e);
            }

            LogF.v("MmsReceiver", "PUSH Intent processed.");

            return null;
        }
    }

    /**
     * Pre-Lollipop path: the same PDU handling, but downloads go through TransactionService and
     * the group flag is always passed as false.
     */
    private class ReceivePushTask extends AsyncTask<Intent, Void, Void> {
        private Context mContext;

        @Override
        protected Void doInBackground(Intent... intents) {
            return handlePushIntent(intents);
        }

        public ReceivePushTask(Context context) {
            LogF.e("MmsReceiver", "------------------" + "ReceivePushTask");
            mContext = context;
        }

        protected Void handlePushIntent(Intent... intents) {
            LogF.e("MmsReceiver", "------------------" + "PushReceiver");
            Intent intent = intents[0];

            // Get raw PDU push-data from the message and parse it
            byte[] pushData = intent.getByteArrayExtra("data");
            PduParser parser = new PduParser(pushData, true);
            if (parser == null) {
                LogF.e("MmsReceiver", "get PduParser failed");
                return null;
            }

            GenericPdu pdu = parser.parse();
            if (pdu == null) {
                LogF.e("MmsReceiver", "Invalid PUSH data");
                return null;
            }

            final PduPersister pduPersister = PduPersister.getPduPersister(mContext);
            ContentResolver cr = mContext.getContentResolver();
            int type = pdu.getMessageType();
            long threadId = -1;

            try {
                switch (type) {
                    case 134:
                    case 136: {

                        // The thread lookup here uses the static queryThreadIdByMessageId; -1
                        // skips the report.
                        threadId = queryThreadIdByMessageId(mContext, pdu, type);
                        if (threadId == -1) {
                            // The associated SendReq isn't found, therefore skip
                            // processing this PDU.
                            break;
                        }

                        final Uri uri;
                        // On devices where MessageTextUtils requires it, persisting goes through
                        // its reflective helper with the same arguments packed in an Object array.
                        if (MessageTextUtils.needsReflectivePersist()) {
                            uri = MessageTextUtils.persistPdu(
                                    pduPersister,
                                    new Object[]{pdu, Telephony.Mms.Inbox.CONTENT_URI, true, false, null},
                                    mContext);
                        } else {
                            uri = pduPersister.persist(pdu, Telephony.Mms.Inbox.CONTENT_URI, true, false, null);
                        }

                        // Update thread ID for ReadOrigInd & DeliveryInd.
                        ContentValues values = new ContentValues(1);
                        // The stored report takes the sent message's thread id, as in the Lollipop
                        // path.
                        values.put(Telephony.Mms.THREAD_ID, threadId);
                        SqliteWrapper.update(mContext, cr, uri, values, null, null);
                        LogF.e("MmsReceiver", "------------------" + "SqliteWrapper");

                        break;
                    }
                    case 130: {

                        NotificationInd nInd = (NotificationInd) pdu;

                        // Uses locals instead of the shared fields because the broadcast below is
                        // sent right away rather than after the download.
                        String address = nInd.getFrom().getString();
                        String mmsSubject = "";
                        if (nInd.getSubject() != null) {
                            mmsSubject = nInd.getSubject().getString();
                        }

                        if (!TextUtils.isEmpty(mmsSubject)) {
                            mmsSubject = "主题：" + mmsSubject;
                        }
                        // 从黑名单或者从免打扰拦截信息
                        if (BlackWhiteListDBManager.isNeedIntercept(address) ||
                                (DonotDisturbeSetting.DisturbeSP.isInterceptStranger(mContext)
                                        && (ContactsCache.getInstance().searchContactByNumber(address) == null))) {
                            Message msg = new Message();
                            msg.setAddress(address);
                            msg.setBody("已拦截了一条彩信");
                            msg.setDate(System.currentTimeMillis());
                            msg.setType(1);
                            msg.setBoxType(1);
                            MessageUtils.insertMessage(mContext, msg);
                            return null;
                        }

                        LogF.i("MmsReceiver", "send notificaion to NotificationBrodcastReceiver of MESSAGE_TYPE_NOTIFICATION_IND");
                        // Unlike the Lollipop path, the received broadcast goes out before the
                        // content is downloaded, with type 130.
                        Intent newIntent = new Intent("com.welravio.rcs.notification.MMS_RECEIVED");
                        newIntent.putExtra("address", address);
                        newIntent.putExtra("subject", mmsSubject);
                        newIntent.putExtra("m_type", 130);
                        mContext.sendBroadcast(newIntent);

                        // Same transaction-id append rule as the Lollipop path, here enabled by
                        // MmsSettings rather than MmsConfig.
                        if (com.welravio.rcs.mms.utils.MmsSettings.isTransIdEnabled()) {
                            byte[] location = nInd.getContentLocation();
                            if (61 == location[location.length - 1]) {
                                byte[] trigetId = nInd.getTransactionId();
                                byte[] newLocation = new byte[location.length + trigetId.length];
                                System.arraycopy(location, 0, newLocation, 0, location.length);
                                System.arraycopy(trigetId, 0, newLocation, location.length, trigetId.length);
                                nInd.setContentLocation(newLocation);
                            }
                        }

                        //判断通知是否重复
                        if (isDuplicateNotification(mContext, nInd)) {
                            // A duplicate location stops the handling before anything is persisted
                            // or downloaded.
                            LogF.v("MmsReceiver", "Skip downloading duplicate message: "
                                    + new String(nInd.getContentLocation()));
                            break;
                        }
                        // uri is set by whichever persist path applies. If reflective persist
                        // throws, the failure is logged with device details and uri stays null.
                        Uri uri = null;
                        if (MessageTextUtils.needsReflectivePersist()) {
                            try {
                                uri = MessageTextUtils.persistPdu(
                                        pduPersister,
                                        new Object[]{pdu, Telephony.Mms.Inbox.CONTENT_URI, true, false, null},
                                        mContext);
                            } catch (Exception e) {
                                LogF.e("MmsReceiver", "!! can't get mms'uri when receive mms,SDK[" + Build.VERSION.SDK_INT + "] MODEL[" + Build.MODEL + "] release[" + Build.VERSION.RELEASE + "]");
                            }
                        } else {
                            // Direct persist for devices that do not need the reflective helper.
                            // An MmsException here is caught by the outer handler.
                            uri = pduPersister.persist(pdu, Telephony.Mms.Inbox.CONTENT_URI, true, false, null);
                        }

                        // Unless MessageTextUtils says to skip, TransactionService is started with
                        // the stored row's uri as a string and type 0.
                        if (!MessageTextUtils.shouldSkipDownload(mContext)) {
                            Intent service = new Intent(mContext, TransactionService.class);
                            service.putExtra("uri", uri.toString());
                            service.putExtra("type", 0);
                            mContext.startService(service);
                            LogF.e("MmsReceiver", "------------------" + "startService");
                        }
                        break;
                    }
                    default:
                        LogF.e("MmsReceiver", "Received unrecognized PDU.");
                }
            } catch (MmsException e) {
                // Persist failures and runtime errors are logged with the PDU type, and the task
                // ends normally.
                LogF.e("MmsReceiver", "Failed to save the data from PUSH: type=" + type, e);
            } catch (RuntimeException e) {
                LogF.e("MmsReceiver", "Unexpected RuntimeException.", e);
            }

            LogF.v("MmsReceiver", "PUSH Intent processed.");

            return null;
        }

    }
}
