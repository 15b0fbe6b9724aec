/*
 * Handles a received group file message whose type MessageFileUtil resolves from its mime type. It
 * builds a Message and stores it as in progress unless offline, then downloads the file in the
 * background. The instance keeps that message in mMsg and the offline flag in mIsOffline, so the
 * download callbacks and the 60-second timeout update the same record later. Success sets status 2
 * with the parsed body and local path, while failure or timeout sets status 3. Each instance
 * therefore tracks one message at a time; a second consumeCallback call replaces mMsg.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupchat;

import android.content.Intent;
import android.os.Bundle;

import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFile;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFileListener;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;

public class RecvGroupChatVCardCb implements BaseCallback, DownLoadMsgFileListener {
    private String TAG = "mqttsdk_RecvGroupChatVCardCb";
    /**
     * Message whose status the download callbacks and the timeout change after consumeCallback has
     * returned.
     */
    private Message mMsg;
    /**
     * Kept so downloadFail, which runs later on another path, knows whether to send a UI
     * broadcast.
     */
    private boolean mIsOffline;

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        // A null bean yields null with nothing stored, downloaded or scheduled.
        if(messageBean == null) {
            return null;
        }
        boolean isRead = messageBean.direction == 0 ? true : false;
        String mime = (String) messageBean.content.get("mime_type");
        boolean isMultiVcard = false;
        // The multi-vCard flag is always false here, so only the mime type and the read state pick
        // the type.
        int type = MessageFileUtil.getMessageTypeByMime(mime, isMultiVcard, isRead);

        String groupChatId = messageBean.conversation_id;

        String sessIdentify = RcsService.getService().getResources().getString(R.string.group_sip, messageBean.receiver);
        GroupOperationUtils.groupSubInfoS(sessIdentify);
        mIsOffline = messageBean.isOffline;

        Message message = new Message();
        message.setType(type);

        String originFileName = (String) messageBean.content.get("filename");
        // Provisional path built from the raw name; it is replaced below by the file path created
        // for the download.
        message.setExtFilePath("/null/" + originFileName);
        message.setExtFileName(originFileName);

        if("video".equals(messageBean.content_type)) {
            String duration = (String) messageBean.content.get("duration");
            message.setExtSizeDescript(duration);
        }
        message.setStatus(1);
        message.setMMsgUUid(messageBean.uuid);
        message.setMsgId(messageBean.message_id);

        message.setAddress(groupChatId);
        message.setBoxType(8);
        message.setIdentify(sessIdentify);
        message.setSendAddress(messageBean.sender);
        message.setConversationId(messageBean.conversation_id);
        message.setSeen(isRead);
        message.setRead(isRead);
        if (type == 113
                || (isRead && (type == 118 || type == 38))) {
        } else if (type == 33) {
        } else if (type == 41) {
        } else if ((type == 17 || type == 22)
                && originFileName.toLowerCase().endsWith(".gif")) {

        }


        String timeStamp = messageBean.create_time;
        message.setMMsgUUid(messageBean.uuid);
        // create_time must parse as a long or NumberFormatException escapes; TimeUtil then derives
        // the stored date and timestamp from it.
        long time = TimeUtil.currentTimeMillis(Long.valueOf(timeStamp));
        message.setDate(time);
        message.setTimestamp(time);

        // Strips any directory part from the sender's file name so the local file is created from
        // the last path element only.
        String fileName = baseFileName((String) messageBean.content.get("filename"));
        String thumbUrl = (String) messageBean.content.get("thumbnail_url");
        // size is required: a missing or non-numeric value throws NumberFormatException before the
        // message is stored.
        long size = Long.valueOf((String) messageBean.content.get("size"));
        String filePathUrl = (String) messageBean.content.get("url");

        mMsg = message;
        mMsg.setExtFileUrl(filePathUrl);
        mMsg.setExtThumbPath(thumbUrl);
        mMsg.setExtFileSize(size);
        // Joins message id and file url with '#'; for example, id "m1" and url "u" give "m1#u".
        mMsg.setExtShortUrl(messageBean.message_id + "#" + filePathUrl);
        // Creates the local target for this message type; the download writes there and the stored
        // path points to it.
        String filePath = FileUtil.createFilePathAndCrateFile(fileName, message.getType());
        message.setExtFilePath(filePath);
        message.setStatus(1);

        // Offline messages are not inserted or announced, but the download below still starts for
        // them.
        if(!messageBean.isOffline) {
            GroupChatUtils.insert(RcsService.getService(), message);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), message.getAddress(), message.getSendAddress());
        }
        // This instance is passed as the listener, so the download's outcome arrives at the
        // overridden callbacks below.
        DownLoadMsgFile downLoadMsgFile = new DownLoadMsgFile(this,
                2,
                mMsg.getExtFileUrl(),
                mMsg.getMsgId(),
                mMsg.getExtFilePath(),
                0,
                0);
        HandlerThreadFactory.runToThreadPool(downLoadMsgFile);
        // Timeout guard: unless a result callback removes it within 60 000 ms, the runnable marks
        // the message failed.
        HandlerThreadFactory.runToNormalThread(mDownloadThumbMonitor, 60 * 1000);
        return mMsg;
    }

    /**
     * Examples: "dir/card.vcf" gives "card.vcf", "." gives "_", ".." gives "__", and null stays
     * null.
     */
    private static String baseFileName(String name) {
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
     * Marks the current message failed when the download has not reported back before the delay
     * ends.
     */
    private Runnable mDownloadThumbMonitor = new Runnable() {
        @Override
        public void run() {
            LogF.i(TAG, "download timeout");
            if (mMsg!=null) {
                downloadFail();
            }
        }
    };

    /**
     * Removes the timeout runnable from the handler of the named thread; both result callbacks
     * call this first.
     */
    private void removeThumbMonitor() {
        if (mDownloadThumbMonitor != null) {
            HandlerThreadFactory.getHandlerThread("yuliao_normal_HandlerThread").getHandler().removeCallbacks(mDownloadThumbMonitor);
        }
    }


    /**
     * Thumbnail, progress, finish and stop events are ignored; only the original-file success and
     * failure callbacks change the message.
     */
    @Override
    public void onThumbDownloadFailed(int errorCode) {

    }

    @Override
    public void onThumbDownloading(long process, long totalSize, File file) {

    }

    @Override
    public void onThumbDownloadSuccess(String path) {

    }

    @Override
    public void onDownloadOrignalFailed(int errorCode) {
        LogF.i(TAG, "onDownloadOrignalFailed code \uff1a" + errorCode);
        removeThumbMonitor();
        downloadFail();
    }

    @Override
    public void onDownloadOrignalloading(long process, long totalSize, File file) {

    }

    @Override
    public void onDownloadOrignalloadSuccess(File file) {
        LogF.i(TAG, "onDownloadOrignalloadSuccess");
        removeThumbMonitor();
        // A null file leaves the message unchanged.
        if (file != null) {
            downLoadDone(file, MessageFileUtil.fileAnalysisToString(file));
        }
    }

    @Override
    public void onDownloadTaskFinish() {

    }

    @Override
    public void onDownloadTaskStop(String reason) {

    }

    /**
     * Writes status 3 to the stored row by message id; the UI is told only for messages that were
     * not offline.
     */
    private void downloadFail() {
        mMsg.setStatus(3);
        GroupChatUtils.updateMessageByMsgId(RcsService.getService(), mMsg);
        if (!mIsOffline) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), mMsg.getAddress());
        }
    }

    private void downLoadDone(File file, String body) {
        if (file != null) {
            mMsg.setStatus(2);
            mMsg.setBody(body);
            mMsg.setExtFilePath(file.getAbsolutePath());
            mMsg.setExtDownSize(file.length());
            GroupChatUtils.updateMessageByMsgId(RcsService.getService(), mMsg);
            Bundle b1 = new Bundle();
            // After the row update, a broadcast tells other components where the file now lives
            // and how many bytes it has.
            b1.putInt("action", 181);
            b1.putString("FILE_TRANSFER_FILE_PATH", file.getAbsolutePath());
            b1.putInt("FILE_TOTAL_SIZE", (int) file.length());
            Intent itMessage = new Intent();
            itMessage.putExtras(b1);
            itMessage.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(itMessage);
        }
    }
}
