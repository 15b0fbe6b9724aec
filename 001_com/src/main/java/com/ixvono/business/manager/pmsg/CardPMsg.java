/*
 * Builds a Message from a received card message read through the wrapper, then either adds it to
 * the inherited offline list or writes it to the database, and broadcasts a notification. The
 * direct flag gives the message the "@pc" address. The carbon-copy flag marks a copy of the user's
 * own message, which is stored as seen and starts a countdown unless the chat mode is 6. Messages
 * from the user's own number that lack that flag are dropped.
 */
package com.ixvono.business.manager.pmsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.ixvono.business.manager.CountDownTimerUtil;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;

public class CardPMsg extends BasePMsg {
    public CardPMsg(Context mContext, int dwMsgId) {
        super(mContext, dwMsgId);
    }

    @Override
    public void handleMsg() {

        Bundle partBundle = new Bundle();
        // Only the bundle's "PPCURI" entry, the sender URI, is read below.
        mPMsgWrapper.rcsImPMsgGetPartp(dwMsgId, partBundle);
        String convId = mPMsgWrapper.rcsImPMsgGetConvId(dwMsgId);
        String contId = mPMsgWrapper.rcsImPMsgGetContId(dwMsgId);
        boolean ccInd = mPMsgWrapper.rcsImPMsgHasCcInd(dwMsgId);
        String textSize = mPMsgWrapper.rcsImPMsgGetFontInfo(dwMsgId);
        String msgContent = mPMsgWrapper.rcsImPMsgGetContent(dwMsgId);
        String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: msgContent: " + msgContent + "; textSize:" + textSize);
        String rawAddress = partBundle.getString("PPCURI");
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri begin: " + rawAddress);
        // Keeps the user part of the URI; it becomes the send address and, via
        // NumberUtils.getPhone, the conversation address.
        rawAddress = RcsUri.Rcs_UriGetUserPart(rawAddress);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri end: " + rawAddress);
        long timestamp = mPMsgWrapper.rcsImPMsgGetDateTime(dwMsgId);
        Message message = new Message();
        boolean directInd = mPMsgWrapper.rcsImPMsgHasDirectInd(dwMsgId);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + directInd);
        boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
        if (directInd) {
            message.setAddress("@pc");
            message.setSendAddress("@pc");
            message.setBoxType(256);
            message.setSeen(false);
            message.setRead(false);
        } else {
            // 过滤自己发给自己的消息
            if (!ccInd && MessageUtils.isSelf(rawAddress)) {
                LogF.i(TAG, "rcsImCbPMsgRecvMsg return");
                return;
            }
            String address = NumberUtils.getPhone(rawAddress);
            message.setAddress(address);
        }
        // Send address: the local user name for a carbon copy, the user part for an ordinary
        // message, and the "@pc" set above for a direct one without the copy flag.
        if (ccInd) {
            message.setSendAddress(RcsCliDb.getUserName());
            LogF.i(TAG, "rcsImCbPMsgRecvMsg address:" + message.getSendAddress());
        } else if (!directInd) {
            message.setSendAddress(rawAddress);
        }
        // Example: a carbon copy gets type 178, any other message 177.
        int type = ccInd ? 178 : 177;
        message.setType(type);
        MsgContent msgContentObj = getMsgContent(msgContent);
        msgContentObj.msg2Message(message);
        message.setXml_content(msgContent);
        message.setStatus(2);
        // These replace the seen and read values set in the direct branch.
        message.setSeen(ccInd);
        message.setRead(ccInd);
        message.setMsgId(imdnMsgId);
        message.setContributionId(contId);
        message.setConversationId(convId);
        // For example "16px" becomes "16" and "9" stays "9".
        if (!TextUtils.isEmpty(textSize)) {
            // Keeps at most the first two characters.
            message.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
        }
        // Receipt state is set only for carbon copies: 0 when the delivery-success request is
        // enabled, else -1.
        if (ccInd) {
            if (Succ) {
                message.setMessage_receipt(0);
            } else {
                message.setMessage_receipt(-1);
            }
        }
        LogF.i(TAG, message.toString());
        long time = TimeUtil.currentTimeMillis(timestamp);
        message.setDate(time);
        message.setTimestamp(time);
        message.setBoxType(1);
        //add msg to list if it is offline message
        if (offlineList != null) {
            LogF.i(TAG, "add msg to offlineList: " + message);
            offlineList.add(message);
        } else {////消息插入数据库中，若是对应的消息ID之前撤回过，修改消息显示内容、类型
            // A revoke for this IMDN id may have arrived before the message. In that case the
            // message is stored as type 256 with the body from the map, and the entry is removed
            // so it applies only once. Offline messages skip this check.
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(message.getMsgId())) {
                message.setType(256);
                message.setBody(RcsImServiceBinder.sRevokeIdMap.get(message.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(message.getMsgId());
            }
            MessageUtils.insertMessage(mContext, message);
        }
        //发送广播通知
        sendMsgNotification(message.getAddress(), message.getSendAddress());
        // Start the countdown for carbon-copied messages unless chat mode is 6
        if (ccInd) {
            // An unset chat mode reads as -1, so the countdown then starts; it receives the IMDN
            // id and the font info.
            Object object = SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", -1);
            Integer chatMode = (Integer) object;
            if (chatMode != 6) {
                CountDownTimerUtil.getInstance().startCountDown(mContext, imdnMsgId, -1,
                        false, textSize, TAG);
            }
        }
    }
}
