package com.zenrimex.cmcc.app.lemon.callback;

/**
 * Stand-in for the media engine's MtcConfCmcc events (the engine, a native library, loads on the device only):
 * the listener that the project registers, and the events it takes.
 */
public class MtcConfCmccCb {

    /**
     * Conference events from the engine. Each carries the conference id the engine gave, the
     * member events carry the member's URI, and the X forms name the conference by ucid instead.
     */
    public interface Callback {
        void mtcConfCmccCbAlerted(int dwConfId);
        void mtcConfCmccCbConned(int dwConfId);
        void mtcConfCmccCbDisced(int dwConfId, int dwStatCode);
        void mtcConfCmccCbError(int dwConfId, int dwStatCode);
        void mtcConfCmccCbIvtAcpt(int dwConfId, String pszUri);
        void mtcConfCmccCbIvtFail(int dwConfId, String pszUri);
        void mtcConfCmccCbJoinFailed(int dwConfId);
        void mtcConfCmccCbJoinFailedX(String ucid);
        void mtcConfCmccCbJoinOk(int dwConfId);
        void mtcConfCmccCbJoinOkX(String ucid);
        void mtcConfCmccCbKickAcpt(int dwConfId, String pszUri);
        void mtcConfCmccCbKickFail(int dwConfId, String pszUri);
        void mtcConfCmccCbMuteAllFail(int iConfId);
        void mtcConfCmccCbMuteAllOk(int iConfId);
        void mtcConfCmccCbMuteFail(int iConfId, String pszUri);
        void mtcConfCmccCbMuteOk(int iConfId, String pszUri);
        void mtcConfCmccCbOutgoing(int dwConfId);
        void mtcConfCmccCbPtptUpdt(int iConfId, int iPartpLstId, boolean bFullNtfy);
        void mtcConfCmccCbUnmuteAllFail(int iConfId);
        void mtcConfCmccCbUnmuteAllOk(int iConfId);
        void mtcConfCmccCbUnmuteFail(int iConfId, String pszUri);
        void mtcConfCmccCbUnmuteOk(int iConfId, String pszUri);
    }

    /**
     * Holds one listener only: a later setCallback or registerCallback replaces the earlier one.
     */
    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * Does the same as setCallback and returns 0 in every case.
     */
    public static int registerCallback(Callback callback) {
        sCallback = callback;
        return 0;
    }
}
