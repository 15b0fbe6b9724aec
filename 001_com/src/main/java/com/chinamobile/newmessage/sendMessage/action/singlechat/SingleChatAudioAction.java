/*
 * Sends a recorded voice message in a one-to-one chat. consumeAction builds a Message from the
 * request bundle and inserts it. When transcribed text comes with a wav file, it converts the file
 * to amr and updates the row. It then uploads the file on a pool thread through UFR, as "audio"
 * (kind 3) without text or "audio_text" (kind 5) with it. The upload callbacks use the mMessage,
 * mMimeType, mDuration and mFileType fields set during consumeAction. Progress updates the row by
 * uuid and broadcasts action 178, finish sends the file message, and failure is passed to
 * ReceiveMsgCbManager.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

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
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.util.UUID;

public class SingleChatAudioAction extends BaseAudioAction implements BaseAction,UploadRunnableListener{

    private final String TAG = "SingleChatAudioAction";

    private String mTransferId;
    /**
     * Set only once the row is stored and any conversion succeeded; the callbacks skip their work
     * while it is null.
     */
    private Message mMessage;
    private long mDuration;
    private String mMimeType;
    /**
     * 3 for a plain voice upload, 5 when transcribed text goes along with it; OnUploadFinish
     * branches on this value.
     */
    private int mFileType;

    @Override
    public void consumeAction(SendServiceMsg sendServiceMsg) {
        String loginName = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(loginName)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }

        Bundle bundle = sendServiceMsg.bundle;
        String filePath = bundle.getString("FILE_NAME");
        // Read with getInt and widened to long. It is stored as mDuration / 1000 (4500 gives "4")
        // but sent raw in OnUploadFinish.
        mDuration = bundle.getInt("FILE_DURATION");
        int chatType = bundle.getInt("CHAT_TYPE");
        String address = bundle.getString("FILE_ADDRESS");
        String detail = bundle.getString("MESSAGE_DETAIL");
        String person = bundle.getString("MESSAGE_PERSON");
        mTransferId = bundle.getString("FILE_TRANSFER_ID");
        // -1 is the default when no database id is supplied; in that case the contact person is
        // stored on the row instead of an id.
        int id = bundle.getInt("DATABASE_ID", -1);
        mMimeType = "audio/amr";
        bundle.putString("FILE_TYPE", mMimeType);


        String uuid = UUID.randomUUID().toString().replace("-","");
        final Message msg = new Message();
        msg.setMMsgUUid(uuid);
        msg.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
        msg.setDate(TimeManager.currentTimeMillis());
        // Date and timestamp come from two separate clock reads, so they can differ by a few
        // milliseconds.
        msg.setTimestamp(TimeManager.currentTimeMillis());

        //设置地址
        msg.setAddress(address);

        //设置录音文件保存的路径
        msg.setExtFilePath(filePath);
        if (id == -1) {
            //设置联系人
            msg.setPerson(person);
        } else {
            msg.setId(id);
        }
        //设置消息语音解析后的详情
        msg.setBody(detail);
        msg.setStatus(1);
        msg.setExtSizeDescript(mDuration / 1000 + "");
        msg.setType(MessageFileUtil.getMessageTypeByMime(mMimeType, true, false));

        // File.length() returns 0 for a missing file, so the row can be stored with size 0 before
        // any conversion.
        File file = new File(filePath);
        msg.setExtFileName(file.getName());
        msg.setMTid(mTransferId);
        msg.setExtFileSize(file.length());
        MessageUtils.insertMessage(RcsService.getService(), msg);

        //消息详情不为空且为wav文件时将wav转成amr
        if (!TextUtils.isEmpty(detail) && filePath.toLowerCase().endsWith(".wav")) {
            // 文件转换，amr合成
            String amrTempPath = FileUtil.changeFilePostfix(filePath, "amr");
            final int ret = MtcMedia.Mtc_MediaFileWavToAmr(filePath, amrTempPath);
            // A return of 1 marks the message failed (status 3) and nothing is uploaded. Any other
            // result deletes the wav and points the row at the amr file.
            if (1 == ret) {
                msg.setStatus(3);
                MessageUtils.updateMessageByUUID(RcsService.getService(), msg);
                return;
            } else {
                File f = new File(filePath);
                if (f.exists()) {
                    f.delete();
                }
                filePath = amrTempPath;
                File amrFile = new File(filePath);
                msg.setExtFileName(amrFile.getName());
                msg.setExtFileSize(amrFile.length());
                msg.setExtFilePath(filePath);
            }
            MessageUtils.updateMessageByUUID(RcsService.getService(), msg);
        }

        // A failed conversion returns above, so mMessage stays null and no upload starts.
        mMessage = msg;

        if (TextUtils.isEmpty(detail)) {
            mFileType = 3;
            // The upload reads the path from the row, which is the amr file whenever a conversion
            // took place.
            HandlerThreadFactory.runToThreadPool(new UFR(msg.getExtFilePath(), "audio",
                    mTransferId, SingleChatAudioAction.this));
        } else {
            mFileType = 5;
            //消息详情不为空，需要发送文本内容
            HandlerThreadFactory.runToThreadPool(new UFR(msg.getExtFilePath(), "audio_text",
                    mTransferId, SingleChatAudioAction.this));
        }
    }

    @Override
    public void OnUploadFinish(String orignal, String thumb, String md5, long length) {
        // Only kind 5 passes the message body as text; otherwise the text argument is null. The
        // duration is sent as the unscaled mDuration string.
        if(mFileType == 5) {
            //发送带文本内容的语音消息
            SendMsgManager.getInstance().sendOneToOneFileMsg(mFileType, orignal, thumb,
                    0, 0, mMessage.getExtFileName(), mMimeType, md5,
                    mMessage.getAddress(), mMessage.mMsgUUid, "" + mDuration, length, mMessage.getBody(), null, null);
        } else {
            SendMsgManager.getInstance().sendOneToOneFileMsg(mFileType, orignal, thumb,
                    0, 0, mMessage.getExtFileName(), mMimeType, md5,
                    mMessage.getAddress(), mMessage.mMsgUUid, "" + mDuration, length, null, null, null);
        }
    }

    @Override
    public void OnUploadProgress(int totalDownloadSize, int nowDownloadSize, String tid) {
        if(mMessage != null) {
            // 保存进度到db
            Message msg = new Message();
            msg.setMMsgUUid(mMessage.mMsgUUid);
            msg.setStatus(1);
            msg.setExtDownSize(nowDownloadSize);
            msg.setMTid(tid);
            MessageUtils.updateMessageByUUID(RcsService.getService(), msg);

            // 发送广播
            final Bundle bundleApp = new Bundle();
            // Action 178 reports upload progress to listeners of the business broadcast, keyed by
            // file path, not by transfer id.
            bundleApp.putInt("action", 178);
            bundleApp.putString("FILE_TRANSFER_FILE_PATH", mMessage.getExtFilePath());
            bundleApp.putInt("FILE_RECV_SIZE", nowDownloadSize);
            bundleApp.putInt("FILE_TOTAL_SIZE", totalDownloadSize);
            Intent intent = new Intent();
            intent.putExtras(bundleApp);
            intent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intent);
        }
    }

    @Override
    public void OnUploadFailed(String e) {
        if(mMessage != null) {
            // 上传失败， 统一交给ReceiveMsgCbManager处理
            ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(mMessage.mMsgUUid, e + ",filepath = " + mMessage.getExtFilePath(), 0);
        }
    }

    @Override
    public int OnSendFileSuccess() {
        return 0;
    }

    @Override
    public int OnSendFileFailed(int code) {
        return 0;
    }
}
