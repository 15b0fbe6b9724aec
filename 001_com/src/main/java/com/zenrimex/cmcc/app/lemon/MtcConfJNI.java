package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcConfJNI {
  /**
   * Object parameters in this class accept any reference, so nothing at compile time checks what
   * is passed.
   */
  public static native int Mtc_ConfAcpt(int a0, java.lang.Object a1);
  public static native int Mtc_ConfAlert(int a0, java.lang.Object a1);
  public static native int Mtc_ConfCameraAttach(int a0, int a1, java.lang.String a2);
  public static native int Mtc_ConfCameraDetach(int a0, int a1);
  /**
   * Eight positional arguments, four Strings and three shorts among them, mean that order mistakes
   * still compile. Int values need an explicit cast to short.
   */
  public static native int Mtc_ConfChargeAccount(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3, short a4, short a5, short a6, java.lang.String a7);
  public static native int Mtc_ConfCreate(int a0);
  public static native int Mtc_ConfCreateAccount(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3);
  public static native int Mtc_ConfDelAccount(java.lang.String a0, java.lang.String a1, java.lang.String a2);
  public static native int Mtc_ConfDtmf(int a0, int a1);
  public static native int Mtc_ConfEnableAdaptiveAspect(int a0, boolean a1, float a2);
  public static native int Mtc_ConfFilePlayAsCamera(java.lang.String a0, int a1, int a2);
  public static native int Mtc_ConfFilePlayStop(java.lang.String a0);
  public static native java.lang.String Mtc_ConfGetAudioStat(int a0);
  public static native int Mtc_ConfGetAvailableConfId();
  /**
   * This returns a short, and widening it to int keeps the sign.
   */
  public static native short Mtc_ConfGetConfType(int a0);
  /**
   * This shares its signature with Mtc_ConfCmccGetConfUri in MtcConfCmcc, but the two link to
   * different native functions.
   */
  public static native int Mtc_ConfGetConfUri(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ConfGetCookie(int a0);
  public static native int Mtc_ConfGetInitiatorUri(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ConfGetMaxImageNum(int a0);
  public static native java.lang.String Mtc_ConfGetMediaServerIpAddr(int a0);
  public static native boolean Mtc_ConfGetMicMute(int a0);
  public static native int Mtc_ConfGetMultiPicMode(int a0);
  public static native int Mtc_ConfGetPartpSize(int a0);
  public static native int Mtc_ConfGetPartpStat(int a0, int a1);
  public static native int Mtc_ConfGetPartpUri(int a0, int a1, com.zenrimex.cmcc.app.lemon.MtcString a2, com.zenrimex.cmcc.app.lemon.MtcString a3);
  public static native int Mtc_ConfGetPeerUri(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native boolean Mtc_ConfGetSpkMute(int a0);
  public static native int Mtc_ConfGetState(int a0);
  /**
   * The second argument is a short, so an int must be cast, and values outside -32768 to 32767
   * change in the cast.
   */
  public static native int Mtc_ConfGetStrmId(int a0, short a1);
  public static native java.lang.String Mtc_ConfGetStrmName(int a0, int a1);
  public static native java.lang.String Mtc_ConfGetVideoStat(int a0, int a1);
  public static native int Mtc_ConfGetVideoStrmCount(int a0);
  public static native int Mtc_ConfGetVideoStrmIdByIndex(int a0, int a1);
  public static native int Mtc_ConfGetVideoSwithMode(int a0);
  public static native int Mtc_ConfHold(int a0, boolean a1);
  public static native int Mtc_ConfIvtSess(int a0, int a1);
  public static native int Mtc_ConfIvtSessLst(int a0, java.lang.Object a1, int a2);
  public static native int Mtc_ConfIvtUser(int a0, java.lang.String a1);
  public static native int Mtc_ConfIvtUserLst(int a0, java.lang.Object a1, int a2, boolean a3);
  public static native int Mtc_ConfJoin(int a0, java.lang.Object a1, java.lang.String a2, boolean a3);
  public static native int Mtc_ConfKickUser(int a0, java.lang.String a1);
  public static native int Mtc_ConfQueryAccount(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3);
  /**
   * The parameter is a short, so int values need an explicit cast.
   */
  public static native int Mtc_ConfRecMicStart(java.lang.String a0, short a1);
  public static native int Mtc_ConfRecMicStop();
  public static native int Mtc_ConfRecPlayoutStart(int a0, java.lang.String a1, short a2);
  public static native int Mtc_ConfRecPlayoutStop(int a0);
  public static native int Mtc_ConfRmvUser(int a0, java.lang.String a1);
  public static native int Mtc_ConfRmvUserClearData(int a0);
  public static native int Mtc_ConfRmvUserX(int a0, int a1);
  public static native int Mtc_ConfSetMicMute(int a0, boolean a1);
  public static native int Mtc_ConfSetSeverConfId(int a0, java.lang.String a1);
  public static native int Mtc_ConfSetSpkMute(int a0, boolean a1);
  public static native int Mtc_ConfSetup(int a0, java.lang.Object a1);
  public static native int Mtc_ConfSndStartSend(int a0, java.lang.String a1, short a2, boolean a3, boolean a4);
  public static native int Mtc_ConfSndStopSend(int a0);
  public static native int Mtc_ConfStrmIdFromStrmName(int a0, java.lang.String a1);
  public static native int Mtc_ConfTerm(int a0, int a1, boolean a2);
  public static native int Mtc_ConfVideoSelectUsr(int a0, java.lang.String a1);
  /**
   * This is the no-argument overload of Mtc_ConfCreate(int) above. Each parameter list is a
   * separate native method.
   */
  public static native int Mtc_ConfCreate();
  /**
   * This is the three-argument overload of the four-argument Mtc_ConfJoin above.
   */
  public static native int Mtc_ConfJoin(int a0, java.lang.Object a1, java.lang.String a2);
}
