package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcUriJNI {
  /**
   * Native. Each call returns a String and leaves its argument untouched, because Java strings are
   * immutable.
   */
  public static native java.lang.String Mtc_UriFormat(java.lang.String a0, java.lang.String a1, boolean a2);
  public static native java.lang.String Mtc_UriFormatInt(java.lang.String a0);
  public static native java.lang.String Mtc_UriFormatNat(java.lang.String a0);
  public static native java.lang.String Mtc_UriFormatTelUri(java.lang.String a0);
  public static native java.lang.String Mtc_UriFormatX(java.lang.String a0, boolean a1);
  public static native java.lang.String Mtc_UriGetDirectUri(java.lang.String a0);
  public static native java.lang.String Mtc_UriGetHostPart(java.lang.String a0);
  /**
   * The only URI call here that takes an int besides the string.
   */
  public static native java.lang.String Mtc_UriGetName(java.lang.String a0, int a1);
  public static native java.lang.String Mtc_UriGetTmnlType(java.lang.String a0);
  public static native java.lang.String Mtc_UriGetUserPart(java.lang.String a0);
  public static native boolean Mtc_UriIsValid(java.lang.String a0);
  public static native java.lang.String Mtc_UriWebFormat(java.lang.String a0);
}
