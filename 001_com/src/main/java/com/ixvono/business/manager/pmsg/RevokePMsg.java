/*
 * Turns a revoke notice for a one-to-one message into a stored placeholder message. handleMsg
 * reads the sender and metadata of dwMsgId through the inherited wrapper and fills a Message using
 * the same addressing and receipt rules as the text handler. It then reads which message was
 * revoked and by whom, and tells the app layer the revoked id. It picks a "you withdrew" or "other
 * side withdrew" body and rewrites the stored row for that id, inserting a new row when the update
 * reports failure. A notification for the send address ends the run, unless the self-sent check
 * has already returned.
 */
package com.ixvono.business.manager.pmsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmic.module_base.R;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;

/**
 * 撤回消息处理
 */

public class RevokePMsg extends BasePMsg {

    public RevokePMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        Bundle addressBundle = new Bundle();
        // The wrapper fills this bundle; only its "PPCURI" entry, the sender URI, is read below.
        mPMsgWrapper.rcsImPMsgGetPartp(dwMsgId, addressBundle);

        // 获取消息相关信息
        String convId = mPMsgWrapper.rcsImPMsgGetConvId(dwMsgId);
        String contId = mPMsgWrapper.rcsImPMsgGetContId(dwMsgId);
        boolean ccind = mPMsgWrapper.rcsImPMsgHasCcInd(dwMsgId);
        // 添加发送时的文字大小
        String textSize = mPMsgWrapper.rcsImPMsgGetFontInfo(dwMsgId);

        String msgContent = mPMsgWrapper.rcsImPMsgGetContent(dwMsgId);
        String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
        long timeStamp = mPMsgWrapper.rcsImPMsgGetDateTime(dwMsgId);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: msgContent: " + msgContent
                + "; textSize:" + textSize
                + ", imdnMsgId:" + imdnMsgId
                + ",convId:" + convId
                + ",contId:" + contId
                + ",ccind:" + ccind
                + ",timeStamp=" + timeStamp);

        // 获取消息发送人uri
        String uri = addressBundle.getString("PPCURI");
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri begin: " + uri);
        // Cut down to the user part so that isSelf can compare it and NumberUtils can turn it into
        // a phone number.
        uri = RcsUri.Rcs_UriGetUserPart(uri);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri end: " + uri);

        Message msg = new Message();

        boolean direct = mPMsgWrapper.rcsImPMsgHasDirectInd(dwMsgId);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + direct);

        // A direct message gets "@pc" as both addresses; the seen and read flags set here are
        // overwritten later by setSeen/setRead(ccind).
        if(direct){
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");
            msg.setBoxType(256);
            msg.setSeen(false);
            msg.setRead(false);
        } else {
            // A message that is not a carbon copy and comes from the local user is dropped here,
            // so nothing is sent to the app, stored or notified.
            if(!ccind && MessageUtils.isSelf(uri)){
                LogF.i(TAG, "rcsImCbPMsgRecvMsg return");
                return;
            }
            String addr = NumberUtils.getPhone(uri);
            msg.setAddress(addr);
        }

        // With ccind the send address becomes the local user name, which also replaces "@pc" on
        // the direct path.
        if(ccind){
            msg.setSendAddress(RcsCliDb.getUserName());
            LogF.i(TAG, "rcsImCbPMsgRecvMsg address:" + msg.getSendAddress());
        } else {
            if(!direct) {
                msg.setSendAddress(uri);
            }
        }
        msg.setSeen(ccind);
        msg.setRead(ccind);
        msg.setContributionId(contId);
        msg.setConversationId(convId);
        if(!TextUtils.isEmpty(textSize)){
            // Only the first two characters are kept; a shorter value is kept whole.
            msg.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
        }

        //设置发送回执的状态
        if(ccind){
            // Only carbon-copied messages get a receipt state: 0 when delivery-success requests
            // are enabled, -1 otherwise; other messages keep the Message default.
            boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
            if(Succ){
                msg.setMessage_receipt(0);
            }else{
                msg.setMessage_receipt(-1);
            }
        }
        LogF.i(TAG, msg.toString());

        // ucResult is only logged; the revoked message is identified by revokeMsgId, not by this
        // notice's imdnMsgId.
        short ucResult = mPMsgWrapper.rcsImPMsgGetRevokeResult(dwMsgId);
        String revokeFromAddr = mPMsgWrapper.rcsImPMsgGetRevokeFromAddr(dwMsgId);
        String loginUser = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        String revokeMsgId = mPMsgWrapper.rcsImPMsgGetRevokeMsgId(dwMsgId);

        // 将被撤回消息的ID通知应用层
        Bundle bundle = new Bundle();
        // This is sent before the stored row is touched, so the app gets the revoked id whatever
        // the database step below returns.
        bundle.putInt("action", 281);
        bundle.putString("IMDN_MESSAG_ID", revokeMsgId);
        BusinessGlobalLogic.getInstantce().sendMsgToApp(bundle);

        // The "you withdrew" text is used only when both strings are non-empty and the revoker
        // address contains the login user, e.g. revokeFromAddr "tel:12345" with loginUser "12345";
        // an empty login user falls through to the other-side text.
        if(!TextUtils.isEmpty(revokeFromAddr) && !TextUtils.isEmpty(loginUser) && revokeFromAddr.contains(loginUser)){
            msg.setBody(mContext.getString(R.string.you_withdraw_a_message));
        } else {
            msg.setBody(mContext.getString(R.string.other_side_withdraw_a_message));
        }
        LogF.i(TAG, "receive withdraw message, ucResult:" + ucResult);
        msg.setType(256);
        // The placeholder takes the revoked message's id so that updateMessage can match that row.
        msg.setMsgId(revokeMsgId);
        LogF.i(TAG, "add msg to offlineList: " + msg.toString());
        // A false result means no row for revokeMsgId was updated; only then is a date set,
        // converted from this notice's timestamp, before the message is inserted.
        boolean updateCode = MessageUtils.updateMessage(mContext, msg, revokeMsgId);
        if(!updateCode){
            LogF.i(TAG, "bingle-- update SQL fail and search in offline list");
            long time = TimeUtil.currentTimeMillis(timeStamp);
            msg.setDate(time);
            MessageUtils.insertMessage(mContext, msg);
        }
        LogF.i(TAG, "update Withdraw Message success");
        // Unlike the text and cloud-file handlers, this passes only the send address.
        sendMsgNotification(msg.getSendAddress());

    }

}
