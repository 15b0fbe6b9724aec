/*
 * Downloads a received one-to-one file. The transfer id has the form "msgid#url"; it is split, a
 * local path is resolved, and unless a matching download is already running, a DownLoadMsgFile
 * task starts on the thread pool with this object as listener. Every callback updates the shared
 * mMessage row, keyed by database id, and most of them broadcast a result tagged with the full
 * transfer id. Progress is action 178, completion is 181 with status 2, and original-download
 * failure is 173 or 175. Status 1 marks the download as in progress; 3, 4 and 255 mark failures or
 * a stop.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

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
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;

public class SingleChatDownloadFileAction implements BaseAction, DownLoadMsgFileListener {
    private String TAG = "SingleChatDownloadFileAction";

    private DownLoadMsgFile mDownloadMsgTask;
    /**
     * Created fresh in each consumeAction, before the callbacks start, and then shared by all of
     * them; the callbacks assume it is not null.
     */
    private Message mMessage;

    @Override
    public void consumeAction(SendServiceMsg sendServiceMsg) {
        //检查登录状态
        String logiName = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(logiName)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }

        Bundle bundle = sendServiceMsg.bundle;
        final int dbID = bundle.getInt("DATABASE_ID");
        String transeId = bundle.getString("FILE_TRANSFER_ID");
        long starOffset = bundle.getLong("START_OFF_SET");
        long stopOffset = bundle.getLong("STOP_OFF_SET");
        String address = bundle.getString("FILE_ADDRESS");
        LogF.i(TAG, "consumeAction transId = " + transeId + ",hash = " + this  + ",size=" + starOffset + "/" + stopOffset);

        //消息类型，根据类型创建文件信息
        int msgType = bundle.getInt("MESSAGE_TYPE");
        String fileName = bundle.getString("FILE_NAME");
        // Defaults to an empty path when the bundle has none, so the existence check below simply
        // fails.
        String filePath = bundle.getString("FILE_PATH", "");
        if (TextUtils.isEmpty(transeId)) {
            LogF.e(TAG, "transeId is null");
            return;
        }
        int downloadurlIndex = transeId.indexOf("#") + 1;
        //非法的downloadurlIndex
        if (downloadurlIndex <= 0) {
            LogF.i(TAG, "msgid downloadurlindex is error,transId = " + transeId);
            return;
        }
        String msgid = transeId.substring(0,downloadurlIndex - 1);
        String downloadUrl = transeId.substring(downloadurlIndex);

        mMessage = new Message();
        // The whole transfer id is kept as the short url, and every broadcast sends it as
        // FILE_TRANSFER_ID so the app can match the message.
        mMessage.setExtShortUrl(transeId);
        mMessage.setStatus(1);
        mMessage.setId(dbID);
        mMessage.setAddress(address);

        //异常情况处理
        boolean exists = new File(filePath).exists();
        LogF.i(TAG, "download File: dbId=" + dbID + ",fileName=" + fileName + ",filePath=" + filePath + ",transId=" + transeId + ",exists=" + exists);
        //已经下载过的文件不再重复下载
        if (exists) {
            fileName = filePath;
        } else {
            //提前创建文件
            fileName = FileUtil.createFilePathAndCrateFile(fileName, msgType);
        }

        //判断下载任务是否已经存在
        if(DownLoadFileRunnable.isDownloadingFile(filePath) || DownLoadMsgFile.isTaskRunning(msgid, fileName, false)) {
            LogF.i(TAG, "downloadTask is Already exists," + filePath);
        } else {
            mDownloadMsgTask = new DownLoadMsgFile(this, 2, downloadUrl, msgid, fileName, starOffset, stopOffset);
            mMessage.setExtFilePath(fileName);
            //通知入库,广播开始
            updateProgress((int)starOffset,(int)stopOffset,null);

            //提交线程池,开始下载
            HandlerThreadFactory.runToThreadPool(mDownloadMsgTask);
        }
    }

    private void updateProgress(int downLoadSize, int totalSize, File file) {

        // An unknown total (0 or less) skips the size fields. A minimal Message with id and status
        // 1 is written, and the app gets -2 as the received size.
        if(totalSize <= 0) {
            //立即更新进度,更新界面
            Message msg = new Message();
            msg.setId(mMessage.getId());
            msg.setStatus(1);
            MessageUtils.updateMessage(RcsService.getService(), msg);

            // 发送广播
            final Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 178);
            bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
            bundleApp.putInt("FILE_RECV_SIZE", -2);
            Intent intent = new Intent();
            intent.putExtras(bundleApp);
            intent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intent);
            return;
        } else {
            LogF.i(TAG, "updateProgress transId = " + mMessage.getExtShortUrl() + ",downloadSize = "
                    + downLoadSize + "/" + totalSize + ",hash = " + this );
        }

        mMessage.setStatus(1);
        mMessage.setExtDownSize(downLoadSize);
        mMessage.setExtFileSize(totalSize);
        // The stored path changes only when the callback supplies a file; the first call passes
        // null and keeps the path set in consumeAction.
        if(file!=null)
        mMessage.setExtFilePath(file.getPath());
        MessageUtils.updateMessage(RcsService.getService(), mMessage);

        // 发送广播
        final Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 178);
        bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
        bundleApp.putString("FILE_TRANSFER_FILE_PATH", mMessage.getExtFilePath());
        bundleApp.putInt("FILE_RECV_SIZE", downLoadSize);
        bundleApp.putInt("FILE_TOTAL_SIZE", totalSize);
        Intent intent = new Intent();
        intent.putExtras(bundleApp);
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);
    }

    private void downLoadDone(File file) {
        if(file != null) {

            String meidType = MessageFileUtil.getMimeByFileName(file.getAbsolutePath());
            // A downloaded vcard file is parsed into text and stored as the message body, so the
            // row holds the card contents, not just a path.
            if("text/x-vcard".equals(meidType)) {
                mMessage.setBody(MessageFileUtil.fileAnalysisToString(file));
            }
            mMessage.setStatus(2);
            mMessage.setExtFilePath(file.getAbsolutePath());
            MessageUtils.updateMessage(RcsService.getService(), mMessage);
            // 发送广播
            final Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 181);
            bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
            bundleApp.putString("FILE_TRANSFER_FILE_PATH", file.getAbsolutePath());
            // Both total and received size are the final file length, narrowed to int, so the app
            // sees the download as complete.
            bundleApp.putInt("FILE_TOTAL_SIZE", (int) file.length());
            bundleApp.putInt("FILE_RECV_SIZE", (int) file.length());
            Intent intent = new Intent();
            intent.putExtras(bundleApp);
            intent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intent);
        }
    }

    @Override
    public void onThumbDownloadFailed(int errCode) {
        // Error 301 maps to status 255; any other thumbnail failure maps to status 3. No broadcast
        // is sent.
        if (errCode == 301) {
            mMessage.setStatus(255);
        } else {
            mMessage.setStatus(3);
        }

        MessageUtils.updateMessage(RcsService.getService(), mMessage);
    }

    @Override
    public void onThumbDownloading(long progress, long total, File file) {

    }

    @Override
    public void onThumbDownloadSuccess(String filePath) {

    }

    @Override
    public void onDownloadOrignalFailed(int errCode) {
        //根据不同错误码更新界面
        final Bundle bundleApp = new Bundle();
        // Error 301 gives status 255 with action 173; any other error gives status 4 with action
        // 175. MSG_STATUS carries the chosen status to the app.
        if (errCode == 301) {
            mMessage.setStatus(255);
            bundleApp.putInt("action", 173);
        } else {
            bundleApp.putInt("action", 175);
            mMessage.setStatus(4);
        }
        MessageUtils.updateMessage(RcsService.getService(), mMessage);

        bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
        bundleApp.putString("FILE_ADDRESS", mMessage.getAddress());
        bundleApp.putInt("MSG_STATUS", mMessage.getStatus());
        Intent intent = new Intent();
        intent.putExtras(bundleApp);
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);
    }

    @Override
    public void onDownloadOrignalloading(long progress, long total, File file) {
        // Progress values are narrowed from long to int before they are stored and broadcast.
        updateProgress((int)progress,(int)total,file);
    }

    @Override
    public void onDownloadOrignalloadSuccess(File file) {
        // A null file is ignored, which leaves the row at status 1 with no completion broadcast.
        if(file != null) {
            downLoadDone(file);
        }
    }

    @Override
    public void onDownloadTaskFinish() {

    }

    @Override
    public void onDownloadTaskStop(String msg) {
        //下载停止，更新文件传输状态
        mMessage.setStatus(4);
        MessageUtils.updateMessage(RcsService.getService(), mMessage);
    }
}
