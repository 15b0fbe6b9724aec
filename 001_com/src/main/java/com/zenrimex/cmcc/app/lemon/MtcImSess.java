package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImSess {
  /**
   * Every method here is native, so a call links only once the engine's library is loaded; before
   * that the JVM throws UnsatisfiedLinkError. No declaration checks its arguments, so each value
   * goes to the engine unchanged.
   */
  public static native int Mtc_ImSessAccept(int a0, java.lang.String a1);
  public static native int Mtc_ImSessAcptMdfyChairMan(int a0);
  public static native int Mtc_ImSessAddPartp(int a0, java.lang.String a1);
  public static native int Mtc_ImSessAddPartpU(int a0, int a1);
  public static native int Mtc_ImSessDissolve(int a0);
  public static native int Mtc_ImSessEplPartp(int a0, java.lang.String a1);
  public static native int Mtc_ImSessEplPartpU(int a0, int a1);
  /**
   * Takes an Object first, where most calls in this class take an int.
   */
  public static native int Mtc_ImSessEstabU(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3);
  public static native java.lang.String Mtc_ImSessGetContId(int a0);
  public static native java.lang.String Mtc_ImSessGetConvId(int a0);
  public static native Object Mtc_ImSessGetCookie(int a0);
  public static native int Mtc_ImSessGetDateTime(int a0);
  public static native boolean Mtc_ImSessGetEnterPriseGrpInd(int a0);
  public static native java.lang.String Mtc_ImSessGetGrpChatId(int a0);
  public static native java.lang.String Mtc_ImSessGetGrpIdent(int a0);
  public static native boolean Mtc_ImSessGetIsFocus(int a0);
  public static native boolean Mtc_ImSessGetOffline(int a0);
  public static native boolean Mtc_ImSessGetOfflineIvt(int a0);
  public static native boolean Mtc_ImSessGetOfflineMsg(int a0);
  /**
   * The two MtcString arguments are out-parameters that the engine writes into. Pass a fresh
   * holder for each and read getValue() after the call.
   */
  public static native int Mtc_ImSessGetPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImSessGetPartpLstId(int a0);
  public static native int Mtc_ImSessGetPartpType(int a0);
  public static native boolean Mtc_ImSessGetPartyGrpInd(int a0);
  public static native java.lang.String Mtc_ImSessGetRevokeMsgId(int a0, int a1);
  public static native int Mtc_ImSessGetSessType(int a0);
  public static native int Mtc_ImSessGetState(int a0);
  public static native java.lang.String Mtc_ImSessGetSubject(int a0);
  public static native int Mtc_ImSessGetVersionId(int a0);
  public static native int Mtc_ImSessLeave(int a0);
  public static native int Mtc_ImSessMdfyChairMan(int a0, java.lang.String a1);
  public static native int Mtc_ImSessMdfyDispName(int a0, java.lang.String a1);
  public static native int Mtc_ImSessMdfySubject(int a0, java.lang.String a1);
  public static native java.lang.String Mtc_ImSessMsgGetContent(int a0, int a1);
  public static native int Mtc_ImSessMsgGetContentLen(int a0, int a1);
  public static native int Mtc_ImSessMsgGetContentType(int a0, int a1);
  public static native java.lang.String Mtc_ImSessMsgGetCookie(int a0, int a1);
  public static native int Mtc_ImSessMsgGetDateTime(int a0, int a1);
  public static native int Mtc_ImSessMsgGetGInfoId(int a0, int a1);
  public static native java.lang.String Mtc_ImSessMsgGetImdnMsgId(int a0, int a1);
  public static native int Mtc_ImSessMsgGetImdnType(int a0, int a1);
  /**
   * Fills the two MtcString holders in the same way as Mtc_ImSessGetPartp, but takes a second int
   * before them.
   */
  public static native int Mtc_ImSessMsgGetPartp(int a0, int a1, com.zenrimex.cmcc.app.lemon.MtcString a2, com.zenrimex.cmcc.app.lemon.MtcString a3);
  public static native boolean Mtc_ImSessMsgHasAtAllInd(int a0, int a1);
  public static native boolean Mtc_ImSessMsgHasAtInd(int a0, int a1);
  public static native boolean Mtc_ImSessMsgHasCcInd(int a0, int a1);
  public static native boolean Mtc_ImSessMsgHasSilenceInd(int a0, int a1);
  /**
   * The send variants share their first three parameter types and differ only in what follows.
   */
  public static native int Mtc_ImSessMsgSend(int a0, java.lang.Object a1, java.lang.String a2, int a3);
  public static native int Mtc_ImSessMsgSendF(int a0, java.lang.Object a1, java.lang.String a2, int a3, java.lang.String a4, int a5, int a6);
  public static native int Mtc_ImSessMsgSendGeoBoth(int a0, java.lang.Object a1, java.lang.String a2, double a3, double a4, float a5, java.lang.String a6, boolean a7);
  public static native int Mtc_ImSessMsgSendO(int a0, java.lang.Object a1, java.lang.String a2, java.lang.String a3, int a4);
  /**
   * Like Mtc_ImSessEstabU, this takes an Object first rather than an int. The EP variant below has
   * the same signature.
   */
  public static native int Mtc_ImSessReJoinG(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, int a5);
  public static native int Mtc_ImSessReJoinGEP(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, int a5);
  public static native int Mtc_ImSessReject(int a0, int a1);
  public static native int Mtc_ImSessRjctMdfyChairMan(int a0);
  public static native int Mtc_ImSessSetVersionId(int a0, int a1);
  public static native java.lang.String Mtc_ImSessGetDispName(int a0);
  /**
   * Same out-parameter pattern as Mtc_ImSessGetPartp: two holders that the engine writes into.
   */
  public static native int Mtc_ImSessGetOrigIdPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native boolean Mtc_ImSessMsgHasOffInd(int a0, int a1);
  public static native int Mtc_ImSessMsgSendAt(int a0, java.lang.Object a1, java.lang.String a2, int a3, int a4, int a5);
}
