package com.ixvono.core.juphoonwrapper;

import android.os.Bundle;

/**
 * Group chat session and group message operations. Ids are engine ints, most calls return an error
 * code, and some getters take a message id even though the parameter is named sess.
 */
public interface IGroupChatWrapper {

    /**
     * get the offline invite flag of the session
     * @param sess session id
     * @return true if offline invite
     */
    boolean rcsImSessGetOfflineIvt(int sess);
    /**
     * set the versionId of the session
     * @param sess session id
     * @param versionId version id
     * @return int
     */
    int rcsImSessSetVersionId(int sess, int versionId);

    /**
     * get the versionId
     * @param sess session id
     * @return version id
     */
    int rcsImSessGetVersionId(int sess);

    /**
     * leave the session
     * @param sess sessId
     * @return int
     */
    int rcsImSessLeave(int sess);
    /**
     * modify the session disp name
     * @param sess sessid
     * @param dispName sess disp name
     * @return int
     */
    int rcsImSessMdfyDispName(int sess, String dispName);

    /**
     * modify the sess subject
     *
     * @param sessId sessid
     * @param subject  the subject of sess
     * @return int
     */
    int rcsImSessMdfySubject(int sessId, String subject);

    /**
     * Add a partp to self-creation sess
     *
     * @param part  the part
     * @param sess  sessid
     * @return int
     */
    int rcsImSessAddPartp(int sess, String part);

    /**
     * ad a particpant to self-creation sess and initiative
     *
     * @param sess sessid
     * @param partp particpant
     * @return int
     */
    int rcsImSessAddPartpU(int sess, String partp);

    /**
     * Reject a sess
     *
     * @param sess sessid
     * @param duration duration
     * @return int
     */
    int rcsImSessReject(int sess, int duration);

    /**
     * rejoin a sess in enterparise
     * @param persp User cookie
     * @param sess sessid
     * @param proxy proxy
     * @param group group
     * @param subject 主题
     * @param type 类型
     * @return sessid
     */
    int rcsImSessReJoinGEP(Object persp, String sess, String proxy, String group, String subject, int type);
    /**
     * accept the session
     * @param sess sessid
     * @return 是否成功
     */
    int rcsImSessAccept(int sess, String addr);
    /**
     * reject the sess invite which the destination is chair man
     * @param name sessid
     * @return int
     */
    int rcsImSessRjctMdfyChairMan(int name);

    /**
     * accept the session invite which the destination is chair man
     * @param name sessid
     * @return int
     */
    int rcsImSessAcptMdfyChairMan(int name);

    /**
     * modify the sess charmain
     * @param sess sessid
     * @param newChairMan new charman
     * @return int
     */
    int rcsImSessMdfyChairMan(int sess, String newChairMan);

    /**
     * expel the participant
     * @param sess sessid
     * @param partSz the participant
     * @return int
     */
    int rcsImSessEplPartp(int sess, String partSz);

    /**
     * dissolve the group
     * @param sess 需要解散的人群
     * @return int
     */
    int rcsImSessDissolve(int sess);

    /**
     * Kick a partp out
     * @param sess 聊天组
     * @param partSz 踢出用户
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessEplPartU(int sess, String partSz);

    /**
     * Establish a group chat sess.<p>
     *
     * @param persp User cookie
     * @return the established sess
     */
    String rcsImSessEstabU(Object persp, String sess, String fileDispo, String fileIcon);
    /**
     * Request to rejoin the group chat sess.<p>
     *
     * @param persp User cookie
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessReJoinG(Object persp, String sessUri, String fileDispo, String fileIcon, String gChatId, int size);

    /**
     * Get group chat msg's revoke result.<p>
     *
     * @param sess The group chat msg id
     * @param idx The index of to addr
     * @return the revoke result
     */
    short rcsImSessMsgGetRevokeResult(int sess, int idx);

