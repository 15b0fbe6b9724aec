/*
 * Static Java entry points for group chat operations. Every method hands its arguments to the
 * same-named method of MtcImCmccJNI and returns that call's result as is, so the class keeps no
 * state of its own. Calls fall into families by the integer handle they take: a session id for
 * accept, leave and session queries, a refer id, a group info id, and a message id for
 * page-message reads. Create, rejoin and the send methods take an Object cookie instead of a
 * handle, and session and message cookies can later be read or replaced through the
 * GetCookie/SetCookie pairs. Implementing MtcImCmccConstants makes its int codes reachable through
 * this class's name.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * It has no fields and no instance methods, so callers never need an instance and go through the
 * class name.
 */
public class MtcImCmcc implements MtcImCmccConstants {
  /**
   * The participant list travels as an int id, not as a Java collection. Nothing here checks that
   * id, the strings or the cookie for null or range, so any validation is left to MtcImCmccJNI.
   */
  public static int Mtc_ImCmccGrpCreat(Object zCookie, String pcSubject, String pcDispName, int iPartpLstId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpCreat(zCookie, pcSubject, pcDispName, iPartpLstId);
  }

  /**
   * Accept, reject, cancel, silence, leave and dissolve each act on an existing session id and
   * return the native int result unchanged.
   */
  public static int Mtc_ImCmccGrpAccept(int iSessId, String pcDispName) {
    return MtcImCmccJNI.Mtc_ImCmccGrpAccept(iSessId, pcDispName);
  }

  public static int Mtc_ImCmccGrpReject(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpReject(iSessId);
  }

  public static int Mtc_ImCmccGrpCancel(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpCancel(iSessId);
  }

  /**
   * Rejoin names the group by chat id and identity strings plus a version id, where create takes a
   * participant list id instead. Both take a cookie.
   */
  public static int Mtc_ImCmccGrpReJoin(Object zCookie, String pcSubject, String pcDispName, String pcGroupChatId, String pcGrpIdentity, int iVersionId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpReJoin(zCookie, pcSubject, pcDispName, pcGroupChatId, pcGrpIdentity, iVersionId);
  }

  public static int Mtc_ImCmccGrpSilence(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpSilence(iSessId);
  }

  public static int Mtc_ImCmccGrpLeave(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpLeave(iSessId);
  }

  public static int Mtc_ImCmccGrpDissolve(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpDissolve(iSessId);
  }

  /**
   * Participant changes come in two forms: this one takes a single URI string, and the U-suffixed
   * variant takes a participant list id. Both address the group by identity and chat id strings,
   * not by session id.
   */
  public static int Mtc_ImCmccGrpAddPartp(String pcGrpIdent, String pcGrpChatId, String pcUri) {
    return MtcImCmccJNI.Mtc_ImCmccGrpAddPartp(pcGrpIdent, pcGrpChatId, pcUri);
  }

  public static int Mtc_ImCmccGrpAddPartpU(String pcGrpIdent, String pcGrpChatId, int iPartpLstId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpAddPartpU(pcGrpIdent, pcGrpChatId, iPartpLstId);
  }

  public static int Mtc_ImCmccGrpEplPartp(String pcGrpIdent, String pcGrpChatId, String pcUri) {
    return MtcImCmccJNI.Mtc_ImCmccGrpEplPartp(pcGrpIdent, pcGrpChatId, pcUri);
  }

  public static int Mtc_ImCmccGrpEplPartpU(String pcGrpIdent, String pcGrpChatId, int iPartpLstId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpEplPartpU(pcGrpIdent, pcGrpChatId, iPartpLstId);
  }

  /**
   * Chairman and display-name changes also address the group by identity and chat id strings, so
   * they need no open session id.
   */
  public static int Mtc_ImCmccGrpMdfyChairMan(String pcGrpIdent, String pcGrpChatId, String pcChairMan) {
    return MtcImCmccJNI.Mtc_ImCmccGrpMdfyChairMan(pcGrpIdent, pcGrpChatId, pcChairMan);
  }

