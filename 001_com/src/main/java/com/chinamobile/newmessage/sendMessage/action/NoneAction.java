/*
 * Handler that ignores its message; ActionManager returns it for null messages.
 */
package com.chinamobile.newmessage.sendMessage.action;

import com.ixvono.business.aidl.SendServiceMsg;

public class NoneAction implements BaseAction {
    @Override
    public void consumeAction(SendServiceMsg action) {
        //do nothing
    }
}
