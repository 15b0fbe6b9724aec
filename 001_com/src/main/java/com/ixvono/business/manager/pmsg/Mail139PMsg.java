/*
 * Stores a received mail notice as a MailAssistant record and notifies the UI under the fixed
 * address "MailAssistant". Nothing happens when the OPEN_EMAIL_STATUS preference is false; it
 * counts as true when unset.
 */
package com.ixvono.business.manager.pmsg;

import android.content.Context;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.model.MailAssistant;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeUtil;

public class Mail139PMsg extends BasePMsg {
    public Mail139PMsg(Context mContext, int dwMsgId) {
        super(mContext, dwMsgId);
    }

    @Override
    public void handleMsg() {
        Boolean emailStatus = (Boolean) SharePreferenceUtils.getParam("OPEN_EMAIL_STATUS", true);
        if (!emailStatus) {
            LogF.i(TAG, "emailStatus is false");
            return;
        }
        String msgContent = mPMsgWrapper.rcsImPMsgGetContent(dwMsgId);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: 139 mail msgContent: " + msgContent);
        // MsgContentBuilder.getMail parses the content; the IMDN id from the wrapper becomes the
        // record's message id.
        MailAssistant mailAssistant = MsgContentBuilder.getMail(msgContent);
        String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
        mailAssistant.setMsgId(imdnMsgId);
        String fromNumber = mailAssistant.getFromNumber();
        // The sender number is the address when non-empty; otherwise the sender mail address is
        // used.
        if (fromNumber != null && !"".equals(fromNumber)) {
            mailAssistant.setAddress(fromNumber);
        } else {
            mailAssistant.setAddress(mailAssistant.getFromAddress());
        }
        mailAssistant.setSeen(false);
        mailAssistant.setRead(false);
        mailAssistant.setStatus(2);
        mailAssistant.setType(1);
        // The date goes through TimeUtil.currentTimeMillis, while the timestamp keeps the raw
        // wrapper value.
        long timestamp = mPMsgWrapper.rcsImPMsgGetDateTime(dwMsgId);
        mailAssistant.setDate(TimeUtil.currentTimeMillis(timestamp));
        mailAssistant.setTimestamp(timestamp);
        MessageUtils.insertMailAssistant(mContext, mailAssistant);
        // This phone form is only logged; the record keeps the address chosen above.
        String fromaddress = NumberUtils.getPhone(mailAssistant.getAddress());
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: 139 mail from address: " + fromaddress);
        sendMsgNotification("MailAssistant");
    }
}
