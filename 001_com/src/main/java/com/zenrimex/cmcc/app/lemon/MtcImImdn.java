package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImImdn {
  public static native java.lang.String Mtc_ImdnGetIMsgId(int a0);
  public static native int Mtc_ImdnGetPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  /**
   * Takes one int, then four Strings. Any two of the Strings can be swapped without a compile
   * error.
   */
  public static native int Mtc_ImdnSendDispG(int a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4);
}
