package com.ixvono.core.listener;

/**
 * Device management (DM) provisioning callbacks: the configuration request's result, the prompts the DM server
 * asks for (number, one-time password) and the end-user messages it sends.
 */
public interface DMCallbackListener {

    void mtcCpCbCpOk(int dwCpId);

    /**
     * pcRspCode holds the server's response code as text, and failedCode is passed alongside it.
     */
    void mtcCpCbCpFailed(int dwCpId, String pcRspCode, int failedCode);

    void mtcCpCbCpCfgInd();

    void mtcCpCbCpReCfgInd();

    void mtcCpCbCpAuthInd(int dwCpId);

    void mtcCpCbCpAutoAuthInd(int dwCpId);

    void mtcCpCbCpRecvMsg(int dwCpId, String title, String msg);

    void mtcCpCbCpPromptMSISDN(int dwCpId);

    void mtcCpCbCpPromptOTP(int dwCpId);

    void mtcCpCbCpPromptOTPSMS(int dwCpId);

    void mtcCpCbCpPromptOTPPIN(int dwCpId);

    /**
     * The two button texts are the choices shown to the user; needPin is passed with the request.
     */
    void mtcCpCbEMsgReq(int dwMsgId, String subject, String txt, String acptBtnTxt, String declBtnTxt, boolean needPin);

    void mtcCpCbEMsgAck(int dwMsgId, String subject, String txt);

    void mtcCpCbEMsgNtfy(int dwMsgId, String subject, String txt, String okBtnTxt);

    /** iExpireType: the seconds that the configuration has left. */
    void mtcCpCbCpExpire(int iExpireType);
}
