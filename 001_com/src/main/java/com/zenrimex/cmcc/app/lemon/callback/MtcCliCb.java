package com.zenrimex.cmcc.app.lemon.callback;

/**
 * Stand-in for the media engine's MtcCli events (the engine, a native library, loads on the device only):
 * the listener that the project registers, and the events it takes.
 */
public class MtcCliCb {

    /**
     * An implementation must provide all twelve events. The refresh events report their state as
     * booleans alongside the status code.
     */
    public interface Callback {
        void mtcCliCbAuthInd(int iAuthType, int iRegId, String pcNonce);
        void mtcCliCbBeforeLogin();
        void mtcCliCbLclLoginOk();
        void mtcCliCbLclLogout();
        void mtcCliCbLoginFailed(int dwStatCode);
        void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode);
        void mtcCliCbRefreshOk(boolean bActive, boolean bChanged);
        void mtcCliCbRegFailed(int dwStatCode);
        void mtcCliCbRegOk();
        void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode);
        void mtcCliCbServLoginOk();
        void mtcCliCbServLogout(boolean bActive, int iStatCode, int dwExpires);
    }

    /**
     * Holds only one listener: each set or register call replaces the previous one, and passing
     * null clears it.
     */
    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * Does the same as setCallback and always returns 0.
     */
    public static int registerCallback(Callback callback) {
        sCallback = callback;
        return 0;
    }
}
