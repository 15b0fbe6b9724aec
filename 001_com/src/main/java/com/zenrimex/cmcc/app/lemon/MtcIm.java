/*
 * Exposes the messaging operations of MtcImJNI as public static methods, each forwarding its
 * arguments unchanged and in the same order to the MtcImJNI method of the same name, then
 * returning that result as is. The class holds no fields, so nothing is cached, defaulted or
 * checked on the Java side. Behaviour on null, empty or out-of-range input is whatever MtcImJNI
 * does. Send-style methods take a caller-chosen pCookie object and address the message either by a
 * pcUri string or by an int iPartpLstId, and most have a ReSend twin that adds a pcImdnMsgId
 * string. The remaining methods are keyed by an int iMsgId, except one that turns four strings
 * into a returned String.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * Implementing MtcImConstants lets callers reach that interface's constants through MtcIm. Every
 * member here is static, so an instance made with the default constructor adds nothing.
 */
public class MtcIm implements MtcImConstants {
		
  /**
   * Both booleans, bOmaIm and bCpim, are passed straight through with no default, so the caller
   * must choose each one.
   */
  public static int Mtc_ImPMsgSend(Object pCookie, String pcUri, String pcMsg, boolean bOmaIm, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSend(pCookie, pcUri, pcMsg, bOmaIm, bCpim);
  }

  /**
   * Same parameters as Mtc_ImPMsgSend with pcImdnMsgId appended last. Every ReSend in this class
   * appends it last, except Mtc_ImPMsgReSendST.
   */
  public static int Mtc_ImPMsgReSend(Object pCookie, String pcUri, String pcMsg, boolean bOmaIm, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSend(pCookie, pcUri, pcMsg, bOmaIm, bCpim, pcImdnMsgId);
  }

  /**
   * Takes only a URI and message text, with none of the flag arguments of Mtc_ImPMsgSend.
   */
  public static int Mtc_ImPMsgSendB(Object pCookie, String pcUri, String pcMsg) {
    return MtcImJNI.Mtc_ImPMsgSendB(pCookie, pcUri, pcMsg);
  }

  public static int Mtc_ImPMsgReSendB(Object pCookie, String pcUri, String pcMsg, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendB(pCookie, pcUri, pcMsg, pcImdnMsgId);
  }

  /**
   * Same flags as Mtc_ImPMsgSend, but the recipient is an int iPartpLstId instead of a URI string.
   * The U, VU, CU, DU and UN methods make the same swap.
   */
  public static int Mtc_ImPMsgSendU(Object pCookie, int iPartpLstId, String pcMsg, boolean bOmaIm, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSendU(pCookie, iPartpLstId, pcMsg, bOmaIm, bCpim);
  }

  public static int Mtc_ImPMsgReSendU(Object pCookie, int iPartpLstId, String pcMsg, boolean bOmaIm, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendU(pCookie, iPartpLstId, pcMsg, bOmaIm, bCpim, pcImdnMsgId);
  }

  /**
   * Keeps bCpim and drops bOmaIm. Mtc_ImPMsgSendG has exactly this parameter list.
   */
  public static int Mtc_ImPMsgSendP(Object pCookie, String pcUri, String pcMsg, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSendP(pCookie, pcUri, pcMsg, bCpim);
  }

  public static int Mtc_ImPMsgReSendP(Object pCookie, String pcUri, String pcMsg, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendP(pCookie, pcUri, pcMsg, bCpim, pcImdnMsgId);
  }

  /**
   * The body parameter is pcMsgXml rather than pcMsg. The V, VU, C and CU forms take it with
   * bCpim, while the R, D and DU forms take it with no flag.
   */
  public static int Mtc_ImPMsgSendV(Object pCookie, String pcUri, String pcMsgXml, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSendV(pCookie, pcUri, pcMsgXml, bCpim);
  }

