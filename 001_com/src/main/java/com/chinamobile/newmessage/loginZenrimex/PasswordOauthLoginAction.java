/*
 * Reads an account and password from the message bundle and sets the singleton's cache-login flag
 * from the message. It then starts a password OAuth login with those two values.
 */
package com.chinamobile.newmessage.loginZenrimex;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessLoginLogic;

public class PasswordOauthLoginAction implements BaseAction {

    @Override
    public void consumeAction(final SendServiceMsg msg) {
        String account = msg.bundle.getString("account");

        String password = msg.bundle.getString("password");
        boolean isCacheLogin_lc = msg.bundle.getBoolean("cache_login");

        BusinessLoginLogic.getInstence().setCacheLogin(isCacheLogin_lc);
        BusinessLoginLogic.getInstence().passwordOauthLogin(account, password);
    }
}
