/*
 * Stores an outgoing file message in the local database, uploads the file, and hands the resulting
 * URLs to SendMsgManager for a one-to-one send. consumeAction runs insertMsg and then doUpload.
 * UFR runs on a thread pool and reports back through the UploadRunnableListener callbacks, and
 * each callback is also forwarded to an optional outer listener. Each instance that passes the
 * duplicate check joins a static task list guarded by mLock, and leaves it on upload failure or on
 * a send result. Instances listen on EventBus from construction, so a stop event can cancel their
 * upload by transfer id.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.eventbus.Event;
import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sdklayer.UFR;
import com.chinamobile.newmessage.sdklayer.UploadRunnableListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleChatFileTransferAction implements BaseAction,
        UploadRunnableListener {
    private final String TAG = "SingleChatFileTransferAction";
    private Message mMessage;
    private Context mContext;
    private long mDuration;
    /**
     * Starts as the bundle's FILE_TRANSFER_ID and is replaced by the tid reported in
     * OnUploadProgress; onEvent compares stop requests against its current value.
     */
    private String mTransferId;
    private int mThumbWidth;
    private int mThumbHeight;
    /**
     * Upload kind picked in doUpload (1 for the image branch, 2 for video, 4 otherwise) and passed
     * on to sendOneToOneFileMsg.
     */
    private int mFileType;
    private UFR mUploadRunnable;
    private String mMimeType;
    private UploadRunnableListener mUploadListener;
    /**
     * Shared by all instances; isTaskRunning scans it under mLock to reject a second transfer for
     * the same database id and address while one is still listed.
     */
    private static List<SingleChatFileTransferAction> mTaskList = new ArrayList<>();
    private static final Object mLock = new Object();

    public SingleChatFileTransferAction() {
        this(null);
    }

    /**
     * The listener may be null, and each callback checks for that before forwarding.
     */
    public SingleChatFileTransferAction(UploadRunnableListener uploadListener) {
        mContext = RcsService.getService();
        mUploadListener = uploadListener;
        // Registered for the whole transfer so a stop event can reach it. It unregisters in
        // OnUploadFinish, in OnUploadFailed when mMessage is set, and when consumeAction starts no upload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void consumeAction(SendServiceMsg serviceMsg) {

        // With no logged-in user nothing is stored or uploaded, and the EventBus registration made
        // in the constructor is dropped here.
        String account = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(account)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            EventBus.getDefault().unregister(this);
            return;
        }

        insertMsg(serviceMsg);
        if (null != mMessage) {
            LogF.i(TAG, "sendFile: id=" + mMessage.getId() + ",path=" + mMessage.getExtFilePath() + ", uuid=" + mMessage.getMMsgUUid());
            doUpload();
        } else {
            // insertMsg returns null for a null serviceMsg, a duplicate task or an oversized
            // image, so no upload follows and the registration is released.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 消息要先插入,再进行上传
     *
     * @param serviceMsg 消息实体
     * @return Message
     */
    public Message insertMsg(SendServiceMsg serviceMsg) {
        Message message = null;
        if (null != serviceMsg) {
            Bundle bundle = serviceMsg.bundle;
            String filePath = bundle.getString("FILE_NAME");
            String thumbPath = bundle.getString("FILE_THUMB_PATH");
            // Used twice: divided by 1000 it becomes the size description, and the raw value goes
            // to the send call as a string.
            mDuration = bundle.getInt("FILE_DURATION");
            int chatType = bundle.getInt("CHAT_TYPE");
            String address = bundle.getString("FILE_ADDRESS");
            String person = bundle.getString("MESSAGE_PERSON");
            mTransferId = bundle.getString("FILE_TRANSFER_ID");
            // When the thumbnail path is empty or decoding yields null, both thumbnail dimensions
            // stay 0 and are still written to the record and sent.
            if (!TextUtils.isEmpty(thumbPath)) {
                //解析缩略图宽高
                BitmapFactory.Options options = MessageFileUtil.decodePicSize(thumbPath);
                if (null != options) {
                    mThumbWidth = options.outWidth;
                    mThumbHeight = options.outHeight;
                }
            }

            // Defaults to -1 when no record id is given; only then is the person field set, and
            // such a request never counts as a duplicate because isTaskRunning needs an id above
            // 0.
            int msgPid = bundle.getInt("DATABASE_ID", -1);
            String fileTypeTemp = bundle.getString("FILE_TYPE");
            // A random UUID with its dashes removed (32 hex characters) keys later updates by UUID
            // and the send call.
            String UUID = java.util.UUID.randomUUID().toString().replace("-", "");
            message = new Message();
            message.setMTid(mTransferId);
            message.setId(msgPid);
            message.setExtThumbHeight(mThumbHeight);
            message.setExtThumbWidth(mThumbWidth);
            message.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
            message.setDate(TimeManager.currentTimeMillis());
            message.setTimestamp(TimeManager.currentTimeMillis());
            message.setExtFilePath(filePath);
            if (!TextUtils.isEmpty(filePath)) {
                File fileTemp = new File(filePath);
                message.setExtFileName(fileTemp.getName());
                message.setExtFileSize(fileTemp.length());
            }
            message.setMMsgUUid(UUID);
            message.setExtThumbPath(thumbPath);
            if (msgPid == -1) {
                message.setPerson(person);
            }
            //检查是否已有相同的任务在进行中
            if (isTaskRunning(address, msgPid)) {
                // This branch writes nothing to the database; it is also taken when the address is
                // empty, because isTaskRunning treats that as running.
                message = null;//设置为空,停止消息流程
                LogF.e(TAG, "SingleChatFileTransferAction, intercept:" + address + "," + msgPid);
            } else {
                synchronized (mLock) {
                    // Listed from here on; OnUploadFailed, OnSendFileSuccess and OnSendFileFailed
                    // remove it.
                    mTaskList.add(this);
                }
                // With no MIME type from the caller, one is derived from the file name and written
                // back into the bundle; the same value later selects the upload kind in doUpload.
                if (TextUtils.isEmpty(fileTypeTemp)) {
                    fileTypeTemp = MessageFileUtil.getMimeByFileName(filePath);
                    bundle.putString("FILE_TYPE", fileTypeTemp);
                }
                message.setType(MessageFileUtil.getMessageTypeByMime(
                        fileTypeTemp, true, false));
                File file;
                if (!TextUtils.isEmpty(filePath)) {
                    file = new File(filePath);
                    message.setExtFileName(file.getName());
                    message.setExtFileSize(file.length());
                    //设置图片宽高,照片展示需要计算照片比例
                    if (message.getType() == 17
                            || message.getType() == 18
                            || message.getType() == 22
                            || message.getType() == 97
                            || message.getType() == 98
                            || message.getType() == 102) {
                        //解析原始图片宽高
                        BitmapFactory.Options options = MessageFileUtil.decodePicSize(filePath);
                        if (null != options) {
                            message.setExtFileWidth(options.outWidth);
                            message.setExtFileHeight(options.outHeight);
                        }
                    }
                } else {
                    file = new File("");
                }
                message.setStatus(1);
                // Integer division of a long, so a duration of 12500 gives "12".
                message.setExtSizeDescript(mDuration / 1000 + "");
                boolean moreThanMaxSize = false;//检测是否大于20M
                // For type 114 the file's text becomes the body, and each line gets a trailing
                // "\n", so lines "a" and "b" become "a\nb\n". A missing or unreadable file only
                // prints the stack trace and leaves the body unset.
                if (message.getType() == 114) {
                    try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                        StringBuilder sb = new StringBuilder();
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        message.setBody(sb.toString());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                else if (message.getType() == 18 || message.getType() == 98) {
                    if (null != file) {
                        // 20 * 1024 * 1024 is 20971520 bytes, so a 25 MB file of type 18 or 98 is
                        // flagged, while a file of exactly 20971520 bytes is not.
                        if (file.length() > 20 * 1024 * 1024) {
                            moreThanMaxSize = true;
                        } else {
                            moreThanMaxSize = false;
                        }
                    }

                    //大于20M提示图片过大
                    if (moreThanMaxSize) {
                        // The record is still written below, with status 10 and the thumbnail as
                        // its file, before message is set to null so that no upload starts.
                        message.setStatus(10);//图片过大提示
                        //要显示的图片路径要改成缩略图
                        message.setExtFilePath(thumbPath);
                        message.setExtFileSize(new File(thumbPath).length());
                    }
                }
                // Only type 1 and the default branch write to the database, and type 3 just sets
                // the stored address. Type 1 also takes the group's identify from GroupInfoUtils
                // by address.
                if (chatType == 1) {//插入群聊
                    String twoIdentify = GroupInfoUtils.getInstance().
                            getGroupInfoByID(address).getIdentify();
                    message.setIdentify(twoIdentify);
                    message.setAddress(address);
                    GroupChatUtils.insert(mContext, message);
                } else if (chatType == 3) {
                    message.setAddress(NumberUtils.getNumForStore(address));
                } else {//默认1对1单聊
                    message.setAddress(NumberUtils.getNumForStore(address));
                    // An id above 0 means a record already exists and is updated in place.
                    // Otherwise a new row is inserted, and the id parsed from the returned Uri is
                    // put on the message.
                    if (message.getId() > 0) {
                        MessageUtils.updateMessage(mContext, message);
                    } else {
                        Uri uri = MessageUtils.insertMessage(mContext, message);
                        long id = MessageUtils.getIdFromUri(uri);
                        message.setId(id);
                    }
                }
                if (moreThanMaxSize) {
                    message = null;//停止消息流程
                } else {
                    // mMessage and mMimeType are set only on this path, and doUpload and the
                    // callbacks rely on them.
                    this.mMessage = message;
                    mMimeType = fileTypeTemp;
                }
            }
        }
        return message;
    }

    /**
     * Returns null and starts nothing when insertMsg did not accept the message.
     */
    public Message doUpload() {
        if (mMessage == null)
            return null;
        boolean isImage = false;
        // The listed image types and "video/mp4" upload with a thumbnail as "image" or "video".
        // Any other value, null included, uploads without a thumbnail as "file".
        if ("image/jpeg".equals(mMimeType) || "image/gif".equals(mMimeType)
                || "image/gif".equals(mMimeType)) {
            isImage = true;
        }
        boolean isVideo = false;
        if ("video/mp4".equals(mMimeType)) {
            isVideo = true;
        }
        if (isImage) {
            mFileType = 1;
            mUploadRunnable = new UFR(mMessage.getExtFilePath(),
                    mMessage.getExtThumbPath(), "image", mTransferId, this);
            // The upload runs off the calling thread, and its outcome arrives later through
            // OnUploadFinish, OnUploadProgress or OnUploadFailed.
            HandlerThreadFactory.runToThreadPool(mUploadRunnable);
        } else if (isVideo) {
            mFileType = 2;
            mUploadRunnable = new UFR(mMessage.getExtFilePath(),
                    mMessage.getExtThumbPath(), "video", mTransferId, this);
            HandlerThreadFactory.runToThreadPool(mUploadRunnable);
        } else {
            mFileType = 4;
            mUploadRunnable = new UFR(mMessage.getExtFilePath(),
                    "file", mTransferId, this);
            HandlerThreadFactory.runToThreadPool(mUploadRunnable);
        }
        return mMessage;
    }

    @Override
    public void OnUploadFinish(String origUrl, String thumbUrl,
                               String origMd5, long origFileSize) {
        LogF.i(TAG, "OnUploadFinish, id=" + mMessage.getId() + ",uuid=" + mMessage.getMMsgUUid() + ", path=" + mMessage.getExtFilePath());
        // Combines the uploaded URLs, the thumbnail size decoded in insertMsg, the MIME type and
        // the message UUID into the one-to-one send, and passes this instance as the last
        // argument.
        SendMsgManager.getInstance().sendOneToOneFileMsg(mFileType, origUrl,
                thumbUrl, mThumbWidth, mThumbHeight, mMessage.getExtFileName(),
                mMimeType, origMd5, mMessage.getAddress(), mMessage.mMsgUUid, mDuration
                        + "", origFileSize, null, null, this);
        if (mUploadListener != null)
            mUploadListener.OnUploadFinish(origUrl, thumbUrl, origMd5, origFileSize);
        // The instance stays in the task list after this and only leaves on OnSendFileSuccess or
        // OnSendFileFailed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void OnUploadProgress(int downSize, int curSize, String mTid) {
        if (mMessage != null) {
            // Keeps the latest transfer id so that later stop events are matched against it.
            mTransferId = mTid;

            Message updateMsg = new Message();
            updateMsg.setMMsgUUid(mMessage.mMsgUUid);
            updateMsg.setStatus(1);
            updateMsg.setExtDownSize(curSize);
            updateMsg.setMTid(mTid);

            MessageUtils.updateMessageByUUID(RcsService.getService(), updateMsg);

            // curSize goes out as FILE_RECV_SIZE and downSize as FILE_TOTAL_SIZE, together with
            // the file path, under broadcast action 178.
            Bundle bundle = new Bundle();
            bundle.putInt("action", 178);
            bundle.putString("FILE_TRANSFER_FILE_PATH",
                    mMessage.getExtFilePath());
            bundle.putInt("FILE_RECV_SIZE", curSize);
            bundle.putInt("FILE_TOTAL_SIZE", downSize);
            Intent intent1 = new Intent();
            intent1.putExtras(bundle);
            intent1.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intent1);
        }
    }

    @Override
    public void OnUploadFailed(String error) {
        // Removal happens even when mMessage is null, but the listener call, log, unregister and
        // record update need an accepted message.
        synchronized (mLock) {
            mTaskList.remove(this);
        }
        if (null != mMessage) {
            if (mUploadListener != null)
                mUploadListener.OnUploadFailed(error);
            LogF.i(TAG, "OnUploadFailed, id=" + mMessage.getId() + ",uuid=" + mMessage.getMMsgUUid() + ",path=" + mMessage.getExtFilePath() + ",e=" + error);
            EventBus.getDefault().unregister(this);
            // A stop by the user sets the record to status 4 by UUID; any other error is reported
            // to ReceiveMsgCbManager with the file path appended.
            if ("user_stop_upload".equals(error)) {
                Message updateMessage = new Message();
                updateMessage.setMMsgUUid(mMessage.mMsgUUid);
                updateMessage.setStatus(4);
                MessageUtils.updateMessageByUUID(RcsService.getService(),
                        updateMessage);
            } else {
                ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(
                        mMessage.mMsgUUid, error + ",filepath = " + mMessage.getExtFilePath(), 0);//上传失败要提示错误
            }
        }
    }

    @Override
    public int OnSendFileSuccess() {
        LogF.i(TAG, "OnSendFileSuccess, id=" + mMessage.getId() + ",uuid=" + mMessage.getMMsgUUid() + ",path=" + mMessage.getExtFilePath());
        // Both send results take the instance off the task list, so a later request with the same
        // id and address can run again; both always return 0.
        synchronized (mLock) {
            mTaskList.remove(this);
        }
        if (mUploadListener != null)
            mUploadListener.OnSendFileSuccess();
        return 0;
    }

    @Override
    public int OnSendFileFailed(int code) {
        LogF.i(TAG, "OnSendFileFailed, id=" + mMessage.getId() + ",uuid=" + mMessage.getMMsgUUid() + ",path=" + mMessage.getExtFilePath() + ",e=" + code);
        synchronized (mLock) {
            mTaskList.remove(this);
        }
        if (mUploadListener != null)
            mUploadListener.OnSendFileFailed(code);
        return 0;
    }

    /**
     * Because the parameter type is Object, every posted event is delivered here. Any other type
     * than Event is ignored, and the log needs mMessage to be non-null.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {
        if (!(o instanceof Event)) {
            return;
        }
        Event event = (Event) o;
        LogF.i(TAG, "onEvent, id=" + mMessage.getId() + ",uuid=" + mMessage.getMMsgUUid() + ",event=" + event.eventSourceName + "," + event.eventType);
        // Stops the upload only for event type 1 from "file_event_source_name" whose first
        // parameter equals the current transfer id; any other event is only logged.
        if ("file_event_source_name".equals
                (event.eventSourceName)
                && 1 == event.eventType) {
            String tid = (String) event.params[0];
            if (null != tid && tid.equals(this.mTransferId)) {
                mUploadRunnable.stopUpload();
            }
        }

    }

    /**
     * 检查任务是否还在进行,地址为空时视为在进行
     *
     * @param address 收件人
     * @param id      数据库id
     */
    private static boolean isTaskRunning(String address, int id) {
        // Starts true, so an empty address counts as running; otherwise it is reset to false until
        // a match is found.
        boolean running = true;

        if (!TextUtils.isEmpty(address)) {
            synchronized (mLock) {
                running = false;
                // Entries with a null message never match, and the id must be above 0, so a
                // request with id -1 or 0 is never a duplicate.
                for (int i = 0; i < mTaskList.size(); i++) {
                    SingleChatFileTransferAction runtime = mTaskList.get(i);
                    Message message = runtime.mMessage;
                    //数据库id号要相同,大于0,地址要一致
                    if (null != message && id > 0 && id == message.getId()
                            && address.equals(message.getAddress())) {
                        running = true;
                        break;
                    }
                }
            }
        }
        return running;
    }
}
