/*
 * Converts an incoming single-chat location message into a Message record. Its body is
 * Location.format of the longitude, the latitude, a fixed 500 radius and an address text.
 * Direction decides the addresses: 2 files it under "@pc", a received message from the logged-in
 * user is dropped, and the rest use phone numbers from sender or receiver. Only online messages
 * are inserted and announced; offline ones are returned without being stored.
 */
package com.chinamobile.newmessage.receivemsg.callback.singlechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.model.Location;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public class RecvSingleChatLocationCb implements BaseCallback {
    private static final String TAG = "RecvSingleChatLocationCb";

    public RecvSingleChatLocationCb() {
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        boolean isSentMessage = messageBean.direction == 0;
        String msgId = messageBean.message_id;
        LogF.d(TAG, " rcsGsCbPushGInfoRecvDone  msgId: " + msgId);
        com.ixvono.business.model.Message  writeMsg = new Message();
        Bundle body = new Bundle();
        body.getString("PPCURI");
        String from = messageBean.sender;
        //接收到位置之后
        String address = (String)messageBean.content.get("address");
        // Missing or non-numeric coordinates throw NumberFormatException and abort the callback.
        double latitude = Double.valueOf((String)messageBean.content.get("latitude"));
        double longitude = Double.valueOf((String)messageBean.content.get("longitude"));
        float radius = 500.0f;
        String label = (String)messageBean.content.get("label");
        long timeStamp = Long.valueOf(messageBean.create_time);
        boolean isGroup = false;

        LogF.d(TAG, "rcsGsCbPushGInfoRecvDone->freeText = " + address + "; latitude = "
                + latitude + "; longitude = " + longitude + "; radius = " + radius
                + "; label = " + label + "; timeStamp = " + timeStamp + ", isGroup = " + isGroup + ",uuid = " + messageBean.uuid);
        String  resultStr = null;
        // When the address is empty the label is used instead, and the same text fills both text
        // arguments of Location.format.
        if (TextUtils.isEmpty(address)) {
            address = label;
        }
        resultStr = Location.format(longitude, latitude, radius, address, address);
        boolean isD2Msg = messageBean.direction == 2;
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + isD2Msg);
        if (isD2Msg) {
            writeMsg.setAddress("@pc");
            writeMsg.setSendAddress("@pc");
            writeMsg.setSeen(false);
            writeMsg.setRead(false);
            writeMsg.setBoxType(256);
        } else {
            // A received message whose sender equals the logged-in user returns null, so nothing
            // is stored.
            if (!isSentMessage && messageBean.sender.equals(MainProxy.instance.getServiceInterface().getLoginUserName())) {
                LogF.i(TAG, "rcsImCbLMsgRecvMsg return");
                return null;
            }
            String addressCandidate = NumberUtils.getPhone(messageBean.sender);
            writeMsg.setAddress(addressCandidate);
            writeMsg.setBoxType(1);
        }

        // For a sent message this replaces the sender-based address set above with the receiver's
        // phone and makes the logged-in user the sender.
        if (isSentMessage) {
            writeMsg.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
            String addressCandidate = NumberUtils.getPhone(messageBean.receiver);
            writeMsg.setAddress(addressCandidate);
            LogF.i(TAG, "rcsImCbLMsgRecvMsg address:" + writeMsg.getSendAddress());
        } else if (!isD2Msg) {
            writeMsg.setSendAddress(messageBean.sender);
        }
        writeMsg.setBody(resultStr);
        long newTimeStamp = TimeUtil.currentTimeMillis(timeStamp);
        writeMsg.setDate(newTimeStamp);
        writeMsg.setTimestamp(newTimeStamp);
        // Sent locations get type 262; received ones and direction 2 get 257.
        writeMsg.setType(isSentMessage ? 262 : 257);
        writeMsg.setStatus(2);
        writeMsg.setMMsgUUid(messageBean.uuid);
        // Unlike file messages, every location record is marked unseen and unread, whatever its
        // direction.
        writeMsg.setSeen(false);
        writeMsg.setRead(false);
        writeMsg.setMsgId(messageBean.message_id);
        writeMsg.setContributionId(messageBean.client_id);
        writeMsg.setConversationId(messageBean.conversation_id);
        // Offline messages are returned without being inserted and without a notification.
        if (!messageBean.isOffline) {
            MessageUtils.insertMessage(RcsService.getService(), writeMsg);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), writeMsg.getAddress());
        }
        return writeMsg;
    }
}
