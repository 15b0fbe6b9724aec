package com.ixvono.business.manager.pmsg;

import android.content.Context;

import com.ixvono.common.utils.LogF;

/**
 * A push message (content type 26). What the app does with one is not in the sources: like an unknown message,
 * it is logged only.
 */
public class PushPMsg extends BasePMsg {

    public PushPMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);
    }

    @Override
    public void handleMsg() {
        // Both values are fetched with the same dwMsgId and only logged; nothing is stored and no
        // notification is sent.
        LogF.i(TAG, "PushPMsg: imdnMsgId:" + mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId)
                + ", content: " + mPMsgWrapper.rcsImPMsgGetContent(dwMsgId));
    }
}
