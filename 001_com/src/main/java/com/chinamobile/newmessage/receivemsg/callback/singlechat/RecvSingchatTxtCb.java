/*
 * Builds a stored text Message from one single-chat text bean, or returns null for an incoming
 * message whose sender is the logged-in user. Direction 0 is the user's own copy, 2 goes through
 * the "@pc" address, and other values come from the sender. Own copies and PC-routed messages use
 * type 147456, and the rest use type 1. Online messages are inserted and a notification broadcast
 * is sent for the address; offline ones are only returned.
 */
package com.chinamobile.newmessage.receivemsg.callback.singlechat;

import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public class RecvSingchatTxtCb implements BaseCallback {
    private static final String TAG = "RecvSingchatTxtCb";

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {

        boolean ccind = false;
        if(messageBean.direction == 0){
            ccind = true;
        }
        int type = 1;
        if(ccind){
            type = 147456;
        }
        Bundle textBundle = new Bundle();
        String msgContent = (String) messageBean.content.get("text");
        String convId = messageBean.conversation_id;
        String contId = messageBean.client_id;
        LogF.i(TAG,"rcsImCbLMsgRecvMsg: msgContent: "+msgContent);

        long timeStamp = Long.valueOf(messageBean.create_time);
        Message msg = new Message();

        // A missing or empty font_size falls back to "16", so the stored text size is never empty.
        String fontSize = (String)messageBean.content.get("font_size");
        if(TextUtils.isEmpty(fontSize)){
            fontSize = "16";
        }
        msg.setTextSize(fontSize);
        boolean direct = messageBean.direction == 2;
        LogF.i(TAG,"rcsImCbLMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> "+direct);
        if(direct){
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");
            type = 147456;

            msg.setBoxType(256);
            msg.setSeen(false);
            msg.setRead(false);
        }else{
            // An incoming message that names the logged-in user as sender is dropped here, before
            // any addressing or storing; sender must be non-null on this path.
            if(!ccind){
                if(messageBean.sender.equals(MainProxy.instance.getServiceInterface().getLoginUserName())){
                    LogF.i(TAG,"rcsImCbLMsgRecvMsg return");
                    return null;
                }
            }

            String addr = NumberUtils.getPhone(messageBean.sender);
            msg.setAddress(addr);

        }
        // For direction 0 this replaces the sender-based address set above with the receiver's
        // number.
        if(ccind){
            msg.setSendAddress(MainProxy.instance.getServiceInterface().getLoginUserName());
            String addr = NumberUtils.getPhone(messageBean.receiver);
            msg.setAddress(addr);
            LogF.i(TAG, "rcsImCbLMsgRecvMsg address:" + msg.getSendAddress());
        }else if(!direct){
            msg.setSendAddress(messageBean.sender);
        }
        msg.setBody(msgContent);
        msg.setType(type);
        // Seen and read follow ccind, so PC-routed messages also end up unread.
        msg.setSeen(ccind);
        msg.setRead(ccind);
        msg.setMsgId(messageBean.message_id);
        msg.setContributionId(contId);
        msg.setConversationId(convId);
        msg.setStatus(2);
        msg.setMMsgUUid(messageBean.uuid);

        LogF.i(TAG,msg.toString());
        // Only own copies get receipt -1; other messages leave the receipt unset here.
        if(ccind){
            msg.setMessage_receipt(-1);
        }

        long time = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(time);
        msg.setTimestamp(time);
        // Box type 1 for every direction except 2, which keeps 256.
        if(!direct){
            msg.setBoxType(1);
        }

        if(!messageBean.isOffline){

            MessageUtils.insertMessage(RcsService.getService(), msg);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(),msg.getAddress());
        }
        return msg;
    }
}
