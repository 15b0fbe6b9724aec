/*
 * Downloads the thumbnail of a group-chat message. consumeAction sets the row's thumb status to 1,
 * runs a DownLoadFileRunnable on the thread pool with this object as listener, and schedules a
 * 60-second timeout monitor. Success stores thumb status 2 and the thumb path; failure stores 255
 * for code 301 or 4 otherwise; a timeout stores 4. Success and failure both cancel the pending
 * monitor first.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.DownLoadFileRunnable;
import com.chinamobile.newmessage.sdklayer.DownLoadListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;

public class GroupChatDownloadThumbAction implements BaseAction, DownLoadListener {

    private final String TAG = "GroupChatDownloadThumbAction";
    /**
     * Created only when a download starts; the callbacks and the monitor do nothing while it is
     * null.
     */
    private Message mMessage;

    @Override
    public void consumeAction(SendServiceMsg sendMsg) {
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(loginUser)) {
            LogF.e(TAG,
                    "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        Bundle bundle = sendMsg.bundle;
        int databaseId = bundle.getInt("DATABASE_ID");

        String thumbUrl = bundle.getString("key_msg_thumb_url");
        String filePath = bundle.getString("FILE_NAME");
        if (TextUtils.isEmpty(thumbUrl)) {
            LogF.e(TAG,
                    "thumbUrl is null");
            return;
        }
        LogF.i(TAG,
                "GroupChatDownloadThumbAction:" + thumbUrl + "," + filePath);
        // A download already running for this file path is not started a second time.
        if (DownLoadFileRunnable.isDownloadingFile(filePath)) {
            LogF.i(TAG,
                    "downloadTask is Already exists," + filePath);
        } else {
            mMessage = new Message();
            // The row is marked with thumb status 1 before the task is queued.
            mMessage.setExtThumbStatus(1);
            mMessage.setId(databaseId);
            GroupChatUtils.update(RcsService.getService(), mMessage);
            DownLoadFileRunnable ThumbTask = new DownLoadFileRunnable(thumbUrl, filePath);
            ThumbTask.setDownLoadListener(this);
            HandlerThreadFactory.runToThreadPool(ThumbTask);
            //缩略图下载超时监控，60秒后标记为下载失败
            HandlerThreadFactory.runToNormalThread(mDownloadThumbMonitor, 60 * 1000L);
        }

    }


    @Override
    public void onDownloadFailed(int failedCode) {
        removeThumbMonitor();
        if (mMessage != null) {
            LogF.e(TAG, "Thumb DownloadFailed,info = "
                    + mMessage.getExtShortUrl() + ",errorcode = "
                    + failedCode);
            if (failedCode == 301) {
                mMessage.setExtThumbStatus(255);
            } else {
                mMessage.setExtThumbStatus(4);
            }
            GroupChatUtils.update(RcsService.getService(), mMessage);
        }
    }

    @Override
    public void onDownloading(long progress, long total, File file) {

    }

    @Override
    public void onDownloadSuccess(File file) {
        removeThumbMonitor();
        if (mMessage == null) {
            LogF.e(TAG, "onDownloadSuccess ，mMessage is null");
            return;
        }
        mMessage.setExtThumbStatus(2);
        // A success that arrives after the timeout replaces the timeout's status 4 with 2.
        mMessage.setExtThumbPath(file.getPath());
        GroupChatUtils.update(RcsService.getService(), mMessage);

    }

    @Override
    public void onDownloadStop(String msg) {

    }

    /**
     * Runs 60 seconds after the start unless it is removed first; it only updates the row and
     * leaves the running task alone.
     */
    private Runnable mDownloadThumbMonitor = new Runnable() {
        @Override
        public void run() {
            LogF.i(TAG,
                    "download timeout");
            if (mMessage != null) {
                mMessage.setExtThumbStatus(4);
                GroupChatUtils.update(RcsService.getService(), mMessage);
            }
        }

    };

    /**
     * Cancels the pending timeout by removing the monitor from the handler of the named normal
     * handler thread.
     */
    private void removeThumbMonitor() {
        if (mDownloadThumbMonitor != null) {
            HandlerThreadFactory.getHandlerThread("yuliao_normal_HandlerThread").getHandler().removeCallbacks(mDownloadThumbMonitor);
        }
    }
}
