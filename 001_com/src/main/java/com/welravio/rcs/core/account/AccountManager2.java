package com.welravio.rcs.core.account;

import android.content.Context;

import com.fendarel.module.proxys.modulemain.MainProxy;

/**
 * The older client's view of the logged-in account: its number is the one the running program
 * logged in with (the main module's login user name). The number getters are the names the older
 * screens use for it.
 */
public class AccountManager2 {

    private static final AccountManager2 INSTANCE = new AccountManager2();

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the number comes from the main module at each call. */
    public void init(Context context) {
    }

    /** The logged-in number, "" before a login. */
    public String getAccount(Context context) {
        String number = MainProxy.g.getServiceInterface().getLoginUserName();
        return number == null ? "" : number;
    }

    public String getLoginNumber(Context context) {
        return getAccount(context);
    }

    public String getLoginNum(Context context) {
        return getAccount(context);
    }

    public String getUserNumber(Context context) {
        return getAccount(context);
    }

    public String getPhoneNumber(Context context) {
        return getAccount(context);
    }

    public String getLocalNumber(Context context) {
        return getAccount(context);
    }

    public String queryLoginUser(Context context) {
        return getAccount(context);
    }
}
