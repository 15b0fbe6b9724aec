package com.zenrimex.cmcc.app.lemon.callback;

/**
 * Stand-in for the media engine's MtcGs events (the engine, a native library, loads on the device only):
 * the listener that the project registers, and the events it takes.
 */
public class MtcGsCb {

    /**
     * GInfo sharing events, both push and pull, each tied to gInfoId. The failures and the push
     * release carry stateCode.
     */
    public interface Callback {
        void mtcGsCbFetchGInfoFailed(int gInfoId, int stateCode);
        void mtcGsCbFetchGInfoOk(int gInfoId);
        void mtcGsCbPullGInfoRecvIvt(int gInfoId);
        void mtcGsCbPullGInfoShareBlocked(int gInfoId);
        void mtcGsCbPullGInfoShareFailed(int gInfoId, int stateCode);
        void mtcGsCbPullGInfoShareOk(int gInfoId);
        void mtcGsCbPushGInfoRecvDone(int gInfoId);
        void mtcGsCbPushGInfoRecvIvt(int gInfoId);
        void mtcGsCbPushGInfoReleased(int gInfoId, int stateCode);
        void mtcGsCbPushGInfoShareFailed(int gInfoId, int stateCode);
        void mtcGsCbPushGInfoShareOk(int gInfoId);
    }

    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * Replaces any earlier listener and returns 0 in every case.
     */
    public static int registerCallback(Callback callback) {
        sCallback = callback;
        return 0;
    }
}
