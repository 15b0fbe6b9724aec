/*
 * Sends a file from a group chat in two stages. First, insertMsg stores a Message that describes
 * the local file. Then consumeAction hands that path to an upload task on the thread pool. The
 * UploadRunnableListener callbacks finish the work: on upload finish, the returned URLs, md5 and
 * size are sent as a group file message with content type text/x-vcard. On upload failure, a
 * send-failed callback is reported for the stored UUID. The field mMessage carries the stored
 * message from the first stage to those callbacks.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sdklayer.UFR;
import com.chinamobile.newmessage.sdklayer.UploadRunnableListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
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
import java.util.UUID;

/**
 * 发送vcard消息。
 */
public class GroupChatVcardAction implements BaseAction, UploadRunnableListener {
    private final String TAG = "GroupChatVcardAction";
    /**
     * Assigned only at the end of insertMsg; it stays null until then, which OnUploadFailed checks
     * for.
     */
    private Message mMessage;

    @Override
    public void consumeAction(SendServiceMsg action) {
        String myPhone = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(myPhone)) {
            LogF.e(TAG,"mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        insertMsg(action);
        // The upload task gets the stored file path, the string "file" and this object as
        // listener, so its results arrive in the callbacks below.
        UFR fileUploadTask = new UFR(
                mMessage.getExtFilePath(), "file", null, this);
        HandlerThreadFactory.runToThreadPool(fileUploadTask);
    }

    public void insertMsg(SendServiceMsg action) {
        if (action != null) {
            Bundle bundle = action.bundle;
            String path = bundle.getString("FILE_NAME");
            String sessIdentify = bundle.getString("FILE_ADDRESS");
            String fileTypeName = bundle.getString("FILE_TYPE");
            String messagePerson = bundle.getString("MESSAGE_PERSON");
            // DATABASE_ID defaults to -1, and only in that case is the person taken from
            // MESSAGE_PERSON.
            int databaseId = bundle.getInt("DATABASE_ID", -1);
            String msgUUid = UUID.randomUUID().toString().replace("-", "");
            Message message = new Message();
            message.setId(databaseId);
            message.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
            message.setDate(TimeManager.currentTimeMillis());
            message.setTimestamp(TimeManager.currentTimeMillis());
            // The size description starts at "0" before any upload.
            message.setExtSizeDescript("0");
            message.setExtFilePath(path);
            if(!TextUtils.isEmpty(path)){
                File file = new File(path);
                message.setExtFileName(file.getName());
                message.setExtFileSize(file.length());
            }
            message.setMMsgUUid(msgUUid);
            if (databaseId == -1) {
                message.setPerson(messagePerson);
            }
            File file;
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
                message.setExtFileName(file.getName());
                message.setExtFileSize(file.length());
            }else{
                // With an empty path, the reader below throws FileNotFoundException, which is
                // caught, and the body stays unset.
                file = new File("");
            }
            message.setStatus(1);
            // A missing FILE_TYPE is inferred from the file name and written back into the request
            // bundle.
            if (TextUtils.isEmpty(fileTypeName)) {
                fileTypeName = MessageFileUtil.getMimeByFileName(path);
                bundle.putString("FILE_TYPE", fileTypeName);
            }
            // The message type is derived from the MIME type by MessageFileUtil with the flags
            // true and false.
            message.setType(MessageFileUtil.getMessageTypeByMime(fileTypeName, true, false));
            // For type 114 the file's text becomes the body, each line ending in "\n", so lines
            // "A" and "B" give "A\nB\n"; read errors are printed and leave the body unset.
            if(message.getType() == 114){
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                    String line = "";
                    String temp;
                    while( (temp = br.readLine()) != null ){
                        line += temp + "\n";
                    }
                    message.setBody(line);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // The group lookup maps the local session id to the remote identify that the send in
            // OnUploadFinish uses.
            GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(sessIdentify);
            String groupRemoteId = groupInfo.getIdentify();
            message.setIdentify(groupRemoteId);
            message.setAddress(sessIdentify);

            Uri messageUri = GroupChatUtils.insert(RcsService.getService(), message);
            MessageUtils.getIdFromUri(messageUri);

            mMessage = message;
        }
    }

    @Override
    public void OnUploadProgress(int totalSize, int uploadSize, String tid) {

    }

    @Override
    public int OnSendFileFailed(int code) {
        return 0;

    }

    @Override
    public int OnSendFileSuccess() {
        return 0;
    }

    @Override
    public void OnUploadFailed(String error) {
        if(mMessage != null){
            // The error text is extended with the file path, and the failure is keyed by the
            // stored UUID.
            ReceiveMsgCbManager.getInstance().onGroupChatSendFailed(mMessage.mMsgUUid, error+",filepath = "+mMessage.getExtFilePath(),0);
        }
    }

    @Override
    public void OnUploadFinish(String orignalUrl, String thumpUrl, String md5, long fileSize) {
        String contentType = "text/x-vcard";
        // File name, group identify and UUID come from the message stored in insertMsg; the
        // content type is fixed as text/x-vcard whatever FILE_TYPE held.
        SendMsgManager.getInstance().sendGroupChatFileMsg(
                4, orignalUrl, thumpUrl, 0, 0, mMessage.getExtFileName(), contentType, md5, mMessage.getIdentify(), mMessage.mMsgUUid, null,fileSize,null,null);
    }
}