  public static int Mtc_ImPMsgReSendV(Object pCookie, String pcUri, String pcMsgXml, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendV(pCookie, pcUri, pcMsgXml, bCpim, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendVU(Object pCookie, int iPartpLstId, String pcMsgXml, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSendVU(pCookie, iPartpLstId, pcMsgXml, bCpim);
  }

  public static int Mtc_ImPMsgReSendVU(Object pCookie, int iPartpLstId, String pcMsgXml, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendVU(pCookie, iPartpLstId, pcMsgXml, bCpim, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendC(Object pCookie, String pcUri, String pcMsgXml, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSendC(pCookie, pcUri, pcMsgXml, bCpim);
  }

  public static int Mtc_ImPMsgReSendC(Object pCookie, String pcUri, String pcMsgXml, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendC(pCookie, pcUri, pcMsgXml, bCpim, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendCU(Object pCookie, int iPartpLstId, String pcMsgXml, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSendCU(pCookie, iPartpLstId, pcMsgXml, bCpim);
  }

  public static int Mtc_ImPMsgReSendCU(Object pCookie, int iPartpLstId, String pcMsgXml, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendCU(pCookie, iPartpLstId, pcMsgXml, bCpim, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendR(Object pCookie, String pcUri, String pcMsgXml) {
    return MtcImJNI.Mtc_ImPMsgSendR(pCookie, pcUri, pcMsgXml);
  }

  public static int Mtc_ImPMsgReSendR(Object pCookie, String pcUri, String pcMsgXml, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendR(pCookie, pcUri, pcMsgXml, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendD(Object pCookie, String pcUri, String pcMsgXml) {
    return MtcImJNI.Mtc_ImPMsgSendD(pCookie, pcUri, pcMsgXml);
  }

  public static int Mtc_ImPMsgReSendD(Object pCookie, String pcUri, String pcMsgXml, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendD(pCookie, pcUri, pcMsgXml, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendDU(Object pCookie, int iPartpLstId, String pcMsgXml) {
    return MtcImJNI.Mtc_ImPMsgSendDU(pCookie, iPartpLstId, pcMsgXml);
  }

  public static int Mtc_ImPMsgReSendDU(Object pCookie, int iPartpLstId, String pcMsgXml, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendDU(pCookie, iPartpLstId, pcMsgXml, pcImdnMsgId);
  }

  /**
   * The only sender here that takes a byte array. No separate length is passed alongside pData,
   * and iMsgType goes through as given.
   */
  public static int Mtc_ImPMsgSendM(Object pCookie, String pcUri, byte[] pData, int iMsgType) {
    return MtcImJNI.Mtc_ImPMsgSendM(pCookie, pcUri, pData, iMsgType);
  }

  public static int Mtc_ImPMsgReSendM(Object pCookie, String pcUri, byte[] pData, int iMsgType, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendM(pCookie, pcUri, pData, iMsgType, pcImdnMsgId);
  }

  /**
   * Takes both pcUri and iPartpLstId in one call, plus pcFontInfo and bBurn. Nothing here chooses
   * between the two recipient forms, so both values reach MtcImJNI.
   */
  public static int Mtc_ImPMsgSendF(Object pCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, boolean bBurn) {
    return MtcImJNI.Mtc_ImPMsgSendF(pCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcFontInfo, bBurn);
  }

  public static int Mtc_ImPMsgReSendF(Object pCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, boolean bBurn, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendF(pCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcFontInfo, bBurn, pcImdnMsgId);
  }

  /**
   * Has the widest flag set, with four booleans in the fixed order bOmaIm, bOmaRcs, bSmsInd,
   * bCpim. Because all four are plain booleans, swapping two at a call site still compiles.
   */
  public static int Mtc_ImPMsgSendX(Object pCookie, String pcUri, String pcMsg, boolean bOmaIm, boolean bOmaRcs, boolean bSmsInd, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSendX(pCookie, pcUri, pcMsg, bOmaIm, bOmaRcs, bSmsInd, bCpim);
  }

  public static int Mtc_ImPMsgReSendX(Object pCookie, String pcUri, String pcMsg, boolean bOmaIm, boolean bOmaRcs, boolean bSmsInd, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendX(pCookie, pcUri, pcMsg, bOmaIm, bOmaRcs, bSmsInd, bCpim, pcImdnMsgId);
  }

  /**
   * Like Mtc_ImPMsgSendSms, Mtc_ImPMsgSendExvcard, Mtc_ImPMsgSendXvcard and Mtc_ImPMsgSendBgmMix
   * below, this has no ReSend counterpart in this class.
   */
  public static int Mtc_ImPMsgSendRS(Object pCookie, String pcUri, String pcMsg) {
    return MtcImJNI.Mtc_ImPMsgSendRS(pCookie, pcUri, pcMsg);
  }

  /**
   * Unlike the other senders, this takes explicit pcFromUri and pcToUri strings and a long zDate
   * instead of a single recipient. pcMsg and iMsgType come first.
   */
  public static int Mtc_ImPMsgSendS(Object pCookie, String pcMsg, int iMsgType, String pcFromUri, String pcToUri, long zDate) {
    return MtcImJNI.Mtc_ImPMsgSendS(pCookie, pcMsg, iMsgType, pcFromUri, pcToUri, zDate);
  }

  public static int Mtc_ImPMsgReSendS(Object pCookie, String pcMsg, int iMsgType, String pcFromUri, String pcToUri, long zDate, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendS(pCookie, pcMsg, iMsgType, pcFromUri, pcToUri, zDate, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendST(Object pCookie, String pcMsg, int iMsgType, String pcFromUri, String pcToUri, long zDate, int iSpamType) {
    return MtcImJNI.Mtc_ImPMsgSendST(pCookie, pcMsg, iMsgType, pcFromUri, pcToUri, zDate, iSpamType);
  }

  /**
   * pcImdnMsgId sits before iSpamType here rather than last. A call adapted from the
   * Mtc_ImPMsgSendST signature must therefore insert the id ahead of the spam type.
   */
  public static int Mtc_ImPMsgReSendST(Object pCookie, String pcMsg, int iMsgType, String pcFromUri, String pcToUri, long zDate, String pcImdnMsgId, int iSpamType) {
    return MtcImJNI.Mtc_ImPMsgReSendST(pCookie, pcMsg, iMsgType, pcFromUri, pcToUri, zDate, pcImdnMsgId, iSpamType);
  }

  public static int Mtc_ImPMsgSendG(Object pCookie, String pcUri, String pcMsg, boolean bCpim) {
    return MtcImJNI.Mtc_ImPMsgSendG(pCookie, pcUri, pcMsg, bCpim);
  }

  public static int Mtc_ImPMsgReSendG(Object pCookie, String pcUri, String pcMsg, boolean bCpim, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendG(pCookie, pcUri, pcMsg, bCpim, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendSms(Object pCookie, String pcUri, String pcMsg) {
    return MtcImJNI.Mtc_ImPMsgSendSms(pCookie, pcUri, pcMsg);
  }

  public static int Mtc_ImPMsgSendExvcard(Object pCookie, String pcUri, String pcMsg) {
    return MtcImJNI.Mtc_ImPMsgSendExvcard(pCookie, pcUri, pcMsg);
  }

  /**
   * Adds pcConvId after the message, unlike the neighbouring three-argument senders.
   */
  public static int Mtc_ImPMsgSendXvcard(Object pCookie, String pcUri, String pcMsg, String pcConvId) {
    return MtcImJNI.Mtc_ImPMsgSendXvcard(pCookie, pcUri, pcMsg, pcConvId);
  }

  public static int Mtc_ImPMsgSendBgmMix(Object pCookie, String pcUri, String pcMsg) {
    return MtcImJNI.Mtc_ImPMsgSendBgmMix(pCookie, pcUri, pcMsg);
  }

  /**
   * The N forms carry an int iMsgType and no boolean flags. Mtc_ImPMsgSendUN swaps pcUri for
   * iPartpLstId.
   */
  public static int Mtc_ImPMsgSendN(Object pCookie, String pcUri, String pcMsg, int iMsgType) {
    return MtcImJNI.Mtc_ImPMsgSendN(pCookie, pcUri, pcMsg, iMsgType);
  }

  public static int Mtc_ImPMsgReSendN(Object pCookie, String pcUri, String pcMsg, int iMsgType, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendN(pCookie, pcUri, pcMsg, iMsgType, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendUN(Object pCookie, int iPartpLstId, String pcMsg, int iMsgType) {
    return MtcImJNI.Mtc_ImPMsgSendUN(pCookie, iPartpLstId, pcMsg, iMsgType);
  }

  public static int Mtc_ImPMsgReSendUN(Object pCookie, int iPartpLstId, String pcMsg, int iMsgType, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendUN(pCookie, iPartpLstId, pcMsg, iMsgType, pcImdnMsgId);
  }

  public static int Mtc_ImPMsgSendE(Object pCookie, String pcUri, String pcMsg) {
    return MtcImJNI.Mtc_ImPMsgSendE(pCookie, pcUri, pcMsg);
  }

  public static int Mtc_ImPMsgReSendE(Object pCookie, String pcUri, String pcMsg, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgReSendE(pCookie, pcUri, pcMsg, pcImdnMsgId);
  }

  /**
   * Shares its first four parameters with Mtc_ImPMsgSendF, then takes pcConvId and pcFontInfo
   * where that method takes pcFontInfo and bBurn. pcFontInfo therefore sits in a different
   * position in the two.
   */
  public static int Mtc_ImPMsgUniSend(Object pCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcConvId, String pcFontInfo) {
    return MtcImJNI.Mtc_ImPMsgUniSend(pCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcConvId, pcFontInfo);
  }

  public static int Mtc_ImPMsgUniReSend(Object pCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcConvId, String pcFontInfo, String pcImdnMsgId) {
    return MtcImJNI.Mtc_ImPMsgUniReSend(pCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcConvId, pcFontInfo, pcImdnMsgId);
  }

  /**
   * The only method here that takes a length, iMsgLen, apart from pcMsg. Nothing in this class
   * computes it from the text, so the caller supplies both values.
   */
  public static int Mtc_ImPMsgReply(Object pCookie, String pcUri, String pcMsg, int iMsgLen, int iMsgType, String pcConvId, String pcContId) {
    return MtcImJNI.Mtc_ImPMsgReply(pCookie, pcUri, pcMsg, iMsgLen, iMsgType, pcConvId, pcContId);
  }

  /**
   * From here on, methods read or change properties of the message identified by iMsgId. They
   * share no Java-side state, only that id.
   */
  public static Object Mtc_ImPMsgGetCookie(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetCookie(iMsgId);
  }

  /**
   * Passes pCookie with iMsgId to MtcImJNI and returns its int result. Mtc_ImPMsgGetCookie above
   * takes the same id.
   */
  public static int Mtc_ImPMsgSetCookie(int iMsgId, Object pCookie) {
    return MtcImJNI.Mtc_ImPMsgSetCookie(iMsgId, pCookie);
  }

  public static int Mtc_ImPMsgGetImdnType(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetImdnType(iMsgId);
  }

  public static String Mtc_ImPMsgGetImdnMsgId(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetImdnMsgId(iMsgId);
  }

  public static String Mtc_ImPMsgGetDeviceId(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetDeviceId(iMsgId);
  }

  public static int Mtc_ImPMsgGetContentType(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetContentType(iMsgId);
  }

  /**
   * Content is reachable three ways: this int length, Mtc_ImPMsgGetContent as a String, and
   * Mtc_ImPMsgGetMContent into a byte-array holder. Mtc_ImPMsgGetContentType returns an int that
   * callers can check first.
   */
  public static int Mtc_ImPMsgGetContentLen(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetContentLen(iMsgId);
  }

  public static String Mtc_ImPMsgGetContent(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetContent(iMsgId);
  }

  /**
   * The bytes are not the return value. Instead, the ppData holder is handed to MtcImJNI and an
   * int comes back separately. Mtc_ImPMsgGetPartp works the same way with two MtcString holders.
   */
  public static int Mtc_ImPMsgGetMContent(int iMsgId, MtcByteArray ppData) {
    return MtcImJNI.Mtc_ImPMsgGetMContent(iMsgId, ppData);
  }

  public static int Mtc_ImPMsgGetPartpType(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetPartpType(iMsgId);
  }

  public static int Mtc_ImPMsgGetPartp(int iMsgId, MtcString ppcName, MtcString ppcUri) {
    return MtcImJNI.Mtc_ImPMsgGetPartp(iMsgId, ppcName, ppcUri);
  }

  public static int Mtc_ImPMsgGetPartpLstId(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetPartpLstId(iMsgId);
  }

  /**
   * Unlike every other method, this does not forward its object argument itself. It passes
   * SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstVal), the handle held by the wrapper.
   * Mtc_ImPMsgGetDateTime below returns the time as a long instead.
   */
  public static int Mtc_ImPMsgGetSysDateTime(int iMsgId, SWIGTYPE_p_ST_MTC_SYS_TIME pstVal) {
    return MtcImJNI.Mtc_ImPMsgGetSysDateTime(iMsgId, SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstVal));
  }

  public static long Mtc_ImPMsgGetDateTime(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetDateTime(iMsgId);
  }

  public static String Mtc_ImPMsgGetFontInfo(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetFontInfo(iMsgId);
  }

  /**
   * Each Has method returns one boolean for one flag of the message. There is no combined query,
   * so checking several flags costs one MtcImJNI call per flag.
   */
  public static boolean Mtc_ImPMsgHasOmaIm(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasOmaIm(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasOmaImSys(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasOmaImSys(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasRcsSms(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasRcsSms(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasSmsInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasSmsInd(iMsgId);
  }

  public static String Mtc_ImPMsgGetConvId(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetConvId(iMsgId);
  }

  public static String Mtc_ImPMsgGetContId(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetContId(iMsgId);
  }

  public static String Mtc_ImPMsgGetIrtContId(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetIrtContId(iMsgId);
  }

  public static int Mtc_ImPMsgGetStatCode(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetStatCode(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasPubInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasPubInd(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasGrpMInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasGrpMInd(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasCallComposerInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasCallComposerInd(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasRevokeMsgInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasRevokeMsgInd(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasBurnInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasBurnInd(iMsgId);
  }

  /**
   * Returned as an int through its own call, independent of Mtc_ImPMsgHasBurnInd above.
   */
  public static int Mtc_ImPMsgGetBurnTimeLen(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetBurnTimeLen(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasSpamInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasSpamInd(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasDirectInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasDirectInd(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasCcInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasCcInd(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasSilenceInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasSilenceInd(iMsgId);
  }

  public static boolean Mtc_ImPMsgHasOffInd(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgHasOffInd(iMsgId);
  }

  /**
   * The GetRevoke getters return a message id, result, from address and to address, matching by
   * name the four inputs of Mtc_ImPMsgCreateRevokeXml. The result comes back as a short, but that
   * method takes pcRevokeResult as a String, so passing one to the other needs a conversion, for
   * example (short) 1 becomes "1" via Short.toString.
   */
  public static String Mtc_ImPMsgGetRevokeMsgId(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetRevokeMsgId(iMsgId);
  }

  public static short Mtc_ImPMsgGetRevokeResult(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetRevokeResult(iMsgId);
  }

  public static String Mtc_ImPMsgGetRevokeFromAddr(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetRevokeFromAddr(iMsgId);
  }

  public static String Mtc_ImPMsgGetRevokeToAddr(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetRevokeToAddr(iMsgId);
  }

  /**
   * The four Qrcode string getters and Mtc_ImPMsgGetQrcodeOptionType each make a separate MtcImJNI
   * call on the same iMsgId, with nothing combined or cached here.
   */
  public static String Mtc_ImPMsgGetQrcodeGrpName(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetQrcodeGrpName(iMsgId);
  }

  public static String Mtc_ImPMsgGetQrcodeGrpUri(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetQrcodeGrpUri(iMsgId);
  }

  public static String Mtc_ImPMsgGetQrcodeGrpProposer(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetQrcodeGrpProposer(iMsgId);
  }

  public static String Mtc_ImPMsgGetQrcodeReason(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetQrcodeReason(iMsgId);
  }

  public static int Mtc_ImPMsgGetQrcodeOptionType(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetQrcodeOptionType(iMsgId);
  }

  public static int Mtc_ImPMsgGetAppPushType(int iMsgId) {
    return MtcImJNI.Mtc_ImPMsgGetAppPushType(iMsgId);
  }

  /**
   * The only method that takes neither iMsgId nor pCookie. It hands four strings to MtcImJNI and
   * returns the String it produces.
   */
  public static String Mtc_ImPMsgCreateRevokeXml(String pcMsgId, String pcRevokeResult, String pcFromAddr, String pcToAddr) {
    return MtcImJNI.Mtc_ImPMsgCreateRevokeXml(pcMsgId, pcRevokeResult, pcFromAddr, pcToAddr);
  }

}
