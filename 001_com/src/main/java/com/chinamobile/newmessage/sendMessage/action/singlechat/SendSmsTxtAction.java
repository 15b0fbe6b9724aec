/*
 * Sends a plain-text SMS in a one-to-one chat. It stops early if no user is logged in, and
 * otherwise builds a Message row from the request bundle. For a Chinese phone number it shortens
 * the address to its minimum-match form. It inserts the row, then hands the same uuid, address and
 * content to the message module's sendSMS.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.text.TextUtils;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.PhoneNumUtilsEx;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.UUID;

/*
 * 1on1 -> SMS  文本
 */
public class SendSmsTxtAction implements BaseAction {

    private final String TAG = "SendSmsTxtAction";

    @Override
    public void consumeAction(SendServiceMsg sendServiceMsg) {
        // An empty or null login name ends the action before anything is stored or sent.
        String logiName = MainProxy.instance.getServiceInterface().getLoginUserName();
        if (TextUtils.isEmpty(logiName)) {
            LogF.e(TAG, "mqttsdk:loginuser is null,stop consumeAction now");
            return;
        }
        int chatter_id = sendServiceMsg.bundle.getInt("USER_ID");
        String pcUri = sendServiceMsg.bundle.getString("PARTICIPANT_URI");
        String content = sendServiceMsg.bundle.getString("MESSAGE_CONTENT");
        int messageType = sendServiceMsg.bundle.getInt("MESSAGE_TYPE");
        // The random UUID without dashes becomes a 32-character hex id that is shared by the
        // stored row and the sendSMS call.
        String uuid = UUID.randomUUID().toString().replace("-", "");

        final Message message = new Message();
        message.setMMsgUUid(uuid);
        message.setBody(content);
        message.setType(messageType);
        message.setBoxType(1024);

        // Only numbers that are phone numbers and not marked as non-China are reduced; any other
        // address is stored and sent exactly as given.
        if (PhoneNumUtilsEx.isPhoneNumber(pcUri) && !PhoneUtils.isNotChinaNum(pcUri)) {
            pcUri = PhoneNumUtilsEx.getMinMatchNumber(pcUri);
        }
        message.setAddress(pcUri);
        message.setDate(TimeManager.currentTimeMillis());
        String sendAddress = MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode();
        message.setSendAddress(sendAddress);
        message.setId(chatter_id);
        message.setAnimId(8);
        message.setSeen(true);
        message.setRead(true);
        message.setStatus(1);
        // The row is inserted before the send, so a row with this uuid already exists when sendSMS
        // is called.
        MessageUtils.insertMessage(RcsService.getService(), message);
        MessageProxy.instance.getServiceInterface().sendSMS(uuid, pcUri, content, false);
    }
}
