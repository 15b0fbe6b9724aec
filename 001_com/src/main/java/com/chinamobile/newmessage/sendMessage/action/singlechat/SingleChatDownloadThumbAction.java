/*
 * Downloads a message's thumbnail in the background and records how it went in the stored message.
 * consumeAction writes thumb status 1, starts a DownLoadFileRunnable on the thread pool with this
 * object as its listener, and schedules a one-minute timeout monitor. The success and failure
 * callbacks cancel that monitor and write the final status: 2 with the file path on success, 4 or
 * 255 on failure. The monitor and the callbacks share mMessage, which is set only in
 * consumeAction, so that call has to come first.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.DownLoadFileRunnable;
import com.chinamobile.newmessage.sdklayer.DownLoadListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;

public class SingleChatDownloadThumbAction implements BaseAction, DownLoadListener {

    private final String TAG = "SingleChatDownloadThumbAction";
    private Message mMessage;
    // Marks the thumb download as failed when it does not finish in time
    private Runnable mDownloadThumbMonitor = new Runnable() {
        @Override
        public void run() {
            LogF.i(TAG, "download timeout");
            if (null != mMessage) {
                // This is the same status 4 that a failure with any code other than 301 writes, so
                // a timeout and such a failure look alike once stored.
                mMessage.setExtThumbStatus(4);
                MessageUtils.updateMessage(RcsService.getService(), mMessage);
            }
        }
    };

    /**
     * Returns without writing anything when no user is logged in, when the thumb URL is empty, or
     * when a download to the same file path is already running, so repeated requests for one file
     * start only one task.
     */
    @Override
    public void consumeAction(SendServiceMsg msg) {
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(loginUser)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        Bundle bundle = msg.bundle;
        int databaseId = bundle.getInt("DATABASE_ID");
        String thumbUrl = bundle.getString("key_msg_thumb_url");
        String filePath = bundle.getString("FILE_NAME");
        if (TextUtils.isEmpty(thumbUrl)) {
            LogF.e(TAG, "thumbUrl is null");
            return;
        } else if (DownLoadFileRunnable.isDownloadingFile(filePath)) {
            LogF.i(TAG, "downloadTask is Already exists," + filePath);
            return;
        }
        // The new Message holds only the database id and thumb status 1, and it is this object
        // that updateMessage receives.
        mMessage = new Message();
        mMessage.setExtThumbStatus(1);
        mMessage.setId(databaseId);
        MessageUtils.updateMessage(RcsService.getService(), mMessage);
        DownLoadFileRunnable ThumbTask = new DownLoadFileRunnable(thumbUrl, filePath);
        ThumbTask.setDownLoadListener(this);
        HandlerThreadFactory.runToThreadPool(ThumbTask);
        // 60 * 1000 = 60000 ms. If neither callback cancels the monitor within that minute, the
        // monitor writes status 4.
        HandlerThreadFactory.runToNormalThread(mDownloadThumbMonitor, 60 * 1000);
    }

    @Override
    public void onDownloading(long progress, long total, File file) {

    }

    @Override
    public void onDownloadSuccess(File file) {
        // The monitor is cancelled before anything else so that a late timeout cannot overwrite
        // the status 2 written below.
        removeThumbMonitor();
        if (mMessage == null) {
            LogF.e(TAG, "onDownloadSuccess ，mMessage is null");
            return;
        }
        mMessage.setExtThumbStatus(2);
        mMessage.setExtThumbPath(file.getPath());
        MessageUtils.updateMessage(RcsService.getService(), mMessage);
    }

    @Override
    public void onDownloadFailed(int info) {
        removeThumbMonitor();
        if (mMessage != null) {
            LogF.e(TAG, "Thumb DownloadFailed,info = " + mMessage.getExtShortUrl() + ",errorcode = " + info);
            // Error code 301 is stored as status 255, and every other code, for example 500,
            // becomes status 4.
            if (info == 301) {
                mMessage.setExtThumbStatus(255);
            } else {
                mMessage.setExtThumbStatus(4);
            }
            MessageUtils.updateMessage(RcsService.getService(), mMessage);
        }
    }

    @Override
    public void onDownloadStop(String id) {

    }

    /**
     * Cancels the pending timeout by removing the monitor from the named handler thread's queue.
     * Removing a callback that is not queued has no effect.
     */
    private void removeThumbMonitor() {
        if (null != mDownloadThumbMonitor) {
            HandlerThreadFactory.getHandlerThread("yuliao_normal_HandlerThread").getHandler().removeCallbacks(mDownloadThumbMonitor);
        }
    }
}
