/*
 * Ignores the message contents and asks the login logic singleton to log in again.
 */
package com.chinamobile.newmessage.loginZenrimex;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessLoginLogic;

public class ReloginAction implements BaseAction {

    @Override
    public void consumeAction(final SendServiceMsg msg) {
        BusinessLoginLogic.getInstence().relogin();
    }
}
