/*
 * Downloads the original file of a group-chat message. consumeAction splits the transfer id, picks
 * or creates the local file, and starts a DownLoadMsgFile task on the thread pool unless a
 * download for the same path or message is already running. The task reports back through the
 * DownLoadMsgFileListener methods, which update the database row by id and broadcast progress
 * (action 178), completion (action 181) or failure (173 or 175). The callbacks read mMessage as
 * set in consumeAction, so one instance handles one download.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFile;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFileListener;
import com.chinamobile.newmessage.sdklayer.DownLoadFileRunnable;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;

/**
 * 群聊：下载
 */

public class GroupChatDownloadAction implements BaseAction, DownLoadMsgFileListener {

    /**
     * Holds the row id, transfer id, address, type and status for the callbacks; the failure and
     * stop callbacks write this whole object back.
     */
    private Message mMessage;
    private DownLoadMsgFile mDownloadMsgTask;
    private String TAG = "GroupChatDownloadAction";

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
        String transeId = bundle.getString("FILE_TRANSFER_ID");
        int messageType = bundle.getInt("MESSAGE_TYPE");
        String fileName = bundle.getString("FILE_NAME");

        String filePath = bundle.getString("FILE_PATH", "");
        // The start and stop offsets serve as the size already downloaded and the total size; both
        // go to the task and to the first progress update.
        long downFileSize = bundle.getLong("START_OFF_SET");
        long totalSize = bundle.getLong("STOP_OFF_SET");
        String address = bundle.getString("FILE_ADDRESS");

        if (TextUtils.isEmpty(transeId)) {
            //无效的下载
            LogF.e(TAG,
                    "transeId is null");
            return;
        }

        // The transfer id has the form msgId#downloadUrl. With no '#', indexOf returns -1 and the
        // index becomes 0, so the request is dropped. Example: "m1#u" gives index 3, msgId "m1"
        // and url "u"; a leading '#' passes and gives an empty msgId.
        int downloadurlIndex = transeId.indexOf("#") + 1;
        if (downloadurlIndex <= 0) {
            LogF.i(TAG,
                    "msgid downloadurlindex is error,transId = " + transeId);
            return;
        }
        String msgId = transeId.substring(0, downloadurlIndex - 1);
        String downloadUrl = transeId.substring(downloadurlIndex);
        mMessage = new Message();
        // The whole transfer id is kept as the short url; every broadcast sends it as
        // FILE_TRANSFER_ID.
        mMessage.setExtShortUrl(transeId);
        mMessage.setStatus(1);
        mMessage.setId(databaseId);
        mMessage.setAddress(address);
        mMessage.setType(messageType);

