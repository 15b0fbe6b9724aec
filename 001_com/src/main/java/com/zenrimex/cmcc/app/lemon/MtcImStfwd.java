/*
 * Exposes fields of a native instant-messaging session as static Java methods. Each method
 * forwards its arguments unchanged to the same-named MtcImStfwdJNI method and returns that result
 * as is. Session-level getters take only iSessId, while the Msg getters also take iMsgId to pick
 * one message within that session. The class keeps no state of its own.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcImStfwd implements MtcImStfwdConstants {
  public static int Mtc_ImStFwdAccept(int iSessId) {
    return MtcImStfwdJNI.Mtc_ImStFwdAccept(iSessId);
  }

  public static int Mtc_ImStFwdReject(int iSessId) {
    return MtcImStfwdJNI.Mtc_ImStFwdReject(iSessId);
  }

  public static String Mtc_ImStFwdGetSubject(int iSessId) {
    return MtcImStfwdJNI.Mtc_ImStFwdGetSubject(iSessId);
  }

  public static int Mtc_ImStFwdGetPartpType(int iSessId) {
    return MtcImStfwdJNI.Mtc_ImStFwdGetPartpType(iSessId);
  }

  /**
   * Both MtcString objects are the caller's own references, so anything the native call stores in
   * them is visible to the caller once it returns.
   */
  public static int Mtc_ImStFwdGetPartp(int iSessId, MtcString ppcName, MtcString ppcUri) {
    return MtcImStfwdJNI.Mtc_ImStFwdGetPartp(iSessId, ppcName, ppcUri);
  }

  public static int Mtc_ImStFwdGetPartpLstId(int iSessId) {
    return MtcImStfwdJNI.Mtc_ImStFwdGetPartpLstId(iSessId);
  }

  public static int Mtc_ImStFwdGetOrigPartp(int iSessId, MtcString ppcName, MtcString ppcUri) {
    return MtcImStfwdJNI.Mtc_ImStFwdGetOrigPartp(iSessId, ppcName, ppcUri);
  }

  public static int Mtc_ImStFwdGetOrigIdPartp(int iSessId, MtcString ppcName, MtcString ppcUri) {
    return MtcImStfwdJNI.Mtc_ImStFwdGetOrigIdPartp(iSessId, ppcName, ppcUri);
  }

  /**
   * getCPtr turns the time wrapper into its raw native address as a long, so the JNI method
   * receives a pointer rather than the Java object.
   */
  public static int Mtc_ImStFwdGetSysDateTime(int iSessId, SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {
    return MtcImStfwdJNI.Mtc_ImStFwdGetSysDateTime(iSessId, SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
  }

  public static int Mtc_ImStFwdGetDateTime(int iSessId) {
    return MtcImStfwdJNI.Mtc_ImStFwdGetDateTime(iSessId);
  }

  public static int Mtc_ImStFwdMsgGetImdnType(int iSessId, int iMsgId) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetImdnType(iSessId, iMsgId);
  }

  public static String Mtc_ImStFwdMsgGetImdnMsgId(int iSessId, int iMsgId) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetImdnMsgId(iSessId, iMsgId);
  }

  public static String Mtc_ImStFwdMsgGetDeviceId(int iSessId, int iMsgId) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetDeviceId(iSessId, iMsgId);
  }

  public static int Mtc_ImStFwdMsgGetContentType(int iSessId, int iMsgId) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetContentType(iSessId, iMsgId);
  }

  public static int Mtc_ImStFwdMsgGetContentLen(int iSessId, int iMsgId) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetContentLen(iSessId, iMsgId);
  }

  public static String Mtc_ImStFwdMsgGetContent(int iSessId, int iMsgId) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetContent(iSessId, iMsgId);
  }

  /**
   * Unlike Mtc_ImStFwdMsgGetContent, which returns a String, this passes the caller's MtcByteArray
   * object to the native call and returns an int.
   */
  public static int Mtc_ImStFwdMsgGetMContent(int iSessId, int iMsgId, MtcByteArray ppData) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetMContent(iSessId, iMsgId, ppData);
  }

  public static int Mtc_ImStFwdMsgGetPartp(int iSessId, int iMsgId, MtcString ppcName, MtcString ppcUri) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetPartp(iSessId, iMsgId, ppcName, ppcUri);
  }

  /**
   * Uses the same pointer conversion as the session-level time getter, but is scoped to one
   * message by iMsgId.
   */
  public static int Mtc_ImStFwdMsgGetSysDateTime(int iSessId, int iMsgId, SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetSysDateTime(iSessId, iMsgId, SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
  }

  public static int Mtc_ImStFwdMsgGetDateTime(int iSessId, int iMsgId) {
    return MtcImStfwdJNI.Mtc_ImStFwdMsgGetDateTime(iSessId, iMsgId);
  }

}
