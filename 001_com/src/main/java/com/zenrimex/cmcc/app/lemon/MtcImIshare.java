/*
 * Exposes image-share operations as static Java methods that pass their arguments straight to the
 * native MtcImIshareJNI class and return its result unchanged. Mtc_ImIShareSend takes a cookie
 * object, a target URI, a file name and an int file type. Every other method addresses an existing
 * share by its int id. No state is kept in this class, so each call stands alone on the Java side.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcImIshare implements MtcImIshareConstants {
  public static int Mtc_ImIShareSend(Object zCookie, String pcUri, String pcFileName, int iFileType) {
    return MtcImIshareJNI.Mtc_ImIShareSend(zCookie, pcUri, pcFileName, iFileType);
  }

  public static int Mtc_ImIShareAccept(int iShareId, String pcFileName) {
    return MtcImIshareJNI.Mtc_ImIShareAccept(iShareId, pcFileName);
  }

  public static int Mtc_ImIShareReject(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareReject(iShareId);
  }

  public static int Mtc_ImIShareCancel(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareCancel(iShareId);
  }

  public static int Mtc_ImIShareRelease(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareRelease(iShareId);
  }

  public static Object Mtc_ImIShareGetCookie(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetCookie(iShareId);
  }

  /**
   * Pairs with Mtc_ImIShareGetCookie, and the object is handed to the native side as it is.
   */
  public static int Mtc_ImIShareSetCookie(int iShareId, Object zCookie) {
    return MtcImIshareJNI.Mtc_ImIShareSetCookie(iShareId, zCookie);
  }

  public static String Mtc_ImIShareGetName(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetName(iShareId);
  }

  public static int Mtc_ImIShareGetType(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetType(iShareId);
  }

  /**
   * The size and the sent and received counts below are all int, so their values are bounded by
   * the int range.
   */
  public static int Mtc_ImIShareGetSize(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetSize(iShareId);
  }

  public static int Mtc_ImIShareGetSentSize(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetSentSize(iShareId);
  }

  public static int Mtc_ImIShareGetRecvSize(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetRecvSize(iShareId);
  }

  public static int Mtc_ImIShareGetPartpType(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetPartpType(iShareId);
  }

  /**
   * Both MtcString arguments go to the native call as given, so the caller should pass objects it
   * keeps and reads afterwards, since the return is only an int.
   */
  public static int Mtc_ImIShareGetPartp(int iShareId, MtcString ppcName, MtcString ppcUri) {
    return MtcImIshareJNI.Mtc_ImIShareGetPartp(iShareId, ppcName, ppcUri);
  }

  public static int Mtc_ImIShareGetPartpLstId(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetPartpLstId(iShareId);
  }

  public static int Mtc_ImIShareGetOrigPartp(int iShareId, MtcString ppcName, MtcString ppcUri) {
    return MtcImIshareJNI.Mtc_ImIShareGetOrigPartp(iShareId, ppcName, ppcUri);
  }

  public static int Mtc_ImIShareGetOrigIdPartp(int iShareId, MtcString ppcName, MtcString ppcUri) {
    return MtcImIshareJNI.Mtc_ImIShareGetOrigIdPartp(iShareId, ppcName, ppcUri);
  }

  /**
   * getCPtr reduces the time wrapper to its raw native pointer before the call, and SWIG's getCPtr
   * turns a null pstTime into pointer 0.
   */
  public static int Mtc_ImIShareGetSysDateTime(int iShareId, SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {
    return MtcImIshareJNI.Mtc_ImIShareGetSysDateTime(iShareId, SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
  }

  public static int Mtc_ImIShareGetDateTime(int iShareId) {
    return MtcImIshareJNI.Mtc_ImIShareGetDateTime(iShareId);
  }

}
