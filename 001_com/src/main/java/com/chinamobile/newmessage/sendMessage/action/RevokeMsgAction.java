/*
 * Reads the withdraw id and uuid from the bundle and asks RevokeMsgManager to revoke that message.
 */
package com.chinamobile.newmessage.sendMessage.action;

import com.chinamobile.newmessage.sdklayer.RevokeMsgManager;
import com.ixvono.business.aidl.SendServiceMsg;

public class RevokeMsgAction implements BaseAction {
    @Override
    public void consumeAction(SendServiceMsg action) {
        String uuid = action.bundle.getString("uuid");
        String msgId = action.bundle.getString("MESSAGE_WITHDRAW_ID");
        // Argument order is message id first, then uuid.
        RevokeMsgManager.getInstance().revokeMsg(msgId,uuid);

    }
}
