/*
 * Sends a file picked for a one-to-one chat by storing it locally first and then uploading it.
 * consumeAction checks that a user is logged in. It then calls insertMsg, which builds a Message
 * from the request bundle, inserts it and keeps it in mMessage. Last, it runs an upload task on
 * the thread pool with this object as the listener. The upload callbacks read mMessage: on finish
 * they send the uploaded URLs, name, md5 and size to the stored address with a vCard MIME type,
 * and on failure they report the failure under the message's UUID.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.ReceiveMsgCbManager;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sdklayer.UFR;
import com.chinamobile.newmessage.sdklayer.UploadRunnableListener;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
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

public class SingleChatVcardAction implements BaseAction, UploadRunnableListener
{
    /**
     * Set by insertMsg and read by every upload callback, so one instance tracks one send at a
     * time.
     */
    private Message mMessage;
    private final String TAG = "SingleChatVcardAction";

    @Override
    public void consumeAction(SendServiceMsg sendMessage)
    {
        String mUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(mUser)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        // insertMsg has to run before the upload starts, because the upload path and all the
        // callbacks read the mMessage it sets.
        insertMsg(sendMessage);
        // UFR uploads the stored file path, and passing this makes OnUploadFinish or
        // OnUploadFailed the next step.
        HandlerThreadFactory.runToThreadPool(new UFR(mMessage.getExtFilePath(), "file", null, this));
    }

    /**
     * Does nothing on a null request. Otherwise it reads FILE_NAME (a local path), FILE_ADDRESS,
     * MESSAGE_PERSON, DATABASE_ID and FILE_TYPE from the bundle. It marks the message with status
     * 1 and a fresh 32-character UUID (dashes removed), inserts it and keeps it in mMessage.
     */
    public void insertMsg(SendServiceMsg sendMessage)
    {
        // 插入会话列表
        if (null != sendMessage)
        {
            String strAddresses;
            String strMimeType = null;
            Bundle bundle = sendMessage.bundle;

            String strMsgContent = bundle.getString("FILE_NAME");

            strAddresses = bundle.getString("FILE_ADDRESS");
            String strperson = bundle.getString("MESSAGE_PERSON");
            // The value -1 means no DATABASE_ID was given, and only then is the person from
            // MESSAGE_PERSON set on the message.
            int chatId = bundle.getInt("DATABASE_ID", -1);
            strMimeType = bundle.getString("FILE_TYPE");

            String uuid = UUID.randomUUID().toString().replace("-", "");
            Message msg = new Message();
            msg.setId(chatId);
            msg.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
            msg.setDate(TimeManager.currentTimeMillis());
            msg.setTimestamp(TimeManager.currentTimeMillis());
            msg.setExtFilePath(strMsgContent);
            msg.setExtSizeDescript("0");
            if (!TextUtils.isEmpty(strMsgContent))
            {
                File f = new File(strMsgContent);
                msg.setExtFileName(f.getName());
                msg.setExtFileSize(f.length());
            }
            msg.setMMsgUUid(uuid);

            if (chatId == -1)
            {
                msg.setPerson(strperson);
            }

            File f = null;
            if (!TextUtils.isEmpty(strMsgContent))
            {
                f = new File(strMsgContent);
                msg.setExtFileName(f.getName());
                msg.setExtFileSize(f.length());
            }
            else
            {
                f = new File("");
            }
            msg.setStatus(1);
            // When no FILE_TYPE is supplied, the MIME type is guessed from the file name and
            // written back into the bundle, so the request carries the type used here.
            if (TextUtils.isEmpty(strMimeType)) {
                strMimeType = MessageFileUtil.getMimeByFileName(strMsgContent);
                bundle.putString("FILE_TYPE", strMimeType);
            }
            msg.setType(MessageFileUtil.getMessageTypeByMime(strMimeType,true,false));
            if (msg.getType() == 114) {
                // 联系人名片特殊处理
                try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                    String body = "";
                    String strtemp = "";
                    while ((strtemp = br.readLine()) != null) {
                        body += strtemp + "\n";
                    }
                    msg.setBody(body);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The address is normalised for storage, and OnUploadFinish later sends to this stored
            // form.
            msg.setAddress(NumberUtils.getNumForStore(strAddresses));

            MessageUtils.insertMessage(RcsService.getService(), msg);
            mMessage = msg;
        }
    }

    @Override
    public void OnUploadFinish(String orignalUrl, String thumpUrl, String md5, long fileSize ) {
        // Sends the upload results as a one-to-one file message with MIME type text/x-vcard. It
        // reuses the stored file name, the stored address and the UUID given to the inserted row.
        SendMsgManager.getInstance().sendOneToOneFileMsg(4, orignalUrl, thumpUrl,
                0, 0, mMessage.getExtFileName(), "text/x-vcard", md5, mMessage.getAddress(), mMessage.mMsgUUid,
                null, fileSize, null, null, null);
    }

    @Override
    public void OnUploadProgress(int totalSize, int uploadSize, String tid) {

    }

    @Override
    public void OnUploadFailed(String errorcode) {
        // The failure is reported under the inserted message's UUID, with ",filepath = " and the
        // stored path appended to the error code.
        if (mMessage != null) {
            ReceiveMsgCbManager.getInstance().onSingleChatSendFailed(mMessage.mMsgUUid, errorcode + ",filepath = " + mMessage.getExtFilePath(), 0);
        }
    }

    @Override
    public int OnSendFileSuccess() {
        return 0;
    }

    @Override
    public int OnSendFileFailed(int errorCode) {
        return 0;
    }
}
