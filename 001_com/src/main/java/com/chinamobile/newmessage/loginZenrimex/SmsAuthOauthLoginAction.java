/*
 * Takes the account and token from the message bundle and first sets the cache-login flag on the
 * login logic singleton. It then starts an SMS-auth OAuth login with them.
 */
package com.chinamobile.newmessage.loginZenrimex;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessLoginLogic;

public class SmsAuthOauthLoginAction implements BaseAction {

    @Override
    public void consumeAction(final SendServiceMsg msg) {
        String account = msg.bundle.getString("account");

        String token = msg.bundle.getString("token");
        boolean isCacheLogin_lc = msg.bundle.getBoolean("cache_login");

        BusinessLoginLogic.getInstence().setCacheLogin(isCacheLogin_lc);
        BusinessLoginLogic.getInstence().smsAuthOauthLogin(account, token);
    }
}
