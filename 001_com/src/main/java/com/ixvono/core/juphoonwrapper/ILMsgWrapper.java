package com.ixvono.core.juphoonwrapper;

import android.os.Bundle;

/**
 * One-to-one IM messages. The letter suffixes pick engine variants. Message ids are engine ints,
 * and send calls return an error code.
 */
public interface ILMsgWrapper {

    /**
     * Send msg S.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImLMsgSendS(Object persp, String contentType, String msg, String fontType, long longitude, int latitude);

    /**
     * Send msg U. <p>
     *
     * @param persp User cookie of callback
     * @param contentType content type
     * @return ERROR_NONE if succeed, else if an error occurred.
     */
    int rcsImLMsgSendU(Object persp, String convId, String ttl, int contentType);

    /**
     * Send msg to withdraw.<p>
     *
     * @param persp User cookie of callback
     * @param ttl The msg to withdraw
     * @param sess The text of recall message id
     * @return ERROR_NONE if succeed, 如果错误返回
     */
    int rcsImLMsgSendWithdraw(Object persp, String ttl, String sess);

    /**
     * Send msg.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsImLMsgSend(Object persp, String peer, String msg);

    /**
     * Send msg with content type.<p>
     *
     * @param persp User cookie of callback
     * @param contentType content type
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsImLMsgSend(Object persp, String peer, String msg, int contentType);

    /**
     * Send msg F.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurrend.
     */
    int rcsImLMsgSendF(Object persp, String group, int duration, String msg, int contentType, String contribution, boolean trust);
    /**
     * Send exvcard msg.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsImLMsgSendExvcard(Object persp, String convId, String conversationId);

    /**
     * Send msg B.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurrend.
     */
    int rcsImLMsgSendB(Object persp, String path, String uri);
    /**
     * Send msg R.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurred.
     */
    int rcsImLMsgSendR(Object persp, String path, String uri);
    /**
     * Send cash R msg.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurrend.
     */
    int rcsImLMsgSendCashR(Object persp, String convId, String sess);

    /**
     * Send msg D.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurrend.
     */
    int rcsImLMsgSendD(Object persp, String convId, String sess);

    /**
     * Send msg N.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurrend.
     */
    int rcsImLMsgSendN(Object persp, String convId, String sess);

    /**
     * Send msg P.<p>
     *
     * @param persp User cookie of callback
     * @return ERROR_NONE if succeed, else if an error occurred.
     */
    int rcsImLMsgSendP(Object persp, String convId, String sess);

    /**
     * Get the date time of IM msg.<p>
     *
     * @param res The msg id
     * @return date time
     */
    long rcsImLMsgGetDateTime(int res);

    /**
     * Get the IMDN msg id of IM msg.<p>
     *
     * @param res The msg id
     * @return IMDN msg id
     */
    String rcsImLMsgGetImdnMsgId(int res);

    /**
     * check has spam indicate or not of IM msg.<p>
     *
     * @param id The msg id
     * @return true if has spam indicate
     */
    boolean rcsImLMsgHasSpamInd(int id);

    /**
     * Get the cookie of IM msg.<p>
     *
     * @param chatId The msg id
     * @return the cookie
     */
    Object rcsImLMsgGetCookie(int chatId);

    /**
     * Get the revoke msg id of IM msg.<p>
     *
     * @param res The msg id
     * @return revoke msg id
     */
    String rcsImLMsgGetRevokeMsgId(int res);

    /**
     * Get the contribution id of IM msg.<p>
     *
     * @param chat The msg id
     * @return contribution id
     */
    String rcsImLMsgGetContId(int chat);

    /**
     * Get the IMDN type of IM msg.<p>
     *
     * @param chat The msg id
     * @return IMDN type
     */
    int rcsImLMsgGetImdnType(int chat);

    /**
     * check has direct indicate or not of IM msg.<p>
     *
     * @param chat The msg id
     * @return true if has direct indicate
     */
    boolean rcsImLMsgHasDirectInd(int chat);

    /**
     * check has burn indicate or not of IM msg.<p>
     *
     * @param msgId The msg id
     * @return true if has burn indicate
     */
    boolean rcsImLMsgHasBurnInd(int msgId);

    /**
     * check has cc indicate or not of IM msg.<p>
     *
     * @param conv The msg id
     * @return true if has cc indicate
     */
    boolean rcsImLMsgHasCcInd(int conv);

    /**
     * Get IM msg's partp.<p>
     *
     * @param res The msg id
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsImLMsgGetPartp(int res, Bundle bundle);

    /**
     * Get the burn time length of IM msg.<p>
     *
     * @param msgId The msg id
     * @return burn time length
     */
    int rcsImLMsgGetBurnTimeLen(int msgId);

    /**
     * Get the content of IM msg.<p>
     *
     * @param chat The msg id
     * @return the content
     */
    String rcsImLMsgGetContent(int chat);

    /**
     * Get the content type of IM msg.<p>
     *
     * @param id The msg id
     * @return content type
     */
    int rcsImLMsgGetContentType(int id);

    /**
     * Get the conversation id of IM msg.<p>
     *
     * @param msgId The msg id
     * @return conversation id
     */
    String rcsImLMsgGetConvId(int msgId);

    /**
     * check has off indicate or not of IM msg.<p>
     *
     * @param conv The msg id
     * @return true if has off indicate
     */
    boolean rcsImLMsgHasOffInd(int conv);

    /**
     * check has silence indicate or not of IM msg.<p>
     *
     * @param conv The msg id
     * @return true if has silence indicate
     */
    boolean rcsImLMsgHasSilenceInd(int conv);

    /**
     * Get IM msg's revoke from addr.<p>
     *
     * @param msgId The msg id
     * @return revoke from addr
     */
    String rcsImLMsgGetRevokeFromAddr(int msgId);

    /**
     * Get IM msg's revoke to addr.<p>
     *
     * @param msgId The msg id
     * @return revoke to addr
     */
    String rcsImLMsgGetRevokeToAddr(int msgId);

    /**
     * Get IM msg's revoke result.<p>
     *
     * @param convId The msg id
     * @return revoke result
     */
    short rcsImLMsgGetRevokeResult(int convId);

    /**
     * Get the font info of IM msg.<p>
     *
     * @return font info
     */
    String rcsImLMsgGetFontInfo(int msgId);

    /**
     * check has pub indicate or not of IM msg.<p>
     *
     * @param sess The msg id
     * @return true if has pub indicate
     */
    boolean rcsImLMsgHasPubInd(int sess);
}
