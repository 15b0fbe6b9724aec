/*
 * Stores an incoming group-chat audio message and downloads its file, updating the stored row as
 * the download goes on. consumeCallback builds a Message from the bean's content map. Unless the
 * bean is offline, it inserts the message and sends a notification. It then keeps the message in
 * mMessage and mIsOffline and starts a DownLoadMsgFile task on the thread pool, with this object
 * as listener. Progress and success update the row by msgId and broadcast action 178 or 181.
 * Failure sets a status and inserts or updates depending on mIsOffline. A second consumeCallback
 * on the same instance replaces the state that a running download reports against.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupchat;

import android.content.Context;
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
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;

public class RecvGroupChatAudioCb implements BaseCallback, DownLoadMsgFileListener {
    private Context mContext;
    /**
     * Set in consumeCallback before the download starts; the listener methods read it without a
     * null check.
     */
    private Message mMessage;
    /**
     * Decides whether a failed download inserts the message or updates an existing row.
     */
    private boolean mIsOffline;

    public RecvGroupChatAudioCb() {
        this.mContext = RcsService.getService();
    }


    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        if (messageBean == null){
            return null;
        }
        boolean ccind = false;
        if (messageBean.direction==0){
            ccind = true;
        }else{
            ccind = false;
        }
        String mimeType = (String) messageBean.content.get("mime_type");
        // Mime type and direction pick the stored type; direction 0 also marks the message seen
        // and read.
        int type = MessageFileUtil.getMessageTypeByMime(mimeType, false, ccind);

        String groupChatId = messageBean.conversation_id;
        // The group_sip resource formatted with the receiver becomes the session identity stored
        // on the message.
        String sessIdentify =mContext.getResources().getString(R.string.group_sip, messageBean.receiver);
        GroupOperationUtils.groupSubInfoS(sessIdentify);

        Message msg = new Message();
        msg.setSeen(ccind);
        msg.setRead(ccind);
        msg.setType(type);
        String originFileName =(String) messageBean.content.get("filename");
        // Only audio_text content carries a text body; plain audio leaves the body unset.
        if ("audio_text".equals(messageBean.content_type)){
            String msgContent = (String) messageBean.content.get("text");
            msg.setBody(msgContent);
        }
        String durationS = (String) messageBean.content.get("duration");
        long duration = 0;
        try {
            // Divided by 1000, so "65000" becomes 65. A missing or non-numeric value is caught and
            // leaves 0.
            duration = Long.valueOf(durationS) / 1000;
        } catch (Exception e) {
        }

        // Unlike duration, size is not guarded: it must be present and numeric, or consumeCallback
        // throws before anything is stored.
        long fileSize = Long.valueOf((String) messageBean.content.get("size"));
        msg.setExtFileSize(fileSize);
        msg.setExtSizeDescript(duration + "");
        // Placeholder only; the file path created below replaces it before any insert.
        msg.setExtFilePath("/null/"+originFileName);
        msg.setExtFileName(originFileName);
        msg.setStatus(1);
        msg.setMMsgUUid(messageBean.uuid);//消息的uuid 后面消息一样

        msg.setMsgId(messageBean.message_id);
        msg.setSendAddress(messageBean.sender);
        msg.setContributionId(messageBean.client_id);

        msg.setAddress(groupChatId);
        msg.setConversationId(messageBean.conversation_id);

        long timeStamp = Long.valueOf(messageBean.create_time);

        msg.setMMsgUUid(messageBean.uuid);
        timeStamp = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(timeStamp);
        msg.setTimestamp(timeStamp);

        // Only the last path segment of the sender's file name is used to build the local path.
        String fileName = baseFileName((String) messageBean.content.get("filename"));
        String url = (String) messageBean.content.get("url");
        msg.setBoxType(8);
        msg.setIdentify(sessIdentify);// 会话唯一标识
        msg.setSendAddress(messageBean.sender);
        msg.setConversationId(messageBean.conversation_id);

        // The local target file is created before the download starts. The download writes to this
        // path, and progress broadcasts report it.
        String filePath = FileUtil.createFilePathAndCrateFile(fileName, msg.getType());

        msg.setExtFilePath(filePath);// 临时路径
        msg.setExtFileUrl(url);
        msg.setStatus(1);
        // An offline message is neither inserted nor announced here. Within this class it is
        // inserted only by onDownloadOrignalFailed, since success and progress update by msgId.
        if (!messageBean.isOffline) {
            GroupChatUtils.insert(mContext, msg);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext,msg.getAddress(),msg.getSendAddress());
        }

        mMessage = msg;
        mIsOffline = messageBean.isOffline;
        mMessage.setExtThumbPath(url);
        // Message id and url joined with '#', so id m1 and url u give "m1#u"; progress broadcasts
        // send this as FILE_TRANSFER_ID.
        mMessage.setExtShortUrl(messageBean.message_id + "#" + url);

        DownLoadMsgFile downloadOrignalFile = new DownLoadMsgFile(this,
                2, msg.getExtFileUrl(), msg.getMsgId(), msg.getExtFilePath(), 0, 0);
        // The Message is returned at once; download results arrive later through this instance's
        // listener methods.
        HandlerThreadFactory.runToThreadPool(downloadOrignalFile);
        return mMessage;

    }


    /**
     * Keeps the text after the last '/' or '\\', so "a/b\\c.amr" gives "c.amr". A name with
     * neither is returned whole, "." or ".." becomes "_", and null stays null.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "_";
        }
        return base;
    }

    /**
     * Writes only msgId, status 1 and the two sizes into a fresh Message, so other columns of the
     * row are left alone, then broadcasts action 178.
     */
    private void updateProgress(int downloadSize, int totalSize) {
        // 更新进度
        Message message = new Message();
        message.setMsgId(mMessage.getMsgId());
        message.setStatus(1);
        message.setExtDownSize(downloadSize);
        message.setExtFileSize(totalSize);
        GroupChatUtils.updateMessageByMsgId(RcsService.getService(), message);

        //通知ui更新
        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 178);
        bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
        bundleApp.putString("FILE_TRANSFER_FILE_PATH", mMessage.getExtFilePath());
        bundleApp.putInt("FILE_RECV_SIZE", downloadSize);
        bundleApp.putInt("FILE_TOTAL_SIZE", totalSize);
        Intent intent = new Intent();
        intent.putExtras(bundleApp);
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);
    }

    /**
     * Sets status 2 and the absolute path on the row, then broadcasts action 181 with that path
     * and the file length narrowed to int.
     */
    private void downLoadDone(File file) {
        if (file != null) {
            Message msg = new Message();
            msg.setStatus(2);
            msg.setMsgId(mMessage.getMsgId());
            msg.setExtFilePath(file.getAbsolutePath());
            GroupChatUtils.updateMessageByMsgId(RcsService.getService(), msg);
            // 通知ui更新
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 181);
            bundleApp.putString("FILE_TRANSFER_FILE_PATH", file.getAbsolutePath());
            bundleApp.putInt("FILE_TOTAL_SIZE", (int) file.length());
            Intent intent = new Intent();
            intent.putExtras(bundleApp);
            intent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intent);

        }
    }


    @Override
    public void onThumbDownloading(long downSize, long totalSize, File file) {

    }

    @Override
    public void onDownloadTaskStop(String fileAbsoPath) {

    }

    @Override
    public void onDownloadOrignalFailed(int errorCode) {

        // Error code 301 maps to status 255, and every other code maps to 3.
        if (errorCode == 301) {
            mMessage.setStatus(255);
        } else {
            mMessage.setStatus(3);
        }
        // A message already inserted online is updated by msgId; an offline one is inserted here.
        if (mIsOffline) {
            GroupChatUtils.insert(RcsService.getService(), mMessage);
        } else {
            GroupChatUtils.updateMessageByMsgId(RcsService.getService(), mMessage);
        }
    }

    @Override
    public void onDownloadOrignalloading(long downSize, long totalSize, File file) {
        // Sizes are narrowed to int before being stored and broadcast.
        updateProgress((int) downSize, (int) totalSize);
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
    public void onThumbDownloadFailed(int ret) {

    }

    @Override
    public void onThumbDownloadSuccess(String fileAbsoPath) {

    }
}
