/*
 * Downloads files through the system DownloadManager and mirrors each download's progress and
 * outcome in this app's own notifications. Each intent carries a URL, an optional file name and a
 * user agent. The service picks a unique file under an external-storage download folder, enqueues
 * the request and records a DownloadItem in the shared items list. It then registers a
 * ContentObserver on the downloads provider, and each change re-queries every tracked item. Final
 * states post a tappable notification that broadcasts to OpenFileReceiver and zero the item's
 * processId, so the next change drops it; when the list empties the observer unregisters itself.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.broadcast.OpenFileReceiver;
import com.cmic.module_base.R;
import com.galvenor.mms.android.provider.Downloads;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class DownloadIntentService extends IntentService {

    private static final String TAG = "DownloadIntentService";
    /**
     * Set in startDownload before the observer is registered; queryID and sendFail rely on it
     * being non-null.
     */
    private DownloadManager mDownloadManager;
    private ContentObserver mDownloadContentObserver;

    private NotificationManager notificationManager;

    /**
     * Shared progress builder, rebuilt on every startDownload; all in-flight items reuse it and
     * only swap title and text before each notify.
     */
    private NotificationCompat.Builder builder;

    /**
     * Guarded by synchronizing on itself, because onHandleIntent runs on the IntentService worker
     * thread while the observer's callbacks go to the Handler created in the constructor.
     */
    private ArrayList<DownloadItem> items = new ArrayList<>();

    public DownloadIntentService() {
        super("DownloadIntentService");
        // The Handler binds to the thread that constructs the service, so onChange runs there and
        // not on the worker thread.
        mDownloadContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                LogF.i(TAG, "mDownloadContentObserver onchange()");

                synchronized (items) {
                for (int i = 0; i < items.size(); i++) {
                    DownloadItem item = items.get(i);
                    // processId 0 marks an item already finished by sendSucess or sendFail, so
                    // removal happens on the change after the final one. Decrementing i keeps the
                    // index on the element that shifted down: with [A(0), B], A is removed, i goes
                    // from 0 to -1, then back to 0 at B.
                    if (item.processId == 0) {
                        items.remove(item);
                        i--;
                        continue;
                    }
                    queryID(item);
                }
                if (items.size() == 0) {
                    LogF.i(TAG, "mDownloadContentObserver unregisterContentObserver size() == 0");
                    unregisterContentObserver();
                }
                }
            }
        };
    }

    private static final String CHANNEL_ID = "download_channel";

    /**
     * Creating a channel with an existing id does not add a duplicate, so calling this for every
     * download is harmless. The channel is minimal importance with no vibration and a null sound.
     */
    public void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "download", importance);
            channel.setDescription(getResources().getString(R.string.msg_notification_description));
            channel.enableVibration(false);
            channel.setSound(null, attributes);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The second setSmallIcon replaces the first: pre-Lollipop keeps logo_notify and later
     * versions use the app's launcher icon. setOnlyAlertOnce stops repeated progress updates under
     * the same id from alerting again.
     */
    private void initNotification() {
        notificationManager = (NotificationManager)
                MyApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(MyApplication.getAppContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(MyApplication.getAppContext());
        }
        builder.setSmallIcon(R.drawable.logo_notify);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.logo_notify);
        } else {
            builder.setSmallIcon(MyApplication.getAppContext().getApplicationInfo().icon);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(
                MyApplication.getAppContext().getResources(), R.drawable.logo_notify));
        builder.setColor(Color.parseColor("#157CF8"));
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(Notification.DEFAULT_ALL).setPriority(NotificationCompat.PRIORITY_MAX);
    }

    /**
     * Builds a fresh builder for final notifications, so their title, text and content intent
     * never leak into the shared progress builder. Without setOnlyAlertOnce, a final notification
     * alerts even though it replaces a progress notification with the same id.
     */
    private NotificationCompat.Builder newBuild() {
        NotificationCompat.Builder temp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            temp = new NotificationCompat.Builder(MyApplication.getAppContext(), CHANNEL_ID);
        } else {
            temp = new NotificationCompat.Builder(MyApplication.getAppContext());
        }
        temp.setSmallIcon(R.drawable.logo_notify);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            temp.setSmallIcon(R.drawable.logo_notify);
        } else {
            temp.setSmallIcon(MyApplication.getAppContext().getApplicationInfo().icon);
        }
        temp.setLargeIcon(BitmapFactory.decodeResource(
                MyApplication.getAppContext().getResources(), R.drawable.logo_notify));
        temp.setColor(Color.parseColor("#157CF8"));
        temp.setDefaults(Notification.DEFAULT_ALL).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(false);
        return temp;
    }

    public static final String DOWNLOAD_URL = "download_url";
    public static final String DOWNLOAD_FILENAME = "download_filename";
    public static final String DOWNLOAD_USERAGENT = "download_useragent";

    @Override
    protected void onHandleIntent(Intent intent) {
        // The three extra keys are the public constants above; a missing file name or user agent
        // yields null here.
        Bundle bundle = intent.getExtras();
        String url = bundle.getString(DOWNLOAD_URL);
        String fileName = bundle.getString(DOWNLOAD_FILENAME);
        String userAgent = bundle.getString(DOWNLOAD_USERAGENT);
        startDownload(url, fileName, userAgent);
    }

    /**
     * Must run before registerContentObserver is useful: it sets mDownloadManager,
     * notificationManager and builder, which queryID needs when the observer fires. An IOException
     * from resolveInDir or the decode step abandons the download before anything is enqueued.
     */
    public void startDownload( String url, String from_Name, String userAgent){
        try {
            Log.d(TAG, "startDownload: ");
            String  fileName = getNameFromUrl(url, from_Name);
            fileName = URLDecoder.decode(fileName, "utf-8");
            if(fileName.contains("....")){
                fileName = fileName.replace("....",".");
            }
            Log.d(TAG, "startDownload: items.size() = " + items.size());
            // On a name clash, the current time modulo 10000 becomes a prefix. For example 1234567
            // ms gives "4567-a b.pdf"; the new name is checked by resolveInDir again but not for
            // existence.
            File mTargetFile = resolveInDir(getTargetDir(), fileName);
            if(mTargetFile.exists()){
                int mill = new Long(TimeManager.currentTimeMillis() % 10000).intValue();
                fileName = mill + "-" + fileName;
                mTargetFile = resolveInDir(getTargetDir(), fileName);
            }
            LogF.i(TAG, "startDownload url      :" + url);
            LogF.i(TAG, "startDownload fileName :" + fileName);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.addRequestHeader("Content-Type", "application/json; charset=UTF-8");
            request.addRequestHeader("Accept-Encoding", "identity");
            request.addRequestHeader("User-Agent", userAgent);
            // The system's own notification is hidden, so the progress and result shown are only
            // this service's.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setTitle(fileName);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            LogF.i(TAG, "startDownload destination mTargetFile.getAbsolutePath():" + mTargetFile.getAbsolutePath());
            Uri destinationUri = Uri.parse("file://" + mTargetFile.getAbsolutePath());
            request.setDestinationUri(destinationUri);

        mDownloadManager = (DownloadManager) MyApplication.getAppContext().getSystemService(DOWNLOAD_SERVICE);

        long downloadId = mDownloadManager.enqueue(request);
            // Time modulo 100000000 fits in an int. It serves as the notification id and as the
            // success PendingIntent request code, and staying non-zero marks the item as live.
            int processId = new Long(TimeManager.currentTimeMillis() % (100000000)).intValue();

            LogF.i(TAG, "startDownload downloadId:" + downloadId);
            LogF.i(TAG, "startDownload processID:" + processId);

            DownloadItem item = new DownloadItem();
            item.downloadId = downloadId;
            item.processId = processId;
            item.fileName = fileName;
            item.filePath = mTargetFile.getAbsolutePath();

            synchronized (items) {
                items.add(item);
            }

            createNotificationChannel();
            initNotification();

            registerContentObserver();

        } catch (IOException e) {
        }
    }

    /**
     * Reads the single row for the item's download id and acts on its status. Success and failure
     * post final notifications under the same processId, replacing the progress notification. Any
     * exception is logged, and the cursor is always closed in finally.
     */
    private void queryID(DownloadItem item) {
        LogF.i(TAG, "queryID downloadId:" + item.downloadId);
        LogF.i(TAG, "queryID processId:" + item.processId);

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(item.downloadId);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {

                long downloadSize = cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long totalSize = cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                String localUri = cursor.getString(cursor
                        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String title = cursor.getString(cursor
                        .getColumnIndex(DownloadManager.COLUMN_TITLE));
                String desc = cursor.getString(cursor
                        .getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));

                LogF.i(TAG, "queryID localUri:" + localUri);

                String statusText;
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        statusText = "STATUS_PAUSED";
                        // Paused and pending downloads stay tracked until they reach a final
                        // state.
                        break;
                    case DownloadManager.STATUS_PENDING:
                        statusText = "STATUS_PENDING";
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        statusText = "STATUS_RUNNING";
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        statusText = "STATUS_SUCCESSFUL";
                        sendSucess(item, localUri);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        statusText = "STATUS FAILED";
                        sendFail(item);
                        break;
                    default:
                        statusText = "";
                        break;
                }

                LogF.i(TAG, "-----------------------------");
                LogF.i(TAG, "queryID downloadSize   : " + downloadSize);
                LogF.i(TAG, "queryID totalSize      : " + totalSize);
                LogF.i(TAG, "queryID status         : " + status);
                LogF.i(TAG, "queryID statusText     : " + statusText);

                // A zero total skips the division. For 512 of 2048 bytes, 51200 / 2048 = 25, shown
                // as "25%". Progress is posted only while running and below 100, so it cannot
                // overwrite a final notification.
                if (totalSize != 0) {
                    int process = (int) ((downloadSize * 100) / totalSize);
                    LogF.i(TAG, "queryID process    : " + process + "%");
                    if (status == DownloadManager.STATUS_RUNNING && process != 100) {
                        builder.setContentText(getString(R.string.h5_download_loading_text) +  process + "%");
                        builder.setContentTitle(item.fileName);
                        builder.setAutoCancel(false);
                        notificationManager.notify(item.processId, builder.build());
                    }
                }
            } else {
                LogF.i(TAG, "queryID cursor = null");
            }
        } catch (Exception e) {
            LogF.e(TAG, "queryID Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @NonNull
    private static String getNameFromUrl(String url, String from_name) {
        // A non-empty given name wins. Otherwise the text after the last "/" is used, and a URL
        // ending in "/" yields "unknown".
        String fileName = from_name;
        if (TextUtils.isEmpty(fileName)) {
            //通过Url得到文件名
            fileName = url.substring(url.lastIndexOf("/") + 1);
            //如果获取不到文件名称
            if (TextUtils.isEmpty(fileName)) {
                fileName = "unknown";
            }
        }
        return fileName;
    }

    private void sendFail(DownloadItem item) {
        // Removing the id from DownloadManager drops the failed entry, so later queries for this
        // id find no row.
        mDownloadManager.remove(item.downloadId);
        NotificationCompat.Builder build = newBuild();
        build.setContentTitle(item.fileName)
                .setContentText(getString(R.string.h5_download_fail))
                .setAutoCancel(true);
        Intent broadcast = new Intent(MyApplication.getAppContext(), OpenFileReceiver.class);
        broadcast.setAction("fail_download_action");
        // Every failure notification uses request code 0 with FLAG_UPDATE_CURRENT, so they all
        // share one PendingIntent; it carries no extras to distinguish them.
        PendingIntent contentIntent = PendingIntent.getBroadcast(MyApplication.getAppContext(), 0, broadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        build.setContentIntent(contentIntent);
        notificationManager.notify(item.processId, build.build());
        // Zeroing processId lets the next observer callback remove the item from items.
        item.processId = 0;
    }

    private void sendSucess(DownloadItem item, String localUri) {
        NotificationCompat.Builder build = newBuild();
        build.setContentTitle(item.fileName)
                .setContentText(getString(R.string.h5_download_success))
                .setAutoCancel(true);
        Intent broadcast = new Intent(MyApplication.getAppContext(), OpenFileReceiver.class);
        broadcast.setAction("open_file_action");
        Bundle bundle = new Bundle();
        // The path resolved from localUri is only logged; the broadcast carries the path chosen in
        // startDownload.
        String file = YYFileUtils.getPath(MyApplication.getAppContext(), Uri.parse(localUri));
        LogF.i(TAG, "queryID STATUS_SUCCESSFUL localUri:" + localUri);
        LogF.i(TAG, "queryID STATUS_SUCCESSFUL path:" + file);

        bundle.putString("open_file_path", item.filePath);
        broadcast.putExtras(bundle);
        // Each success notification uses its processId as request code, so every one keeps its
        // own extras and opens its own filePath.
        PendingIntent contentIntent = PendingIntent.getBroadcast(MyApplication.getAppContext(), item.processId, broadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        build.setContentIntent(contentIntent);
        notificationManager.notify(item.processId, build.build());
        item.processId = 0;
    }

    /**
     * Rejects names that escape dir once canonicalized, such as "../x". The trailing separator on
     * base also stops a sibling like "download2" from passing the prefix test.
     */
    private static File resolveInDir(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * mkdir creates one level at a time, so the parent and then the "download" child are each
     * created in turn if absent.
     */
    private File getTargetDir() throws IOException {
        File targetDir = new File(Environment.getExternalStorageDirectory(), "andPrinofen");
        if(!targetDir.exists())
            targetDir.mkdir();

        targetDir = new File(targetDir, "download");
        if(!targetDir.exists()){
            targetDir.mkdir();
        }
        return targetDir;
    }

    // 监听下载数据变化，以便及时更新通知栏进度和状态
    private void registerContentObserver() {
//把监听器绑定到下载管理对应的uri上。
        if (mDownloadContentObserver != null) {
            // notifyForDescendants is true so that changes to individual download rows under this
            // URI also trigger onChange. startDownload registers again for each new download.
            getContentResolver().registerContentObserver(Downloads.Impl.CONTENT_URI, true,
                    mDownloadContentObserver);
        }
    }

    private void unregisterContentObserver() {
        if (mDownloadContentObserver != null) {
            getContentResolver().unregisterContentObserver(mDownloadContentObserver);
        }
    }

    /**
     * The observer is not unregistered here; it removes itself only when items becomes empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds one tracked download: downloadId comes from enqueue, fileName is the notification
     * title, filePath is sent to OpenFileReceiver on success, and processId is the notification
     * id, set to 0 once final.
     */
    static class DownloadItem {
        long downloadId;
        int processId;
        String fileName;
        String filePath;
    }
}
