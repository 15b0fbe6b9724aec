/*
 * Sends a group-chat voice message. consumeAction builds and stores a Message with status 1,
 * converts a .wav recording to amr when text comes with it, then runs a UFR upload on the thread
 * pool with this object as listener. The upload callbacks read the instance fields that
 * consumeAction set (message, transfer id, mime type, duration, file type), so consumeAction must
 * run first and each instance serves one send. A finished upload is sent as a group file message,
 * progress updates the stored row and is broadcast, and failure is passed to the receive-callback
 * manager.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sdklayer.UFR;
import com.chinamobile.newmessage.sdklayer.UploadRunnableListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.chinamobile.newmessage.sendMessage.action.commonbase.BaseAudioAction;
import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.util.UUID;

/**
 * 语音消息
 */
public class GroupChatAudioAction extends BaseAudioAction implements BaseAction, UploadRunnableListener {

    /**
     * Duration read from the bundle; the stored size description divides it by 1000, while the
     * sent message carries it undivided.
     */
    private long mDuation;
    private String mTransferId;
    private String mMimeType;
    private Message mMessage;
    /**
     * 3 for voice only and 5 for voice with text; set in consumeAction and passed as the file
     * message type when the upload finishes.
     */
    private int mFileType;
    private final String TAG = "GroupChatAudioAction";

