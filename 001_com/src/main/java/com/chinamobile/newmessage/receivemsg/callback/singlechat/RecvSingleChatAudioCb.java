/*
 * Stores an incoming voice message and downloads its audio file in the background. consumeCallback
 * builds the Message, inserts it for online beans, keeps it in mMessage and queues a
 * DownLoadMsgFile task that reports back to this object. The download callbacks update the stored
 * row by message id and broadcast progress, the final path or a failure status. They read
 * mMessage, which is set before the task is queued.
 */
package com.chinamobile.newmessage.receivemsg.callback.singlechat;

import android.content.Intent;
import android.os.Bundle;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFile;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFileListener;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;

public class RecvSingleChatAudioCb implements BaseCallback, DownLoadMsgFileListener {
    private Message mMessage;
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean) {
        if(null == bean){
            return null;
        }
        boolean ccind = false;
        if(bean.direction == 0){ //send
            ccind = true;
        }

        String mimeType = (String)bean.content.get("mime_type");
        // The message type comes from the MIME type and the direction, and is later passed to the
        // file path helper too.
        int type = MessageFileUtil.getMessageTypeByMime(mimeType,false,ccind);
        boolean direct = bean.direction == 2;
        Message msg = new Message();

        msg.setType(type);
        //获取文件名字
        String originFileName = (String) bean.content.get("filename");
        if("audio_text".equals( bean.content_type)){
            String msgContent = (String) bean.content.get("text");

            msg.setBody(msgContent);
        }

        String durationS = (String) bean.content.get("duration");
        long duration = 0;
        // Duration arrives in milliseconds and is stored as whole seconds, so "3500" becomes 3; a
        // missing or non-numeric value leaves 0.
        try{
            duration = Long.valueOf(durationS)/1000;
        }catch (Exception e){}
        //语音文件的大小
        long fileSize = Long.valueOf((String) bean.content.get("size"));

        // size must be a numeric string, otherwise Long.valueOf above throws and nothing is
        // stored.
        msg.setExtFileSize(fileSize);
        msg.setExtSizeDescript(""+duration);

        //filePath 实际是不存在的路径
        msg.setExtFilePath("/null/" + originFileName);
        msg.setExtFileName(originFileName);
        msg.setStatus(1);
        msg.setMMsgUUid(bean.uuid);
        msg.setMsgId(bean.message_id);
        if(direct){
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");
            msg.setBoxType(256);
            msg.setSeen(false);
            msg.setRead(false);
        }else{
            // Own copies are addressed to the receiver's number; incoming messages use the raw
            // sender for both addresses, without getPhone.
            if(ccind){
                msg.setSendAddress(RcsCliDb.getUserName());
                String addr = NumberUtils.getPhone(bean.receiver);
                msg.setAddress(addr);
            }else{
                msg.setSendAddress(bean.sender);
                msg.setAddress(bean.sender);
            }
            msg.setSeen(ccind);
            msg.setRead(ccind);
            msg.setBoxType(1);
        }

        msg.setContributionId(bean.client_id);
        msg.setConversationId(bean.conversation_id);
        long timeStamp = Long.valueOf(bean.create_time);

        msg.setMMsgUUid(bean.uuid);
        long time  = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(time);
        msg.setTimestamp(time);

        String fileName = lastPathSegment((String) bean.content.get("filename"));
        String url = (String) bean.content.get("url");
        msg.setExtFilePath(url);
        // The short url joins the message id and url with '#', so "m1" and "u" give "m1#u"; it is
        // sent as the transfer id in progress broadcasts.
        msg.setExtShortUrl(bean.message_id+"#"+url);

        msg.setStatus(2);
        String filePath = "";
        // ExtFilePath is set several times; the path returned by createFilePathAndCrateFile is the
        // value stored and the download target.
        filePath = FileUtil.createFilePathAndCrateFile(fileName, msg.getType());
        msg.setExtFilePath(filePath);
        msg.setExtFileUrl(url);

        // Status is left at 1 when inserted; downLoadDone later moves it to 2.
        msg.setStatus(1);
        if(!bean.isOffline){

            MessageUtils.insertMessage(RcsService.getService(), msg);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(),msg.getAddress());
        }

        //下载media文件
        mMessage = msg;
        // The download starts even for offline beans, which were not inserted above.
        DownLoadMsgFile downloadOrignalFile = new DownLoadMsgFile(this,2, msg.getExtFileUrl(), msg.getMsgId(), msg.getExtFilePath(), 0, 0);
        HandlerThreadFactory.runToThreadPool(downloadOrignalFile);

        return mMessage;
    }

    private static String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        // Backslashes count as separators: "a\b/c.amr" gives "c.amr", a name with no separator is
        // returned whole, and a trailing separator gives an empty string.
        String normalized = name.replace('\\', '/');
        int index = normalized.lastIndexOf('/');
        return index >= 0 ? normalized.substring(index + 1) : normalized;
    }

    /**
     * Thumbnail and task-level events are ignored; only original-file progress, success and
     * failure change the stored message.
     */
    @Override
    public void onThumbDownloading(long progress, long total, File file) {

    }

    @Override
    public void onThumbDownloadSuccess(String filePath) {

    }

    @Override
    public void onThumbDownloadFailed(int code) {

    }

    @Override
    public void onDownloadOrignalloading(long progress, long total, File file) {
        updateProgress((int) progress,(int) total);
    }

    @Override
    public void onDownloadTaskFinish() {

    }

    @Override
    public void onDownloadTaskStop(String msg) {

    }

    @Override
    public void onDownloadOrignalloadSuccess(File file) {
        if(file!=null){
            downLoadDone(file);
        }
    }
    private void updateProgress(int done, int total){
        // Only the id and download fields are set on this fresh Message before
        // updateMessageByMsgId.
        Message message = new Message();
        message.setMsgId(mMessage.getMsgId());
        message.setStatus(1);
        message.setExtDownSize(done);
        message.setExtFileSize(total);
        MessageUtils.updateMessageByMsgId(RcsService.getService(), message);
        Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 178);
        // The action 178 broadcast reports done and total bytes, together with the short url and
        // local path of mMessage.
        bundleApp.putString("FILE_TRANSFER_ID", mMessage.getExtShortUrl());
        bundleApp.putString("FILE_TRANSFER_FILE_PATH", mMessage.getExtFilePath());
        bundleApp.putInt("FILE_RECV_SIZE", done);
        bundleApp.putInt("FILE_TOTAL_SIZE", total);
        Intent intent = new Intent();
        intent.putExtras(bundleApp);
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);

    }
    private void downLoadDone(File filePath){

        if(filePath!=null){
            // On success the row moves to status 2 with the absolute path of the downloaded file,
            // and an action 181 broadcast reports that path and its length narrowed to int.
            Message msg = new Message();
            msg.setStatus(2);
            msg.setMsgId(mMessage.getMsgId());
            msg.setExtFilePath(filePath.getAbsolutePath());
            MessageUtils.updateMessageByMsgId(RcsService.getService(), msg);
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 181);
            bundleApp.putString("FILE_TRANSFER_FILE_PATH", filePath.getAbsolutePath());
            bundleApp.putInt("FILE_TOTAL_SIZE", (int) filePath.length());
            Intent intent = new Intent();
            intent.putExtras(bundleApp);
            intent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intent);
        }

    }
    @Override
    public void onDownloadOrignalFailed(int code) {
        // Code 301 marks the message with status 255, and any other code with 3; the change is
        // written through insertMessage with the whole mMessage rather than an update by id.
        if(code == 301){
            mMessage.setStatus(255);
        }else {
            mMessage.setStatus(3);
        }
        MessageUtils.insertMessage(RcsService.getService(), mMessage);
    }
}
