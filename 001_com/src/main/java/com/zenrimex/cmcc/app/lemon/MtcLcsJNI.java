package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcLcsJNI {
  /**
   * Native. All six arguments go to the engine exactly as given.
   */
  public static native int Mtc_LcsActivate(java.lang.String a0, int a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5);
  /**
   * Takes a long, not an int like most handles here.
   */
  public static native int Mtc_LcsActiveEvnt(long a0);
  public static native int Mtc_LcsEvntLeave(boolean a0);
  public static native int Mtc_LcsGetSpecifiedKeySize(java.lang.String a0, java.lang.String a1);
  public static native java.lang.String Mtc_LcsGetSpecifiedKeyVal(java.lang.String a0, java.lang.String a1, int a2);
  public static native boolean Mtc_LcsHasAudioCodec();
}
