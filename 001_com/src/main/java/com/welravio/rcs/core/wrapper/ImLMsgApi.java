package com.welravio.rcs.core.wrapper;

import android.os.Bundle;

/**
 * The older client's large (page mode) messages of the media engine.
 */
public interface ImLMsgApi {

    int rcsImLMsgSendN(Object cookie, String pcUri, String pcMsg);

    /**
     * An overload at the end of the interface adds an explicit content type.
     */
    int rcsImLMsgSend(Object cookie, String pcUri, String pcMsg);

    int rcsImLMsgSendCashR(Object cookie, String pcUri, String pcMsg);

    int rcsImLMsgSendExvcard(Object cookie, String pcUri, String pcMsg);

    int rcsImLMsgSendD(Object cookie, String pcUri, String pcMsg);

    int rcsImLMsgSendR(Object cookie, String pcUri, String pcMsg);

    /**
     * The getters read the received message given by msgId.
     */
    int rcsImLMsgGetContentType(int msgId);

    String rcsImLMsgGetImdnMsgId(int msgId);

    int rcsImLMsgGetImdnType(int msgId);

    String rcsImLMsgGetContent(int msgId);

    boolean rcsImLMsgHasBurnInd(int msgId);

    /**
     * bundle receives the participant's details.
     */
    int rcsImLMsgGetPartp(int msgId, Bundle bundle);

    long rcsImLMsgGetDateTime(int msgId);

    Object rcsImLMsgGetCookie(int msgId);

    boolean rcsImLMsgHasPubInd(int msgId);

    boolean rcsImLMsgHasSilenceInd(int msgId);

    boolean rcsImLMsgHasDirectInd(int msgId);

    boolean rcsImLMsgHasCcInd(int msgId);

    boolean rcsImLMsgHasOffInd(int msgId);

    /**
     * Takes a participant list and a content type where the other sends take one URI.
     */
    int rcsImLMsgSendU(Object cookie, String pcPartpList, String pcMsg, int iContentType);

    int rcsImLMsgSendS(Object cookie, String pcMsg, String pcContent, String pcContact, long ullExpect, int dwTimeLen);

    boolean rcsImLMsgHasSpamInd(int msgId);

    int rcsImLMsgSendB(Object cookie, String pcUri, String pcMsg);

    int rcsImLMsgSendP(Object cookie, String pcUri, String pcMsg);

    int rcsImLMsgSend(Object cookie, String pcUri, String pcMsg, int iContentType);
}
