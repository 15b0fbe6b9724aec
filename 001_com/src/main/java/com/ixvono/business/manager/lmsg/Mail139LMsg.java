/*
 * Stores an incoming mail-assistant message as a MailAssistant record, but only while the
 * OPEN_EMAIL_STATUS preference is on, which it is by default. The record is built from the message
 * content and then given its id, address, flags and time before insertion. A notification keyed
 * "MailAssistant" follows.
 */
package com.ixvono.business.manager.lmsg;

import android.content.Context;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.model.MailAssistant;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

public class Mail139LMsg extends BaseLMsg {

    public Mail139LMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        // When the preference is false, the message is ignored entirely: nothing is stored and no
        // notification is sent.
        boolean isOpen = (boolean) SharePreferenceUtils.getParam("OPEN_EMAIL_STATUS", true);
        if (isOpen) {
            String mailContent = mLMsgWrapper.rcsImLMsgGetContent(dwMsgId);
            LogF.i(TAG, "rcsImCbLMsgRecvMsg: 139 mail msgContent: " + mailContent);
            MailAssistant mMail139 = MsgContentBuilder.getMail(mailContent);
            String messageId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
            mMail139.setMsgId(messageId);
            String address = mMail139.getFromNumber();
            // A missing or empty from-number falls back to the from-address, so the stored address
            // is never left as an empty from-number.
            if (address == null || "".equals(address)) {
                mMail139.setAddress(mMail139.getFromAddress());
            } else {
                mMail139.setAddress(address);
            }
            mMail139.setSeen(false);
            mMail139.setRead(false);
            mMail139.setStatus(2);
            mMail139.setType(1);
            long timestamp = mLMsgWrapper.rcsImLMsgGetDateTime(dwMsgId);
            mMail139.setDate(TimeUtil.currentTimeMillis(timestamp));
            mMail139.setTimestamp(timestamp);
            MessageUtils.insertMailAssistant(mContext, mMail139);
            // This derived phone number is only logged. The stored address is unchanged.
            String fromaddress = NumberUtils.getPhone(mMail139.getAddress());
            LogF.i(TAG, "rcsImCbLMsgRecvMsg: 139 mail from address: " + fromaddress);
            // Uses the fixed key "MailAssistant" instead of a sender address, and is still subject
            // to the silence and offline check.
            sendMsgNotification("MailAssistant");
        }

    }
}
