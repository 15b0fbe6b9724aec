/*
 * Stores or queues an incoming one-to-one cloud-file message. It follows the same path as the text
 * handler: sender lookup, the self-sent drop, ccind-driven type, flags and receipt, then the
 * offline queue or an insert with the revoke-map check, then the notification and countdown. The
 * difference is that the content is parsed as cloud-file XML. Only the file name is taken from the
 * parsed YunFile, and the raw XML is kept as the body. Types 69 and 70 mark received and
 * carbon-copied cloud files.
 */
package com.ixvono.business.manager.pmsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.YunFileXmlParser;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.ixvono.business.manager.CountDownTimerUtil;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.YunFile;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.RcsUri;

/**
 * 云文件消息处理
 */

public class YunFilePMsg extends BasePMsg {

    public YunFilePMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        Bundle addressBundle = new Bundle();
        mPMsgWrapper.rcsImPMsgGetPartp(dwMsgId, addressBundle);

        // 获取消息相关信息
        String convId = mPMsgWrapper.rcsImPMsgGetConvId(dwMsgId);
        String contId = mPMsgWrapper.rcsImPMsgGetContId(dwMsgId);
        boolean ccind = mPMsgWrapper.rcsImPMsgHasCcInd(dwMsgId);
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
                + ",timeStamp = " + timeStamp);

        // 获取消息发送人uri
        String uri = addressBundle.getString("PPCURI");
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri begin: " + uri);
        // Reduced to the user part for the isSelf check and for the phone-number conversion.
        uri = RcsUri.Rcs_UriGetUserPart(uri);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: uri end: " + uri);

        Message msg = new Message();

        boolean direct = mPMsgWrapper.rcsImPMsgHasDirectInd(dwMsgId);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: direct>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + direct);
        // 获取发送回执的配置状态
        boolean Succ = MtcImDb.Mtc_ImDbGetSendDeliSuccReqEnable();
        if(direct){
            msg.setAddress("@pc");
            msg.setSendAddress("@pc");
            msg.setBoxType(256);
            msg.setSeen(false);
            msg.setRead(false);
        } else {
            // A message from the local user that is not a carbon copy returns here, so it is never
            // parsed, stored or notified.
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

        int type = 69;
        if (ccind) {
            type = 70;
        }
        msg.setType(type);
        msg.setStatus(2);

        // 将关键属性写入到消息中
        YunFile yunFile = YunFileXmlParser.parserYunFileXml(msgContent);
        // The parsed result is used here only for its file name.
        msg.setExtFileName(yunFile.getFileName());
        // 将原始的云文件消息msgContent存到msg.body中，以备用
        msg.setBody(msgContent);

        // Seen and read follow ccind, replacing the false values set on the direct path.
        msg.setSeen(ccind);
        msg.setRead(ccind);
        msg.setMsgId(imdnMsgId);
        msg.setContributionId(contId);
        msg.setConversationId(convId);
        // 设置云文件消息的文字大小
        if(!TextUtils.isEmpty(textSize)){
            // Only the first two characters are kept; a shorter value is kept whole.
            msg.setTextSize(textSize.substring(0, Math.min(2, textSize.length())));
        }

        //设置发送回执的状态
        if(ccind){
            if(Succ){
                msg.setMessage_receipt(0);
            }else{
                msg.setMessage_receipt(-1);
            }
        }
        LogF.i(TAG, msg.toString());
        // The same converted time fills both date and timestamp.
        long time = TimeUtil.currentTimeMillis(timeStamp);
        msg.setDate(time);
        msg.setTimestamp(time);
        // Set last, so box type 1 replaces the 256 from the direct path.
        msg.setBoxType(1);

        // While offlineList exists, the message is only collected; the revoke-map check and the
        // insert are skipped.
        if (offlineList != null) {
            LogF.i(TAG, "add msg to offlineList: " + msg);
            offlineList.add(msg);
        } else {

            // An early revoke for this id turns the file message into a type 256 placeholder whose
            // body is the saved text instead of the XML; the entry is removed so that it matches
            // only once.
            if (RcsImServiceBinder.sRevokeIdMap.containsKey(msg.getMsgId())) {
                msg.setType(256);
                msg.setBody(RcsImServiceBinder.sRevokeIdMap.get(msg.getMsgId()));
                RcsImServiceBinder.sRevokeIdMap.remove(msg.getMsgId());
            }

            MessageUtils.insertMessage(mContext, msg);
        }
        sendMsgNotification(msg.getAddress(), msg.getSendAddress());

        if (ccind) {
            // An unset mode defaults to -1, so the countdown runs for every carbon copy unless the
            // stored chat mode is 6.
            int mode = (Integer) SharePreferenceUtils.getDBParam(mContext, "APP_CHAT_MODE", Integer.valueOf(-1));
            if(mode != 6){
                CountDownTimerUtil.getInstance().startCountDown(mContext, imdnMsgId, -1, false, textSize, TAG);
            }
        }
    }

}
