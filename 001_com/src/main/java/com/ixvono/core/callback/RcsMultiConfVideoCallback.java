/*
 * Adapts the engine's video-conference callback interface to the app's MultiConfVideoListener:
 * each engine event about call state, invitations, removals, participants, speakers, hold or
 * network changes is passed straight on with the same arguments. The class keeps no state apart
 * from the listener it was built with, so the listener runs on whatever thread the engine calls
 * back on, in the engine's order. Incoming calls, video participant list updates and all account
 * create, delete, charge and query results are received here but not passed on.
 */
package com.ixvono.core.callback;

import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.callback.MtcConfCb;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.listener.MultiConfVideoListener;

public class RcsMultiConfVideoCallback implements MtcConfCb.Callback{

    /**
     * Receives every forwarded event. It is set once in the constructor and never checked, so a
     * null listener makes the first forwarding handler throw NullPointerException, while the empty
     * handlers still return quietly.
     */
    private MultiConfVideoListener mListener;

    public RcsMultiConfVideoCallback(MultiConfVideoListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void mtcConfCbIncoming(int dwConfId) {

    }

    @Override
    public void mtcConfCbOutgoing(int dwConfId) {
        mListener.rcsConfVideoCbOutgoing(dwConfId);

    }

    @Override
    public void mtcConfCbAlerted(int dwConfId) {
        mListener.rcsConfVideoCbAlerted(dwConfId);

    }

    @Override
    public void mtcConfCbConned(int dwConfId) {
        mListener.rcsConfVideoCbConned(dwConfId);
    }

    @Override
    public void mtcConfCbDisced(int dwConfId, int dwStatCode) {
        // The status code is passed through unchanged; this class does not interpret it.
        mListener.rcsConfVideoCbDisced(dwConfId, dwStatCode);

    }

    @Override
    public void mtcConfCbIvtAcpt(int dwConfId, String pszUri) {
        mListener.rcsConfVideoCbIvtAcpt(dwConfId, pszUri);

    }

    @Override
    public void mtcConfCbIvtFail(int dwConfId, String pszUri, int iStatCode) {
        mListener.rcsConfVideoCbIvtFail(dwConfId, pszUri, iStatCode);

    }

    @Override
    public void mtcConfCbKickAcpt(int dwConfId, String pszUri) {
        mListener.rcsConfVideoCbKickAcpt(dwConfId, pszUri);

    }

    @Override
    public void mtcConfCbKickFail(int dwConfId, String pszUri, int iStatCode) {
        mListener.rcsConfVideoCbKickFail(dwConfId, pszUri, iStatCode);

    }

    @Override
    public void mtcConfCbSelectUsrOk(int dwConfId, String pszUri) {
        // Selection results map to listener methods named rcsSelectUsrOk and rcsSelectUsrFail
        // rather than the usual rcsConfVideoCb prefix, so a search on that prefix misses them.
        mListener.rcsSelectUsrOk(dwConfId, pszUri);
    }

    @Override
    public void mtcConfCbSelectUsrFail(int dwConfId, String pszUri, int iStatCode) {
        mListener.rcsSelectUsrFail(dwConfId, pszUri, iStatCode);
    }

    @Override
    public void mtcConfCbPtptUpdt(int iConfId, int iPartpLstId, boolean bFullNtfy) {
        // The list size is read only for the debug log below; the listener gets the list id and
        // the full-notify flag unchanged, not the size.
        int iSize = MtcPartp.Mtc_PartpLstGetSize(iPartpLstId);
        LogF.d("RcsMultiConfVideoCallback---mtcConfCbPtptUpdt", "" + iSize);
        mListener.rcsConfVideoCbPtptUpdt(iConfId, iPartpLstId, bFullNtfy);
    }

    @Override
    public void mtcConfCbVideoPtptLstUpdt(int iConfId, int iPtptListId) {

    }

    @Override
    public void mtcConfCbVideoStrmPtptUpdt(int iConfId, int iStrmId, String pszUri) {
        mListener.rcsVideoStrmPtptUpdt(iConfId, iStrmId, pszUri);

    }

    @Override
    public void mtcConfCbPtptSpkStateUpdt(int iConfId, String pszUri) {
        mListener.rcsPtptSpkStateUpdt(iConfId, pszUri);
    }

    @Override
    public void mtcConfCbNoPtptSpk(int iConfId) {
        mListener.rcsNoPtptSpk(iConfId);
    }

    @Override
    public void mtcConfCbMdfyAcpt(int dwConfId) {
        mListener.rcsConfVideoCbMdfyAcpt(dwConfId);
    }

    @Override
    public void mtcConfCbMdfyed(int dwConfId) {
        mListener.rcsConfVideoCbMdfyed(dwConfId);

    }

    @Override
    public void mtcConfCbHoldOk(int dwConfId) {
        mListener.rcsConfVideoCbHoldOk(dwConfId);

    }

    @Override
    public void mtcConfCbHoldFailed(int dwConfId) {
        mListener.rcsConfVideoCbHoldFailed(dwConfId);

    }

    @Override
    public void mtcConfCbUnHoldOk(int dwConfId) {
        mListener.rcsConfVideoCbUnHoldOk(dwConfId);

    }

    @Override
    public void mtcConfCbUnHoldFailed(int dwConfId) {
        mListener.rcsConfVideoCbUnHoldFailed(dwConfId);

    }

    @Override
    public void mtcConfCbHeld(int dwConfId) {
        mListener.rcsConfVideoCbHeld(dwConfId);
    }

    @Override
    public void mtcConfCbUnHeld(int dwConfId) {
        mListener.rcsConfVideoCbUnHeld(dwConfId);
    }

    @Override
    public void mtcConfCbNetStaChanged(int dwConfId, boolean bRecover, int iType) {
        mListener.rcsConfVideoCbNetStaChanged(dwConfId, bRecover, iType);
    }

    @Override
    public void mtcConfCbGetConfStateFailed(int iConfId, int iStatCode) {
        // This event maps to ConfCbGetConfStateFailed, the only listener method used here without
        // the rcs prefix.
        mListener.ConfCbGetConfStateFailed(iConfId, iStatCode);
    }

    @Override
    public void mtcConfCbError(int dwConfId, int dwStatCode) {
        mListener.rcsConfVideoCbError(dwConfId, dwStatCode);

    }

    @Override
    public void mtcConfCbCreateAccount(int iResultCode) {

    }

    @Override
    public void mtcConfCbCreateAccountFailed(int iRspCode) {

    }

    @Override
    public void mtcConfCbDeleteAccount(int iResultCode) {

    }

    @Override
    public void mtcConfCbDeleteAccountFailed(int iRspCode) {

    }

    @Override
    public void mtcConfCbChargeAccount(int iResultCode) {

    }

    @Override
    public void mtcConfCbChargeAccountFailed(int iRspCode) {

    }

    @Override
    public void mtcConfCbQueryAccount(int iResultCode, String pszDetails, int iTotalLeftBalance) {

    }

    @Override
    public void mtcConfCbQueryAccountFailed(int iRspCode) {

    }

    @Override
    public void mtcConfCbVideoStrmSpkStateUpdt(int iConfId, int iStrmId, String pszUri) {
        // Speaker and window-removal updates for a video stream pass the stream id and participant
        // URI through unchanged.
        mListener.rcsConfCbVideoStrmSpkStateUpdt(iConfId, iStrmId, pszUri);
    }

    @Override
    public void mtcConfCbVideoStrmRmvWinUpdt(int iConfId, int iStrmId, String pszUri) {
        mListener.rcsConfCbVideoStrmRmvWinUpdt(iConfId, iStrmId, pszUri);
    }
}
