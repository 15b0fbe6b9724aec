package com.zenrimex.rcs.jrsdk;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcUtils {
  /**
   * Each call needs the engine's native library loaded; without it the call throws
   * UnsatisfiedLinkError.
   */
  public static native java.lang.String decode(java.lang.String a0);
  public static native java.lang.String formatPhoneByCountryCode(java.lang.String a0);
  public static native java.lang.String getAppName(android.content.Context a0);
  public static native int getMediaDuring(java.lang.String a0);
  public static native int saveFile(java.lang.String a0, byte[] a1);
}
