package com.welravio.rcs.core.wrapper;

import android.os.Bundle;

/**
 * The older client's one-to-one messages of the media engine.
 */
public interface RcsImWrapper {

    /**
     * pcPpc is the single recipient; the U forms take a participant list instead.
     */
    int rcsImPMsgSend(Object pvUser,String pcPpc, String pcMsg);

    int rcsImPMsgSendN(Object pvUser,String pcPpc, String pcMsg);

    int rcsImPMsgSendCashR(Object pvUser,String pcPpc, String pcMsg);

    int rcsImPMsgSendOA(Object pvUser,String pcPpc, String pcMsg);

    int rcsImPMsgSendE(Object pvUser,String pcPpc, String pcMsg);

    int rcsCliNetUnavailable();

    int rcsImPMsgSendR(Object pvUser,String pcPpc, String pcMsg);

    int rcsImPMsgSendD(Object pvUser,String pcPpc, String pcMsg);

    int rcsImPMsgSendExvcard(Object pvUser,String pcPpc, String pcMsg);

    /**
     * The forms with pcMsgXml take an XML body rather than plain text.
     */
    int rcsImPMsgSendDU(Object pvUser,String pcPartpList, String pcMsgXml);

    int rcsImPMsgSendS(Object pvUser, String pcMsgId, int dwMsgSeqNum, String pcFromUri, String pcToUri, long a, int dwOpt);

    boolean rcsImPMsgHasSpamInd(int dwMsgId);

    boolean rcsImPMsgHasCallComposerInd(int dwMsgId);

    int rcsImPMsgSendC(Object pvUser, String m_pcPpc, String pcMsgXml);

    int rcsImPMsgSendCU(Object pvUser, String pcPartpList, String pcMsgXml);

    int rcsImPMsgSendU(Object pvUser,String pcPartpList, String pcMsg);

    int rcsImPMsgSendUN(Object pvUser, String partpList, String pcMsg);

    int rcsImPMsgSendUOA(Object pvUser, String partpList, String pcMsg);

    int rcsImPMsgSendP(Object pvUser, String pcPpc, String pcMsg);

    /**
     * The getters read the message given by dwMsgId.
     */
    int rcsImPMsgGetContentType(int dwMsgId);

    String rcsImPMsgGetContent(int dwMsgId);

    /**
     * bundle receives the participant's details.
     */
    int rcsImPMsgGetPartp(int dwMsgId, Bundle bundle);

    long rcsImPMsgGetDateTime(int dwMsgId);

    int rcsImPMsgSendV(Object pvUser, String pcPpc, String pcMsg);

    int rcsImPMsgSendVU(Object pvUser, String pcPartpList, String pcMsgXml);

    int rcsImPMsgSendB(Object pvUser, String pcPpc, String pcMsg);

    boolean rcsImPMsgHasPubInd(int dwMsgId);

    boolean rcsImPMsgHasBurnInd(int dwMsgId);

    String rcsImPMsgGetConvId(int dwMsgId);

    String rcsImPMsgGetImdnMsgId(int dwMsgId);

    int rcsImPMsgGetImdnType(int dwMsgId);

    Object rcsImPMsgGetCookie(int dwMsgId);

    String rcsImPMsgGetContId(int dwMsgId);

    boolean rcsImPMsgHasSilenceInd(int dwMsgId);

    boolean rcsImPMsgHasDirectInd(int dwMsgId);

    boolean rcsImPMsgHasCcInd(int dwMsgId);

    int rcsImPMsgSendG(Object pvUser, String pcPpc, String pcMsgXml);

    boolean rcsImPMsgHasGrpMInd(int dwMsgId);

    boolean rcsImPMsgHasOffInd(int dwMsgId);
}
