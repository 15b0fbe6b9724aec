/*
 * Sends a list of files in one single chat, one file at a time. consumeAction reads the item list
 * from the incoming bundle, copies the chat's participant and person into each item, and wraps
 * each item in a SingleChatFileTransferAction that reports back to this object. send() starts the
 * upload at mSendIndex and keeps its message in mCurrentUploadMsg. OnUploadFinish and
 * OnUploadFailed advance the index and call send() again, so the uploads run strictly in sequence.
 * Progress callbacks store the current message's sent size and broadcast it to the app.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.UploadRunnableListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;

public class SingleChatFileListTransferAction implements BaseAction, UploadRunnableListener {
    private ArrayList<SendServiceMsg> msgs;
    private ArrayList<SingleChatFileTransferAction> mFileActions;
    /**
     * Position in mFileActions of the upload in flight. Once it reaches the list size, send() does
     * nothing and the chain ends.
     */
    private int mSendIndex;
    private final String TAG = "SingleChatFileListTransferAction";
    /**
     * Message returned by the current doUpload. The progress and failure callbacks use its UUID
     * and path to tell which file they concern.
     */
    private Message mCurrentUploadMsg;

    @Override
    public void consumeAction(SendServiceMsg msg) {
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(loginUser)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        if (msg == null) {
            return;
        }
        msgs = msg.bundle.getParcelableArrayList("FILE_TRANSFER_ORDER_ITEM_LIST");
        // A missing or empty item list ends the call without inserting or sending anything.
        if (msgs == null) {
            return;
        }
        if (msgs.size() == 0) {
            return;
        }
        mFileActions = new ArrayList<>();
        for (SendServiceMsg submsg : msgs) {
            // Each item is rewritten as action 151 and given the parent's participant URI, under
            // both PARTICIPANT_URI and FILE_ADDRESS, plus MESSAGE_PERSON, before insertMsg
            // receives it.
            submsg.action = 151;
            // FILE_DURATION arrives as a long and is replaced under the same key by its int cast,
            // so values outside int range wrap.
            submsg.bundle.putInt("FILE_DURATION", (int) submsg.bundle.getLong("FILE_DURATION"));
            submsg.bundle.putString("PARTICIPANT_URI", msg.bundle.getString("PARTICIPANT_URI"));
            submsg.bundle.putString("FILE_ADDRESS", msg.bundle.getString("PARTICIPANT_URI"));
            submsg.bundle.putString("MESSAGE_PERSON", msg.bundle.getString("MESSAGE_PERSON"));
            SingleChatFileTransferAction singleChatFileTransferAction = new SingleChatFileTransferAction(this);
            // Every item is inserted here, before the first upload starts in send().
            singleChatFileTransferAction.insertMsg(submsg);
            mFileActions.add(singleChatFileTransferAction);
        }
        mSendIndex = 0;
        send();
    }

    private void send() {
        // Marks the end of the chain. With three items, the call after the third upload finishes
        // sees mSendIndex 3 and returns.
        if (mFileActions == null || mSendIndex < 0 || mSendIndex >= mFileActions.size()) {
            return;
        }
        SingleChatFileTransferAction singleChatFileTransferAction = mFileActions.get(mSendIndex);
        mCurrentUploadMsg = singleChatFileTransferAction.doUpload();
        LogF.i(TAG, "send:" + mCurrentUploadMsg.getMMsgUUid() + ",id="+mCurrentUploadMsg.getId() +",path"+mCurrentUploadMsg.getExtFilePath());
    }

    @Override
    public void OnUploadFinish(String orignalUrl, String thumpUrl, String md5, long fileSize) {
        LogF.i(TAG, "OnUploadFinish:" + mCurrentUploadMsg.getMMsgUUid() + ",id="+mCurrentUploadMsg.getId()+",path"+mCurrentUploadMsg.getExtFilePath());
        // Advancing the index and calling send() here is what starts the next file. Without this
        // step the list would stop after one upload.
        mSendIndex++;
        send();
    }

    @Override
    public void OnUploadProgress(int uploadTotalSize, int uploadSize, String tid) {
        if (mCurrentUploadMsg == null) {
            return;
        }
        // The new Message carries only the current UUID, status 1, the sent size and the tid, and
        // updateMessageByUUID locates the record by that UUID.
        Message message = new Message();
        message.setMMsgUUid(mCurrentUploadMsg.mMsgUUid);
        message.setStatus(1);
        message.setExtDownSize(uploadSize);
        message.setMTid(tid);
        MessageUtils.updateMessageByUUID(RcsService.getService(), message);
        Bundle bundleApp = new Bundle();
        // A broadcast with action 178 carries the file path, the sent size and the total size to
        // receivers of the business action.
        bundleApp.putInt("action", 178);
        bundleApp.putString("FILE_TRANSFER_FILE_PATH", mCurrentUploadMsg.getExtFilePath());
        bundleApp.putInt("FILE_RECV_SIZE", uploadSize);
        bundleApp.putInt("FILE_TOTAL_SIZE", uploadTotalSize);
        Intent intent = new Intent();
        intent.putExtras(bundleApp);
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);
    }

    @Override
    public void OnUploadFailed(String errorMsg) {
        if (mCurrentUploadMsg == null) {
            return;
        }
        LogF.i(TAG, "onUploadFailed:" + mCurrentUploadMsg.getMMsgUUid() + ",id="+mCurrentUploadMsg.getId()+",path"+mCurrentUploadMsg.getExtFilePath());
        // The failure is reported for this one file only. The index still advances afterwards, so
        // the remaining files are still sent.
        ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(mCurrentUploadMsg.mMsgUUid,
                errorMsg+",filepath = " + mCurrentUploadMsg.getExtFilePath(), 0);
        mSendIndex++;
        send();
    }

    @Override
    public int OnSendFileSuccess() {
        // This callback and OnSendFileFailed only log and return 0. Neither advances the queue.
        LogF.i(TAG, "OnSendFileSuccess:" + mCurrentUploadMsg.getMMsgUUid() + ",id="+mCurrentUploadMsg.getId()+",path"+mCurrentUploadMsg.getExtFilePath());
        return 0;
    }

    @Override
    public int OnSendFileFailed(int responseCode) {
        LogF.i(TAG, "OnSendFileFailed:" + mCurrentUploadMsg.getMMsgUUid() + ",id="+mCurrentUploadMsg.getId()+",path"+mCurrentUploadMsg.getExtFilePath());
        return 0;
    }

}
