/*
 * Single-method contract that every action handler implements to process one message.
 */
package com.chinamobile.newmessage.sendMessage.action;

import com.ixvono.business.aidl.SendServiceMsg;

public interface BaseAction {

    public void consumeAction(SendServiceMsg sendMsg);

}
