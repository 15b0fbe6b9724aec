/*
 * Turns an incoming group-chat file message into a Message record, stores it, and downloads its
 * thumbnail and/or original file, writing each result back into the stored record by message id.
 * consumeCallback builds the record and decides what to download. For an online message it inserts
 * the record and starts the downloads at once; for an offline one it registers on EventBus and
 * starts them when a matching event arrives. Download tasks report through the listener methods,
 * which update the record, broadcast progress or completion, and refresh the conversation
 * notification. A 60-second timer marks the thumbnail as failed unless a thumbnail success or
 * failure callback cancels it first.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.chinamobile.eventbus.Event;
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
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance holds the state of a single received message in fields. A second consumeCallback
 * call on the same instance would overwrite mMsg and the flags that pending callbacks and the
 * EventBus handler read.
 */
public class RecvGroupChatFileCb implements BaseCallback,DownLoadMsgFileListener {
    private String TAG = "RecvGroupChatFileCb";
    private Context mContext = RcsService.getService();
    /**
     * Copied from the incoming message. When true, downloads wait for the EventBus event, and the
     * thumbnail callbacks skip the notification broadcast.
     */
    private boolean mIsOffline;
    private boolean needDownloadThumb = false;//是否需要下载缩略图
    private boolean needDownloadFile = false;//是否需要下载原始文件
    /**
     * Record built by consumeCallback. Every later callback reads its id, address and short url,
     * so consumeCallback must have run with non-null input first.
     */
    private Message mMsg;

