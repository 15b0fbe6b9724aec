package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcCpJNI {
  /**
   * These are static natives, so a call made before the library loads throws UnsatisfiedLinkError
   * rather than returning a value.
   */
  public static native int Mtc_Cp(int a0, java.lang.String a1);
  public static native int Mtc_CpAD();
  public static native int Mtc_CpADPromptOTP(int a0, java.lang.String a1);
  public static native int Mtc_CpADPromptPIN(int a0, java.lang.String a1);
  public static native int Mtc_CpADWithOTP(java.lang.String a0);
  public static native int Mtc_CpAct(int a0, int a1);
  public static native int Mtc_CpEUCRAct(int a0, int a1, java.lang.String a2);
  public static native int Mtc_CpGetRetryTimeLen(int a0);
  public static native int Mtc_CpPromptMSISDN(int a0, java.lang.String a1);
  public static native int Mtc_CpPromptOTP(int a0, java.lang.String a1);
  public static native int Mtc_CpPromptToken(int a0, java.lang.String a1);
  public static native int Mtc_CpReCfg(int a0);
  public static native int Mtc_CpValidSMS(java.lang.String a0);
  /**
   * This is a method separate from Mtc_Cp, with its own native symbol, despite the shared stem.
   */
  public static native int Mtc_CpX(int a0, java.lang.String a1, int a2);
}
