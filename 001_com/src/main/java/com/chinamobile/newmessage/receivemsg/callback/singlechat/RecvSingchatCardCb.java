/*
 * Turns one single-chat card message bean into a stored Message. The direction decides the
 * addressing: 0 marks a copy of the user's own sent message, 2 a message routed through the "@pc"
 * address, and any other value a message from the sender. The raw body is kept as XML content and
 * is also passed through MsgContentBuilder. Online messages are inserted and announced by a
 * notification broadcast; offline ones are only returned.
 */
package com.chinamobile.newmessage.receivemsg.callback.singlechat;

import android.content.Context;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsCliDb;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public class RecvSingchatCardCb implements BaseCallback {
    private static final String TAG = RecvSingchatCardCb.class.getSimpleName();
    Context mContext = RcsService.getService();

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        // Direction 0 is the user's own outgoing message, so it ends up seen and read.
        boolean ccind = false;
        if(messageBean.direction == 0){
            ccind = true;
        }
        String msgContent = (String) messageBean.content.get("body");
        Message msg = new Message();
        msg.setMsgId(messageBean.message_id);
        boolean direct = messageBean.direction == 2;
        if(direct){
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");

            msg.setBoxType(256);
            msg.setSeen(false);
            msg.setRead(false);
        }else{
            String addr = NumberUtils.getPhone(messageBean.sender);
            msg.setAddress(addr);
        }
        // Runs after the else branch above, so for direction 0 the sender-based address is
        // replaced by the receiver's number, and the user name becomes the sender.
        if(ccind){
            msg.setSendAddress(RcsCliDb.getUserName());
            String addr = NumberUtils.getPhone(messageBean.receiver);
            msg.setAddress(addr);
            LogF.i(TAG, "rcsImCbPMsgRecvMsg address:" + msg.getSendAddress());
        }else if(!direct){
            msg.setSendAddress(messageBean.sender);
        }
        // Only messages from another sender get 177; own copies and PC-routed ones get 178.
        msg.setType(!ccind&&!direct ? 177 : 178);
        MsgContent content = MsgContentBuilder.getMsgContent(msgContent);
        content.msg2Message(msg);
        msg.setXml_content(msgContent);
        msg.setStatus(2);
        msg.setSeen(ccind);
        msg.setRead(ccind);
        msg.setContributionId(messageBean.conversation_id);
        msg.setConversationId(messageBean.conversation_id);
        msg.setMMsgUUid(messageBean.uuid);
        msg.setMessage_receipt(-1);
        LogF.i(TAG,msg.toString());
        // create_time must be a numeric string; parseLong throws otherwise.
        long timeStamp = Long.parseLong(messageBean.create_time);
        long time = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(time);
        msg.setTimestamp(time);
        // PC-routed messages keep the box type 256 set above; every other direction gets 1.
        if(!direct){
            msg.setBoxType(1);
        }

        if(!messageBean.isOffline){
            MessageUtils.insertMessage(mContext, msg);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext,msg.getAddress(),msg.getSendAddress());
        }
        return msg;
    }
}
