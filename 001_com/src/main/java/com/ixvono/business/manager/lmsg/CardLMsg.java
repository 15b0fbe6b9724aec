/*
 * Turns a received card-style LMsg into a Message row. It reads the message's fields from the
 * wrapper, fills sender, receiver, flags and a numeric type chosen from the parsed msg_content
 * type and the CC indication, and then either queues the row in offlineList or inserts it. After
 * that it sends a notification. For a CC message it also starts the CountDownTimerUtil follow-up,
 * unless the stored chat mode is 6.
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
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;

public class CardLMsg extends BaseLMsg {

    public CardLMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {

        boolean dwCc = mLMsgWrapper.rcsImLMsgHasCcInd(dwMsgId);
        Bundle partInfo = new Bundle();
        mLMsgWrapper.rcsImLMsgGetPartp(dwMsgId, partInfo);
        String imdnMsgId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
        String content = mLMsgWrapper.rcsImLMsgGetContent(dwMsgId);
        String convId = mLMsgWrapper.rcsImLMsgGetConvId(dwMsgId);
        String contId = mLMsgWrapper.rcsImLMsgGetContId(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: msgContent: " + content);
        // The PPCURI entry of the participant bundle is reduced to its user part. That value is
        // used for the self check, the phone address and the non-CC send address.
        String uri = partInfo.getString("PPCURI");
        uri = RcsUri.Rcs_UriGetUserPart(uri);
        long timestamp = mLMsgWrapper.rcsImLMsgGetDateTime(dwMsgId);
        Message msg = new Message();
        String textSize = mLMsgWrapper.rcsImLMsgGetFontInfo(dwMsgId);
        if (!TextUtils.isEmpty(textSize)) {
            msg.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
        }
        boolean direct = mLMsgWrapper.rcsImLMsgHasDirectInd(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + direct);
        boolean mReceipt = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
        if (direct) {
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");
            msg.setBoxType(256);
        } else {
            // A non-CC, non-direct message whose uri is the user's own is dropped here: nothing is
            // stored and no notification is sent.
            if (!dwCc && MessageUtils.isSelf(uri)) {
                LogF.i(TAG, "rcsImCbLMsgRecvMsg return");
                return;
            }
            String address = NumberUtils.getPhone(uri);
            msg.setAddress(address);
        }

        MsgContent mcContent = getMsgContent(content);
        mcContent.msg2Message(msg);
        int type;
        // The type comes from two inputs. Type "1" gives 374 with CC and 369 without it; any other
        // type, null included, gives 178 with CC and 177 without it.
        if ("1".equals(mcContent.getType())) {
            if (dwCc) {
                type = 374;
            } else {
                type = 369;
            }
        } else {
            if (dwCc) {
                type = 178;
            } else {
                type = 177;
            }
        }
        msg.setXml_content(content);
        // The sender is the local user name for CC, and the uri for ordinary messages. A direct
        // message keeps the "@pc" set earlier.
        if (dwCc) {
            msg.setSendAddress(RcsCliDb.getUserName());
            LogF.i(TAG, "rcsImCbLMsgRecvMsg address:" + msg.getSendAddress());
        } else {
            if (!direct) {
                msg.setSendAddress(uri);
            }
        }

        msg.setDate(TimeUtil.currentTimeMillis(timestamp));
        msg.setTimestamp(timestamp);
        msg.setType(type);
        // A CC message is stored already seen and read, while any other message is stored unseen
        // and unread.
        msg.setSeen(dwCc);
        msg.setRead(dwCc);
        msg.setMsgId(imdnMsgId);
        msg.setContributionId(contId);
        msg.setConversationId(convId);
        msg.setStatus(2);
        LogF.i(TAG, msg.toString());
        // Only CC messages get an explicit receipt: 0 when the delivery-success request flag is
        // on, and -1 when it is off.
        if (dwCc) {
            if (mReceipt) {
                msg.setMessage_receipt(0);
            } else {
                msg.setMessage_receipt(-1);
            }
        }
        msg.setBoxType(1);
        // With an offline list present, the message is only queued. It is not inserted and the
        // revoke map is not checked here.
        if (offlineList != null) {
            LogF.i(TAG, "add msg to offlineList: " + msg);
            offlineList.add(msg);
        } else {
            // A revoke recorded earlier for this message id turns the row into type 256 with the
            // stored body. The entry is then removed, so it is applied only once.
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                msg.setType(256);
                msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
            }
            MessageUtils.insertMessage(mContext, msg);
        }
        // Notifies in both the queued and the inserted case, subject to BaseLMsg's silence and
        // offline check.
        sendMsgNotification(msg.getAddress());

        if (dwCc) {
            // The preference defaults to -1 and is cast to int. The countdown uses cookie -1 and
            // offline false, so the row is looked up by imdnMsgId.
            Object chatMode = SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", -1);
            if ((int) chatMode != 6) {
                CountDownTimerUtil.getInstance().startCountDown(mContext, imdnMsgId, -1, false, textSize, TAG);
            }
        }
    }
}