    /**
     * Apply group chat msg revocation.<p>
     *
     * @param sess The group chat id
     * @param persp User cookie of RcsGroupChatListener callback
     * @param msgId The msg to revoke
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessMsgSendWithdraw(int sess, Object persp, String msgId);

    /**
     * Send grp msg with at indicate.<p>
     *
     * @param sessId The group chat id
     * @param persp User cookie of RcsGroupChatListener callback
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessMsgSendAt(int sessId, Object persp, String msg, int contentType, String fontInfo, String atList);

    /**
     * Get group chat msg's partp.<p>
     *
     * @param sess The group chat msg id
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessMsgGetPartp(int sess, Bundle pPartp);

    /**
     * Send grp geolocation message.<p>
     *
     * @param sess The group chat id
     * @param persp User cookie of RcsGroupChatListener callback
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessMsgSendGeoBoth(int sess, Object persp, String label, double latitude, double longitude, float radius, String freeText);
    /**
     * Send variant whose argument order differs from rcsImSessMsgSend: fontInfo comes before
     * contentType.
     */
    int rcsImSessMsgSendO(int sess, Object persp, String msg, String fontInfo, int contentType);

    /**
     * Group geolocation send that is addressed by conversation id and group chat id rather than by
     * a session id.
     */
    int rcsImSessMsgSendGeoCoord(Object persp, double latitude, double longitude, float radius, String label, String freeText, String convId, String gChatId);

    /**
     * The rcsImOMsg getters walk through an indexed list. Indexes run from 0 up to
     * rcsImOMsgGetMsgCount(sess) minus 1.
     */
    int rcsImOMsgGetSessIdByIndex(int sess, int idx);

    int rcsImOMsgGetMsgIdByIndex(int sess, int idx);

    /**
     * This count sets the upper bound for idx in the ByIndex getters.
     */
    int rcsImOMsgGetMsgCount(int sess);

    int rcsImOMsgGetMsgTypeByIndex(int sess, int idx);

    /**
     * Send grp msg F.<p>
     *
     * @param sess The group chat id
     * @param persp User cookie of RcsGroupChatListener callback
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessMsgSendF(int sess, Object persp, String msg, int contentType, String fontInfo, String imdnMsId, int type);

    /**
     * Check if the group chat has offline msg.<p>
     *
     * @param sess The group chat id
     * @return true if has offline msg
     */
    boolean rcsImSessGetOfflineMsg(int sess);

    /**
     * Send grp msg.<p>
     *
     * @param sess The group chat id which allow to send grp message
     * @param persp User cookie of RcsGroupChatListener callback
     * @param msg The msg in plain text
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessMsgSend(int sess, Object persp, String msg, int contentType, String imdnReq);

    /**
     * Get group chat state.<p>
     *
     * @param sess The group chat sess ident
     * @return the state
     */
    int rcsImSessGetState(int sess);

    /**
     * Get the partp type of group chat.<p>
     *
     * @param sess The group chat sess ident
     * @return the partp type
     */
    int rcsImSessGetPartpType(int sess);

    /**
     * get the conversation ident of group chat.<p>
     * @param sess The group chat sess ident
     * @return conversation ident
     */
    String rcsImSessGetConvId(int sess);

    /**
     * get the contribution ident of sess.<p>
     *
     * @param sess The group chat sess ident
     * @return contribution ident
     */
    String rcsImSessGetContId(int sess);

    /**
     * get the group chat ident of group chat.<p>
     *
     * @param sess The group chat sess ident
     * @return group chat ident
     */
    String rcsImSessGetGrpChatId(int sess);

    /**
     * Get the cookie of the sess.<p>
     *
     * @param sess The group chat sess ident
     * @return the cookie
     */
    Object rcsImSessGetCookie(int sess);

    /**
     * Check if the group chat is client's focus.<p>
     *
     * @param sess The group chat ident
     * @return true if is focus
     */
    boolean rcsImSessGetIsFocus(int sess);

