/*
 * Starts an SMS OAuth login with the account from the bundle, after setting the singleton's
 * cache-login flag from the message.
 */
package com.chinamobile.newmessage.loginZenrimex;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessLoginLogic;

public class SmsOauthLoginAction implements BaseAction {

    @Override
    public void consumeAction(final SendServiceMsg msg) {
        String account = msg.bundle.getString("account");

        // The SMS code arrives under the "password" key, not under a key of its own.
        String smscode = msg.bundle.getString("password");
        boolean isCacheLogin_lc = msg.bundle.getBoolean("cache_login");

        BusinessLoginLogic.getInstence().setCacheLogin(isCacheLogin_lc);
        BusinessLoginLogic.getInstence().smsOauthLogin(account, smscode);
    }
}
