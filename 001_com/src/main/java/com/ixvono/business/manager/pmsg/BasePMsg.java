/*
 * Base for handlers of one received message identified by an integer id. The constructor keeps the
 * id through BaseMsg and takes the message wrapper from SdkWrapperManager, which subclasses query
 * in handleMsg. The two helpers broadcast a UI notification for a conversation address, with or
 * without a sender address.
 */
package com.ixvono.business.manager.pmsg;

import android.content.Context;

import com.ixvono.business.manager.BaseMsg;
import com.ixvono.core.juphoonwrapper.IPMsgWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public abstract class BasePMsg extends BaseMsg {
    protected static final String TAG = BasePMsg.class.getSimpleName();
    protected IPMsgWrapper mPMsgWrapper;

    public BasePMsg(Context mContext, int dwMsgId) {
        super(dwMsgId, mContext);
        mPMsgWrapper = SdkWrapperManager.getPMsgWrapper();
    }

    protected void sendMsgNotification(String address) {
        MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, address);
    }

    protected void sendMsgNotification(String address, String sendAddress) {
        MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, address, sendAddress);
    }
}