    /**
     * get the sess subject of group chat.<p>
     *
     * @param sess The group chat sess ident
     * @return sess subject
     */
    String rcsImSessGetSubject(int sess);
    /**
     * get the date time of group chat.<p>
     *
     * @param sess The group chat sess ident
     * @return date time
     */
    long rcsImSessGetDateTime(int sess);

    /**
     * get the font info of group msg.<p>
     *
     * @param sess The group chat msg id
     * @return font info
     */
    String rcsImSessMsgGetFontInfo(int sess);

    /**
     * get the sess type.<p>
     *
     * @return sess type
     */
    int rcsImSessGetSessType(int sess);

    /**
     * check if the sess is offline
     * @param sess session id
     * @return status
     */
    boolean rcsImSessGetOffline(int sess);
    /**
     * Get group chat msg's orig partp.<p>
     *
     * @param sess The group chat msg id
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessGetOrigIdPartp(int sess, Bundle pPartp);

    /**
     * check if the group is an enterprise group.<p>
     *
     * @param sessId The group chat id
     * @return true or false
     */
    boolean rcsImSessGetEnterPriseGrpInd(int sessId);

    /**
     * @param id The group chat msg id
     * @return the content length
     */
    int rcsImSessMsgGetContentLen(int id, int type);

    /**
     * Send grp msg at all members.<p>
     *
     * @param sessId The group chat id
     * @param persp User cookie of RcsGroupChatListener callback
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImSessMsgSendAtAll(int sessId, Object persp, String msgId, int contentType, String fontInfo, String imdnMsg);

    /**
     * @param sessId The group chat msg id
     * @param msgId The group chat msg id
     * @return the revoke from addr
     */
    String rcsImSessMsgGetRevokeFromAddr(int sessId, int msgId);

    /**
     * Get group chat msg's revoke to addr.<p>
     *
     * @return the revoke to addr
     */
    String rcsImSessMsgGetRevokeToAddr(int state, int partpIdx);

    /**
     * get the paticipant list id .<p>
     *
     * @param sessId The group chat id
     * @return the paticipant list id
     */
    int rcsImSessGetPartpLstId(int sessId);

    /**
     * @return the imdn type
     */
    int rcsImSessMsgGetImdnType(int index, int imdnIdx);

    /**
     * check has cc indicate or not of group chat msg.<p>
     *
     * @param conv The group chat msg id
     * @return true if has cc indicate
     */
    boolean rcsImSessMsgHasCcInd(int conv);

    /**
     * @return the msg content
     */
    String rcsImSessMsgGetContent(int sess);

    /**
     * Overload of rcsImSessGetPartyGrpInd(int) that returns an int and takes several ids.
     */
    int rcsImSessGetPartyGrpInd(int pIntent, String conv, String sess, String gchatId, String calld);

    boolean rcsImSessMsgHasAtInd(int sess);

    /**
     * Returns a long, the same as rcsImSessGetDateTime.
     */
    long rcsImSessMsgGetDateTime(int i);
    /**
     * get the gInfo id of group chat msg
     *
     * @param sessId The group chat msg id
     * @return the gInfo id
     */
    int rcsImSessMsgGetGInfoId(int sessId, int type);

    String rcsImSessMsgGetImdnMsgId(int conv);

    int rcsImSessMsgGetContentType(int msgId);

    boolean rcsImSessMsgHasOffInd(int sessId);

    boolean rcsImSessMsgHasSilenceInd(int msgId);

    String rcsImSessMsgGetRevokeMsgId(int msgId);

    /**
     * msgSize is passed together with the conversation id to pick the cookie.
     */
    Object rcsImSessMsgGetCookie(int conv, int msgSize);

    /**
     * get the grp ident of a cmcc grp
     *
     * @param sess The group chat id
     * @return the grp ident
     */
    String rcsImCmccGrpGetGrpIdent(int sess);

    String rcsImSessGetDispName(int sess);

    String rcsImSessGetGrpIdent(int sess);

    /**
     * Boolean overload; the five-argument form above returns an int instead.
     */
    boolean rcsImSessGetPartyGrpInd(int sess);
}
