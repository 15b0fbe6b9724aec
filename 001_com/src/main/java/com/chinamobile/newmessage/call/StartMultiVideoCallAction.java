/*
 * Implements the BaseAction entry point with an empty consumeAction, so a message passed here
 * produces no request, reply or log.
 */
package com.chinamobile.newmessage.call;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;

public class StartMultiVideoCallAction implements BaseAction {
    private static final String TAG = StartMultiVideoCallAction.class.getSimpleName();

    @Override
    public void consumeAction(SendServiceMsg actionMsg) {
    }
}
