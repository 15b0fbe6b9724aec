package com.welravio.rcs.core.wrapper;

import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * The older client's multi-party voice call (conference) commands of the media engine.
 */
public interface ConfCallWrapper {

    int rcsConfCreate();

    int rcsConfJoin(int dwConfId, Object pCookie, String pcConfUri);

    int rcsConfAcpt(int dwConfId, Object pCookie);

    int rcsConfIvtUser(int dwConfId, String pcImpu);

    int rcsConfIvtUserLst(int dwConfId, int dwPartpLstId, int dwUserData);

    int rcsConfKickUser(int dwConfId, String pcKickedUri);

    int rcsConfTerm(int dwConfId, int dwCause);

    /**
     * The holders are filled with the display name first, then the URI; RcsConfWrapper takes the
     * two the other way round.
     */
    int rcsConfGetConfUri(int dwConfId, MtcString pPeerDispName, MtcString pPeerUri);

    int rcsConfSetMicMute(int dwConfId, boolean bMute);

    int rcsConfSetMuteAll(int dwConfId);

    int rcsConfSetUnmuteAll(int dwConfId);

    /**
     * Mutes the one participant named by pcConvConfUri; the All forms take no participant.
     */
    int rcsConfSetMute(int dwConfId, String pcConvConfUri);

    int rcsConfSetUnmute(int dwConfId, String pcConvConfUri);
}
