/*
 * Marks a received group message as read locally and reports the read to the server.
 * rcsImSendDispG first updates the local row to read with report status 1. It then derives the
 * group id from the session identity and calls groupMsgRead. The callback records status 2 on
 * success or 3 on failure on the row matched by msgId.
 */
package com.chinamobile.newmessage.sendMessage.action.groupchat;

import android.content.Context;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.GroupManagerNetControl;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class GroupMsgReadAction implements BaseAction {
    private Context mContext;
    private String TAG = "GroupMsgReadAction";

    public GroupMsgReadAction() {
        mContext = RcsService.getService();
    }
    @Override
    public void consumeAction(SendServiceMsg action) {
        rcsImSendDispG(action);
    }

    public void rcsImSendDispG(SendServiceMsg action) {
        LogF.d(TAG, "rcsImSendDispG");
        // USER_ID is read as an int and widened to long for setId.
        long id = action.bundle.getInt("USER_ID");
        String msgId = action.bundle.getString("messageId");
        String participantUri = action.bundle.getString("PARTICIPANT_URI");
        String sessIdentity = action.bundle.getString("GROUP_CHAT_SESSIDENTITY");
        String convId = action.bundle.getString("CONV_ID");

        LogF.d(TAG, "rcsImSendDispG msgId = " + msgId + " pcUri = " + participantUri + " identify = " + sessIdentity
                + " convId = " + convId);

        Message message = new Message();
        message.setId(id);
        message.setExactRead(1);
        message.setExdSendStuaus(1);
        // The local update runs before the network call, so the row shows as read even if the
        // report later fails.
        GroupChatUtils.update(mContext, message);

        // 去掉 sip 前缀和 @ 之后的部分，得到群 id
        String temp = sessIdentity;
        // Identities with the "sip:1252000199" prefix keep only the part between the prefix and
        // "@", so "sip:1252000199X@host" becomes "X"; other identities pass unchanged.
        if (temp != null && temp.startsWith("sip:1252000199")) {
            int start = "sip:1252000199".length();
            int end = temp.indexOf("@");
            temp = temp.substring(start, end);
        }
        String myPhone = MainProxy.instance.getServiceInterface().getLoginUserName();
        // The login name is converted to a dialable number with country code before it is
        // reported.
        String realPhone = NumberUtils.getDialablePhoneWithCountryCode(myPhone);
        GroupManagerNetControl.getInstance().groupMsgRead(msgId, realPhone, participantUri, temp, new GroupManagerNetControl.RequestCallback() {
            @Override
            public void onSuccess(Object o, String etag) {
                LogF.i(TAG, "rcsImCbImdnSendDispGOk: msgId: " + msgId);
                Message message = new Message();
                message.setMsgId(msgId);
                message.setExdSendStuaus(2);
                GroupChatUtils.updateMessage(mContext, message, msgId);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                LogF.i(TAG, "rcsImCbImdnSendDispGFailed: msgId: " + msgId + " dwStatCode: " + code);
                Message message = new Message();
                message.setMsgId(msgId);
                message.setExdSendStuaus(3);
                GroupChatUtils.updateMessage(mContext, message, msgId);
            }
        });
    }
}