  public static int Mtc_ImCmccGrpMdfyDispName(String pcGrpIdent, String pcGrpChatId, String pcDispName) {
    return MtcImCmccJNI.Mtc_ImCmccGrpMdfyDispName(pcGrpIdent, pcGrpChatId, pcDispName);
  }

  /**
   * The Rfer getters are keyed by a refer id, which is a separate handle from session and message
   * ids. Because every handle is a plain int, passing the wrong kind of id is not caught in Java.
   */
  public static String Mtc_ImCmccGrpRferGetGrpIdent(int iRferId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpRferGetGrpIdent(iRferId);
  }

  public static String Mtc_ImCmccGrpRferGetGrpChatId(int iRferId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpRferGetGrpChatId(iRferId);
  }

  public static int Mtc_ImCmccGrpRferGetPartpLstId(int iRferId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpRferGetPartpLstId(iRferId);
  }

  public static String Mtc_ImCmccGrpRferGetChairMan(int iRferId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpRferGetChairMan(iRferId);
  }

  public static String Mtc_ImCmccGrpRferGetDispName(int iRferId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpRferGetDispName(iRferId);
  }

  /**
   * Returns the Object as the native side hands it back, so the caller must cast it to the type it
   * originally set.
   */
  public static Object Mtc_ImCmccGrpGetCookie(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetCookie(iSessId);
  }

  public static int Mtc_ImCmccGrpSetCookie(int iSessId, Object zCookie) {
    return MtcImCmccJNI.Mtc_ImCmccGrpSetCookie(iSessId, zCookie);
  }

  public static int Mtc_ImCmccGrpGetIvtType(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetIvtType(iSessId);
  }

  public static String Mtc_ImCmccGrpGetSubject(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetSubject(iSessId);
  }

  public static String Mtc_ImCmccGrpGetDispName(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetDispName(iSessId);
  }

  public static String Mtc_ImCmccGrpGetGrpIdent(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetGrpIdent(iSessId);
  }

  public static String Mtc_ImCmccGrpGetGrpChatId(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetGrpChatId(iSessId);
  }

