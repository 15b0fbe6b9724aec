/*
 * Foreground service that downloads an update package through UpdateManager, shows progress in a
 * notification and opens the package installer when the download ends. startUpdateService packs
 * the URL, file name and length into an intent. onStartCommand reads them back, builds a path in
 * the update download directory, refuses names that resolve outside it and calls startDownload,
 * whose listener drives notifications, local broadcasts and installation. Every notification uses
 * one channel and the id 9527, the same id given to startForeground, so each one replaces the
 * last. Tapping a progress notification reaches NotificationBroadcast, which pauses a held
 * download or restarts the service with the same extras.
 */
package com.cmcc.cmrcs.android.ui.utils.version;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.IOException;

/**
 * 更新下载service
 */
@SuppressWarnings({"WeakerAccess", "deprecation"})
public class UpdateService extends Service {
    // NotificationBroadcast acts only on broadcasts carrying this action, which notifyUser puts on
    // the tap intent.
    public static final String ACTION_FOR_CLICK_NOTIFICATION = "action_for_click_notification";
    private static final String TAG = UpdateService.class.getSimpleName();
    //key
    private static final String KEY_URL = "apkUrl";
    private static final String KEY_FILE_NAME = "file_name";
    private static final String KEY_FILE_LENGTH = "file_length";
    //notify
    private final int DOWNLOADING = 1;
    // Only DOWNLOADFAIL changes notifyUser's behaviour, adding a failure broadcast.
    private final int DOWNLOADFAIL = 2;
    //file
    private String fileName;
    private String filePath;
    private String apkUrl;
    private long fileLength;
    //notify
    private Notification notification;
    private NotificationManager notificationManager;

    // A null context or empty URL does nothing. From O on, startForegroundService obliges the
    // service to call startForeground soon after, which onCreate does through
    // createNotificationChannel.
    public static void startUpdateService(Context context, String apkUrl, String fileName, long fileLength) {
        if (context != null && !TextUtils.isEmpty(apkUrl)) {
            // 更新服务
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(KEY_URL, apkUrl);
            intent.putExtra(KEY_FILE_NAME, fileName);
            intent.putExtra(KEY_FILE_LENGTH, fileLength);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else
                context.startService(intent);
        }
    }

