package com.welravio.rcs.core.account;

import android.content.Context;

import com.fendarel.module.proxys.modulemain.MainProxy;

/**
 * The older client's login record: the logged-in number and the login state, both the running
 * program's (its main module's login).
 */
public class LoginInfoDao {
    /** Not logged in. */
    public static final int STATUS_OFFLINE = 0;
    /** Logged in. */
    public static final int STATUS_ONLINE = 2;

    public String getLoginNumber(Context context) {
        return AccountManager2.getInstance().getLoginNumber(context);
    }

    public int getLoginStatus(Context context) {
        return MainProxy.instance.getServiceInterface().isLogined() ? STATUS_ONLINE : STATUS_OFFLINE;
    }
}
