/*
 * Relays registration and login callbacks from the lemon MtcCliCb.Callback interface to a
 * LoginCallbackListener, keeping the method names and argument order. Success, failure, refresh,
 * logout and registration state changes each map to one listener call, with status codes passed as
 * raw ints.
 */
package com.ixvono.core.callback;

import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;
import com.ixvono.core.listener.LoginCallbackListener;

public class RcsLoginCallback implements MtcCliCb.Callback {
    private static final String TAG = "RcsLoginCallback";
    /**
     * Every callback goes through this reference, so passing null to the constructor leads to a
     * NullPointerException on the first event.
     */
    private LoginCallbackListener mLoginCallbackListener;

    public RcsLoginCallback(LoginCallbackListener callbackListener) {
        this.mLoginCallbackListener = callbackListener;
    }

    @Override
    public void mtcCliCbRegOk() {
        mLoginCallbackListener.mtcCliCbRegOk();
    }

    @Override
    public void mtcCliCbRegFailed(int dwStatCode) {
        mLoginCallbackListener.mtcCliCbRegFailed(dwStatCode);
    }

    /**
     * The auth type, registration id and pcNonce string go to the listener unchanged, and the
     * nonce is not handled here.
     */
    @Override
    public void mtcCliCbAuthInd(int iAuthType, int iRegId, String pcNonce) {
        mLoginCallbackListener.mtcCliCbAuthInd(iAuthType, iRegId, pcNonce);
    }

    @Override
    public void mtcCliCbServLoginOk() {
        mLoginCallbackListener.mtcCliCbServLoginOk();
    }

    @Override
    public void mtcCliCbLclLoginOk() {
        mLoginCallbackListener.mtcCliCbLclLoginOk();
    }

    @Override
    public void mtcCliCbLoginFailed(int dwStatCode) {
        mLoginCallbackListener.mtcCliCbLoginFailed(dwStatCode);
    }

    @Override
    public void mtcCliCbRefreshOk(boolean bActive, boolean bChanged) {
        mLoginCallbackListener.mtcCliCbRefreshOk(bActive, bChanged);
    }

    @Override
    public void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode) {
        mLoginCallbackListener.mtcCliCbRefreshFailed(bActive, dwStatCode);
    }

    @Override
    public void mtcCliCbLclLogout() {
        mLoginCallbackListener.mtcCliCbLclLogout();
    }

    /**
     * bActive, iStatCode and dwExpires are forwarded in that order with no conversion.
     */
    @Override
    public void mtcCliCbServLogout(boolean bActive, int iStatCode, int dwExpires) {
        mLoginCallbackListener.mtcCliCbServLogout(bActive, iStatCode, dwExpires);
    }

    @Override
    public void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode) {
        mLoginCallbackListener.mtcCliCbRegStatChanged(iRegStat, dwStatCode);
    }

    @Override
    public void mtcCliCbBeforeLogin() {
        mLoginCallbackListener.mtcCliCbBeforeLogin();
    }
}
