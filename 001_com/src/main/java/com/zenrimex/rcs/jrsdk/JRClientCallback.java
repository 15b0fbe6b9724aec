/*
 * Client event listener: init, login and logout results carry cookies; state changes carry an int.
 */
package com.zenrimex.rcs.jrsdk;

public interface JRClientCallback {

    void onClientInitResult(boolean isSucceed, int cookie);

    void onClientLoginResult(boolean isSucceed, int cookie);

    void onClientStateChange(int state);

    void onClientLogoutResult(int cookie);
}