        // An existing file at the given path is used as the target; otherwise a new file path is
        // created from the file name and message type.
        boolean fileExists = new File(filePath).exists();
        LogF.i(TAG, "download File: dbId="
                + databaseId + ",fileName=" + fileName + ",filePath=" + filePath
                + ",transId=" + transeId + ",exists=" + fileExists);
        String filename = filePath;
        if (!fileExists) {
            filename = FileUtil.createFilePathAndCrateFile(fileName, messageType);
        }
        // Two duplicate checks: a DownLoadFileRunnable on the given path, and a DownLoadMsgFile
        // task for this msgId and target. If either one is running, the request only logs.
        if (!DownLoadFileRunnable.isDownloadingFile(filePath) && !DownLoadMsgFile.isTaskRunning(msgId, filename, false)) {
            mDownloadMsgTask = new DownLoadMsgFile(this,
                    2, downloadUrl, msgId, filename, downFileSize, totalSize);
            mMessage.setExtFilePath(filename);
            // The first progress update marks the row and broadcasts before the task is queued;
            // the long sizes are cast to int here.
            updateProgress((int) downFileSize, (int) totalSize, null);
            HandlerThreadFactory.runToThreadPool(mDownloadMsgTask);
        } else {
            LogF.i(TAG,
                    "downloadTask is Already exists," + filePath);
        }
    }

    /**
     * A total of 0 or less means the size is unknown. In that case the row only gets status 1, and
     * the broadcast carries -2 as the received size with no path or total. Otherwise the row gets
     * the downloaded and total sizes, plus the file path when a file is given, and the broadcast
     * carries both sizes and the path stored on mMessage.
     */
    private void updateProgress(int downloadProgress, int total, File file) {
        if (total <= 0) {
            Message message = new Message();
            message.setId(mMessage.getId());
            message.setStatus(1);
            GroupChatUtils.update(RcsService.getService(), message);

            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 178);
            bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
            bundleApp.putInt("FILE_RECV_SIZE", -2);

            Intent myintent = new Intent();
            myintent.putExtras(bundleApp);
            myintent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(myintent);
        } else {
            Message message = new Message();
            message.setId(mMessage.getId());
            message.setStatus(1);
            message.setExtDownSize(downloadProgress);
            message.setExtFileSize(total);
            if (file != null) {
                message.setExtFilePath(file.getPath());
            }
            GroupChatUtils.update(RcsService.getService(), message);

            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 178);
            bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
            bundleApp.putString("FILE_TRANSFER_FILE_PATH",
                    mMessage.getExtFilePath());
            bundleApp.putInt("FILE_RECV_SIZE", downloadProgress);
            bundleApp.putInt("FILE_TOTAL_SIZE", total);

            Intent myintent = new Intent();
            myintent.putExtras(bundleApp);
            myintent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(myintent);
        }
    }

    /**
     * Marks the row with status 2 and the absolute path, then broadcasts action 181 with the file
     * length as both the total and the received size.
     */
    private void downLoadDone(File file) {
        if (file == null)
            return;
        Message message = new Message();
        String meidType = MessageFileUtil.getMimeByFileName(file.getAbsolutePath());
        if ("text/x-vcard".equals(meidType)) {
            String vcards = MessageFileUtil.fileAnalysisToString(file);
            mMessage.setBody(vcards);
        }
        message.setStatus(2);
        message.setId(mMessage.getId());
        message.setExtFilePath(file.getAbsolutePath());
        GroupChatUtils.update(RcsService.getService(), message);

        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 181);
        bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
        bundleApp.putString("FILE_TRANSFER_FILE_PATH",
                file.getAbsolutePath());
        bundleApp.putInt("FILE_TOTAL_SIZE", (int) file.length());
        bundleApp.putInt("FILE_RECV_SIZE", (int) file.length());

        Intent myintent = new Intent();
        myintent.putExtras(bundleApp);
        myintent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(myintent);
    }

    /**
     * Only error code 301 gives status 255; any other code gives status 3. The whole mMessage is
     * written back.
     */
    @Override
    public void onThumbDownloadFailed(int errorCode) {
        if (errorCode == 301) {
            mMessage.setStatus(255);
        } else {
            mMessage.setStatus(3);
        }
        GroupChatUtils.update(RcsService.getService(), mMessage);
    }

    @Override
    public void onThumbDownloading(long downloadProgress, long total, File file) {

    }

    @Override
    public void onThumbDownloadSuccess(String imgurl) {
    }

    /**
     * Code 301 sets status 255 and broadcasts action 173 with the message type; any other code
     * sets status 4 and broadcasts action 175. Both broadcasts carry the transfer id, the address
     * and the new status.
     */
    @Override
    public void onDownloadOrignalFailed(int errorCode) {
        Bundle bundle = new Bundle();
        if (errorCode == 301) {
            mMessage.setStatus(255);
            bundle.putInt("MESSAGE_TYPE", mMessage.getType());
            bundle.putInt("action", 173);
        } else {
            mMessage.setStatus(4);
            bundle.putInt("action", 175);
        }
        GroupChatUtils.update(RcsService.getService(), mMessage);
        bundle.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
        bundle.putString("FILE_ADDRESS", mMessage.getAddress());
        bundle.putInt("MSG_STATUS", mMessage.getStatus());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);
    }

    @Override
    public void onDownloadOrignalloading(long downloadProgress, long total, File file) {
        // Task progress goes through the same path as the first update, here with the file so its
        // path is stored.
        updateProgress((int) downloadProgress, (int) total, file);
    }

    @Override
    public void onDownloadOrignalloadSuccess(File file) {
        if (file != null) {
            downLoadDone(file);
        }
    }

    @Override
    public void onDownloadTaskFinish() {

    }

    @Override
    public void onDownloadTaskStop(String msg) {
        // A stopped task sets status 4, the same as a non-301 failure, and sends no broadcast.
        mMessage.setStatus(4);
        GroupChatUtils.update(RcsService.getService(), mMessage);
    }
}
