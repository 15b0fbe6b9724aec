/*
 * Implements the call-wrapper interface by handing each session operation straight to the matching
 * static MtcCall function and returning its result unchanged. One shared instance is created on
 * the first getInstance call and reused after that. Only the session-termination call adds work of
 * its own, logging its arguments before forwarding.
 */
package com.ixvono.core.juphoonwrapper.impl;

import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.ICallWrapper;

public class ZenrimexCallWrapper implements ICallWrapper {
    /**
     * Holds the single instance; it stays null until getInstance first runs.
     */
    private static ZenrimexCallWrapper sZenrimexCallInterface;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ZenrimexCallWrapper() {

    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ZenrimexCallWrapper getInstance() {
        if (sZenrimexCallInterface == null) {
            sZenrimexCallInterface = new ZenrimexCallWrapper();
        }
        return sZenrimexCallInterface;
    }

    @Override
    public int rcsSessCall(String pcUri, Object zCookie, boolean bAudio, boolean bVideo) {
        return MtcCall.Mtc_SessCall(pcUri, zCookie, bAudio, bVideo);
    }

    @Override
    public int rcsSessAlert(int dwSessId, Object zCookie, int dwType, boolean bReliable) {
        return MtcCall.Mtc_SessAlert(dwSessId, zCookie, dwType, bReliable);
    }

    @Override
    public int rcsSessAnswer(int dwSessId, Object zCookie, boolean bAudio, boolean bVideo) {
        return MtcCall.Mtc_SessAnswer(dwSessId, zCookie, bAudio, bVideo);
    }

    @Override
    public int rcsSessTerm(int dwSessId, int dwReason) {
        // Logs the session id and reason before ending the session; no other method in this
        // wrapper logs.
        LogF.d("ZenrimexCallWrapper--rcsSessTerm", "dwSessId=" + dwSessId + ",dwReason = " + dwReason);
        return MtcCall.Mtc_SessTerm(dwSessId, dwReason);
    }

    @Override
    public int rcsSessUpdate(int dwSessId, boolean bAudio, boolean bVideo) {
        return MtcCall.Mtc_SessUpdate(dwSessId, bAudio, bVideo);
    }

    @Override
    public int rcsSessUpdateRsp(int dwSessId, boolean bAudio, boolean bVideo) {
        return MtcCall.Mtc_SessUpdateRsp(dwSessId, bAudio, bVideo);
    }

    @Override
    public int rcsSessCameraDetach(int dwSessId) {
        return MtcCall.Mtc_SessCameraDetach(dwSessId);
    }

    @Override
    public String rcsSessGetName(int dwSessId) {
        return MtcCall.Mtc_SessGetName(dwSessId);
    }

    @Override
    public int rcsSessVideoStart(int dwSessId) {
        return MtcCall.Mtc_SessVideoStart(dwSessId);
    }

    @Override
    public int rcsSessGetVideoLocalSize(int dwSessId, MtcNumber pdwWidth, MtcNumber pdwHeight) {
        return MtcCall.Mtc_SessGetVideoLocalSize(dwSessId, pdwWidth, pdwHeight);
    }

    @Override
    public boolean rcsSessHasVideo(int dwSessId) {
        return MtcCall.Mtc_SessHasVideo(dwSessId);
    }

    @Override
    public boolean rcsSessHasAudio(int dwSessId) {
        return MtcCall.Mtc_SessHasAudio(dwSessId);
    }

    @Override
    public boolean rcsSessPeerOfferVideo(int dwSessId) {
        return MtcCall.Mtc_SessPeerOfferVideo(dwSessId);
    }

    @Override
    public int rcsSessSetMicMute(int dwSessId, boolean bMute) {
        return MtcCall.Mtc_SessSetMicMute(dwSessId, bMute);
    }

    @Override
    public int rcsSessGetPeerId(int dwSessId, MtcString ppcDispName, MtcString ppcUri) {
        return MtcCall.Mtc_SessGetPeerId(dwSessId, ppcDispName, ppcUri);
    }

    @Override
    public int rcsSessCameraAttach(int dwSessId, String pcName) {
        return MtcCall.Mtc_SessCameraAttach(dwSessId, pcName);
    }
}
