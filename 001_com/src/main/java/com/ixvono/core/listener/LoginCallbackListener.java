/*
 * Declares the login lifecycle callbacks: a pre-login hook, an authentication challenge carrying a
 * nonce, registration success, failure and state change, local and server login and logout, login
 * failure, and refresh results.
 */
package com.ixvono.core.listener;

public interface LoginCallbackListener {

    void mtcCliCbBeforeLogin();

    void mtcCliCbAuthInd(int scheme, int validRcsStack, String nonce);
    void mtcCliCbRegOk();

    void mtcCliCbRegFailed(int reason);

    void mtcCliCbRegStatChanged(int statNew, int statOld);

    void mtcCliCbLclLogout();

    void mtcCliCbLclLoginOk();

    void mtcCliCbServLoginOk();

    void mtcCliCbServLogout(boolean srv, int reason, int reAuth);

    void mtcCliCbLoginFailed(int reason);

    void mtcCliCbRefreshFailed(boolean isCMCC, int reason);

    void mtcCliCbRefreshOk(boolean isCMCC, boolean sessionResume);
}
