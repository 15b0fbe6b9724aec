package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcPartp {
  public static native int Mtc_PartpGetEtype(int a0);
  public static native java.lang.String Mtc_PartpGetName(int a0);
  public static native int Mtc_PartpGetReason(int a0);
  public static native int Mtc_PartpGetRoles(int a0);
  public static native int Mtc_PartpGetStat(int a0);
  public static native int Mtc_PartpGetUserLevel(int a0);
  /**
   * Takes an Object as its second argument, between two value arguments.
   */
  public static native int Mtc_PartpLstAddPartp(int a0, java.lang.Object a1, java.lang.String a2);
  /**
   * Create and Delete are separate calls, and nothing in this class deletes a list on its own.
   */
  public static native int Mtc_PartpLstCreate(int a0);
  public static native int Mtc_PartpLstDelete(int a0);
  /**
   * Fills two MtcString holders and one MtcNumber holder in a single call.
   */
  public static native int Mtc_PartpLstGetPartp(int a0, int a1, com.zenrimex.cmcc.app.lemon.MtcString a2, com.zenrimex.cmcc.app.lemon.MtcString a3, com.zenrimex.cmcc.app.lemon.MtcNumber a4);
  public static native int Mtc_PartpLstGetSize(int a0);
}
