/*
 * Handles agreeing to an exchange-vcard request in a one-to-one chat. consumeAction checks the
 * login, then insertMsg reads the request bundle into fields and tells the app with action 283.
 * After that, the file is uploaded on a pool thread through UFR, with this object as listener.
 * When the upload finishes, a one-to-one file message is sent with mime text/x-vcard and tag
 * agree_ex_vcard; when it fails, the app gets action 282. The callbacks read uuid, pcUri, fileName
 * and pcFileName as insertMsg left them, so insertMsg must run before the upload and one instance
 * serves one request.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sdklayer.UFR;
import com.chinamobile.newmessage.sdklayer.UploadRunnableListener;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.RcsMessageUtils;
import com.ixvono.business.util.Type;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.UUID;

public class SingleChatAgreeExVcardAction implements BaseAction, UploadRunnableListener{

    /**
     * Fields carry request data from insertMsg to the upload callbacks, which run later on the
     * upload thread.
     */
    private String TAG = "mqttsdk-SingleChatAgreeExVcardAction";
    private long length;
    private Message mMessage;
    private int duration;
    private String uuid;
    private int type;
    private String pcFileType;
    private String pcUri;
    private String pcFileName;
    private String fileName;
    /**
     * Holds the part of the subject before the APPLYVCARD: marker. It keeps its earlier value
     * (null on a new instance) when the subject does not split into exactly two parts.
     */
    private String myCradBody;
    private String applicantCardBody;

    @Override
    public void consumeAction(SendServiceMsg sendServiceMsg) {
        //检测登录状态
        String logiName = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(logiName)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }

        insertMsg(sendServiceMsg);

        // The upload uses pcFileName as set by insertMsg just above, under the "file" kind, with
        // no transfer id.
        HandlerThreadFactory.runToThreadPool(new UFR(pcFileName, "file", null, this));
    }

    public void insertMsg(SendServiceMsg sendServiceMsg) {
        if (sendServiceMsg != null) {
            // A new hex uuid is made on every call; OnUploadFinish later sends the message under
            // this id.
            uuid = UUID.randomUUID().toString().replace("-", "");
            int action = sendServiceMsg.action;

            int chatter_id = sendServiceMsg.bundle.getInt("USER_ID");
            duration = (int) sendServiceMsg.bundle.getLong("FILE_DURATION");
            pcUri = sendServiceMsg.bundle.getString("PARTICIPANT_URI");
            pcFileName = sendServiceMsg.bundle.getString("FILE_NAME");
            String pcSubject = sendServiceMsg.bundle.getString("FILE_TRANSFER_SUBJECT");
            applicantCardBody = sendServiceMsg.bundle.getString("CARS_EXCHANGE_CARDCONTEENTSTRING");

            fileName = FileUtil.getFileName(pcFileName);
            String postFix = FileUtil.getFilePostfix(pcFileName);
            length = FileUtil.getFileSize(pcFileName);
            // 组装富媒体消息
            if (action == 153) {
                type = 66;
                pcFileType = RcsMessageUtils.getFileType(".system");
            } else {
                type = Type.getRichMediaType(postFix, false);
                pcFileType = RcsMessageUtils.getFileType(pcFileName);
            }
            LogF.d(TAG, "fileName: " + fileName + " type: " + type
                    + " pcFileType: " + pcFileType + " pcUri:" + pcUri
                    + " pcFileName:" + pcFileName + " ");

            //回复交换名片 品牌名片
            if ((pcSubject != null) && pcSubject.contains("APPLYVCARD:")) {
                // For example, "abcAPPLYVCARD:xyz" splits into ["abc", "xyz"] and "abc" is kept. A
                // subject that ends with the marker splits to one part, because trailing empty
                // strings are dropped, and is skipped.
                String[] ss = pcSubject.split("APPLYVCARD:");
                if (ss != null && 2 == ss.length) {
                    myCradBody = ss[0];
                }
            }

            // The app learns about the pending message from this bundle, read by key, before the
            // upload starts.
            final Bundle bundleApp = new Bundle();
            bundleApp.putString("uuid", uuid);
            bundleApp.putInt("MS_ITYPE", type);
            bundleApp.putString("FILE_NAME", fileName);
            bundleApp.putString("FILE_TYPE", pcFileType);

            bundleApp.putString("addess", pcUri);
            bundleApp.putString("pcFileName", pcFileName);
            bundleApp.putLong("fileLengthe", length);
            bundleApp.putString("sizeDescript", String.valueOf(duration / 1000));
            bundleApp.putString("myCradbody", myCradBody);
            bundleApp.putString("applicantCardbody", applicantCardBody);
            bundleApp.putInt("action", 283);
            ActionManager.getInstance().sendMsgToApp(bundleApp);

        }
    }

    @Override
    public void OnUploadFinish(String orignalUrl, String thumpUrl, String md5, long fileSize) {
        // 4 is the file-message kind here; width and height are 0, and the file size comes from
        // the upload result, not from the local file.
        SendMsgManager.getInstance().sendOneToOneFileMsg(4, orignalUrl, thumpUrl, 0, 0,
                fileName, "text/x-vcard", md5, pcUri, uuid, null, fileSize, null, "agree_ex_vcard", null);
    }

    @Override
    public void OnUploadProgress(int totalSize, int uploadSize, String tid) {

    }

    @Override
    public void OnUploadFailed(String error) {
        // Action 282 is sent to the app on every upload failure, whether or not the chat-failure
        // callback below runs.
        final Bundle bundleApp = new Bundle();
        bundleApp.putInt("action", 282);
        ActionManager.getInstance().sendMsgToApp(bundleApp);

        if (mMessage != null) {
            ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(uuid, error + ",filepath = " + pcFileName, 0);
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
