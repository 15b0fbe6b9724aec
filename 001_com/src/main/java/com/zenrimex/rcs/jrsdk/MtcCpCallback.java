package com.zenrimex.rcs.jrsdk;

import com.zenrimex.cmcc.app.lemon.callback.MtcCpCb;

/**
 * Turns the engine's provisioning (auto-configuration, MtcCpCb) events into the SDK's auto-config
 * notifications: the result, the expiry and the authentication request; the prompts and end-user messages are
 * not the SDK's.
 */
public class MtcCpCallback implements MtcCpCb.Callback {

    private static MtcCpCallback sInstance;

    public static synchronized MtcCpCallback getInstance() {
        if (sInstance == null) {
            sInstance = new MtcCpCallback();
        }
        return sInstance;
    }

    public int init() {
        // Replaces any earlier MtcCpCb listener; the call returns 0.
        return MtcCpCb.registerCallback(this);
    }

    /**
     * One result notification per provisioning request; cpId tells the requests apart.
     */
    private void result(int cpId, boolean succeed, int errorCode) {
        JRNotify notify = JRNotify.createWithAutoConfig(JRNotify.AUTO_RESULT);
        notify.autoConfig.result.cpId = cpId;
        notify.autoConfig.result.isSucceed = succeed;
        notify.autoConfig.result.errorCode = errorCode;
        MtcEngine.getInstance().dealNotify(notify);
    }

    @Override
    public void mtcCpCbCpOk(int dwCpId) {
        // errorCode is 0 on success.
        result(dwCpId, true, 0);
    }

    @Override
    public void mtcCpCbCpFailed(int dwCpId, String pcRspCode, int iErrCode) {
        // pcRspCode is dropped; only the numeric iErrCode reaches the SDK.
        result(dwCpId, false, iErrCode);
    }

    @Override
    public void mtcCpCbCpExpire(int iRemainSecs) {
        JRNotify notify = JRNotify.createWithAutoConfig(JRNotify.AUTO_EXPIRE);
        // The remaining seconds go into expireType unchanged: 3600 stays 3600.
        notify.autoConfig.expire.expireType = iRemainSecs;
        MtcEngine.getInstance().dealNotify(notify);
    }

    @Override
    public void mtcCpCbCpAuthInd(int dwCpId) {
        JRNotify notify = JRNotify.createWithAutoConfig(JRNotify.AUTO_AUTH_IND);
        // Only the request id is passed on, for the SDK to answer the authentication request.
        notify.autoConfig.authInd.cpId = dwCpId;
        MtcEngine.getInstance().dealNotify(notify);
    }

    /**
     * Auto authentication, configuration indications and prompts are not passed on to the SDK.
     */
    @Override
    public void mtcCpCbCpAutoAuthInd(int dwCpId) {
    }

    @Override
    public void mtcCpCbCpCfgInd() {
    }

    @Override
    public void mtcCpCbCpPromptMSISDN(int dwCpId) {
    }

    @Override
    public void mtcCpCbCpPromptOTP(int dwCpId) {
    }

    @Override
    public void mtcCpCbCpPromptOTPPIN(int dwCpId) {
    }

    @Override
    public void mtcCpCbCpPromptOTPSMS(int dwCpId) {
    }

    @Override
    public void mtcCpCbCpReCfgInd() {
    }

    /**
     * Overrides the five-argument form, so the three-argument default is not reached either.
     */
    @Override
    public void mtcCpCbCpRecvMsg(int dwCpId, String pcHdr, String pcMsg, String pcAcpt, String pcDecl) {
    }

    @Override
    public void mtcCpCbEMsgAck(int msgID, String subject, String contents) {
    }

    @Override
    public void mtcCpCbEMsgNtfy(int msgID, String subject, String contents, String btnBack) {
    }

    @Override
    public void mtcCpCbEMsgReq(int msgID, String subject, String contents, String btnACK, String btnNACK,
                               boolean promptPIN) {
    }
}
