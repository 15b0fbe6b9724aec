/*
 * Handles download-related broadcasts by checking the intent action against a chain of known
 * values. The open-file action reads a path from the extras and opens it through FileUtil with the
 * application context. The re-download action reads a URL from the extras and logs it. The
 * DownloadManager actions and the failure action are logged only.
 */
package com.cmcc.cmrcs.android.ui.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;

public class OpenFileReceiver extends BroadcastReceiver{

    private static final String TAG = "OpenFileReceiver";
    /**
     * The constants are the action names and extra keys that senders must use for this receiver to
     * match.
     */
    public static final String OPEN_FILE_ACTION = "open_file_action";
    public static final String RE_DOWNLOAD_ACTION = "RE_DOWNLOAD_ACTION";
    public static final String FAIL_DOWNLOAD_ACTION = "fail_download_action";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String OPEN_FILE_PATH = "open_file_path";


    /**
     * 处理下载相关广播，收到打开文件的广播时打开文件
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogF.d(TAG , "OpenFileReceiver onReceive action = " + action);
        // Exact string comparison, so an action that differs in case matches no branch and nothing
        // happens.
        if (action.equals(OPEN_FILE_ACTION)) {
            Bundle extras = intent.getExtras();
            // The open-file branch reads the path from the OPEN_FILE_PATH extra, so a sender that
            // omits that extra leaves the path null.
            String path = extras.getString(OPEN_FILE_PATH);
            LogF.d(TAG, "OpenFileReceiver onReceive path = " + path);
            // Opened with the application context from MyApplication, not the context passed to
            // onReceive.
            FileUtil.openFile(MyApplication.getAppContext(), path, null);
        } else if (action.equals(RE_DOWNLOAD_ACTION)) {
            Bundle extras = intent.getExtras();
            // The URL is read from the DOWNLOAD_URL extra and only logged; this branch starts no
            // download.
            String download_url = extras.getString(DOWNLOAD_URL);
            LogF.d(TAG , "OpenFileReceiver onReceive download_url = " + download_url);

        } else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            LogF.d(TAG, "OpenFileReceiver onReceive  ACTION_DOWNLOAD_COMPLETE");
        } else if (action.equals(DownloadManager.ACTION_VIEW_DOWNLOADS)) {
            LogF.d(TAG, "OpenFileReceiver onReceive  ACTION_VIEW_DOWNLOADS");
        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            LogF.d(TAG, "OpenFileReceiver onReceive ACTION_NOTIFICATION_CLICKED");
        } else if (action.equals(FAIL_DOWNLOAD_ACTION)) {
            LogF.d(TAG, "OpenFileReceiver fail_download_action");
        }
    }



}
