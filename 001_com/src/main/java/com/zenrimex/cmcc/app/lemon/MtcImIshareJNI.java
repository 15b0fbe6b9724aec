package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImIshareJNI {
  /**
   * Binds to Java_com_zenrimex_cmcc_app_lemon_MtcImIshareJNI_Mtc_1ImIShareAccept, so renaming
   * either name breaks it.
   */
  public static native int Mtc_ImIShareAccept(int a0, java.lang.String a1);
  public static native int Mtc_ImIShareCancel(int a0);
  public static native int Mtc_ImIShareGetCookie(int a0);
  public static native int Mtc_ImIShareGetDateTime(int a0);
  public static native java.lang.String Mtc_ImIShareGetName(int a0);
  public static native int Mtc_ImIShareGetOrigIdPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImIShareGetOrigPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImIShareGetPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImIShareGetPartpLstId(int a0);
  public static native int Mtc_ImIShareGetPartpType(int a0);
  public static native int Mtc_ImIShareGetRecvSize(int a0);
  public static native int Mtc_ImIShareGetSentSize(int a0);
  public static native int Mtc_ImIShareGetSize(int a0);
  /**
   * The second argument is a 64-bit long. The JNI signature is (IJ)I, and changing it breaks the
   * binding.
   */
  public static native int Mtc_ImIShareGetSysDateTime(int a0, long a1);
  public static native int Mtc_ImIShareGetType(int a0);
  public static native int Mtc_ImIShareReject(int a0);
  public static native int Mtc_ImIShareRelease(int a0);
  /**
   * The first argument is typed Object, so any reference compiles.
   */
  public static native int Mtc_ImIShareSend(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3);
  public static native int Mtc_ImIShareSetCookie(int a0, java.lang.Object a1);
}
