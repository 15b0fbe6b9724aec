package com.zenrimex.cmcc.app.lemon.callback;

/**
 * Stand-in for the media engine's MtcCp events (the engine, a native library, loads on the device only):
 * the listener that the project registers, and the events it takes.
 */
public class MtcCpCb {

    /**
     * Provisioning events. Where dwCpId is given, it ties the event to its provisioning request.
     */
    public interface Callback {
        void mtcCpCbCpAuthInd(int dwCpId);
        void mtcCpCbCpAutoAuthInd(int dwCpId);
        void mtcCpCbCpCfgInd();
        void mtcCpCbCpExpire(int iRemainSecs);
        void mtcCpCbCpFailed(int dwCpId, String pcRspCode, int iErrCode);
        void mtcCpCbCpOk(int dwCpId);
        void mtcCpCbCpPromptMSISDN(int dwCpId);
        void mtcCpCbCpPromptOTP(int dwCpId);
        void mtcCpCbCpPromptOTPPIN(int dwCpId);
        void mtcCpCbCpPromptOTPSMS(int dwCpId);
        void mtcCpCbCpReCfgInd();
        /** The engine's message of the configuration; the older engine's listeners take it without the buttons' texts. */
        default void mtcCpCbCpRecvMsg(int dwCpId, String pcHdr, String pcMsg, String pcAcpt, String pcDecl) {
            mtcCpCbCpRecvMsg(dwCpId, pcHdr, pcMsg);
        }
        /**
         * Does nothing unless overridden. A listener that overrides the five-argument form does
         * not reach this one.
         */
        default void mtcCpCbCpRecvMsg(int dwCpId, String pcHdr, String pcMsg) {
        }
        void mtcCpCbEMsgAck(int msgID, String subject, String contents);
        void mtcCpCbEMsgNtfy(int msgID, String subject, String contents, String btnBack);
        void mtcCpCbEMsgReq(int msgID, String subject, String contents, String btnACK, String btnNACK, boolean promptPIN);
    }

    /**
     * Holds one listener only: each registration replaces the one before.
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
