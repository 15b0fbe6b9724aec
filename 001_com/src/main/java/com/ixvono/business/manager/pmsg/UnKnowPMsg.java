/*
 * Reads the content type and metadata of message dwMsgId and only logs them. Nothing is stored,
 * queued or notified, so the message leaves no trace beyond the log.
 */
package com.ixvono.business.manager.pmsg;

import android.content.Context;

import com.ixvono.common.utils.LogF;

/**
 * 不识别的消息，目前只打印日志
 */

public class UnKnowPMsg extends BasePMsg {

    public UnKnowPMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        // The content type is read only so that the log shows which type reached this handler.
        int msgType = mPMsgWrapper.rcsImPMsgGetContentType(dwMsgId);

        // 获取消息相关信息
        String convId = mPMsgWrapper.rcsImPMsgGetConvId(dwMsgId);
        String contId = mPMsgWrapper.rcsImPMsgGetContId(dwMsgId);
        boolean ccind = mPMsgWrapper.rcsImPMsgHasCcInd(dwMsgId);
        String textSize = mPMsgWrapper.rcsImPMsgGetFontInfo(dwMsgId);

        // The content is fetched only for the log line and is not parsed.
        String msgContent = mPMsgWrapper.rcsImPMsgGetContent(dwMsgId);
        String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
        long timeStamp = mPMsgWrapper.rcsImPMsgGetDateTime(dwMsgId);

        LogF.i(TAG, "UnKnowPMsg,msgType:" + msgType);
        LogF.i(TAG, "rcsImCbPMsgRecvMsg: msgContent: " + msgContent
                + "; textSize:" + textSize
                + ", imdnMsgId:" + imdnMsgId
                + ",convId:" + convId
                + ",contId:" + contId
                + ",ccind:" + ccind
                + ", timeStamp:" + timeStamp);
    }
}
