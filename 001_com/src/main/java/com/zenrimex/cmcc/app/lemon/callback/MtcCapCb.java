package com.zenrimex.cmcc.app.lemon.callback;

/**
 * Stand-in for the media engine's MtcCap events (the engine, a native library, loads on the device only):
 * the listener that the project registers, and the events it takes.
 */
public class MtcCapCb {

    /**
     * Success and failure events carry the account together with the userData object; the update
     * event carries no userData.
     */
    public interface Callback {
        void mtcCapCbCapQOk(String account, Object userData, int type);
        void mtcCapCbQFailed(String account, Object userData, int reason);
        void mtcCapCbQUpdate(String account, int type);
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
