/*
 * Shows app-update download progress as a system notification and ends with a result notification.
 * One shared instance holds a single NotificationCompat.Builder whose settings carry over between
 * calls. createNotify posts the preparing notice under id 100, and update rewrites it with a
 * progress bar. success or error posts the final notice under id 110 and then cancels id 100.
 * success also launches the package installer when the downloaded file exists, while error makes
 * the notification open the download URL.
 */
package com.welravio.rcs.util.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.welravio.rcs.R;

import java.io.File;

public class ManagerNotification {
    /**
     * Set on the first get call and kept afterwards; later calls ignore the context they pass.
     */
    private static ManagerNotification managerNotification;
    private static Context mContext;
    /**
     * Instance field initializers read mContext, so get must assign it before constructing the
     * instance; with those two steps reversed, construction would fail.
     */
    private NotificationManager nManager = (NotificationManager) mContext
            .getSystemService(mContext.NOTIFICATION_SERVICE);
    private NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext);

    public static ManagerNotification get(Context context) {
        if (managerNotification == null) {
            mContext = context;
            managerNotification = new ManagerNotification();
        }
        return managerNotification;
    }

    private ManagerNotification() {
    }

    public void createNotify() {
        notification
                .setContentText(mContext.getString(R.string.update_app_model_prepare))
                .setContentTitle(mContext.getString(R.string.app_name));
        if (Build.VERSION.SDK_INT < 21) {
            notification.setSmallIcon(R.drawable.ic_launcher_home_notification_small);
        } else {
            notification.setSmallIcon(R.drawable.ic_launcher_home_notification_small_white);
        }
        notification.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.ic_notify_download));
        notification.setWhen(System.currentTimeMillis());
        notification.setAutoCancel(true);
        notification.build();
        nManager.notify(100, notification.build());
    }

    /**
     * progress is treated as a percentage of 100; the formatted text receives the number and a
     * literal percent sign as arguments.
     */
    public void update(int progress) {
        notification
                .setContentText(
                        mContext.getString(R.string.update_app_model_progress, progress, "%"))
                .setContentTitle(mContext.getString(R.string.app_name))
                .setProgress(100, progress, false);
        nManager.notify(100, notification.build());
    }

    public void success(String fullPath) {
        // setProgress(0, 0, false) removes the bar left by update; the final notice has its own
        // id, so it stays after the progress notice is cancelled.
        notification.setContentText(mContext.getString(R.string.update_app_model_success))
                .setContentTitle(mContext.getString(R.string.app_name)).setProgress(0, 0, false)
                .setAutoCancel(true);
        Intent intent = new Intent();
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pIntent);
        nManager.notify(110, notification.build());
        nManager.cancel(100);
        // Installation starts only when fullPath is non-empty and names an existing file;
        // otherwise the notification is the only result.
        if (checkFileIsExists(fullPath)) {
            Intent installIntent = installIntent(fullPath);
            mContext.startActivity(installIntent);
        }
    }

    public void error(String url) {
        notification.setContentText(mContext.getString(R.string.update_app_model_error))
                .setContentTitle(mContext.getString(R.string.app_name)).setProgress(0, 0, false)
                .setAutoCancel(true);
        Intent intent = webLauncher(url);
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pIntent);
        nManager.notify(110, notification.build());
        nManager.cancel(100);
    }

    /**
     * Null or empty paths return false without touching the file system.
     */
    public boolean checkFileIsExists(String fullPath) {
        if (!TextUtils.isEmpty(fullPath)) {
            File file = new File(fullPath);
            return file.exists();
        } else
            return false;
    }

    public Intent installIntent(String file_path) {
        Uri uri = Uri.fromFile(new File(file_path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a context that may not be an Activity, such as an
        // application context held by the singleton.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type routes the view intent to the package installer.
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(uri, type);
        return intent;
    }

    public Intent webLauncher(String url) {
        Uri content_url = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
