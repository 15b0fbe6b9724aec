/*
 * Receives a multi-party call status message, parses its JSON "body" into a MultiCallStatusModel
 * with Gson, and hands that model to the call module's UI interface through CallProxy.
 */
package com.chinamobile.newmessage.call;

import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.google.gson.Gson;
import com.ixvono.business.model.MultiCallStatusModel;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecall.CallProxy;

public class MultiCallStatusCb implements BaseCallback {
    private static final String TAG = MultiCallStatusCb.class.getSimpleName();

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean callback) {
        LogF.d(TAG, callback.toString());
        // The body is read from the content map by the "body" key and cast to String; if it is
        // missing or empty, the check below skips parsing and forwarding.
        String msgContent = (String) callback.content.get("body");
        LogF.i(TAG, TAG + " : msgContent: " + msgContent);

        //解析出会议信息Bean
        if (!TextUtils.isEmpty(msgContent)) {
            Gson gson = new Gson();
            MultiCallStatusModel multiCallStatusModel = gson.fromJson(msgContent, MultiCallStatusModel.class);
            //传递多方通话到通话模块
            CallProxy.instance.getUiInterface().updateSuperMeetingStatus(multiCallStatusModel);
        }

        // Returns null in every case; the work of this callback is the forwarding above.
        return null;
    }
}
