/*
 * Converts an incoming group-chat card message into a stored group Message.
 * MsgContentBuilder.getMsgContent parses the XML body. msg2Message copies its fields onto a
 * Message that already carries id, address, identify and sender. The parsed type and the direction
 * then choose one of four message types. The message is inserted and announced only when the bean
 * is not offline, and is returned either way.
 */
package com.chinamobile.newmessage.receivemsg.callback.groupchat;

import android.content.Context;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public class RecvGroupChatCardCb implements BaseCallback {

    private static final String TAG = RecvGroupChatCardCb.class.getSimpleName();
    private Context mContext;

    public RecvGroupChatCardCb() {
        this.mContext = RcsService.getService();
    }




    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        boolean ccind = false;
        if (messageBean.direction==0){
            ccind = true;
        }else{
            ccind = false;
        }

        // The sender is converted with its country code before being stored as the send address,
        // so it can differ from the bean's raw sender.
        String sender = NumberUtils
                .getDialablePhoneWithCountryCode(messageBean.sender);
        MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode();
        String msgContent =(String) messageBean.content.get("body");

        String sessIdentify =mContext.getResources().getString(R.string.group_sip, messageBean.receiver);
        GroupOperationUtils.groupSubInfoS(sessIdentify);

        Message msg = new Message();
        msg.setMsgId( messageBean.message_id);
        msg.setAddress(messageBean.conversation_id);
        msg.setIdentify(sessIdentify);//会话标识
        msg.setSendAddress(sender);
        MsgContent content = MsgContentBuilder.getMsgContent(msgContent );
        // Runs before the setters below, so type, status, flags, dates, box type and uuid set
        // afterwards override anything msg2Message wrote to them.
        content.msg2Message(msg);
        // Type "1" gives 374 for direction 0 and 369 otherwise; any other type, null included,
        // gives 178 or 177.
        if ("1".equals(content.getType())) {
            msg.setType( ccind ? 374  : 369);
        } else {
            msg.setType( ccind ? 178 : 177);
        }
        // The raw XML is kept alongside the fields parsed from it.
        msg.setXml_content(msgContent);
        msg.setStatus(2);
        msg.setSeen(ccind);
        msg.setRead(ccind);

        // create_time must be a numeric string, or Long.valueOf throws before anything is stored.
        long timeStamp =Long.valueOf(messageBean.create_time);
        timeStamp = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(timeStamp);
        msg.setTimestamp(timeStamp);
        msg.setBoxType(8);
        msg.setConversationId(messageBean.conversation_id);
        msg.setMMsgUUid(messageBean.uuid);

        if (!messageBean.isOffline) {
            GroupChatUtils.insert(mContext,msg);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext,msg.getAddress(),msg.getSendAddress());
        }

        return msg;
    }


}
