package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcConfCmcc {
  public static native int Mtc_ConfCmccCreate();
  /**
   * This has the same shape as Mtc_ConfGetConfUri in MtcConfJNI, but it is a separate native
   * function bound under this class.
   */
  public static native int Mtc_ConfCmccGetConfUri(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  /**
   * This is likewise separate from MtcConfJNI's Mtc_ConfIvtUser, which has the same parameters.
   */
  public static native int Mtc_ConfCmccIvtUser(int a0, java.lang.String a1);
  public static native int Mtc_ConfCmccIvtUserLst(int a0, int a1, int a2);
  public static native int Mtc_ConfCmccJoin(java.lang.String a0);
  public static native int Mtc_ConfCmccJoinX(java.lang.String a0);
  public static native int Mtc_ConfCmccKickOutUser(int a0, java.lang.String a1);
  public static native int Mtc_ConfCmccMute(int a0, java.lang.String a1);
  public static native int Mtc_ConfCmccMuteAll(int a0);
  public static native int Mtc_ConfCmccTerm(int a0);
  public static native int Mtc_ConfCmccUnmute(int a0, java.lang.String a1);
  public static native int Mtc_ConfCmccUnmuteAll(int a0);
}
