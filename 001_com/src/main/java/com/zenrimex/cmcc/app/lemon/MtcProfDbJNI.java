package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcProfDbJNI {
  /**
   * Native. Every getter and setter passes its arguments to the engine unchanged.
   */
  public static native int Mtc_ProfDbAddExtnParm(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_ProfDbAddExtnParmN(java.lang.String a0, int a1, java.lang.String a2, int a3);
  public static native java.lang.String Mtc_ProfDbGetAppVer();
  public static native java.lang.String Mtc_ProfDbGetAreaCode();
  public static native boolean Mtc_ProfDbGetAutoLogin();
  public static native java.lang.String Mtc_ProfDbGetAvatarFile();
  public static native java.lang.String Mtc_ProfDbGetCountryCode();
  public static native boolean Mtc_ProfDbGetCpEnable();
  public static native int Mtc_ProfDbGetExtnParm(java.lang.String a0, com.zenrimex.cmcc.app.lemon.MtcString a1);
  /**
   * The Bool getter fills an MtcNumber, not a boolean, so test the int it writes.
   */
  public static native int Mtc_ProfDbGetExtnParmBool(java.lang.String a0, com.zenrimex.cmcc.app.lemon.MtcNumber a1);
  public static native int Mtc_ProfDbGetExtnParmCount(java.lang.String a0);
  public static native int Mtc_ProfDbGetExtnParmInt(java.lang.String a0, com.zenrimex.cmcc.app.lemon.MtcNumber a1);
  /**
   * Java int is signed: an unsigned value above 2147483647 reads negative here, e.g. 4294967295
   * reads as -1. Integer.toUnsignedLong recovers it.
   */
  public static native int Mtc_ProfDbGetExtnParmUint(java.lang.String a0, com.zenrimex.cmcc.app.lemon.MtcNumber a1);
  public static native java.lang.String Mtc_ProfDbGetExtnParmX(java.lang.String a0, int a1);
  public static native boolean Mtc_ProfDbGetRemPwd();
  public static native int Mtc_ProfDbSetAppVer(java.lang.String a0);
  public static native int Mtc_ProfDbSetAreaCode(java.lang.String a0);
  public static native int Mtc_ProfDbSetAutoLogin(boolean a0);
  public static native int Mtc_ProfDbSetAvatarFile(java.lang.String a0);
  public static native int Mtc_ProfDbSetCountryCode(java.lang.String a0);
  public static native int Mtc_ProfDbSetCpEnable(boolean a0);
  public static native int Mtc_ProfDbSetExtnParm(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_ProfDbSetExtnParmBool(java.lang.String a0, boolean a1);
  public static native int Mtc_ProfDbSetExtnParmInt(java.lang.String a0, int a1);
  /**
   * Takes a Java int, so a value above 2147483647 must be passed as its signed bit pattern.
   */
  public static native int Mtc_ProfDbSetExtnParmUint(java.lang.String a0, int a1);
  public static native int Mtc_ProfDbSetRemPwd(boolean a0);
}
