/*
 * Turns an incoming group-chat location message into a Message, stores it and notifies the message
 * UI. Latitude, longitude and address name are read from the content map and packed into the body
 * by Location.format with a fixed 500 radius. Read state, type, identity and ids are set on the
 * Message. Online messages are inserted through GroupChatUtils and broadcast, and the Message is
 * returned in every case.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupchat;

import android.content.Context;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.model.Location;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public class RecvGroupChatLocationCb implements BaseCallback {
    private final String TAG  ="RecvGroupChatLocationCb";
    private Context mContext = RcsService.getService();

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean receiveMsg) {
        boolean isOffline = receiveMsg.isOffline;
        boolean isRead = false;
        // Direction 0 marks the message read and seen, and also selects type 262 instead of 257.
        if(receiveMsg.direction == 0){
            isRead = true;
        }
        String msg_id = receiveMsg.message_id;
        // A non-numeric create_time throws NumberFormatException.
        long timeStamp = Long.valueOf(receiveMsg.create_time);
        String location_neme = (String) receiveMsg.content.get("address");
        String address = receiveMsg.conversation_id;
        String identify=mContext.getResources().getString(R.string.group_sip, receiveMsg.receiver);
        GroupOperationUtils.groupSubInfoS(identify);
        // Coordinates arrive as strings; a missing or non-numeric value throws before the message
        // is built.
        double latitude = Double.valueOf((String) receiveMsg.content.get("latitude"));
        double longitude = Double.valueOf((String) receiveMsg.content.get("longitude"));
        float radius = 500;
        String label = (String) receiveMsg.content.get("label");
        // The location name is passed in both name positions of Location.format.
        String body = Location.format(longitude, latitude, radius, location_neme, location_neme);
        Message msg = new Message();
        msg.setStatus(2);
        msg.setBody(body);
        // date goes through TimeUtil.currentTimeMillis, while timestamp keeps the raw create_time.
        long millis = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(millis);
        msg.setTimestamp(timeStamp);
        msg.setRead(isRead);
        msg.setSeen(isRead);
        msg.setIdentify(identify);
        msg.setBoxType(8);
        msg.setType(isRead ? 262
                : 257);
        msg.setMsgId(msg_id);
        // The sender is normalised with NumberUtils.getPhone before it is stored as the send
        // address.
        String sendaddress=NumberUtils.getPhone(receiveMsg.sender);
        msg.setAddress(address);
        msg.setSendAddress(sendaddress);
        // The contribution id is client_id, while the conversation id is conversation_id.
        msg.setContributionId(receiveMsg.client_id);
        msg.setConversationId(receiveMsg.conversation_id);

        // Offline messages are returned without being inserted or broadcast.
        if (!receiveMsg.isOffline) {
            GroupChatUtils.insert(mContext,msg);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, msg.getAddress(), msg.getSendAddress());
        }
        return msg;
    }
}