    @Override
    public void consumeAction(SendServiceMsg sendMsg) {
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        // Without a logged-in user nothing is stored or uploaded.
        if (TextUtils.isEmpty(loginUser)) {
            LogF.e(TAG,
                    "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        Bundle bundle = sendMsg.bundle;
        String filePath = bundle.getString("FILE_NAME");
        mDuation = bundle.getInt("FILE_DURATION");
        bundle.getInt("CHAT_TYPE");
        String address = bundle.getString("FILE_ADDRESS");

        String extra = bundle.getString("MESSAGE_DETAIL");
        String person = bundle.getString("MESSAGE_PERSON");
        mTransferId = bundle.getString("FILE_TRANSFER_ID");
        // -1 when the bundle has no database id; in that case the message gets a person instead of
        // an id.
        int msgId = bundle.getInt("DATABASE_ID", -1);
        mMimeType = "audio/amr";
        // The mime type is fixed to amr and is also written into the incoming bundle.
        bundle.putString("FILE_TYPE", mMimeType);

        // A random UUID with its dashes removed; every later update of this row is keyed by it.
        String msgUUid = UUID.randomUUID().toString().replace("-", "");
        Message message = new Message();
        message.setMMsgUUid(msgUUid);
        message.setMTid(mTransferId);
        message.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
        message.setDate(TimeManager.currentTimeMillis());
        message.setTimestamp(TimeManager.currentTimeMillis());
        message.setAddress(address);
        message.setExtFilePath(filePath);
        if (msgId == -1) {
            message.setPerson(person);
        } else {
            message.setId(msgId);
        }
        message.setBody(extra);
        message.setStatus(1);
        // Integer division: a duration of 5300 gives 5300 / 1000 = 5, stored as "5".
        message.setExtSizeDescript("" + mDuation / 1000);
        message.setType(MessageFileUtil.getMessageTypeByMime(mMimeType, true, false));
        File file = new File(filePath);
        message.setExtFileName(file.getName());
        message.setExtFileSize(file.length());
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(address);
        String identify = groupInfo.getIdentify();
        message.setIdentify(identify);
        // The row is inserted before conversion and upload, so a failed conversion can still mark
        // it by UUID.
        GroupChatUtils.insert(RcsService.getService(), message);
        //将语音转换为amr格式
        if (!TextUtils.isEmpty(extra) && filePath.toLowerCase().endsWith(".wav")) {
            String path = FileUtil.changeFilePostfix(filePath, "amr");
            int ret = MtcMedia.Mtc_MediaFileWavToAmr(filePath, path);
            // A return of 1 marks the message failed (status 3) and nothing is uploaded.
            if (ret == 1) {
                message.setStatus(3);
                GroupChatUtils.updateByUUid(RcsService.getService(), message);
                return;
            } else {
                // After a successful conversion the source wav is deleted and the message is
                // repointed at the amr file's name, size and path, so the upload below sends the
                // amr file.
                File fileTransFer = new File(filePath);
                if (fileTransFer.exists()) {
                    fileTransFer.delete();
                }
                file = new File(path);
                message.setExtFileName(file.getName());
                message.setExtFileSize(file.length());
                message.setExtFilePath(path);
            }
            // Persists the new file details before the upload starts.
            GroupChatUtils.updateByUUid(RcsService.getService(), message);
        }
        // Kept for the upload callbacks, which read it once the upload reports back.
        mMessage = message;
        // The upload tag and file type depend only on whether text came with the voice: no text
        // gives "audio" and type 3, text gives "audio_text" and type 5. Only the text case went
        // through the conversion above.
        if (TextUtils.isEmpty(extra)) {
            mFileType = 3;
            HandlerThreadFactory.runToThreadPool(
                    new UFR(message.getExtFilePath(), "audio", mTransferId, this));
        } else {
            //语音加文字
            mFileType = 5;
            HandlerThreadFactory.runToThreadPool(
                    new UFR(message.getExtFilePath(), "audio_text", mTransferId, this));
        }
    }

    @Override
    public void OnUploadFinish(String orignalUrl, String thumpUrl, String fileMd5, long fileSize) {
        // Only type 5 passes the message body as text; both branches send the undivided duration
        // string, such as "5300", and zeros for the two numeric arguments.
        if (mFileType == 5) {
            SendMsgManager.getInstance().sendGroupChatFileMsg(mFileType, orignalUrl, thumpUrl, 0, 0,
                    mMessage.getExtFileName(), mMimeType, fileMd5,
                    mMessage.getIdentify(), mMessage.mMsgUUid, "" + mDuation,
                    fileSize, mMessage.getBody(), null);
        } else {
            SendMsgManager.getInstance().sendGroupChatFileMsg(mFileType, orignalUrl, thumpUrl, 0, 0,
                    mMessage.getExtFileName(), mMimeType, fileMd5,
                    mMessage.getIdentify(), mMessage.mMsgUUid, "" + mDuation,
                    fileSize, null, null);
        }

    }

    @Override
    public void OnUploadProgress(int totalSize, int uploadSize, String tid) {
        // Skipped until consumeAction has stored the message.
        if (mMessage != null) {
            // A fresh Message holding only the UUID, status, uploaded size and tid is passed to
            // the update by UUID.
            Message message = new Message();
            message.setMMsgUUid(mMessage.mMsgUUid);
            message.setStatus(1);
            message.setExtDownSize(uploadSize);
            message.setMTid(tid);
            GroupChatUtils.updateByUUid(RcsService.getService(), message);

            // Broadcasts action 178 with the file path and both sizes, so receivers get the upload
            // progress.
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 178);
            bundleApp.putString("FILE_TRANSFER_FILE_PATH",
                    mMessage.getExtFilePath());
            bundleApp.putInt("FILE_RECV_SIZE", uploadSize);
            bundleApp.putInt("FILE_TOTAL_SIZE", totalSize);
            Intent myintent = new Intent();
            myintent.putExtras(bundleApp);
            myintent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(myintent);
        }
    }

    @Override
    public void OnUploadFailed(String info) {
        if (mMessage != null) {
            // The failure info gets the file path appended before it reaches the failure callback.
            ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(mMessage.mMsgUUid, info + ",filepath = " + mMessage.getExtFilePath(), 0);
        }
    }

    /**
     * Both send-result callbacks only return 0.
     */
    @Override
    public int OnSendFileSuccess() {
        return 0;
    }

    @Override
    public int OnSendFileFailed(int reasonNum) {
        return 0;
    }
}
