/*
 * Stores an outgoing one-to-one text message locally, already marked seen and read with status 1,
 * and then sends it through SendMsgManager with the same UUID. With no logged-in user it returns
 * early and nothing is stored.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.withdrawmsg.WithDrawMsgUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class SingleChatTextAction implements BaseAction {

    private String TAG = "SingleChatTextAction";

    @Override
    public void consumeAction(SendServiceMsg serviceMsg) {
        String account = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(account)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        Bundle mBundle = serviceMsg.bundle;
        int cookyidDB = mBundle.getInt("USER_ID");
        String pcUri = mBundle.getString("PARTICIPANT_URI");
        String pcMsg = mBundle.getString("MESSAGE_CONTENT");
        String pcMsgSize = mBundle.getString("MESSAGE_SIZE");
        String pcPerson = mBundle.getString("MESSAGE_PERSON");
        // Missing keys fall back to defaults: MESSAGE_TYPE and USER_ID become 0, and the strings
        // become null.
        int msgType = mBundle.getInt("MESSAGE_TYPE");

        Message mms = new Message();
        mms.setBody(pcMsg);
        mms.setType(msgType);
        if(!TextUtils.isEmpty(pcMsgSize)){
            mms.setTextSize(pcMsgSize);
        }
        if (!TextUtils.isEmpty(pcPerson)) {
            mms.setPerson(pcPerson);
        }

        String UUID = java.util.UUID.randomUUID().toString().replace("-", "");
        //可撤回编辑的消息发送前先缓存
        boolean canEditRevoke = mBundle.getBoolean("MESSAGE_REVOKE_EDIT", false);
        // The UUID is cached before insertMessage runs as well, not only before the send.
        if (canEditRevoke) {
            WithDrawMsgUtil.addTxtWithDrawToMap(UUID);
        }
        // The stored address is normalized through NumberUtils.getNumForStore, but
        // sendOneToOneTextMsg below still gets the raw pcUri and the raw size string.
        mms.setAddress(NumberUtils.getNumForStore(pcUri));
        mms.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
        mms.setDate(TimeManager.currentTimeMillis());
        mms.setMMsgUUid(UUID);
        LogF.i("dddchan", "time is " + mms.getDate());
        mms.setId(cookyidDB);
        mms.setAnimId(8);
        mms.setSeen(true);
        mms.setRead(true);
        mms.setStatus(1);
        LogF.d(TAG, "doExcute:  cookie Id 1: " + cookyidDB);

        MessageUtils.insertMessage(RcsService.getService(), mms);
        SendMsgManager.getInstance().sendOneToOneTextMsg(pcMsg, pcMsgSize, pcUri, UUID);
    }
}
