/*
 * Turns an incoming single-chat file message into a Message record and decides whether its
 * thumbnail and full file are fetched now. It then follows those downloads through the
 * DownLoadMsgFileListener callbacks. consumeCallback builds the record and keeps it in mMsg with
 * the two download flags. An online message is inserted and its downloads start at once; an
 * offline one waits until onEvent sees the event-bus signal and then starts the same downloads.
 * Each callback writes a partial Message keyed by message id through
 * MessageUtils.updateMessageByMsgId, and progress and completion are also broadcast as intents. A
 * 60-second monitor marks the thumbnail as failed unless a thumbnail callback cancels it first.
 */
package com.chinamobile.newmessage.receivemsg.callback.singlechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.eventbus.Event;
import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFile;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFileListener;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecvSingleChatFileCb implements BaseCallback, DownLoadMsgFileListener {

    private final String TAG = "RecvSingleChatFileCb";
    private Context mContext;
    private Message mMsg;
    /**
     * Holds the thumbnail decision made in consumeCallback, so onEvent can start a deferred
     * download with the same choice.
     */
    private boolean needDownloadThumb = false;
    /**
     * Holds the auto-download decision for the full file, replayed by onEvent for offline
     * messages.
     */
    private boolean needDownloadFile = false;
    /**
     * When true, the record is not inserted here, and the callbacks skip the UI notification
     * broadcast.
     */
    private boolean mIsOffline;

    public RecvSingleChatFileCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        // A null bean yields null and builds no record.
        if (messageBean == null) {
            return null;
        }
        boolean isSentMsg = messageBean.direction == 0;
        boolean isD2Msg = (messageBean.direction == 2);
        String thumbPath = (String)messageBean.content.get("thumbnail_url");
        // A missing or non-numeric "size" throws NumberFormatException, which aborts the whole
        // callback.
        long fileSize = Long.valueOf((String)messageBean.content.get("size"));
        String url = (String)messageBean.content.get("url");
        String mime = (String)messageBean.content.get("mime_type");
        mIsOffline = messageBean.isOffline;
        // Direction 0 (sent) and direction 2 both pass true as the third argument, so those
        // messages can map to a different type for the same mime.
        int type = MessageFileUtil.getMessageTypeByMime(mime, false, (isSentMsg || isD2Msg));

        Message msg = new Message();

        msg.setType(type);

        String originFileName = (String)messageBean.content.get("filename");
        // The "/null/" prefix marks paths with no local file yet. startFileDownload replaces the
        // file path when it downloads, and the thumbnail path is replaced below for image and
        // video.
        msg.setExtFilePath("/null/" + originFileName);
        msg.setExtThumbPath("/null/" + originFileName);
        msg.setExtFileName(originFileName);
        if ("video".equals(messageBean.content_type)) {
            String durationS = (String)messageBean.content.get("duration");
            long duration = 0;
            try {
                // The duration is divided by 1000 with integer division, so "15300" gives 15. Any
                // parse failure leaves it at 0.
                duration = Long.valueOf(durationS) / 1000;
            } catch (Exception e) {
            }
            msg.setExtSizeDescript(duration + "");
        }
        msg.setStatus(2);
        msg.setMMsgUUid(messageBean.uuid);
        msg.setMsgId(messageBean.message_id);
        // Direction 2 is filed under "@pc" with box type 256 and unread. Other messages use box
        // type 1 and are marked seen and read only when we sent them.
        if (isD2Msg) {
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");
            msg.setBoxType(256);
            msg.setSeen(false);
            msg.setRead(false);

        } else {
            if (isSentMsg) {
                // For a sent message the logged-in user is the sender, and the conversation
                // address is the receiver's phone.
                msg.setSendAddress(RcsCliDb.getUserName());
                String address = NumberUtils.getPhone(messageBean.receiver);
                msg.setAddress(address);
            } else {
                msg.setSendAddress(messageBean.sender);
                msg.setAddress(messageBean.sender);
            }
            msg.setBoxType(1);
            msg.setSeen(isSentMsg);
            msg.setRead(isSentMsg);
        }
        msg.setContributionId(messageBean.client_id);
        msg.setConversationId(messageBean.conversation_id);
        long time = Long.valueOf(messageBean.create_time);
        msg.setMMsgUUid(messageBean.uuid);
        // The server create_time goes through TimeUtil.currentTimeMillis, and the result is used
        // for both date and timestamp.
        long dateTime = TimeUtil.currentTimeMillis(time);
        msg.setDate(dateTime);
        msg.setTimestamp(dateTime);
        msg.setExtFileUrl(url);// 原图地址
        msg.setExtThumbUrl(thumbPath);// 缩略图地址
        msg.setExtFileSize(fileSize);
        // This key becomes FILE_TRANSFER_ID in the progress and done broadcasts; message id "id7"
        // with url "u" gives "id7#u".
        msg.setExtShortUrl(messageBean.message_id + "#" + url);
        msg.setType(type);
        boolean autodown = false;
        // Types 113, 33, 41, 97 and 102 always auto-download, and 118 and 38 only when sent. Types
        // 17 and 22 auto-download only for names ending in ".gif" in any case, so "Cat.GIF" is
        // fetched and "cat.png" is not.
        if (type == 113 || (isSentMsg && (type == 118 || type == 38))
                || type == 33 || type == 41) {
            autodown = true;
        } else if (type == 17 || type == 22) {
            if (originFileName.toLowerCase().endsWith(".gif")) {
                autodown = true;
            }
        } else if (type == 97 || type == 102) {
            autodown = true;
        }

        // This local shadows the field of the same name and is copied into it below.
        boolean needDownloadThumb = false;
        if ("image".equals(messageBean.content_type) || "video".equals(messageBean.content_type)) {
            needDownloadThumb = true;
        }
        if (needDownloadThumb) {
            //设置缩略图信息
            int thumbHeight = 0;
            int thumbWidth = 0;
            // If parsing fails, any value not yet parsed stays 0, so the width can be set while
            // the height is 0.
            try {
                thumbWidth = Integer.valueOf((String)messageBean.content.get("thumbnail_width"));
                thumbHeight = Integer.valueOf((String)messageBean.content.get("thumbnail_height"));
            } catch (Exception e) {
                LogF.e(TAG, "parse thumbSize Exception:" + e);
            }
            msg.setExtThumbHeight(thumbHeight);
            msg.setExtThumbWidth(thumbWidth);
            msg.setExtThumbType(mime);
            msg.setExtThumbStatus(1);
            // Creates the local thumbnail file from the sanitised name and the file size.
            String thumbFilePath = FileUtil.createThumbPathAndCreateFile(localFileName(originFileName), msg.getExtFileSize());
            msg.setExtThumbPath(thumbFilePath);
        }
        this.needDownloadFile = autodown;
        this.needDownloadThumb = needDownloadThumb;
        this.mMsg = msg;
        LogF.i(TAG, "onRecvFile: " + msg.getExtFileSize() + ", " + msg.getMsgId());
        // An offline message is only returned, with no database id, and its downloads wait for
        // onEvent. An online one is inserted first so that the id and the later updates by message
        // id have a row to hit.
        if (mIsOffline) {
            EventBus.getDefault().register(this);
        } else {
            Uri messageUri = MessageUtils.insertMessage(mContext, msg);
            int messgaeId = MessageUtils.getIdFromUri(messageUri);
            msg.setId(messgaeId);
            startFileDownload(needDownloadThumb, autodown, msg);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), msg.getAddress());
        }
        return msg;
    }

    /**
     * Runs on the main thread. Only an Event with this source name and type 1 starts the saved
     * downloads, and unregistering makes it fire once.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
        if (!(object instanceof Event)) {
            return;
        }
        Event event = (Event)object;
        if ("normal_event_source_name".equals(event.eventSourceName) && 1 == event.eventType) {
            startFileDownload(needDownloadThumb, needDownloadFile, mMsg);
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Submits the thumbnail job (kind 1) and the file job (kind 2) to the thread pool. It then
     * persists the new statuses and paths by message id.
     */
    private void startFileDownload(boolean needDownloadThumb, boolean autodown, Message msg) {
        String originFileName = msg.getExtFileName();
        if (needDownloadThumb) {
            msg.setExtThumbStatus(1);
            DownLoadMsgFile dlm = new DownLoadMsgFile(this, 1, msg.getExtThumbUrl(),
                    msg.getMsgId(), msg.getExtThumbPath(), 0, 0);
            HandlerThreadFactory.runToThreadPool(dlm);
            // Posts the timeout 60000 ms ahead; removeThumbMonitor cancels it when the thumbnail
            // succeeds or fails.
            HandlerThreadFactory.runToNormalThread(mDownloadThumbMonitor, 60000);
        }

        if (autodown) {
            String path = FileUtil.createFilePathAndCrateFile(localFileName(originFileName), msg.getType());
            msg.setExtFilePath(path);
            // Status 1 marks the file as downloading; downLoadDone sets 2 and
            // onDownloadOrignalFailed sets 4 or 255.
            msg.setStatus(1);
            DownLoadMsgFile downThumbLoad = new DownLoadMsgFile(this, 2, msg.getExtFileUrl(),
                    msg.getMsgId(), msg.getExtFilePath(), 0, 0);
            HandlerThreadFactory.runToThreadPool(downThumbLoad);
        }
        MessageUtils.updateMessageByMsgId(mContext, msg);
    }

    /**
     * Keeps only the last path component, so "a/b/report.pdf" becomes "report.pdf". "." and ".."
     * become "_" and "__", and null stays null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (".".equals(base) || "..".equals(base)) {
            return base.replace('.', '_');
        }
        return base;
    }

    /**
     * Runs only if the timeout is not cancelled. It sets thumbnail status 4 both on mMsg and in
     * the stored row.
     */
    private Runnable mDownloadThumbMonitor = new Runnable() {
        @Override
        public void run() {
            LogF.i(TAG, "download timeout");
            if (mMsg != null) {
                mMsg.setExtThumbStatus(4);
                Message updateMsg = new Message();
                updateMsg.setMsgId(mMsg.getMsgId());
                updateMsg.setExtThumbStatus(4);
                MessageUtils.updateMessageByMsgId(mContext, updateMsg);
                if (!mIsOffline) {
                    MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), mMsg.getAddress());
                }
            }
        }
    };

    /**
     * Stores status 1 and the bytes received so far, then broadcasts action 178 with the received
     * and total sizes.
     */
    private void updateProgress(int size, int totalSize, File downFile) {

        Message downMsg = new Message();
        downMsg.setMsgId(mMsg.getMsgId());
        downMsg.setStatus(1);
        downMsg.setExtDownSize(size);
        downMsg.setExtFilePath(downFile.getPath());
        MessageUtils.updateMessageByMsgId(RcsService.getService(), downMsg);
        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 178);
        bundleApp.putString("FILE_TRANSFER_ID", mMsg.getExtShortUrl());
        bundleApp.putString("FILE_TRANSFER_FILE_PATH", downFile.getPath());
        bundleApp.putInt("FILE_RECV_SIZE", size);
        bundleApp.putInt("FILE_TOTAL_SIZE", totalSize);
        Intent intent = new Intent();
        intent.putExtras(bundleApp);
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);
    }

    /**
     * Stores status 2 and the absolute path. For types 102, 98, 97, 22, 18 and 17 it also stores
     * the decoded image width and height.
     */
    private void downLoadDone(File downFile) {
        if (downFile != null) {

            Message downMsg = new Message();
            downMsg.setStatus(2);
            downMsg.setMsgId(mMsg.getMsgId());
            downMsg.setExtFilePath(downFile.getAbsolutePath());
            int type = mMsg.getType();
            if (type == 102 ||
                    type == 98 ||
                    type == 97 ||
                    type == 22 ||
                    type == 18 ||
                    type == 17) {
                BitmapFactory.Options opinion = MessageFileUtil.decodePicSize(downFile.getPath());
                if (opinion != null) {
                    downMsg.setExtFileWidth(opinion.outWidth);
                    downMsg.setExtFileHeight(opinion.outHeight);
                }
            }
            MessageUtils.updateMessageByMsgId(RcsService.getService(), downMsg);
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 181);
            bundleApp.putString("FILE_TRANSFER_ID", mMsg.getExtShortUrl());
            bundleApp.putString("FILE_TRANSFER_FILE_PATH", downFile.getAbsolutePath());
            // The file length is sent as both total and received size, so receivers see the
            // transfer as complete.
            bundleApp.putInt("FILE_TOTAL_SIZE", (int)downFile.length());
            bundleApp.putInt("FILE_RECV_SIZE", (int)downFile.length());
            Intent intent = new Intent();
            intent.putExtras(bundleApp);
            intent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intent);
        }
    }

    /**
     * Cancels the pending timeout by removing it from the handler of the thread named
     * "yuliao_normal_HandlerThread".
     */
    private void removeThumbMonitor() {
        if (mDownloadThumbMonitor != null) {
            HandlerThreadFactory.getHandlerThread("yuliao_normal_HandlerThread").getHandler().removeCallbacks
                    (mDownloadThumbMonitor);
        }
    }

    @Override
    public void onThumbDownloadFailed(int info) {
        removeThumbMonitor();
        LogF.e(TAG, "Thumb DownloadFailed,info = " + info);
        Message writeMsg = new Message();
        writeMsg.setMsgId(mMsg.getMsgId());
        // Code 301 maps to thumbnail status 255; any other code maps to 4, the same value the
        // timeout writes.
        if (info == 301) {
            writeMsg.setExtThumbStatus(255);
        } else {
            writeMsg.setExtThumbStatus(4);
        }
        MessageUtils.updateMessageByMsgId(mContext, writeMsg);
        if (!mIsOffline) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), mMsg.getAddress());
        }
    }

    @Override
    public void onThumbDownloading(long size, long totalSize, File downFile) {
    }

    @Override
    public void onThumbDownloadSuccess(String filePath) {
        removeThumbMonitor();

        Message writeMsg = new Message();
        writeMsg.setMsgId(mMsg.getMsgId());
        writeMsg.setExtThumbPath(filePath);
        writeMsg.setExtThumbStatus(2);
        MessageUtils.updateMessageByMsgId(mContext, writeMsg);
        LogF.i(TAG, "onThumbDownloadSuccess,filePath = " + filePath);
        if (!mIsOffline) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), mMsg.getAddress());
        }
    }

    @Override
    public void onDownloadOrignalFailed(int info) {
        Message  writeMsg = new Message();
        writeMsg.setMsgId(mMsg.getMsgId());
        // Code 301 maps to file status 255, any other code to 4. No notification broadcast is sent
        // here.
        if (info == 301) {
            writeMsg.setStatus(255);
        } else {
            writeMsg.setStatus(4);
        }
        MessageUtils.updateMessageByMsgId(mContext, writeMsg);
    }

    @Override
    public void onDownloadOrignalloading(long size, long totalSize, File downFile) {
        // The long sizes are narrowed to int before the update and broadcast.
        updateProgress((int)size, (int)totalSize, downFile);
    }

    @Override
    public void onDownloadOrignalloadSuccess(File downFile) {
        // A null file is ignored, so no done status is written.
        if (downFile != null) {
            downLoadDone(downFile);
        }
    }

    @Override
    public void onDownloadTaskFinish() {

    }

    @Override
    public void onDownloadTaskStop(String rspCode) {

    }
}
