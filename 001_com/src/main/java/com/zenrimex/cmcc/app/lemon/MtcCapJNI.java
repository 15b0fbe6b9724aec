package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcCapJNI {
  /**
   * Object parameters take any reference, so the compiler checks nothing about what is passed.
   */
  public static native int Mtc_CapQryLst(int a0, java.lang.Object a1, boolean a2);
  public static native int Mtc_CapQryOne(java.lang.String a0, java.lang.Object a1, boolean a2);
  public static native int Mtc_CapQryOneImd(java.lang.String a0, java.lang.Object a1, boolean a2);
  public static native int Mtc_CapQryOpt(java.lang.String a0, java.lang.Object a1);
  public static native int Mtc_CapQryPause();
  public static native int Mtc_CapQryResume();
  /**
   * Four-argument overload of the three-argument Mtc_CapQryOneImd above.
   */
  public static native int Mtc_CapQryOneImd(java.lang.String a0, java.lang.Object a1, int a2, boolean a3);
}
