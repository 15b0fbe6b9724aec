/*
 * Builds a Message from a received text message, depending on whether it carries the copy
 * indicator, the direct (PC) indicator, or neither. A message that carries neither and whose
 * participant is the local user is dropped early. The message is then queued in offlineList if
 * that exists. Otherwise it is inserted, with a pending revoke entry swapping its content. A
 * notification follows either way, and copy-indicator messages may also start a countdown.
 */
package com.ixvono.business.manager.lmsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.ixvono.business.manager.CountDownTimerUtil;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;

/**
 * 处理文本消息和自然人消息
 */
public class TxtLMsg extends BaseLMsg {

    public TxtLMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        boolean isCcRead = mLMsgWrapper.rcsImLMsgHasCcInd(dwMsgId);
        // The copy indicator selects type 147456 and marks the message seen and read; without it
        // the type is 1.
        int type = isCcRead ? 147456 : 1;
        Bundle curDispBundlePpcUri = new Bundle();
        // The participant URI arrives in the bundle under "PPCURI" and is reduced to its user part
        // below.
        mLMsgWrapper.rcsImLMsgGetPartp(dwMsgId, curDispBundlePpcUri);

        String imdnMsgId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
        String msgContent = mLMsgWrapper.rcsImLMsgGetContent(dwMsgId);
        String convId = mLMsgWrapper.rcsImLMsgGetConvId(dwMsgId);
        String contId = mLMsgWrapper.rcsImLMsgGetContId(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: msgContent: " + msgContent);
        String ppcUri = curDispBundlePpcUri.getString("PPCURI");
        ppcUri = RcsUri.Rcs_UriGetUserPart(ppcUri);
        long lastupdatetime = mLMsgWrapper.rcsImLMsgGetDateTime(dwMsgId);
        final Message txtMsg = new Message();
        String fontInfo = mLMsgWrapper.rcsImLMsgGetFontInfo(dwMsgId);
        if (!TextUtils.isEmpty(fontInfo)) {//取字体信息的前两位作为字号
            // The first two characters of the font info are taken as the text size. A font info
            // shorter than two characters is taken whole.
            txtMsg.setTextSize(fontInfo.substring(0, Math.min(2, fontInfo.length())));
        }
        boolean isFromPc = mLMsgWrapper.rcsImLMsgHasDirectInd(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + isFromPc);
        // This delivery flag only matters for copy-indicator messages, where it sets the receipt
        // value.
        boolean isDeli = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
        if (isFromPc) {
            // Direct messages use the fixed "@pc" address for both address fields instead of the
            // participant.
            txtMsg.setAddress("@pc");
            txtMsg.setSendAddress("@pc");
            txtMsg.setBoxType(256);
        } else {
            //非抄送且来自自己的消息不处理
            if (!isCcRead) {
                // Returning here skips storage, notification and countdown for the local user's
                // own non-copy messages.
                if (MessageUtils.isSelf(ppcUri)) {
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg return");
                    return;
                }
            }
            // The address is in phone form, while a non-PC, non-copy send address keeps the raw
            // user part.
            String addr = NumberUtils.getPhone(ppcUri);
            txtMsg.setAddress(addr);
        }
        if (isCcRead) { // 是自己发的
            // The copy path keeps the address set above and takes the local user name as sender.
            txtMsg.setSendAddress(RcsCliDb.getUserName());
            LogF.i(TAG, "rcsImCbLMsgRecvMsg address:" + txtMsg.getSendAddress());
        } else if (!isFromPc) { // 自然人
            txtMsg.setSendAddress(ppcUri);
        }
        txtMsg.setBody(msgContent);
        txtMsg.setType(type);
        txtMsg.setSeen(isCcRead);//自己发送过来的消息，不需要存在未读消息。
        txtMsg.setRead(isCcRead);
        txtMsg.setMsgId(imdnMsgId);
        txtMsg.setContributionId(contId);
        txtMsg.setConversationId(convId);
        txtMsg.setStatus(2);
        LogF.i(TAG, txtMsg.toString());
        // Copy messages get receipt 0 when delivery-success requests are enabled and -1 otherwise;
        // other messages leave it unset.
        if (isCcRead) {
            if (isDeli) {
                txtMsg.setMessage_receipt(0);
            } else {
                txtMsg.setMessage_receipt(-1);
            }
        }

        long timeStamp = TimeUtil.currentTimeMillis(lastupdatetime);
        txtMsg.setDate(timeStamp);
        txtMsg.setTimestamp(timeStamp);
        txtMsg.setBoxType(1);
        // A queued message is not inserted here and skips the revoke check.
        if (offlineList != null) {
            LogF.i(TAG, "add msg to offlineList: " + txtMsg);
            offlineList.add(txtMsg);
        } else {
            //已撤回的消息替换为撤回提示
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(txtMsg.getMsgId())) {
                txtMsg.setType(256);
                txtMsg.setBody(RcsImServiceBinder.sRevokeIdMap.get(txtMsg.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(txtMsg.getMsgId());
            }
            MessageUtils.insertMessage(mContext, txtMsg);
        }
        // The notification is sent whether the message was queued or inserted.
        sendMsgNotification(txtMsg.getAddress());
        if (isCcRead) {
            // The chat mode defaults to -1 when unset, so the countdown runs for every copy
            // message unless the mode is exactly 6.
            int chatMode = (Integer) SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", Integer.valueOf(-1));
            if (chatMode != 6) {
                //同步阅后即焚
                CountDownTimerUtil.getInstance().startCountDown(mContext, imdnMsgId, -1, false, fontInfo, TAG);
            }
        }
    }

}
