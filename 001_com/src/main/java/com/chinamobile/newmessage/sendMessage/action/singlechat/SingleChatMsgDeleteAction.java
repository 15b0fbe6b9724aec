/*
 * Handles a single-chat delete request. Only action code 343 does anything: it removes the old
 * call bubble messages of the conversation named by the bundle's "conversation_address", and any
 * other code is only logged.
 */
package com.chinamobile.newmessage.sendMessage.action.singlechat;

import android.os.Bundle;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.callmsgbuble.CallBubleMsgUtil;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;

public class SingleChatMsgDeleteAction implements BaseAction {

    private final String TAG = SingleChatMsgDeleteAction.class.getSimpleName();

    @Override
    public void consumeAction(SendServiceMsg serviceMsg) {

        LogF.i(TAG,"【consumeAction】" + serviceMsg.action);

        // The action is unboxed here, so it must be non-null.
        if (343 == serviceMsg.action.intValue()) {
            deleteTargetOldCallBubleMsg(serviceMsg);
        }
    }

    /**
     * 删除目标对应会话下面的旧通话气泡消息
     */
    private void deleteTargetOldCallBubleMsg(SendServiceMsg serviceMsg) {
        if (null != serviceMsg) {
            Bundle bundle = serviceMsg.bundle;
            String address = bundle.getString("conversation_address");
            CallBubleMsgUtil.deleteOldTargetCallMsg(RcsService.getService(), address);
        }
    }
}
