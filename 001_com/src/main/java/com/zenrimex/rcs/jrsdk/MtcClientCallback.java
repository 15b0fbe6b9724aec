package com.zenrimex.rcs.jrsdk;

import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;

/**
 * Turns the engine's login events (MtcCliCb) into the SDK's client notifications: a successful login or
 * registration is state 3 (logged in), a logout or a failure state 0; other events change nothing.
 */
public class MtcClientCallback implements MtcCliCb.Callback {

    /**
     * These are the state values JRClientImpl reports through getState.
     */
    static final int STATE_LOGGED_OUT = 0;
    static final int STATE_LOGGED_IN = 3;

    private static MtcClientCallback sInstance;

    public static synchronized MtcClientCallback getInstance() {
        if (sInstance == null) {
            sInstance = new MtcClientCallback();
        }
        return sInstance;
    }

    public int init() {
        return MtcCliCb.registerCallback(this);
    }

    /**
     * Sets no user, so JRClientImpl changes the state and keeps the user it already has.
     */
    private void state(int state, int reason) {
        JRNotify notify = JRNotify.createWithClient(JRNotify.CLI_REGISTER);
        notify.client.register.state = state;
        notify.client.register.reason = reason;
        // dealNotify delivers at once on this thread to every engine listener, in the order they
        // registered.
        MtcEngine.getInstance().dealNotify(notify);
    }

    @Override
    public void mtcCliCbServLoginOk() {
        state(STATE_LOGGED_IN, 0);
    }

    @Override
    public void mtcCliCbRegOk() {
        state(STATE_LOGGED_IN, 0);
    }

    @Override
    public void mtcCliCbLclLogout() {
        state(STATE_LOGGED_OUT, 0);
    }

    @Override
    public void mtcCliCbServLogout(boolean bActive, int iStatCode, int dwExpires) {
        // The server's status code becomes the reason; bActive and dwExpires are dropped.
        state(STATE_LOGGED_OUT, iStatCode);
    }

    @Override
    public void mtcCliCbLoginFailed(int dwStatCode) {
        state(STATE_LOGGED_OUT, dwStatCode);
    }

    @Override
    public void mtcCliCbRegFailed(int dwStatCode) {
        state(STATE_LOGGED_OUT, dwStatCode);
    }

    /**
     * The events from here on leave the state unchanged.
     */
    @Override
    public void mtcCliCbAuthInd(int iAuthType, int iRegId, String pcNonce) {
    }

    @Override
    public void mtcCliCbBeforeLogin() {
    }

    @Override
    public void mtcCliCbLclLoginOk() {
    }

    @Override
    public void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode) {
    }

    @Override
    public void mtcCliCbRefreshOk(boolean bActive, boolean bChanged) {
    }

    @Override
    public void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode) {
    }
}
