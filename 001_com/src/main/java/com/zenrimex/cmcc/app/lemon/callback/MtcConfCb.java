package com.zenrimex.cmcc.app.lemon.callback;

/**
 * Stand-in for the media engine's MtcConf events (the engine, a native library, loads on the device only):
 * the listener that the project registers, and the events it takes.
 */
public class MtcConfCb {

    /**
     * The account events carry a result or response code, not a conference id. All other events
     * carry the conference id first.
     */
    public interface Callback {
        void mtcConfCbAlerted(int dwConfId);
        void mtcConfCbChargeAccount(int iResultCode);
        void mtcConfCbChargeAccountFailed(int iRspCode);
        void mtcConfCbConned(int dwConfId);
        void mtcConfCbCreateAccount(int iResultCode);
        void mtcConfCbCreateAccountFailed(int iRspCode);
        void mtcConfCbDeleteAccount(int iResultCode);
        void mtcConfCbDeleteAccountFailed(int iRspCode);
        void mtcConfCbDisced(int dwConfId, int dwStatCode);
        void mtcConfCbError(int dwConfId, int dwStatCode);
        void mtcConfCbGetConfStateFailed(int iConfId, int iStatCode);
        void mtcConfCbHeld(int dwConfId);
        void mtcConfCbHoldFailed(int dwConfId);
        void mtcConfCbHoldOk(int dwConfId);
        void mtcConfCbIncoming(int dwConfId);
        void mtcConfCbIvtAcpt(int dwConfId, String pszUri);
        void mtcConfCbIvtFail(int dwConfId, String pszUri, int iStatCode);
        void mtcConfCbKickAcpt(int dwConfId, String pszUri);
        void mtcConfCbKickFail(int dwConfId, String pszUri, int iStatCode);
        void mtcConfCbMdfyAcpt(int dwConfId);
        void mtcConfCbMdfyed(int dwConfId);
        void mtcConfCbNetStaChanged(int dwConfId, boolean bRecover, int iType);
        void mtcConfCbNoPtptSpk(int iConfId);
        void mtcConfCbOutgoing(int dwConfId);
        void mtcConfCbPtptSpkStateUpdt(int iConfId, String pszUri);
        /**
         * Passes a participant list id plus bFullNtfy, so a handler can tell whether the list is
         * complete.
         */
        void mtcConfCbPtptUpdt(int iConfId, int iPartpLstId, boolean bFullNtfy);
        /**
         * The only account event that also carries a details string and a balance.
         */
        void mtcConfCbQueryAccount(int iResultCode, String pszDetails, int iTotalLeftBalance);
        void mtcConfCbQueryAccountFailed(int iRspCode);
        void mtcConfCbSelectUsrFail(int dwConfId, String pszUri, int iStatCode);
        void mtcConfCbSelectUsrOk(int dwConfId, String pszUri);
        void mtcConfCbUnHeld(int dwConfId);
        void mtcConfCbUnHoldFailed(int dwConfId);
        void mtcConfCbUnHoldOk(int dwConfId);
        void mtcConfCbVideoPtptLstUpdt(int iConfId, int iPtptListId);
        void mtcConfCbVideoStrmPtptUpdt(int iConfId, int iStrmId, String pszUri);
        void mtcConfCbVideoStrmRmvWinUpdt(int iConfId, int iStrmId, String pszUri);
        void mtcConfCbVideoStrmSpkStateUpdt(int iConfId, int iStrmId, String pszUri);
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