    /**
     * Returns null for null input. Otherwise it returns the built Message, whether or not it has
     * been inserted yet.
     */
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean receivemsg) {
        Message msg = null;
        if(receivemsg == null)
            return msg;



        String mime_type = (String) receivemsg.content.get("mime_type");
        String groupChatId = receivemsg.conversation_id;
        // The identify string is formatted from a resource with the receiver. It is used both for
        // the group subscription call and as the record's identify.
        String identify = mContext.getResources().getString(R.string.group_sip, receivemsg.receiver);
        GroupOperationUtils.groupSubInfoS(identify);
        String thumbnail_url = (String) receivemsg.content.get("thumbnail_url");
        String url = (String) receivemsg.content.get("url");
        int type = 0;
        long size = 0l;



        boolean isRead = false;
        // Direction 0 marks the message as read and seen at once. isRead also feeds the
        // mime-to-type mapping and decides whether types 118 and 38 download the original file.
        if(receivemsg.direction == 0){
            isRead = true;
        }
        type = MessageFileUtil.getMessageTypeByMime(mime_type, false, isRead);

        // Long.valueOf throws NumberFormatException if size is missing or not numeric, and nothing
        // in this method catches it.
        size = Long.valueOf((String) receivemsg.content.get("size"));

        // 得到消息主bean
        msg = new Message();
        msg.setType(type);


        // baseFileName keeps only the last path segment, so "a/b\\c.jpg" becomes "c.jpg".
        String fileName = baseFileName((String) receivemsg.content.get("filename"));
        // Placeholder paths for now. The thumb path is replaced below for image and video, and the
        // file path is replaced in startFileDownload.
        msg.setExtFilePath("/null/" + fileName);
        msg.setExtThumbPath("/null/" + fileName);
        msg.setExtFileName(fileName);

        String duration = "0";
        if("video".equals(receivemsg.content_type)){
            duration = (String) receivemsg.content.get("duration");
            long dur = 0;
            try{
                // The value is divided by 1000 and truncated, so "4500" gives 4. An unparsable or
                // missing duration leaves 0.
                dur = Long.valueOf(duration)/1000;
            }catch(Exception e){

            }
            msg.setExtSizeDescript(dur+"");
        }

        msg.setStatus(2);
        msg.setMMsgUUid(receivemsg.uuid);
        msg.setMsgId(receivemsg.message_id);
        msg.setAddress(groupChatId);
        msg.setBoxType(8);
        msg.setIdentify(identify);
        msg.setSendAddress(receivemsg.sender);
        msg.setConversationId(receivemsg.conversation_id);

        // Decides whether the original file downloads immediately. Types 113, 33, 41, 97 and 102
        // always do, and 118 and 38 only when read. Types 17 and 22 do only for names ending in
        // ".gif" in any case. All other types get at most the thumbnail.
        boolean needLoad = false;
        if (type == 113
                || (isRead && (type == 118 || type == 38))
                || type == 33
                || type == 41) {
            needLoad = true;
        } else if ((type == 17 || type == 22)) {

            if(fileName.toLowerCase().endsWith(".gif")){
                needLoad = true;
            }
        } else if (type == 97
                || type == 102) {
            needLoad = true;
        }

        long timeStamp = Long.valueOf(receivemsg.create_time);
        msg.setMMsgUUid(receivemsg.uuid);
        // create_time is converted by TimeUtil.currentTimeMillis, and the one result serves as
        // both date and timestamp.
        long millis = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(millis);
        msg.setTimestamp(millis);
        msg.setSeen(isRead);
        msg.setRead(isRead);
        msg.setExtFileUrl(url);
        msg.setExtThumbUrl(thumbnail_url);
        msg.setExtFileSize(size);
        // Built as message id, '#', then url, for example "m1#http…". updateProgress sends it as
        // FILE_TRANSFER_ID.
        msg.setExtShortUrl(receivemsg.message_id + "#" + url);

        mIsOffline = receivemsg.isOffline;
        boolean needLoadThumb = false;
        // Only image and video content types get a thumbnail download.
        if("image".equals(receivemsg.content_type)||"video".equals(receivemsg.content_type)){
            needLoadThumb = true;
        }

        if(needLoadThumb){
            int thumbWidth = 0;
            int thumbHeight = 0;
            try{
                // If either dimension fails to parse, the exception is only logged. A width parsed
                // before the failure keeps its value, and the other dimension stays 0.
                thumbWidth = Integer.valueOf((String)receivemsg.content.get("thumbnail_width"));
                thumbHeight = Integer.valueOf((String)receivemsg.content.get("thumbnail_height"));
            }catch(Exception e){
                LogF.e(TAG,"parse thumbSize Exception:"+e);
            }
            msg.setExtThumbHeight(thumbHeight);
            msg.setExtThumbWidth(thumbWidth);
            msg.setExtThumbType(mime_type);


            // Status 1 is set before the download. The callbacks later set 2 on success, 4 on
            // timeout or failure, and 255 for failure code 301.
            msg.setExtThumbStatus(1);

            //create thumb file.
            String thumbPath = FileUtil.createThumbPathAndCreateFile(fileName,msg.getExtFileSize());
            msg.setExtThumbPath(thumbPath);
        }

        // Stored in fields so the deferred EventBus path can start the same downloads later from
        // onEvent.
        needDownloadFile = needLoad;
        needDownloadThumb = needLoadThumb;
        mMsg = msg;
        LogF.i(TAG, "onRecvFile: " + msg.getExtFileSize()+", "+msg.getMsgId());
        if(!mIsOffline){
            // Online path. The record is inserted first so it has a row id, and the downloads then
            // update that row by message id.
            Uri uri = GroupChatUtils.insert(mContext,msg);
            int id = MessageUtils.getIdFromUri(uri);
            msg.setId(id);
            //开始文件下载和缩略图下载
            startFileDownload(needDownloadThumb,needDownloadFile,msg);

            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, msg.getAddress(), msg.getSendAddress());
        }else{//注册主线程接收通道
            // Offline path. Nothing is inserted here, and the registration stays until onEvent
            // sees the matching event.
            EventBus.getDefault().register(this);
        }
        return msg;
    }

    /**
     * Returns the text after the last '/' or '\\'. With neither separator, max(-1, -1) + 1 is 0,
     * so the whole name is kept. "." and ".." become empty, and null stays null.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    /**
     * Every posted object reaches this handler on the main thread. Only an Event with this source
     * name and type 1 starts the downloads, and the handler then unregisters, so it acts once.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(Object event1) {
        if (!(event1 instanceof Event)) {
            return;
        }
        Event event = (Event) event1;
        if("normal_event_source_name".equals(event.eventSourceName) && 1 == event.eventType){
            startFileDownload(needDownloadThumb,needDownloadFile,mMsg);
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The thumbnail starts first, guarded by the timeout monitor. The original file's path is then
     * created from its name and type, and status 1 is set. The final update persists the new paths
     * and statuses even when neither flag is set.
     */
    private void startFileDownload(boolean needDownloadThumb,boolean needDownloadFile,Message msg){
        LogF.i(TAG,"startFileDownload:"+msg.getExtThumbPath()+",args: "+needDownloadFile+","+needDownloadThumb+","+msg.getMsgId());
        String fileName = msg.getExtFileName();
        if(needDownloadThumb){
            msg.setExtThumbStatus(1);

            DownLoadMsgFile downLoadMsgFile = new DownLoadMsgFile(RecvGroupChatFileCb.this,1,msg.getExtThumbUrl()
                    ,msg.getMsgId(),msg.getExtThumbPath(),0l,0l);
            // Both tasks run on the thread pool and report back through this object's listener
            // methods. The monitor is posted to a normal handler thread with a 60000 ms delay.
            HandlerThreadFactory.runToThreadPool(downLoadMsgFile);

            //启动60s监控。
            HandlerThreadFactory.runToNormalThread(mDownloadThumbMonitor,60000L);
        }

        if (needDownloadFile) {
            String filePath = FileUtil.createFilePathAndCrateFile(fileName,msg.getType());
            msg.setExtFilePath(filePath);
            msg.setStatus(1);
            DownLoadMsgFile downloadOrignalFile = new DownLoadMsgFile(RecvGroupChatFileCb.this, 2,msg.getExtFileUrl()
                    ,msg.getMsgId(),msg.getExtFilePath(),0l,0l);
            HandlerThreadFactory.runToThreadPool(downloadOrignalFile);
        }
        GroupChatUtils.updateMessageByMsgId(mContext,msg);
    }

    /**
     * Fires 60 s after a thumbnail download starts unless removeThumbMonitor cancels it. It sets
     * status 4 on mMsg and stores it through a new Message carrying only the id and that status.
     */
    private Runnable mDownloadThumbMonitor = new Runnable() {
        @Override
        public void run() {
            if(mMsg == null){
                LogF.i(TAG,"Thumb DownloadFailed,download timeout");
                return;
            }
            LogF.i(TAG,"Thumb DownloadFailed,download timeout"+mMsg.getMsgId());
            mMsg.setExtThumbStatus(4);

            Message msg = new Message();
            msg.setMsgId(mMsg.getMsgId());
            msg.setExtThumbStatus(4);
            GroupChatUtils.updateMessageByMsgId(mContext,msg);

            // Offline messages get no notification refresh here.
            if (!mIsOffline) {
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, mMsg.getAddress(), mMsg.getSendAddress());
            }
        }
    };


    /**
     * Stores the downloaded byte count and path, then broadcasts action 178 with transfer id,
     * path, received size and total size. The caller casts long sizes to int, so values above
     * 2147483647 wrap negative.
     */
    private void updateProgress(int total, int dowlload,File f) {
        Message temp = new Message();
        temp.setMsgId(mMsg.getMsgId());
        temp.setStatus(1);
        temp.setExtDownSize(dowlload);
        temp.setExtFilePath(f.getPath());
        GroupChatUtils.updateMessageByMsgId(RcsService.getService(),temp);

        Bundle bundleApp = new Bundle();
        bundleApp.putInt(
                "action",
                178);
        bundleApp.putString(
                "FILE_TRANSFER_ID", mMsg.getExtShortUrl());
        bundleApp.putString("FILE_TRANSFER_FILE_PATH",
                f.getPath());
        bundleApp.putInt("FILE_RECV_SIZE", dowlload);
        bundleApp.putInt("FILE_TOTAL_SIZE", total);
        Intent intenApp = new Intent();
        intenApp.putExtras(bundleApp);
        intenApp.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intenApp);
    }

    /**
     * A null file is ignored. Otherwise the record gets status 2 and the absolute path, and action
     * 181 is broadcast with the file length as both received and total size.
     */
    private void downLoadDone(File file) {
        // 通知APP端下载结束
        if (file != null) {

            Message msg = new Message();
            msg.setStatus(2);
            msg.setMsgId(mMsg.getMsgId());
            msg.setExtFilePath(file.getAbsolutePath());
            int roomId = mMsg.getType();
            // For these types, decodePicSize supplies the pixel width and height. Other types, or
            // a null result, leave the dimensions unset.
            switch (roomId) {
                case 102:
                case 98:
                case 97:
                case 22:
                case 18:
                case 17:
                    BitmapFactory.Options op = MessageFileUtil.decodePicSize(file.getPath());
                    if (op != null) {
                        msg.setExtFileWidth(op.outWidth);
                        msg.setExtFileHeight(op.outHeight);
                    }

                    break;
            }
            GroupChatUtils.updateMessageByMsgId(RcsService.getService(),msg);

            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action",
                    181);
            bundleApp.putString("FILE_TRANSFER_FILE_PATH",
                    file.getAbsolutePath());

            bundleApp.putInt("FILE_TOTAL_SIZE", (int) file.length());
            bundleApp.putInt("FILE_RECV_SIZE", (int) file.length());

            Intent intenApp = new Intent();
            intenApp.putExtras(bundleApp);
            intenApp.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intenApp);
        }
    }

    /**
     * Cancels a pending timeout on the named handler thread. This only takes effect if that is the
     * thread runToNormalThread posted the monitor to.
     */
    private void removeThumbMonitor(){
        if(mDownloadThumbMonitor != null){
            HandlerThreadFactory.getHandlerThread(
                    "yuliao_normal_HandlerThread").getHandler().removeCallbacks(mDownloadThumbMonitor);
        }
    }

    @Override
    public void onDownloadOrignalFailed(int code) {
        LogF.d(TAG,"onDownloadOrignalFailed,filePath = "+mMsg.getExtFilePath()+", "+mMsg.getMsgId()+", code="+code);
        Message msg = new Message();
        msg.setMsgId(mMsg.getMsgId());
        if(code == 301){
            msg.setStatus(255);
        }else{
            msg.setStatus(3);
        }
        GroupChatUtils.updateMessageByMsgId(mContext,msg);
    }

    @Override
    public void onDownloadOrignalloading(long totalSize, long downSize,File f) {
        updateProgress((int)totalSize,(int)downSize,f);
    }

    @Override
    public void onDownloadOrignalloadSuccess(File file) {
        LogF.d(TAG,"onDownloadOrignalloadSuccess, "+mMsg.getMsgId()+", path="+file.getPath());
        if (file != null) {
            downLoadDone(file);
        }
    }

    @Override
    public void onDownloadTaskFinish() {

    }

    @Override
    public void onThumbDownloadFailed(int code) {
        removeThumbMonitor();
        LogF.e(TAG,"Thumb DownloadFailed,info = " + code+","+mMsg.getId());
        Message msg = new Message();
        msg.setMsgId(mMsg.getMsgId());
        if(code == 301){
            msg.setExtThumbStatus(255);
        }else{
            msg.setExtThumbStatus(4);
        }
        GroupChatUtils.updateMessageByMsgId(RcsService.getService(),msg);

        if (!mIsOffline) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, mMsg.getAddress(), mMsg.getSendAddress());
        }
    }

    @Override
    public void onThumbDownloading(long curSize,long totalSize,File f) {
    }

    @Override
    public void onThumbDownloadSuccess(String info) {
        LogF.d(TAG,"onThumbDownloadSuccess,filePath = " + info+", "+mMsg.getMsgId());
        removeThumbMonitor();

        Message msg = new Message();
        msg.setMsgId(mMsg.getMsgId());
        msg.setExtThumbPath(info);
        msg.setExtThumbStatus(2);
        GroupChatUtils.updateMessageByMsgId(mContext,msg);

        if (!mIsOffline) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, mMsg.getAddress(), mMsg.getSendAddress());
        }
    }

    @Override
    public void onDownloadTaskStop(String msgId) {

    }

}
