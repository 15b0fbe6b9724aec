package com.welravio.rcs.core.wrapper;

import android.os.Bundle;

/**
 * The older client's group chat commands of the media engine.
 */
public interface GroupChatWrapper {

    /**
     * Returns a string, unlike the int that the other group commands return.
     */
    String rcsImSessEstabU(Object cookie, String pcSubject, String pcDispName, String pcPartpList);

    int rcsImSessAccept(int dwSessId, String pcDispName);

    int rcsImSessReject(int dwSessId, int dwReason);

    int rcsImSessLeave(int dwSessId);

    int rcsImSessAddPartpU(int dwSessId, String pcPartpList);

    int rcsImSessEplPartp(int dwSessId, String pcUri);

    int rcsImSessEplPartU(int dwSessId, String pcPartpList);

    boolean rcsImSessGetOffline(int dwSessId);

    int rcsImSessMsgSend(int dwSessId, Object cookie, String pcMsg, int dwImdnNtf, String pcPartpList);

    int rcsImSessMsgSendAt(int dwSessId, Object cookie, String pcMsg, int dwImdnNtf, String pcPartpList);

    int rcsImSessMsgSendAtAll(int dwSessId, Object cookie, String pcMsg, int dwImdnNtf, String pcPartpList);

    /**
     * Takes a single pcUri where the other send methods take a participant list.
     */
    int rcsImSessMsgSendO(int dwSessId, Object cookie, String pcUri, String pcMsg, int dwImdnNtf);

    /**
     * The message getters take the session and the message's index in it, dwMsgIdx.
     */
    int rcsImSessMsgGetContentType(int dwSessId, int dwMsgIdx);

    String rcsImSessMsgGetContent(int dwSessId, int dwMsgIdx);

    /**
     * b receives the participant's details; rcsImSessGetOrigIdPartp fills its bundle the same way.
     */
    int rcsImSessMsgGetPartp(int dwSessId, int dwMsgIdx, Bundle b);

    long rcsImSessMsgGetDateTime(int dwSessId, int dwMsgIdx);

    String rcsImSessGetGrpChatId(int dwSessId);

    String rcsImSessGetGrpIdent(int dwSessId);

    int rcsImSessMsgSendGeoCoord(int dwSessId, Object cookie, double locationX, double locationY, float dirAngle, String pcLabel, String pcUri, String pcMsg, String pcCallid);

    int rcsImSessMsgGetGInfoId(int dwSessId, int dwMsgIdx);

    int rcsImSessDissolve(int dwSessId);

    int rcsImSessMdfySubject(int dwSessId, String pcSubject);

    int rcsImSessMdfyChairMan(int dwSessId, String pcUri);

    int rcsImSessAcptMdfyChairMan(int dwSessId);

    int rcsImSessRjctMdfyChairMan(int dwSessId);

    int rcsImSessGetPartpType(int dwSessId);

    String rcsImSessGetSubject(int dwSessId);

    String rcsImSessGetConvId(int dwSessId);

    int rcsImSessGetOrigIdPartp(int dwSessId, Bundle b);

    Object rcsImSessMsgGetCookie(int dwSessId, int dwMsgIdx);

    String rcsImSessMsgGetImdnMsgId(int dwSessId, int dwMsgIdx);

    int rcsImSessMsgGetImdnType(int dwSessId, int dwMsgIdx);

    String rcsImSessGetContId(int dwSessId);

    /**
     * Rejoins by group chat id and session identity, not by a session handle.
     */
    int rcsImSessReJoinG(Object cookie, String pcSubject, String pcDispName, String pcGroupChatId, String pcSessIdentity, int pcExistedPartip);

    int rcsImSessAddPartp(int dwSessId, String pcUri);

    long rcsImSessGetDateTime(int dwSessId);

    boolean rcsImSessGetIsFocus(int dwSessId);

    int rcsImSessGetState(int dwSessId);

    int rcsImSessMdfyDispName(int dwSessId, String pcDispName);

    String rcsImSessGetDispName(int dwSessId);

    int rcsImSessGetSessType(int dwSessId);

    boolean rcsImSessMsgHasAtInd(int dwSessId, int dwMsgIdx);

    boolean rcsImSessMsgHasCcInd(int dwSessId, int dwMsgIdx);

    boolean rcsImSessMsgHasSilenceInd(int dwSessId, int dwMsgIdx);

    boolean rcsImSessMsgHasOffInd(int dwSessId, int dwMsgIdx);

    /**
     * The version id is read and set per session.
     */
    int rcsImSessGetVersionId(int dwSessId);

    int rcsImSessSetVersionId(int dwSessId, int dwVersionId);

    /**
     * An OMsg holds several messages; read each one by an index below the count this returns.
     */
    int rcsImOMsgGetMsgCount(int dwOMsgId);

    int rcsImOMsgGetMsgTypeByIndex(int dwOMsgId, int dwIdx);

    int rcsImOMsgGetMsgIdByIndex(int dwOMsgId, int dwIdx);

    int rcsImOMsgGetSessIdByIndex(int dwOMsgId, int dwIdx);
}
