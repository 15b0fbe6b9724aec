package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcCliCfg {
  /**
   * Every method here is static native, so calling one before its library loads throws
   * UnsatisfiedLinkError.
   */
  public static native int Mtc_CliCfgSetAesKey(java.lang.String a0);
  public static native int Mtc_CliCfgSetCmccExtRegCap(int a0);
  public static native int Mtc_CliCfgSetContext(android.content.Context a0);
  public static native int Mtc_CliCfgSetFileEncrypt(boolean a0);
  public static native int Mtc_CliCfgSetLicenseFileName(java.lang.String a0);
  public static native int Mtc_CliCfgSetLogDir(java.lang.String a0);
  public static native int Mtc_CliCfgSetLogFileSize(int a0);
  public static native int Mtc_CliCfgSetLoginLogDir(java.lang.String a0);
  public static native int Mtc_CliCfgSetRegCap(int a0);
}
