package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcConfDb {
  public static native int Mtc_ConfDbSetConfAppId(java.lang.String a0);
  public static native int Mtc_ConfDbSetConfHttpsEnable(boolean a0);
  public static native int Mtc_ConfDbSetConfSubsEnable(boolean a0);
  public static native int Mtc_ConfDbSetFactUri(java.lang.String a0);
  public static native int Mtc_ConfDbSetHttpConfToken(java.lang.String a0);
  /**
   * The counts are plain ints, and nothing here checks their range.
   */
  public static native int Mtc_ConfDbSetMaxImageCount(int a0);
  public static native int Mtc_ConfDbSetMaxPartpCount(int a0);
  /**
   * Despite its name, this is declared in MtcConfDb, so its JNI symbol carries this class.
   */
  public static native java.lang.String Mtc_ConfGetMcuPrefix();
}
