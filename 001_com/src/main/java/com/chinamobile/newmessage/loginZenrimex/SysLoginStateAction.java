/*
 * Ignores the message contents and forwards the request to the login logic singleton's
 * sysLoginState method.
 */
package com.chinamobile.newmessage.loginZenrimex;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessLoginLogic;

public class SysLoginStateAction implements BaseAction {

    @Override
    public void consumeAction(final SendServiceMsg msg) {
        BusinessLoginLogic.getInstence().sysLoginState();
    }
}
