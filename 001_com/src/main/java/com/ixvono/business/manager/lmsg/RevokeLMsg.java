/*
 * Handles an incoming large message that reports a revoke. It builds a Message with the same
 * sender, font, read and receipt steps as RedBagLMsg. When the revoke result is success, it
 * rewrites the revoked message's record into a type-256 notice with localized text. If no stored
 * record could be updated, the notice is inserted as a new record dated from the message
 * timestamp. Any other result is only logged, and the address notification is sent either way,
 * except after the early return for the user's own messages.
 */
package com.ixvono.business.manager.lmsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmic.module_base.R;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;

public class RevokeLMsg extends BaseLMsg {

    public RevokeLMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        boolean  ccind = mLMsgWrapper.rcsImLMsgHasCcInd(dwMsgId);
        Bundle  pbufSet = new Bundle();
        mLMsgWrapper.rcsImLMsgGetPartp(dwMsgId, pbufSet);

        String imdnMsgId = mLMsgWrapper.rcsImLMsgGetImdnMsgId(dwMsgId);
        String msgContent = mLMsgWrapper.rcsImLMsgGetContent(dwMsgId);

        String convId = mLMsgWrapper.rcsImLMsgGetConvId(dwMsgId);
        String contId = mLMsgWrapper.rcsImLMsgGetContId(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: msgContent: " + msgContent);

        String str = pbufSet.getString("PPCURI");
        String uri = RcsUri.Rcs_UriGetUserPart(str);
        long timeStamp = mLMsgWrapper.rcsImLMsgGetDateTime(dwMsgId);

        Message msg = new Message();
        // 获取字体大小
        String font = mLMsgWrapper.rcsImLMsgGetFontInfo(dwMsgId);
        if (!TextUtils.isEmpty(font)) {
            // Only the first two characters are kept; a shorter value is kept whole.
            msg.setTextSize(font.substring(0, Math.min(2, font.length())));
        }
        boolean direct = mLMsgWrapper.rcsImLMsgHasDirectInd(dwMsgId);
        LogF.i(TAG, "rcsImCbLMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + direct);
        if (direct) {
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");
            msg.setBoxType(256);
        } else {
            // Without ccind, a message from the user's own URI is dropped before anything is
            // stored or notified.
            if(!ccind){
                if(MessageUtils.isSelf(uri)){
                    LogF.i(TAG, "rcsImCbLMsgRecvMsg return");
                    return;
                }
            }
            String addr = NumberUtils.getPhone(uri);
            msg.setAddress(addr);
        }
        if(ccind){
            msg.setSendAddress(RcsCliDb.getUserName());
            LogF.i(TAG, "rcsImCbLMsgRecvMsg address:" + msg.getSendAddress());
        }else {
            if (!direct) {
                msg.setSendAddress(uri);
            }
        }
        // The raw content is only a placeholder body; on success the localized notice replaces it,
        // and on failure msg is never stored.
        msg.setBody(msgContent);
        msg.setSeen(ccind);
        msg.setRead(ccind);
        msg.setMsgId(imdnMsgId);
        msg.setContributionId(contId);
        msg.setConversationId(convId);

        msg.setStatus(2);
        LogF.i(TAG, msg.toString());
        if (ccind) {
            boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
            if (Succ) {
                msg.setMessage_receipt(0);
            } else {
                msg.setMessage_receipt(-1);
            }
        }

        // Only result 1 is handled; any other value leaves msg used for nothing but the
        // notification address.
        short ucResult = mLMsgWrapper.rcsImLMsgGetRevokeResult(dwMsgId);

        LogF.i(TAG, "receive withdraw Large message--ucResult:" + ucResult);
        // 1 means the revoke succeeded
        if (1 == ucResult) {
            String revokeMsgId = mLMsgWrapper.rcsImLMsgGetRevokeMsgId(dwMsgId);
            msg.setType(256);
            msg.setBody(mContext.getString(R.string.other_side_withdraw_a_message));
            // msgId switches to the revoked message's id, so both the update and the fallback
            // insert target that id rather than this message's own IMDN id.
            msg.setMsgId(revokeMsgId);

            LogF.i(TAG, "add msg to offlineList: " + msg.toString());

            boolean updateCode = MessageUtils.updateMessage(mContext, msg, revokeMsgId);

            // The date is set only on the insert fallback, derived from the message timestamp.
            if (!updateCode) {
                LogF.i(TAG, "bingle-- update SQL fail and search in offline list");
                long time = TimeUtil.currentTimeMillis(timeStamp);
                msg.setDate(time);
                MessageUtils.insertMessage(mContext, msg);
            }
            LogF.i(TAG, "update Withdraw large Message success");
        } else {
            LogF.i(TAG, "how to dealwith withdraw message result，, ucResult is Error");
        }
        sendMsgNotification(msg.getAddress());
    }

}
