/*
 * Starts installing a downloaded APK once the system reports a download as finished, but only when
 * the download's ID matches the one saved under DownLoadID in the versionUpgrade preferences. The
 * matching download's file Uri is opened with the package-installer MIME type. Any failure is
 * logged and dropped.
 */
package com.welravio.rcs.ui.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.VersionUpdateUtil;

/**
 * 下载新版本APK完成监听类
 * 
 */
public class DownLoadAPKOKReceiver extends BroadcastReceiver {

    private String TAG = "DownLoadAPKOKReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {

        try {

            //读取下载ID
            SharedPreferences sp = context.getSharedPreferences("versionUpgrade", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);


            //获取消息额外内容
            //我的ID
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //缓存ID
            final long cacheDownloadID = sp.getLong("DownLoadID", 0);

            // Missing values default to -1 for the broadcast and 0 for the saved ID, so two
            // missing IDs never match.
            LogF.d(TAG, "---下载新包完成---myDwonloadID=" + myDwonloadID + ",cacheDownloadID=" + cacheDownloadID);

            // The query result is only logged; it does not decide whether the install starts.
            LogF.d(TAG, "是否非下载中状态？" + new VersionUpdateUtil(context).queryDownLoad(context, myDwonloadID));

            // A broadcast for any other download is ignored.
            if (cacheDownloadID == myDwonloadID) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                //下载完成，开始安装
                Uri uri = downloadManager.getUriForDownloadedFile(myDwonloadID);
                LogF.d(TAG, "Uri:" + uri);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is needed to start an activity from a receiver's context, and the read
                // grant lets the installer open the downloaded file's Uri.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(installIntent);
            }
        } catch (Exception e) {
            LogF.d(TAG, e.getMessage());
        }
    }
}
