/*
 * Receives multiparty conference events from the engine's CMCC conference callback and hands most
 * of them to a MultipartyCallCallbackListener, logging most of them at error level first. Call
 * state, invitation, removal, join, error and participant-list events are forwarded. Join results
 * arrive at the listener's hold methods, and the ucid-based join results arrive at its rejoin
 * methods. Mute and unmute results, single or all, are only logged and reach no listener. Besides
 * the listener, the class holds no state.
 */
package com.ixvono.core.callback;

import com.zenrimex.cmcc.app.lemon.callback.MtcConfCmccCb;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.listener.MultipartyCallCallbackListener;

public class RcsMultipartyCmccCallCallback implements MtcConfCmccCb.Callback {

    /**
     * Tag for the LogF calls; the mute-all handlers call Log.e without it.
     */
    private static final String TAG = "RcsMultipartyCmccCallCallback";
    /**
     * Set once by the constructor and never checked, so a null listener makes every forwarding
     * handler throw NullPointerException, after any log line has already been written.
     */
    private MultipartyCallCallbackListener mListener;

    public RcsMultipartyCmccCallCallback(MultipartyCallCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void mtcConfCmccCbOutgoing(int dwConfId) {
        LogF.e(TAG, "mtcConfCmccCbOutgoing!!! dwConfId : " + dwConfId);
        mListener.rcsConfCbOutgoing(dwConfId);
    }

    @Override
    public void mtcConfCmccCbAlerted(int dwConfId) {
        LogF.e(TAG, "mtcConfCmccCbAlerted!!! dwConfId : " + dwConfId);
        mListener.rcsConfCbAlerted(dwConfId);
    }

    @Override
    public void mtcConfCmccCbConned(int dwConfId) {
        LogF.e(TAG, "mtcConfCmccCbConned!!! dwConfId : " + dwConfId);
        mListener.rcsConfCbConned(dwConfId);
    }

    @Override
    public void mtcConfCmccCbDisced(int dwConfId, int dwStatCode) {
        // Both the conference id and the status code are logged before forwarding, so the
        // disconnect reason is in the log even if the listener call throws.
        LogF.e(TAG, "mtcConfCmccCbDisced!!!  dwConfId : " + dwConfId + " dwStatCode : " +
                dwStatCode);
        mListener.rcsConfCbDisced(dwConfId, dwStatCode);
    }

    @Override
    public void mtcConfCmccCbIvtAcpt(int dwConfId, String pszUri) {

        LogF.e(TAG, "mtcConfCmccCbIvtAcpt!!!");
        mListener.rcsConfCbIvtAcpt(dwConfId, pszUri);
    }

    @Override
    public void mtcConfCmccCbIvtFail(int dwConfId, String pszUri) {
        LogF.e(TAG, "mtcConfCmccCbIvtFail!!!");
        mListener.rcsConfCbIvtFail(dwConfId, pszUri);
    }

    @Override
    public void mtcConfCmccCbKickAcpt(int dwConfId, String pszUri) {
        LogF.e(TAG, "mtcConfCmccCbKickAcpt!!!");
        mListener.rcsConfCbKickAcpt(dwConfId, pszUri);
    }

    @Override
    public void mtcConfCmccCbKickFail(int dwConfId, String pszUri) {
        LogF.e(TAG, "mtcConfCmccCbKickFail!!! dwConfId = " + dwConfId + "  uri = " + pszUri);
        mListener.rcsConfCbKickFail(dwConfId, pszUri);
    }

    @Override
    public void mtcConfCmccCbJoinOk(int dwConfId) {
        // A successful join is reported through rcsConfCbHoldOk and a failed one through
        // rcsConfCbHoldFailed, so changing either listener method also changes what join results
        // do.
        LogF.e(TAG, "mtcConfCmccCbJoinOk!!! dwConfId : " + dwConfId);
        mListener.rcsConfCbHoldOk(dwConfId);
    }

    @Override
    public void mtcConfCmccCbJoinFailed(int dwConfId) {
        LogF.e(TAG, "mtcConfCmccCbJoinFailed!!!");
        mListener.rcsConfCbHoldFailed(dwConfId);
    }

    @Override
    public void mtcConfCmccCbJoinOkX(String ucid) {
        mListener.rcsConfCbReJoinOkX(ucid);
    }

    @Override
    public void mtcConfCmccCbJoinFailedX(String ucid) {
        mListener.rcsConfCbReJoinFailX(ucid);
    }

    @Override
    public void mtcConfCmccCbError(int dwConfId, int dwStatCode) {
        LogF.e(TAG, "mtcConfCmccCbError!!!");
        mListener.rcsConfCbError(dwConfId, dwStatCode);
    }

    @Override
    public void mtcConfCmccCbMuteOk(int iConfId, String pszUri) {
        // Single-participant mute and unmute results are logged with the tag and then dropped; the
        // listener hears nothing of them.
        LogF.e(TAG, "mtcConfCmccCbMuteOk!!!");
    }

    @Override
    public void mtcConfCmccCbMuteFail(int iConfId, String pszUri) {
        LogF.e(TAG, "mtcConfCmccCbMuteFail!!!");

    }

    @Override
    public void mtcConfCmccCbUnmuteOk(int iConfId, String pszUri) {
        LogF.e(TAG, "mtcConfCmccCbUnmuteOk!!!");

    }

    @Override
    public void mtcConfCmccCbUnmuteFail(int iConfId, String pszUri) {
        LogF.e(TAG, "mtcConfCmccCbUnmuteFail!!!");

    }

    @Override
    public void mtcConfCmccCbMuteAllOk(int iConfId) {
        // Mute-all and unmute-all results are logged through Log.e with only a message and no TAG,
        // and they are not forwarded.
        Log.e("mtcConfCmccCbMuteAllOk!!!");
    }

    @Override
    public void mtcConfCmccCbMuteAllFail(int iConfId) {
        Log.e("mtcConfCmccCbMuteAllFail!!!");

    }

    @Override
    public void mtcConfCmccCbUnmuteAllOk(int iConfId) {
        Log.e("mtcConfCmccCbUnmuteAllOk!!!");

    }

    @Override
    public void mtcConfCmccCbUnmuteAllFail(int iConfId) {
        Log.e("mtcConfCmccCbUnmuteAllFail!!!");

    }

    @Override
    public void mtcConfCmccCbPtptUpdt(int iConfId, int iPartpLstId, boolean bFullNtfy) {
        // Only the conference id is logged; the list id and the full-notify flag pass unchanged to
        // the listener.
        LogF.e(TAG, "mtcConfCmccCbPtptUpdt!!! iConfId : " + iConfId);
        mListener.rcsConfCbPtptUpdt(iConfId, iPartpLstId, bFullNtfy);
    }
}
