package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImStfwdJNI {
  /**
   * Native, like the rest: a call needs the engine library loaded, and arguments are passed
   * through unchecked.
   */
  public static native int Mtc_ImStFwdAccept(int a0);
  public static native int Mtc_ImStFwdGetDateTime(int a0);
  /**
   * The three getters below take MtcString holders that the engine fills. Read them with
   * getValue() after the call.
   */
  public static native int Mtc_ImStFwdGetOrigIdPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImStFwdGetOrigPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImStFwdGetPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImStFwdGetPartpLstId(int a0);
  public static native int Mtc_ImStFwdGetPartpType(int a0);
  public static native java.lang.String Mtc_ImStFwdGetSubject(int a0);
  /**
   * Takes a long after the int, unlike the int-only date getter above it.
   */
  public static native int Mtc_ImStFwdGetSysDateTime(int a0, long a1);
  public static native java.lang.String Mtc_ImStFwdMsgGetContent(int a0, int a1);
  public static native int Mtc_ImStFwdMsgGetContentLen(int a0, int a1);
  public static native int Mtc_ImStFwdMsgGetContentType(int a0, int a1);
  public static native int Mtc_ImStFwdMsgGetDateTime(int a0, int a1);
  public static native java.lang.String Mtc_ImStFwdMsgGetDeviceId(int a0, int a1);
  public static native java.lang.String Mtc_ImStFwdMsgGetImdnMsgId(int a0, int a1);
  public static native int Mtc_ImStFwdMsgGetImdnType(int a0, int a1);
  /**
   * Writes into an MtcByteArray holder, where the other content getters return a String.
   */
  public static native int Mtc_ImStFwdMsgGetMContent(int a0, int a1, com.zenrimex.cmcc.app.lemon.MtcByteArray a2);
  public static native int Mtc_ImStFwdMsgGetPartp(int a0, int a1, com.zenrimex.cmcc.app.lemon.MtcString a2, com.zenrimex.cmcc.app.lemon.MtcString a3);
  public static native int Mtc_ImStFwdMsgGetSysDateTime(int a0, int a1, long a2);
  public static native int Mtc_ImStFwdReject(int a0);
}
