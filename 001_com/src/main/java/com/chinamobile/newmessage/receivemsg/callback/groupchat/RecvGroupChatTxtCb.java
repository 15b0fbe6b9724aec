/*
 * Turns one received group text message bean into a Message record, stores it and notifies the UI.
 * It fills the record from the bean and marks it read when direction is 0. If the message id is
 * already recorded as revoked, it swaps in the revoke data. For messages not flagged offline, it
 * then inserts the record and sends a notification broadcast. The built Message is returned in
 * every case, offline included.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupchat;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public class RecvGroupChatTxtCb implements BaseCallback {
    private final String TAG = "RecvGroupChatTxtCb";
    private Context mContext = RcsService.getService();


    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        LogF.i(TAG, "onGroupMsgReceived: " + messageBean.message_id + " content: " + messageBean.content);
        String msgId = messageBean.message_id;
        // create_time must be a decimal string; anything else throws NumberFormatException out of
        // this method before any record is built or stored.
        long timestamp = Long.valueOf(messageBean.create_time);

        String msgBody = (String) messageBean.content.get("text");
        String groupChatId = messageBean.conversation_id;

        String sessIdentify = mContext.getResources().getString(R.string.group_sip, messageBean.receiver);
        GroupOperationUtils.groupSubInfoS(sessIdentify);

        String senderNum = messageBean.sender;
        String fontSize = (String) messageBean.content.get("font_size");
        // A missing or empty font_size falls back to "16".
        if (TextUtils.isEmpty(fontSize)) {
            fontSize = "16";
        }
        boolean isRead = messageBean.direction == 0 ? true : false;
        boolean isAtMe = false;
        Message msg = new Message();
        msg.setAddress(groupChatId);
        msg.setSendAddress(senderNum);
        msg.setBody(msgBody);
        msg.setTextSize(fontSize);
        msg.setIdentify(sessIdentify);
        msg.setConversationId(groupChatId);
        msg.setContributionId(groupChatId);
        msg.setStatus(2);
        msg.setMMsgUUid(messageBean.uuid);
        msg.setRead(isRead);
        msg.setSeen(isRead);
        msg.setMsgId(msgId);
        msg.setDate(timestamp);
        msg.setTimestamp(timestamp);
        if (!isRead && isAtMe) {
            msg.setNotifyDate(timestamp);
        }

        // Read and unread messages get different type codes; the revoke check below can overwrite
        // either one.
        int messageType = isRead ? 147456 : 1;
        msg.setType(messageType);
        msg.setBoxType(8);
        // A revoke can be recorded before its message arrives; the stored text replaces the body
        // and the entry is removed, so the swap happens once per message id.
        if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
            msg.setType(256);
            msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
            RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
        }

        if (!isRead && isAtMe) {
            ConversationUtils.setNotify(mContext, groupChatId, timestamp);
        }

        boolean isSilence = false;
        // Offline messages are returned to the caller without being inserted or announced here.
        if (!messageBean.isOffline) {
            GroupChatUtils.insert(mContext, msg);
            if (!isSilence || isAtMe) {
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, groupChatId, senderNum, isAtMe);
            }
        }
        return msg;
    }

}
