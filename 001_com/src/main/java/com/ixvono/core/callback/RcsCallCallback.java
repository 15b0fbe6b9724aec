/*
 * Receives call events from the lemon MtcCallCb.Callback interface and relays each one to a
 * CallCallbackListener. Each relayed method swaps the mtcCallCb prefix for rcsCallCb and passes
 * its arguments in the same order. The listener is fixed at construction and is the only state, so
 * every relayed event reaches that one object. Most events are keyed by a session id, while
 * camera, video statistics and capture events are keyed by a stream id, participant updates by a
 * conference id and one info event by a URI. Several callbacks, including incoming, subscription,
 * crypto and RTP packet events, have empty bodies, so the listener never hears of them.
 */
package com.ixvono.core.callback;

import com.zenrimex.cmcc.app.lemon.callback.MtcCallCb;
import com.ixvono.core.listener.CallCallbackListener;

public class RcsCallCallback implements MtcCallCb.Callback {
    /**
     * Target of every forwarded event; only the constructor assigns it, though the field is not
     * final.
     */
    private CallCallbackListener mListener;

    /**
     * No null check is made, so a null listener fails with a NullPointerException only when the
     * first forwarded event arrives.
     */
    public RcsCallCallback(CallCallbackListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void mtcCallCbIncoming(int dwSessId) {
    }

    @Override
    public void mtcCallCbOutgoing(int dwSessId) {
        mListener.rcsCallCbOutgoing(dwSessId);
    }

    /**
     * The alert type is passed through as a raw int and is given no meaning in this class.
     */
    @Override
    public void mtcCallCbAlerted(int dwSessId, int dwAlertType) {
        mListener.rcsCallCbAlerted(dwSessId, dwAlertType);
    }

    @Override
    public void mtcCallCbPracked(int dwSessId) {
        mListener.rcsCallCbPracked(dwSessId);
    }

    @Override
    public void mtcCallCbTalking(int dwSessId) {
        mListener.rcsCallCbTalking(dwSessId);
    }

    /**
     * Termination carries a status code that the listener receives unchanged, together with the
     * session id.
     */
    @Override
    public void mtcCallCbTermed(int dwSessId, int dwStatCode) {
        mListener.rcsCallCbTermed(dwSessId, dwStatCode);
    }

    @Override
    public void mtcCallCbMdfyAcpt(int dwSessId) {
        mListener.rcsCallCbMdfyAcpt(dwSessId);
    }

    @Override
    public void mtcCallCbMdfyed(int dwSessId) {
        mListener.rcsCallCbMdfyed(dwSessId);
    }

    @Override
    public void mtcCallCbMdfyReq(int dwSessId) {
        mListener.rcsCallCbMdfyReq(dwSessId);
    }

    @Override
    public void mtcCallCbHoldOk(int dwSessId) {
        mListener.rcsCallCbHoldOk(dwSessId);
    }

    @Override
    public void mtcCallCbHoldFailed(int dwSessId) {
        mListener.rcsCallCbHoldFailed(dwSessId);
    }

    @Override
    public void mtcCallCbUnHoldOk(int dwSessId) {
        mListener.rcsCallCbUnHoldOk(dwSessId);
    }

    @Override
    public void mtcCallCbUnHoldFailed(int dwSessId) {
        mListener.rcsCallCbUnHoldFailed(dwSessId);
    }

    @Override
    public void mtcCallCbHeld(int dwSessId) {
        mListener.rcsCallCbHeld(dwSessId);
    }

    @Override
    public void mtcCallCbUnHeld(int dwSessId) {
        mListener.rcsCallCbUnHeld(dwSessId);
    }

    @Override
    public void mtcCallCbAddAudioOk(int dwSessId) {
        mListener.rcsCallCbAddAudioOk(dwSessId);
    }

    @Override
    public void mtcCallCbAddAudioFailed(int dwSessId) {
        mListener.rcsCallCbAddAudioFailed(dwSessId);
    }

    @Override
    public void mtcCallCbRmvAudioOk(int dwSessId) {
        mListener.rcsCallCbRmvAudioOk(dwSessId);
    }

    @Override
    public void mtcCallCbRmvAudioFailed(int dwSessId) {
        mListener.rcsCallCbRmvAudioFailed(dwSessId);
    }

    @Override
    public void mtcCallCbAddAudioReq(int dwSessId) {
        mListener.rcsCallCbAddAudioReq(dwSessId);
    }

    @Override
    public void mtcCallCbAddVideoOk(int dwSessId) {
        mListener.rcsCallCbAddVideoOk(dwSessId);
    }

    @Override
    public void mtcCallCbRmvVideoOk(int dwSessId) {
        mListener.rcsCallCbRmvVideoOk(dwSessId);
    }

    @Override
    public void mtcCallCbAddVideoReq(int dwSessId) {
        mListener.rcsCallCbAddVideoReq(dwSessId);
    }

    @Override
    public void mtcCallCbRefered(int dwSessId) {
        mListener.rcsCallCbRefered(dwSessId);
    }

    @Override
    public void mtcCallCbTrsfAcpt(int dwSessId) {
        mListener.rcsCallCbTrsfAcpt(dwSessId);
    }

    @Override
    public void mtcCallCbTrsfTerm(int dwSessId) {
        mListener.rcsCallCbTrsfTerm(dwSessId);
    }

    @Override
    public void mtcCallCbTrsfFailed(int dwSessId) {
        mListener.rcsCallCbTrsfFailed(dwSessId);
    }

    @Override
    public void mtcCallCbRedirect(int dwSessId) {
        mListener.rcsCallCbRedirect(dwSessId);
    }

    /**
     * The info text is passed on as received, with no parsing or null handling here.
     */
    @Override
    public void mtcCallCbInfo(int dwSessId, String info) {
        mListener.rcsCallCbInfo(dwSessId, info);
    }

    /**
     * This event names its target by the pcUri string rather than by a session id, so the listener
     * has to match it by that string.
     */
    @Override
    public void mtcCallCbInfoX(String pcUri, String info) {
        mListener.rcsCallCbInfoX(pcUri, info);
    }

    @Override
    public void mtcCallCbReplaced(int dwSessId) {
        mListener.rcsCallCbReplaced(dwSessId);
    }

    @Override
    public void mtcCallCbReplaceOk(int dwSessId) {
        mListener.rcsCallCbReplaceOk(dwSessId);
    }

    @Override
    public void mtcCallCbReplaceFailed(int dwSessId) {
        mListener.rcsCallCbReplaceFailed(dwSessId);
    }

    /**
     * The connectivity flag is forwarded as given and not cached here, so any record of the
     * current state lives in the listener.
     */
    @Override
    public void mtcCallCbSetRtpConnectivity(int dwSessId, boolean bConnected) {
        mListener.rcsCallCbSetRtpConnectivity(dwSessId, bConnected);
    }

    /**
     * From here through the capture size callback the first argument is a stream id, except for
     * NetStaChanged, which takes a session id; all are passed on unchanged.
     */
    @Override
    public void mtcCallCbCamDisconned(int dwStrmId) {
        mListener.rcsCallCbCamDisconned(dwStrmId);
    }

    /**
     * Width, height and rotation pass through in that order; a call with 640, 480 and 90 reaches
     * the listener as those same three values.
     */
    @Override
    public void mtcCallCbVideoSize(int dwStrmId, int dwWidth, int dwHeight, int dwRotation) {
        mListener.rcsCallCbVideoSize(dwStrmId, dwWidth, dwHeight, dwRotation);
    }

    /**
     * bLevel is an int despite its prefix and is forwarded unchanged together with the two flags.
     */
    @Override
    public void mtcCallCbNetStaChanged(int dwSessId, boolean bVideo, boolean bSend, int bLevel) {
        mListener.rcsCallCbNetStaChanged(dwSessId, bVideo, bSend, bLevel);
    }

    @Override
    public void mtcCallCbVideoIncomingSta(int dwStrmId, int dwStatType, int dwVal) {
        mListener.rcsCallCbVideoIncomingSta(dwStrmId, dwStatType, dwVal);
    }

    @Override
    public void mtcCallCbVideoOutgoingSta(int dwStrmId, int dwStatType, int dwVal) {
        mListener.rcsCallCbVideoOutgoingSta(dwStrmId, dwStatType, dwVal);
    }

    @Override
    public void mtcCallCbVideoProtectSta(int dwStrmId, int dwType, int dwVal) {
        mListener.rcsCallCbVideoProtectSta(dwStrmId, dwType, dwVal);
    }

    @Override
    public void mtcCallCbCaptureFramerate(int dwStrmId, int dwVal) {
        mListener.rcsCallCbCaptureFramerate(dwStrmId, dwVal);
    }

    @Override
    public void MtcCallCbCaptureSize(int dwStrmId, int dwWidth, int dwHeight) {
        mListener.rcsCallCbCaptureSize(dwStrmId, dwWidth, dwHeight);
    }

    /**
     * Participant updates are keyed by dwCfrId, and the pcPartp text is handed over without
     * parsing.
     */
    @Override
    public void MtcCallCbPartpUpdted(int dwCfrId, int dwEvtType, String pcPartp) {
        mListener.rcsCallCbPartpUpdted(dwCfrId, dwEvtType, pcPartp);
    }

    @Override
    public void mtcCallCbCryptoStaChanged(int iSessId, int iStatusType, boolean bVideo) {

    }

    /**
     * Both the session id and the status code reach the listener unchanged.
     */
    @Override
    public void mtcCallCbSetError(int dwSessId, int dwStatCode) {
        mListener.rcsCallCbSetError(dwSessId, dwStatCode);
    }

    @Override
    public void mtcCallCbAddAudioCancel(int dwSessId) {
        mListener.rcsCallCbAddAudioCancel(dwSessId);
    }

    @Override
    public void mtcCallCbAddVideoCancel(int dwSessId) {
        mListener.rcsCallCbAddVideoCancel(dwSessId);
    }

    @Override
    public void mtcCallCbAddVideoFailed(int dwSessId, int dwStatCode) {
        mListener.rcsCallCbAddVideoFailed(dwSessId);
    }

    @Override
    public void mtcCallCbRmvVideoFailed(int dwSessId, int dwStatCode) {
        mListener.rcsCallCbRmvVideoFailed(dwSessId);
    }

    @Override
    public void mtcCallCbSubsOk(int dwSubsId) {

    }

    @Override
    public void mtcCallCbSubsFailed(int iSubsId, int iStatCode) {

    }

    @Override
    public void mtcCallCbSubsInfo(int iSubsId, String info) {

    }

    @Override
    public void mtcCallCbSendRtpPacket(int iTptId, String pcRmtAddr, byte[] pData) {

    }

    @Override
    public void mtcCallCbRecvRtpPacket(int iStrmId, boolean bVideo, byte[] pucData) {

    }

    @Override
    public void mtcCallCbSetFilePlayStoppedx(int dwSessId) {

    }



}
