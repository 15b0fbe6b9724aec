/*
 * Takes login credentials from an incoming service message's bundle and passes them to the shared
 * login logic singleton.
 */
package com.chinamobile.newmessage.loginZenrimex;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessLoginLogic;

public class LoginAction implements BaseAction {

    @Override
    public void consumeAction(final SendServiceMsg msg) {
        String token = msg.bundle.getString("token");
        String account = msg.bundle.getString("account");
        String password = msg.bundle.getString("password");
        String imsi = msg.bundle.getString("imsi");
        String imei = msg.bundle.getString("imei");
        boolean isCacheLogin_lc = msg.bundle.getBoolean("cache_login");

        // The cache-login flag is set on the singleton before dm is called, so that call runs with
        // the flag this message carries.
        BusinessLoginLogic.getInstence().setCacheLogin(isCacheLogin_lc);
        BusinessLoginLogic.getInstence().dm(account,password,imei,imsi,token);
    }
}