    // On O and later, registers the low-importance channel that notifyUser posts to and promotes
    // the service to the foreground with an empty notification under id 9527; below O it does
    // nothing.
    public void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            CharSequence str = "其他通知";
            NotificationChannel channel = new NotificationChannel("AND_PRINOFEN_ID_UPDATE",
                    str, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(getResources().getString(R.string.update_notification_description));

            notificationManager.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, "AND_PRINOFEN_ID_UPDATE").build();
            startForeground(9527, notification);
        }
    }

    @Override
    public void onCreate() {
        LogF.i(TAG, "UpdateService onCreate()");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogF.i(TAG, "UpdateService onStartCommand()");
        // The system passes a null intent when it restarts the service, so no URL is known; the
        // user sees a failure notification and the service stops.
        if (intent == null) {
            notifyUser("下载失败", DOWNLOADFAIL, 0);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        apkUrl = intent.getStringExtra(KEY_URL);
        fileName = intent.getStringExtra(KEY_FILE_NAME);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "和飞信";
        }
        filePath = FileUtil.DIR_DOWNLOAD_UPDATE + fileName;
        // A name such as "../x.apk" resolves outside the update directory; filePath is cleared so
        // installApkFile returns early, and no download starts.
        if (!isInUpdateDir(filePath)) {
            filePath = null;
            notifyUser("下载失败", DOWNLOADFAIL, 0);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // -1 when the extra is missing, which UpdateManager treats as no known length.
        fileLength = intent.getLongExtra(KEY_FILE_LENGTH, -1);
        LogF.i(TAG, "download file name:" + fileName + " ,fileLength:" + fileLength);
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    // Compares canonical paths, which resolve "..", and requires the base plus a trailing
    // separator as prefix. Example: base "/d/up" and path "/d/up/../x" give "/d/x", which fails;
    // "/d/up2/x" also fails because the prefix is "/d/up/". An IOException counts as outside.
    private static boolean isInUpdateDir(String path) {
        try {
            String base = new File(FileUtil.DIR_DOWNLOAD_UPDATE).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogF.i(TAG, "service onDestroy");
    }

    private void startDownload() {
        // If a download is already running, UpdateManager ignores this call and this listener
        // never receives events.
        UpdateManager.getInstance().startDownloads(apkUrl, filePath, new UpdateDownloadListener() {
            @Override
            public void onStarted() {
                LogF.i(TAG, "onStarted()");
                sendBroadcast(UpdateService.this, "com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_START");
            }


            //text + progress
            @Override
            public void onProgressChanged(int progress, String downloadUrl) {
                notifyUser("更新下载进度", DOWNLOADING, progress);
            }

            @Override
            public void onFinished(float completeSize, String downloadUrl) {
                LogF.i(TAG, "onFinished()");
                // The installer is launched before the notification is removed and the service
                // stops; stopSelf also ends the foreground state.
                installApkFile(UpdateService.this);
                notificationManager.cancel(9527);
                sendBroadcast(UpdateService.this, "com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_SUCCESS");
                UpdateService.this.stopSelf();
            }

            @Override
            public void onFailure(int progress) {
                LogF.e(TAG, "onFailure()");
                sendBroadcast(UpdateService.this, "com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_FAIL");
                // Clears the manager's state, so isDownloading turns false and a later tap or
                // start is accepted as a new download.
                UpdateManager.getInstance().stopDownload();

                // With some progress the failure notification stays, so a tap can restart the
                // download; with none the notification is removed and the service ends.
                if (progress > 0) {
                    notifyUser("下载失败", DOWNLOADFAIL, progress);
                } else {
                    //first download cancel
                    notificationManager.cancel(9527);
                    UpdateService.this.stopSelf();
                }
            }
        }, fileLength);
    }

    /**
     * 更新通知栏
     */
    private void notifyUser(String result, int type, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AND_PRINOFEN_ID_UPDATE");
        builder.setSmallIcon(R.drawable.and_prinofen_icon_new)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.and_prinofen_icon_new))
                .setContentTitle(fileName);
        //setting progress bar
        if (progress > 0 && progress <= 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
        }
        builder.setAutoCancel(true);
        builder.setWhen(TimeManager.currentTimeMillis());
        builder.setTicker(result);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setOnlyAlertOnce(true);

        //click intent, pendingIntent
        Intent intent = new Intent(this, NotificationBroadcast.class);
        intent.setAction(ACTION_FOR_CLICK_NOTIFICATION);
        intent.putExtra(KEY_URL, apkUrl);
        intent.putExtra(KEY_FILE_LENGTH, fileLength);
        intent.putExtra(KEY_FILE_NAME, fileName);

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and replaces its extras
        // on every update.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // At 100 or more a tap opens the installer instead of pausing or resuming.
        builder.setContentIntent(progress >= 100 ? getContentIntent() : pendingIntent);

        //tip
        notification = builder.build();
        notificationManager.notify(9527, notification);
        // 如果下载失败，发广播刷新UI
        if (type == DOWNLOADFAIL) {
            sendBroadcast(this, "com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_FAIL");
        }
    }

    //send broadcast
    private void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        // Only receivers registered with LocalBroadcastManager in this process get these
        // broadcasts.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 获得通知栏点击信息
     *
     * @return PendingIntent
     */
    private PendingIntent getContentIntent() {
        LogF.i(TAG, "getContentIntent()");
        File file = new File(filePath);
        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity
                (this, 0, promptInstall, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public void installApkFile(Context context) {
        // Empty when the path was refused in onStartCommand; nothing is launched then.
        if (TextUtils.isEmpty(filePath))
            return;
        Intent intent = new Intent();
        // 7.0特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            // Only logs; a missing file is not caught here.
            if (file.exists()) {
                LogF.d(TAG, "APK FILE EXIT");
            }
            intent.setAction("android.intent.action.INSTALL_PACKAGE");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加读Uri权限

            // getUriForFile throws IllegalArgumentException if no FileProvider is declared for
            // this authority.
            String authority = context.getPackageName() + ".fileprovider";
            Uri contentUri = FileProvider.getUriForFile(context, authority, file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.parse("file://" + filePath);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加读Uri权限
        }
        // NEW_TASK is needed because the context is the service, not an activity.
        context.startActivity(intent);

    }

    /**
     * 广播接受者，暂停后重新下载
     */
    public static class NotificationBroadcast extends BroadcastReceiver {

        /**
         * The system builds receivers through a public no-argument constructor.
         */
        public NotificationBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogF.d(TAG, "NotificationBroadcast:" + action);
            if (ACTION_FOR_CLICK_NOTIFICATION.equals(action)) {
                // 点击下载或者暂停下载
                //在下载暂停
                if (UpdateManager.getInstance().isDownloading()) {
                    UpdateManager.getInstance().stopDownload();
                    BaseToast.makeText(context, "已暂停", Toast.LENGTH_SHORT).show();
                } else {
                    String apkUrl = intent.getStringExtra(KEY_URL);
                    String fileName = intent.getStringExtra(KEY_FILE_NAME);
                    long fileLength = intent.getLongExtra(KEY_FILE_LENGTH, -1);
                    //重新下载服务
                    UpdateService.startUpdateService(context, apkUrl, fileName, fileLength);
                    BaseToast.makeText(context, "继续下载", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
