/*
 * Declares init with an Android Context, login, relogin, logout, cp, the logged-in user and an int
 * login state; constants 0 to 6 name login states.
 */
package com.ixvono.core.juphoonwrapper;

import android.content.Context;

public interface ILoginWrapper {
    int NOLOGIN = 0;
    int LOGINING = 1;
    int LOGINOK = 2;
    int LOGINFAIL = 3;
    int LOGINOUT = 4;
    int KICKED = 5;
    int LOGINOUTING = 6;

    void init(Context context);

    void relogin();

    void logout();

    void login(String account, String password);

    void cp(String privateUrl, String accessToken, String cpuserid, String msisdn, String route);

    String getLoginedUser();

    int getLoginState();

}
