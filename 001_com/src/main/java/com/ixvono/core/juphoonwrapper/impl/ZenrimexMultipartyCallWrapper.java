/*
 * Adapts IMultipartyCallWrapper to two static client APIs, forwarding each call and returning its
 * result unchanged. Creation, joining, user invites, kicking, termination, the conference URI, and
 * muting a named user or everyone go through MtcConfCmcc. Setup, alert, accept, hold, session
 * invites, the cookie, peer and initiator URI lookups, participant queries, and local mic and
 * speaker mute go through MtcConf. No state is kept besides the lazily created singleton.
 */
package com.ixvono.core.juphoonwrapper.impl;

import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcConfCmcc;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.core.juphoonwrapper.IMultipartyCallWrapper;

public class ZenrimexMultipartyCallWrapper implements IMultipartyCallWrapper {

    private static ZenrimexMultipartyCallWrapper sZenrimexMultiPartyCallInterface;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private ZenrimexMultipartyCallWrapper() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ZenrimexMultipartyCallWrapper getInstance() {

        if (sZenrimexMultiPartyCallInterface == null) {
            sZenrimexMultiPartyCallInterface = new ZenrimexMultipartyCallWrapper();
        }

        return sZenrimexMultiPartyCallInterface;

    }

    @Override
    public int rcsConfCreate() {
        // Creates through MtcConfCmcc with no arguments, unlike the video wrapper, which passes a
        // type to MtcConf.
        return MtcConfCmcc.Mtc_ConfCmccCreate();
    }

    @Override
    public int rcsConfSetup(int dwConfId, Object lParam) {
        return MtcConf.Mtc_ConfSetup(dwConfId, lParam);
    }

    @Override
    public int rcsConfJoin(int dwConfId, Object lParam, String pcUri) {
        return MtcConfCmcc.Mtc_ConfCmccJoin(pcUri);
    }

    @Override
    public int rcsConfJoinX(int dwConfId, Object lParam, String pcUri) {
        return MtcConfCmcc.Mtc_ConfCmccJoinX(pcUri);
    }

    @Override
    public int rcsConfAlert(int dwConfId, Object lParam) {
        return MtcConf.Mtc_ConfAlert(dwConfId, lParam);
    }

    @Override
    public int rcsConfAcpt(int dwConfId, Object lParam) {
        return MtcConf.Mtc_ConfAcpt(dwConfId, lParam);
    }

    @Override
    public int rcsConfHold(int dwConfId, boolean action) {
        return MtcConf.Mtc_ConfHold(dwConfId, action);
    }

    @Override
    public int rcsConfIvtUser(int dwConfId, String pcUri) {
        // Single-user and list invites go through MtcConfCmcc, while the session invites below use
        // MtcConf.
        return MtcConfCmcc.Mtc_ConfCmccIvtUser(dwConfId, pcUri);
    }

    @Override
    public int rcsConfIvtUserLst(int dwConfId, int dwCookie, int dwPartpLstId) {
        return MtcConfCmcc.Mtc_ConfCmccIvtUserLst(dwConfId, dwCookie, dwPartpLstId);
    }

    @Override
    public int rcsConfKickUser(int dwConfId, String partpAddress) {
        // Removes the participant identified by the address string.
        return MtcConfCmcc.Mtc_ConfCmccKickOutUser(dwConfId, partpAddress);
    }

    @Override
    public int rcsConfIvtSess(int dwConfId, int dwSessId) {
        return MtcConf.Mtc_ConfIvtSess(dwConfId, dwSessId);
    }

    @Override
    public int rcsConfIvtSessLst(int dwConfId, int dwCookie, int dwSessLstId) {
        return MtcConf.Mtc_ConfIvtSessLst(dwConfId, dwCookie, dwSessLstId);
    }

    @Override
    public int rcsConfTerm(int dwConfId, int dwCode) {
        return MtcConfCmcc.Mtc_ConfCmccTerm(dwConfId);
    }

    @Override
    public Object rcsConfGetCookie(int dwConfId) {
        // Returns whatever Object the library gives as the conference cookie, so the caller must
        // cast it.
        return MtcConf.Mtc_ConfGetCookie(dwConfId);
    }

    @Override
    public int rcsConfGetPeerUri(int dwConfId, MtcString ppcDispName, MtcString ppcUri) {
        return MtcConf.Mtc_ConfGetPeerUri(dwConfId, ppcDispName, ppcUri);
    }

    @Override
    public int rcsConfGetConfUri(int dwConfId, MtcString ppcDispName, MtcString ppcUri) {
        return MtcConfCmcc.Mtc_ConfCmccGetConfUri(dwConfId, ppcDispName, ppcUri);
    }

    @Override
    public int rcsConfGetInitiatorUri(int dwConfId, MtcString ppcDispName, MtcString ppcUri) {
        return MtcConf.Mtc_ConfGetInitiatorUri(dwConfId, ppcDispName, ppcUri);
    }

    @Override
    public int rcsConfGetPartpSize(int dwConfId) {
        return MtcConf.Mtc_ConfGetPartpSize(dwConfId);
    }

    @Override
    public int rcsConfGetPartpUri(int dwConfId, int iIndex, MtcString ppcDispName, MtcString ppcUri) {
        // This class does not check iIndex against rcsConfGetPartpSize; the index and the
        // MtcString arguments are handed to the library as given.
        return MtcConf.Mtc_ConfGetPartpUri(dwConfId, iIndex, ppcDispName, ppcUri);
    }

    @Override
    public int rcsConfGetPartpStat(int dwConfId, int iIndex) {
        return MtcConf.Mtc_ConfGetPartpStat(dwConfId, iIndex);
    }

    @Override
    public boolean rcsConfGetMicMute(int dwConfId) {
        // Mic and speaker mute reads and writes act through MtcConf, while the all-participant and
        // per-user mute methods below use MtcConfCmcc.
        return MtcConf.Mtc_ConfGetMicMute(dwConfId);
    }

    @Override
    public int rcsConfSetMicMute(int dwConfId, boolean isMute) {
        return MtcConf.Mtc_ConfSetMicMute(dwConfId, isMute);
    }

    @Override
    public boolean rcsConfGetSpkMute(int dwConfId) {
        return MtcConf.Mtc_ConfGetSpkMute(dwConfId);
    }

    @Override
    public int rcsConfSetSpkMute(int dwConfId, boolean isMute) {
        return MtcConf.Mtc_ConfSetSpkMute(dwConfId, isMute);
    }

    @Override
    public int rcsConfSetMuteAll(int dwConfId) {
        // All-participant mute and unmute take only the conference id.
        return MtcConfCmcc.Mtc_ConfCmccMuteAll(dwConfId);
    }

    @Override
    public int rcsConfSetUnmuteAll(int dwConfId) {
        return MtcConfCmcc.Mtc_ConfCmccUnmuteAll(dwConfId);
    }

    @Override
    public int rcsConfSetmute(int dwConfId, String ConfIvtUser) {
        // Per-user mute and unmute identify the user by the string argument.
        return MtcConfCmcc.Mtc_ConfCmccMute(dwConfId, ConfIvtUser);
    }

    @Override
    public int rcsConfSetUnmute(int dwConfId, String ConfIvtUser) {
        return MtcConfCmcc.Mtc_ConfCmccUnmute(dwConfId, ConfIvtUser);
    }
}