  /**
   * The two MtcString arguments are Java objects passed by reference, so the native call can write
   * the participant name and URI into them. The int return is kept separate from those values.
   */
  public static int Mtc_ImCmccGrpGetPartp(int iSessId, MtcString ppcName, MtcString ppcUri) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetPartp(iSessId, ppcName, ppcUri);
  }

  public static int Mtc_ImCmccGrpGetOrigIdPartp(int iSessId, MtcString ppcName, MtcString ppcUri) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetOrigIdPartp(iSessId, ppcName, ppcUri);
  }

  public static int Mtc_ImCmccGrpGetVersionId(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetVersionId(iSessId);
  }

  public static int Mtc_ImCmccGrpSetVersionId(int iSessId, int iVer) {
    return MtcImCmccJNI.Mtc_ImCmccGrpSetVersionId(iSessId, iVer);
  }

  public static boolean Mtc_ImCmccGrpGetEnterPriseGrpInd(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetEnterPriseGrpInd(iSessId);
  }

  public static boolean Mtc_ImCmccGrpGetPartyGrpInd(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetPartyGrpInd(iSessId);
  }

  public static int Mtc_ImCmccGrpGetPartpLstId(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetPartpLstId(iSessId);
  }

  /**
   * This is the one method that does more than forward. It unwraps pstTime with getCPtr, so the
   * native side receives the raw pointer value as a long and not the Java wrapper.
   */
  public static int Mtc_ImCmccGrpGetSysDateTime(int iSessId, SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetSysDateTime(iSessId, SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
  }

  /**
   * Returns the time as a single long, where the SysDateTime variant fills a structure instead.
   */
  public static long Mtc_ImCmccGrpGetDateTime(int iSessId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpGetDateTime(iSessId);
  }

  /**
   * Group info getters are keyed by a group info id. MaxUsrCnt and UsrCnt come back from separate
   * calls, and this class never compares them.
   */
  public static String Mtc_ImCmccGrpInfoGetSubject(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetSubject(iGrpInfoId);
  }

  public static String Mtc_ImCmccGrpInfoGetGrpChatId(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetGrpChatId(iGrpInfoId);
  }

  public static String Mtc_ImCmccGrpInfoGetGrpIdent(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetGrpIdent(iGrpInfoId);
  }

  public static int Mtc_ImCmccGrpInfoGetVersion(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetVersion(iGrpInfoId);
  }

  public static int Mtc_ImCmccGrpInfoGetPartpLstId(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetPartpLstId(iGrpInfoId);
  }

  public static int Mtc_ImCmccGrpInfoGetMaxUsrCnt(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetMaxUsrCnt(iGrpInfoId);
  }

  public static int Mtc_ImCmccGrpInfoGetGroupType(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetGroupType(iGrpInfoId);
  }

  public static int Mtc_ImCmccGrpInfoGetUsrCnt(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetUsrCnt(iGrpInfoId);
  }

  public static boolean Mtc_ImCmccGrpInfoGetActive(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetActive(iGrpInfoId);
  }

  public static boolean Mtc_ImCmccGrpInfoGetLocked(int iGrpInfoId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpInfoGetLocked(iGrpInfoId);
  }

  /**
   * Besides the group identity and chat id, this takes a message type, an at-list id and an
   * at-type. iAtType is passed through unchecked, so a value outside the constants' AT group
   * reaches the native side as is.
   */
  public static int Mtc_ImCmccGrpPMsgSend(Object zCookie, String pcGrpIdentity, String pcGrpChatId, int iMsgType, String pcMsg, int iAtPartpLstId, int iAtType, String pcFontInfo) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgSend(zCookie, pcGrpIdentity, pcGrpChatId, iMsgType, pcMsg, iAtPartpLstId, iAtType, pcFontInfo);
  }

  /**
   * ReSend matches Send with one extra string, pcReImdnId, appended last.
   */
  public static int Mtc_ImCmccGrpPMsgReSend(Object zCookie, String pcGrpIdentity, String pcGrpChatId, int iMsgType, String pcMsg, int iAtPartpLstId, int iAtType, String pcFontInfo, String pcReImdnId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgReSend(zCookie, pcGrpIdentity, pcGrpChatId, iMsgType, pcMsg, iAtPartpLstId, iAtType, pcFontInfo, pcReImdnId);
  }

  /**
   * The O variants take a peer URI first and drop the at-list and at-type arguments.
   */
  public static int Mtc_ImCmccGrpPMsgSendO(Object zCookie, String pcPeerUri, String pcGrpIdentity, String pcGrpChatId, int iMsgType, String pcMsg, String pcFontInfo) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgSendO(zCookie, pcPeerUri, pcGrpIdentity, pcGrpChatId, iMsgType, pcMsg, pcFontInfo);
  }

  public static int Mtc_ImCmccGrpPMsgReSendO(Object zCookie, String pcPeerUri, String pcGrpIdentity, String pcGrpChatId, int iMsgType, String pcMsg, String pcFontInfo, String pcReImdnId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgReSendO(zCookie, pcPeerUri, pcGrpIdentity, pcGrpChatId, iMsgType, pcMsg, pcFontInfo, pcReImdnId);
  }

  /**
   * This is the message-level cookie pair, keyed by message id rather than session id.
   */
  public static Object Mtc_ImCmccGrpPMsgGetCookie(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetCookie(iMsgId);
  }

  public static int Mtc_ImCmccGrpPMsgSetCookie(int iMsgId, Object zCookie) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgSetCookie(iMsgId, zCookie);
  }

  public static String Mtc_ImCmccGrpPMsgGetGrpIdent(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetGrpIdent(iMsgId);
  }

  public static String Mtc_ImCmccGrpPMsgGetGrpChatId(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetGrpChatId(iMsgId);
  }

  public static String Mtc_ImCmccGrpPMsgGetImdnMsgId(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetImdnMsgId(iMsgId);
  }

  public static long Mtc_ImCmccGrpPMsgGetDateTime(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetDateTime(iMsgId);
  }

  public static int Mtc_ImCmccGrpPMsgGetContentType(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetContentType(iMsgId);
  }

  public static int Mtc_ImCmccGrpPMsgGetImdnType(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetImdnType(iMsgId);
  }

  public static String Mtc_ImCmccGrpPMsgGetContent(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetContent(iMsgId);
  }

  public static int Mtc_ImCmccGrpPMsgGetPeerPartp(int iMsgId, MtcString ppcName, MtcString ppcUri) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetPeerPartp(iMsgId, ppcName, ppcUri);
  }

  /**
   * Each Has*Ind flag is read by its own native call, so reading all of them costs one call
   * apiece.
   */
  public static boolean Mtc_ImCmccGrpPMsgHasCcInd(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgHasCcInd(iMsgId);
  }

  public static boolean Mtc_ImCmccGrpPMsgHasSilenceInd(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgHasSilenceInd(iMsgId);
  }

  public static boolean Mtc_ImCmccGrpPMsgHasAtInd(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgHasAtInd(iMsgId);
  }

  public static boolean Mtc_ImCmccGrpPMsgHasGrpDataInd(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgHasGrpDataInd(iMsgId);
  }

  public static boolean Mtc_ImCmccGrpPMsgHasOffInd(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgHasOffInd(iMsgId);
  }

  public static String Mtc_ImCmccGrpPMsgGetConvId(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetConvId(iMsgId);
  }

  public static String Mtc_ImCmccGrpPMsgGetContId(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetContId(iMsgId);
  }

  public static String Mtc_ImCmccGrpPMsgGetRevokeMsgId(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetRevokeMsgId(iMsgId);
  }

  /**
   * The revoke result comes back as a short, not an int.
   */
  public static short Mtc_ImCmccGrpPMsgGetRevokeResult(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetRevokeResult(iMsgId);
  }

  public static String Mtc_ImCmccGrpPMsgGetRevokeFromAddr(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetRevokeFromAddr(iMsgId);
  }

  public static String Mtc_ImCmccGrpPMsgGetRevokeToAddr(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetRevokeToAddr(iMsgId);
  }

  public static boolean Mtc_ImCmccGrpPMsgHasRevokeMsgInd(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgHasRevokeMsgInd(iMsgId);
  }

  /**
   * The built XML is written into ppcGrpDataXml, an MtcString passed by reference, and the int
   * return is separate. Because ucDataType is a short, an int constant needs a cast when passed,
   * e.g. (short) EN_MTC_GROUP_DATA_SUBJECT, which gives 1.
   */
  public static int Mtc_ImCmccGrpCreateGrpDataXml(String pcMsg, short ucDataType, MtcString ppcGrpDataXml) {
    return MtcImCmccJNI.Mtc_ImCmccGrpCreateGrpDataXml(pcMsg, ucDataType, ppcGrpDataXml);
  }

  /**
   * Returns a short. A comparison such as result == EN_MTC_CMCCGRP_MAN_OK widens the short to int,
   * so it needs no cast.
   */
  public static short Mtc_ImCmccGetGrpManResult(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGetGrpManResult(iMsgId);
  }

  public static int Mtc_ImCmccGetGrpDataId(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGetGrpDataId(iMsgId);
  }

  /**
   * Like the other message getters, this returns the native string unchanged.
   */
  public static String Mtc_ImCmccGrpPMsgGetFontInfo(int iMsgId) {
    return MtcImCmccJNI.Mtc_ImCmccGrpPMsgGetFontInfo(iMsgId);
  }

}
