package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcCprof {
  /**
   * Every method is static native and is linked by class and name when first called.
   */
  public static native int Mtc_CprofPccIconExportFile(java.lang.String a0);
  public static native int Mtc_CprofPccIconGetMimeType();
  public static native int Mtc_CprofQrCardPccIconExportFile(int a0, java.lang.String a1);
  public static native int Mtc_CprofQrCardPccIconGetMimeType(int a0);
  public static native java.lang.String Mtc_CprofQrCardPccIconGetUri(int a0);
}
