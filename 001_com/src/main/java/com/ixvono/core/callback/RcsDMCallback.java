/*
 * Relays provisioning callbacks from the lemon MtcCpCb.Callback interface to a DMCallbackListener.
 * Each method keeps the name the interface declares, so the two sides line up one to one. The
 * listener set in the constructor is the only state, and each override makes one call on it and
 * returns.
 */
package com.ixvono.core.callback;

import com.zenrimex.cmcc.app.lemon.callback.MtcCpCb;
import com.ixvono.core.listener.DMCallbackListener;

public class RcsDMCallback implements MtcCpCb.Callback {
    private static final String TAG = "RcsDMCallback";
    /**
     * Receives every event; a null value passed to the constructor surfaces as a
     * NullPointerException on the first callback.
     */
    private DMCallbackListener mDMCallbackListener;

    public RcsDMCallback(DMCallbackListener dmCallbackListener) {
        this.mDMCallbackListener = dmCallbackListener;
    }

    @Override
    public void mtcCpCbCpOk(int dwCpId) {
        this.mDMCallbackListener.mtcCpCbCpOk(dwCpId);
    }

    @Override
    public void mtcCpCbCpFailed(int dwCpId, String pcRspCode, int iErrCode) {
        this.mDMCallbackListener.mtcCpCbCpFailed(dwCpId, pcRspCode, iErrCode);
    }

    /**
     * The configuration and reconfiguration indications carry no arguments, so the listener learns
     * only that the event happened.
     */
    @Override
    public void mtcCpCbCpCfgInd() {
        this.mDMCallbackListener.mtcCpCbCpCfgInd();
    }

    @Override
    public void mtcCpCbCpReCfgInd() {
        this.mDMCallbackListener.mtcCpCbCpReCfgInd();
    }

    @Override
    public void mtcCpCbCpAuthInd(int dwCpId) {
        this.mDMCallbackListener.mtcCpCbCpAuthInd(dwCpId);
    }

    @Override
    public void mtcCpCbCpAutoAuthInd(int dwCpId) {
        this.mDMCallbackListener.mtcCpCbCpAutoAuthInd(dwCpId);
    }

    @Override
    public void mtcCpCbCpRecvMsg(int dwCpId, String pcHdr, String pcMsg, String pcAcpt, String pcDecl) {
        this.mDMCallbackListener.mtcCpCbCpRecvMsg(dwCpId, pcHdr, pcMsg);
    }

    @Override
    public void mtcCpCbCpPromptMSISDN(int dwCpId) {
        this.mDMCallbackListener.mtcCpCbCpPromptMSISDN(dwCpId);
    }

    @Override
    public void mtcCpCbCpPromptOTP(int dwCpId) {
        this.mDMCallbackListener.mtcCpCbCpPromptOTP(dwCpId);
    }

    @Override
    public void mtcCpCbCpPromptOTPSMS(int dwCpId) {
        this.mDMCallbackListener.mtcCpCbCpPromptOTPSMS(dwCpId);
    }

    @Override
    public void mtcCpCbCpPromptOTPPIN(int dwCpId) {
        this.mDMCallbackListener.mtcCpCbCpPromptOTPPIN(dwCpId);
    }

    /**
     * All six values, including both button labels and the promptPIN flag, are passed on in the
     * same order.
     */
    @Override
    public void mtcCpCbEMsgReq(int msgID, String subject, String contents, String btnACK, String btnNACK, boolean promptPIN) {
        this.mDMCallbackListener.mtcCpCbEMsgReq(msgID, subject, contents, btnACK, btnNACK, promptPIN);
    }

    @Override
    public void mtcCpCbEMsgAck(int msgID, String subject, String contents) {
        this.mDMCallbackListener.mtcCpCbEMsgAck(msgID, subject, contents);
    }

    @Override
    public void mtcCpCbEMsgNtfy(int msgID, String subject, String contents, String btnBack) {
        this.mDMCallbackListener.mtcCpCbEMsgNtfy(msgID, subject, contents, btnBack);
    }

    /**
     * iRemainSecs is forwarded as given, so 3600 reaches the listener as 3600 with no unit
     * conversion here.
     */
    @Override
    public void mtcCpCbCpExpire(int iRemainSecs) {
        this.mDMCallbackListener.mtcCpCbCpExpire(iRemainSecs);
    }


}
