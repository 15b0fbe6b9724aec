package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcCallDb {
  /**
   * JNI links each native by package, class and method name, so moving or renaming one breaks its
   * link when it is called.
   */
  public static native int Mtc_CallDbGetSessTmrInfo(com.zenrimex.cmcc.app.lemon.MtcNumber a0, com.zenrimex.cmcc.app.lemon.MtcNumber a1, com.zenrimex.cmcc.app.lemon.MtcNumber a2, com.zenrimex.cmcc.app.lemon.MtcNumber a3);
  public static native int Mtc_CallDbGetVideoArsParm(com.zenrimex.cmcc.app.lemon.MtcNumber a0, com.zenrimex.cmcc.app.lemon.MtcNumber a1, com.zenrimex.cmcc.app.lemon.MtcNumber a2, com.zenrimex.cmcc.app.lemon.MtcNumber a3);
  public static native int Mtc_CallDbGetVideoResolution(com.zenrimex.cmcc.app.lemon.MtcNumber a0, com.zenrimex.cmcc.app.lemon.MtcNumber a1);
  public static native int Mtc_CallDbSetMdmEnable(boolean a0);
  public static native int Mtc_CallDbSetResolutionControl(boolean a0);
  public static native int Mtc_CallDbSetVideoFecType(int a0);
  public static native int Mtc_CallDbSetSrtpCryptoType(int a0);
  /**
   * This overloads the four-argument form above; callers choose between them by argument count.
   */
  public static native int Mtc_CallDbGetSessTmrInfo(com.zenrimex.cmcc.app.lemon.MtcNumber a0, com.zenrimex.cmcc.app.lemon.MtcNumber a1, com.zenrimex.cmcc.app.lemon.MtcNumber a2);
}
