/*
 * Turns a 139 mail body into a MailAssistant record addressed by the sender's number, or by the
 * sender's mail address when there is no number. It fills in the message id, unread status and
 * timestamps. Only for online beans does it insert the record and send a notification broadcast
 * under the "MailAssistant" key. It returns the mail for both online and offline beans, and
 * offline mail is not stored here.
 */
package com.chinamobile.newmessage.receivemsg.callback.generalmsg;

import android.content.Context;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.model.MailAssistant;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public class RecvMail139MsgCb implements BaseCallback {
    private static final String TAG = "RecvMail139MsgCb";
    private Context mContext;

    public RecvMail139MsgCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String msgContent = (String) messageBean.content.get("body");
        MailAssistant mail = MsgContentBuilder.getMail(msgContent);
        String mailMsgId = messageBean.message_id;
        mail.setMsgId(mailMsgId);
        String fromNumber = mail.getFromNumber();
        // Falls back to the sender's mail address when the number is null or empty.
        if (fromNumber != null && !"".equals(fromNumber)) {
            mail.setAddress(fromNumber);
        } else {
            mail.setAddress(mail.getFromAddress());
        }
        mail.setSeen(false);
        mail.setRead(false);
        mail.setStatus(2);
        mail.setType(1);

        // A non-numeric create_time throws NumberFormatException before anything is stored; date
        // goes through TimeUtil.currentTimeMillis while timestamp keeps the raw value.
        long timeStamp = Long.parseLong(messageBean.create_time);
        mail.setDate(TimeUtil.currentTimeMillis(timeStamp));
        mail.setTimestamp(timeStamp);
        // The normalized phone is used only for the log line; the stored address is left as is.
        String fromaddress = NumberUtils.getPhone(mail.getAddress());

        LogF.i(TAG, "rcsImCbPMsgRecvMsg: 139 mail from address: " + fromaddress);
        if (!messageBean.isOffline) {
            MessageUtils.insertMailAssistant(mContext, mail);
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), "MailAssistant");
        }
        return mail;
    }
}
