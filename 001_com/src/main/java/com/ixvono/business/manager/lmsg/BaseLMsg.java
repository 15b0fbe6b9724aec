/*
 * Adds to the base message handler the LMsg wrapper from SdkWrapperManager, fetched once at
 * construction and read by subclasses for every field of the message. Its two notification helpers
 * apply the same rule, and differ only in whether a send address is also passed to the broadcast.
 */
package com.ixvono.business.manager.lmsg;

import android.content.Context;

import com.ixvono.business.manager.BaseMsg;
import com.ixvono.core.juphoonwrapper.ILMsgWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

public abstract class BaseLMsg extends BaseMsg {
    protected static final String TAG = BaseLMsg.class.getSimpleName();
    protected ILMsgWrapper mLMsgWrapper;

    public BaseLMsg(Context context, int dwMsgId) {
        super(dwMsgId, context);
        mLMsgWrapper = SdkWrapperManager.getLMsgWrapper();
    }

    /**
     * Broadcasts only if the message has neither the silence indication nor the offline
     * indication. If either is set, nothing is sent.
     */
    protected void sendMsgNotification(String address) {
        boolean isSilence = mLMsgWrapper.rcsImLMsgHasSilenceInd(dwMsgId);
        boolean isOfflineMsg = mLMsgWrapper.rcsImLMsgHasOffInd(dwMsgId);
        if (!isSilence && !isOfflineMsg) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, address);
        }
    }

    protected void sendMsgNotification(String address, String sendAddress) {
        boolean isSilence = mLMsgWrapper.rcsImLMsgHasSilenceInd(dwMsgId);
        boolean isOfflineMsg = mLMsgWrapper.rcsImLMsgHasOffInd(dwMsgId);
        if (!isSilence && !isOfflineMsg) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, address, sendAddress);
        }
    }
}
