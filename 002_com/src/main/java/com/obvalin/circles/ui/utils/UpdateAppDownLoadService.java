/*
 * Downloads an application package in a started service, reports progress through a status-bar
 * notification and offers the file for install once it is verified. onStartCommand sets up the
 * target file, notification and pending intent in fields, posts a 0% notification and starts
 * updateRunnable on a new thread. The thread fills the file through downloadUpdateFile, which
 * updates the same notification about every tenth of the download, checks it with
 * isSignedAsInstalledApp and posts a result to updateHandler. The handler rewrites the
 * notification and stops the service, so the fields set in onStartCommand are shared by all three
 * stages.
 */
package com.obvalin.circles.ui.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.activity.AllBroadcastListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 
 * 描述：应用下载apk服务
 * 
 */
public class UpdateAppDownLoadService extends Service
{
    /**
     * Result codes for updateHandler; DOWNLOAD_COMPLETE also serves as the notification id and
     * equals the 0 used for progress, so every update replaces the one notification.
     */
    private static final int DOWNLOAD_COMPLETE      = 0;
    private static final int DOWNLOAD_FAIL          = 1;
    /**
     * String resource id, read from the start intent, whose text names the downloaded file.
     */
    private int              titleId                = 0;

    private File             updateDir              = null;
    private File             updateFile             = null;
    private NotificationManager         updateNotificationManager = null;
    private Notification     updateNotification     = null;

    private Intent           updateIntent           = null;
    private PendingIntent    updatePendingIntent    = null;

    /**
     * Start-only service: binding returns no interface.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The start intent must carry a valid string resource id under titleId, since getString is
        // called with it below.
        titleId = intent.getIntExtra("titleId", 0);
        // Without mounted external storage, updateDir and updateFile stay null and the worker
        // fails on its first file check, which its catch reports as DOWNLOAD_FAIL.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            // The target is app/download/<title>.apk under external storage.
            updateDir = new File(Environment.getExternalStorageDirectory(), "app/download/");
            updateFile = new File(updateDir.getPath(), getResources().getString(titleId) + ".apk");
        }

        updateNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        updateNotification = new Notification();

        updateIntent = new Intent(this, AllBroadcastListActivity.class);
        // While downloading, tapping the notification opens AllBroadcastListActivity.
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);

        // 设置下载过程中，点击通知栏，回到主界面
        updateNotification.icon = R.drawable.ic_launcher;
        // 设置通知栏显示内容
        updateNotification.tickerText = "开始下载";
        updateNotification.setLatestEventInfo(this, getString(R.string.app_name), "0%", updatePendingIntent);

        updateNotificationManager.notify(0, updateNotification);

        // The network transfer runs off the main thread; results come back through updateHandler.
        new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created during field initialisation, so it handles messages on the thread that constructs
     * the service and can update the notification there.
     */
    private Handler updateHandler = new Handler()
                                  {
                                      public void handleMessage(Message msg)
                                      {
                                          switch (msg.what)
                                          {
                                              case DOWNLOAD_COMPLETE:
                                                  // 点击安装PendingIntent
                                                  updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                                                  // ACTION_VIEW with the package-archive MIME type on
                                                  // the file's URI hands the file, on a tap, to
                                                  // whatever handles that type; FLAG_AUTO_CANCEL
                                                  // removes the notification on that tap.
                                                  Uri uri = Uri.fromFile(updateFile);
                                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                                  intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                                  updatePendingIntent = PendingIntent.getActivity(UpdateAppDownLoadService.this, 0, intent, 0);
                                                  updateNotification.defaults = Notification.DEFAULT_SOUND;// 铃声提醒
                                                  updateNotification.setLatestEventInfo(UpdateAppDownLoadService.this, getString(R.string.app_name), "下载完成,点击安装。", updatePendingIntent);
                                                  updateNotificationManager.notify(DOWNLOAD_COMPLETE, updateNotification);
                                                  stopService(updateIntent);
                                              case DOWNLOAD_FAIL:
                                                  // 下载失败
                                                  updateNotification.setLatestEventInfo(UpdateAppDownLoadService.this, getString(R.string.app_name), "下载完成,点击安装。", updatePendingIntent);
                                                  updateNotificationManager.notify(DOWNLOAD_COMPLETE, updateNotification);
                                              default:
                                                  stopService(updateIntent);
                                                  break;
                                          }
                                      }
                                  };

    class updateRunnable implements Runnable
    {
        /**
         * Obtained when the runnable is constructed; its what field starts as DOWNLOAD_COMPLETE
         * and is switched to DOWNLOAD_FAIL on any exception, so each run sends this one message at
         * most once.
         */
        Message message = updateHandler.obtainMessage();

        public void run()
        {
            message.what = DOWNLOAD_COMPLETE;
            try
            {
                if (!updateDir.exists())
                {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists())
                {
                    updateFile.createNewFile();
                }

                // 下载文件并获得已下载的长度
                long downloadSize = downloadUpdateFile("http://update.example/app.apk", updateFile);

                // A download of zero bytes sends no message, so the handler never runs for it.
                if (downloadSize > 0)
                {
                    // A file that is not the same package, signed like the installed app, is
                    // deleted, and the thrown exception takes the failure path.
                    if (!isSignedAsInstalledApp(updateFile))
                    {
                        updateFile.delete();
                        throw new Exception("fail!");
                    }
                    // 下载成功
                    updateHandler.sendMessage(message);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

                message.what = DOWNLOAD_FAIL;
                // 下载失败
                updateHandler.sendMessage(message);
            }
        }
    }

    /**
     * Accepts the archive only if it parses, carries signatures, has this app's package name and
     * has a signature array equal to the installed app's, element by element in order; if this
     * package cannot be looked up the result is false.
     */
    private boolean isSignedAsInstalledApp(File apkFile)
    {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName))
        {
            return false;
        }
        try
        {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Streams the URL into saveFile, overwriting it, and returns the number of bytes written; any
     * error propagates after the connection and streams are closed.
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception
    {
        /* 增加权限 android.permission.WRITE_EXTERNAL_STORAGE; */
        int downloadCount = 0;
        long totalSize = 0;
        int updateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try
        {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpConnection.setConnectTimeout(10000);// 设置连接超时时间
            httpConnection.setReadTimeout(20000);// 设置读取超时时间
            // Holds -1 when the server sends no length.
            updateTotalSize = httpConnection.getContentLength();
            // Only 404 is rejected here; other error statuses surface when getInputStream throws.
            if (httpConnection.getResponseCode() == 404)
            {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[4096];
            int readsize = 0;
            // read returns -1 at end of stream, ending the loop.
            while ((readsize = is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;

                // The first chunk always updates; after that, an update needs the percentage to
                // exceed downloadCount by more than 10, and downloadCount then rises by 10.
                // Example: 0% first (count 10), then 21% (count 20), 31% (count 30), and so on.
                if (downloadCount == 0 || (int) (totalSize * 100 / updateTotalSize) - 10 > downloadCount)
                {
                    downloadCount += 10;

                    updateNotification.setLatestEventInfo(this, "正在下载", (int) totalSize * 100 / updateTotalSize + "%", updatePendingIntent);
                    updateNotificationManager.notify(0, updateNotification);

                }
            }
        }
        finally
        {
            // Runs on success and failure alike.
            if (httpConnection != null)
            {
                httpConnection.disconnect();
            }
            if (is != null)
            {
                is.close();
            }
            if (fos != null)
            {
                fos.close();
            }
        }
        return totalSize;
    }

}
