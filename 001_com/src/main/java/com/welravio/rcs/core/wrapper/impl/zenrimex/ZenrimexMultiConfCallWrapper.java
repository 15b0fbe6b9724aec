/*
 * Maps ConfCallWrapper conference operations onto two static libraries. Create, join, invites by
 * user, kick, terminate, the conference URI and the per-member and all-member mute controls go to
 * MtcConfCmcc. Setup, alert, accept, hold, session invites, the cookie, peer, initiator and
 * participant queries, and local mic and speaker mute go to MtcConf. Most methods take an integer
 * conference id, and URI queries return their strings through caller-supplied MtcString holders.
 * Beyond the single instance it keeps no state.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import com.welravio.rcs.core.wrapper.ConfCallWrapper;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcConfCmcc;
import com.zenrimex.cmcc.app.lemon.MtcString;

public class ZenrimexMultiConfCallWrapper implements ConfCallWrapper {
    private static ZenrimexMultiConfCallWrapper sZenrimexMultiPartyCallInterface = null;
    /**
     * Creates the instance on the first call and returns that same object afterwards; the
     * constructor is private.
     */
    public static ZenrimexMultiConfCallWrapper getInstance() {
        if (sZenrimexMultiPartyCallInterface == null) {
        	sZenrimexMultiPartyCallInterface = new ZenrimexMultiConfCallWrapper();
        }
        return sZenrimexMultiPartyCallInterface;
    }
    
    private ZenrimexMultiConfCallWrapper() {
    	
    }

    @Override
    public int rcsConfCreate() {
        return MtcConfCmcc.Mtc_ConfCmccCreate();
    }

    public int rcsConfSetup(int dwConfId, Object pCookie) {
        return MtcConf.Mtc_ConfSetup(dwConfId, pCookie);
    }

    @Override
    public int rcsConfJoin(int dwConfId, Object pCookie, String pcConfUri) {
        // Only pcConfUri reaches the library; dwConfId and pCookie are not passed, so the
        // conference to join is picked by its URI alone.
        return MtcConfCmcc.Mtc_ConfCmccJoin(pcConfUri);
    }

    public int rcsConfAlert(int dwConfId, Object pCookie) {
        return MtcConf.Mtc_ConfAlert(dwConfId, pCookie);
    }

    @Override
    public int rcsConfAcpt(int dwConfId, Object pCookie) {
        // Accepting goes through MtcConf, while create and join go through MtcConfCmcc.
        return MtcConf.Mtc_ConfAcpt(dwConfId, pCookie);
    }

    public int rcsConfHold(int dwConfId, boolean bHold) {
        return MtcConf.Mtc_ConfHold(dwConfId, bHold);
    }

    @Override
    public int rcsConfIvtUser(int dwConfId, String pcImpu) {
        return MtcConfCmcc.Mtc_ConfCmccIvtUser(dwConfId, pcImpu);
    }

    @Override
    public int rcsConfIvtUserLst(int dwConfId, int dwPartpLstId, int dwUserData) {
        // dwPartpLstId is a participant-list handle, such as one built with
        // MtcPartp.Mtc_PartpLstCreate and filled with Mtc_PartpLstAddPartp.
        return MtcConfCmcc.Mtc_ConfCmccIvtUserLst(dwConfId, dwPartpLstId, dwUserData);
    }

    @Override
    public int rcsConfKickUser(int dwConfId, String pcKickedUri) {
        return MtcConfCmcc.Mtc_ConfCmccKickOutUser(dwConfId, pcKickedUri);
    }

    public int rcsConfIvtSess(int dwConfId, int dwSessId) {
        return MtcConf.Mtc_ConfIvtSess(dwConfId, dwSessId);
    }

    public int rcsConfIvtSessLst(int dwConfId, int dwSessLstId, int dwUserData) {
        return MtcConf.Mtc_ConfIvtSessLst(dwConfId, dwSessLstId, dwUserData);
    }

    @Override
    public int rcsConfTerm(int dwConfId, int dwCause) {
        // dwCause is not passed on; Mtc_ConfCmccTerm receives only the conference id.
        return MtcConfCmcc.Mtc_ConfCmccTerm(dwConfId);
    }

    public Object rcsConfGetCookie(int dwConfId) {
        return MtcConf.Mtc_ConfGetCookie(dwConfId);
    }

    public int rcsConfGetPeerUri(int dwConfId, MtcString pPeerDispName, MtcString pPeerUri) {
        return MtcConf.Mtc_ConfGetPeerUri(dwConfId, pPeerDispName, pPeerUri);
    }

    @Override
    public int rcsConfGetConfUri(int dwConfId, MtcString pPeerDispName, MtcString pPeerUri) {
        // The conference's display name and URI are written into the two holders, and the int
        // return is the library's result code.
        return MtcConfCmcc.Mtc_ConfCmccGetConfUri(dwConfId, pPeerDispName, pPeerUri);
    }

    public int rcsConfGetInitiatorUri(int dwConfId, MtcString pInitiatorDispName, MtcString pInitiatorUri) {
        return MtcConf.Mtc_ConfGetInitiatorUri(dwConfId, pInitiatorDispName, pInitiatorUri);
    }

    public int rcsConfGetPartpSize(int dwConfId) {
        return MtcConf.Mtc_ConfGetPartpSize(dwConfId);
    }

    public int rcsConfGetPartpUri(int dwConfId, int dwPartpIdx, MtcString pPartpDispName, MtcString pPartpUri) {
        return MtcConf.Mtc_ConfGetPartpUri(dwConfId, dwPartpIdx, pPartpDispName, pPartpUri);
    }

    public int rcsConfGetPartpStat(int dwConfId, int dwIndex) {
        return MtcConf.Mtc_ConfGetPartpStat(dwConfId, dwIndex);
    }

    public boolean rcsConfGetMicMute(int dwConfId) {
        return MtcConf.Mtc_ConfGetMicMute(dwConfId);
    }

    @Override
    public int rcsConfSetMicMute(int dwConfId, boolean bMute) {
        // Mutes the local microphone through MtcConf, whereas rcsConfSetMute below mutes one
        // member by URI through MtcConfCmcc.
        return MtcConf.Mtc_ConfSetMicMute(dwConfId, bMute);
    }

    public boolean rcsConfGetSpkMute(int dwConfId) {
        return MtcConf.Mtc_ConfGetSpkMute(dwConfId);
    }

    public int rcsConfSetSpkMute(int dwConfId, boolean bMute) {
        return MtcConf.Mtc_ConfSetSpkMute(dwConfId, bMute);
    }

    @Override
    public int rcsConfSetMuteAll(int dwConfId) {
        // MuteAll and UnmuteAll act on the whole conference, while rcsConfSetMute and
        // rcsConfSetUnmute target the single member named by pcConvConfUri.
        return MtcConfCmcc.Mtc_ConfCmccMuteAll(dwConfId);
    }

    @Override
    public int rcsConfSetUnmuteAll(int dwConfId) {
        return MtcConfCmcc.Mtc_ConfCmccUnmuteAll(dwConfId);
    }

    @Override
    public int rcsConfSetMute(int dwConfId, String pcConvConfUri) {
        return MtcConfCmcc.Mtc_ConfCmccMute(dwConfId, pcConvConfUri);
    }

    @Override
    public int rcsConfSetUnmute(int dwConfId, String pcConvConfUri) {
        return MtcConfCmcc.Mtc_ConfCmccUnmute(dwConfId, pcConvConfUri);
    }

}
