/*
 * Exposes video sharing sessions as static calls. Each one forwards its arguments to the native
 * function of the same name in MtcVshareJNI and returns the result as is, with no checks or
 * conversion. Calls other than the two that start a session and the status description take an int
 * session id. Implementing MtcVshareConstants gives unqualified access to the error, termination
 * and alert codes.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcVshare implements MtcVshareConstants {
  /**
   * The cookie goes to native code as a plain Object. Mtc_VSessGetCookie later returns an Object
   * for the same session id, and Mtc_VSessSetCookie replaces it.
   */
  public static int Mtc_VSessCall(String pcUri, Object zCookie) {
    return MtcVshareJNI.Mtc_VSessCall(pcUri, zCookie);
  }

  public static int Mtc_VSessCallX(String pcUri, String pcFileName, Object zCookie) {
    return MtcVshareJNI.Mtc_VSessCallX(pcUri, pcFileName, zCookie);
  }

  public static int Mtc_VSessAnswer(int iSessId, Object zCookie) {
    return MtcVshareJNI.Mtc_VSessAnswer(iSessId, zCookie);
  }

  /**
   * iReason is a plain int. MtcVshareConstants defines EN_MTC_VSHARE_TERM_REASON_ values 0 to 3
   * named for this kind of reason.
   */
  public static int Mtc_VSessTerm(int iSessId, int iReason) {
    return MtcVshareJNI.Mtc_VSessTerm(iSessId, iReason);
  }

  public static int Mtc_VSessCameraAttach(int iSessId, String pcDevId) {
    return MtcVshareJNI.Mtc_VSessCameraAttach(iSessId, pcDevId);
  }

  public static int Mtc_VSessCameraDetach(int iSessId) {
    return MtcVshareJNI.Mtc_VSessCameraDetach(iSessId);
  }

  public static int Mtc_VSessVideoStart(int iSessId) {
    return MtcVshareJNI.Mtc_VSessVideoStart(iSessId);
  }

  public static int Mtc_VSessVideoStop(int iSessId) {
    return MtcVshareJNI.Mtc_VSessVideoStop(iSessId);
  }

  public static boolean Mtc_VSessHasTalk(int iSessId) {
    return MtcVshareJNI.Mtc_VSessHasTalk(iSessId);
  }

  public static Object Mtc_VSessGetCookie(int iSessId) {
    return MtcVshareJNI.Mtc_VSessGetCookie(iSessId);
  }

  public static int Mtc_VSessSetCookie(int iSessId, Object zCookie) {
    return MtcVshareJNI.Mtc_VSessSetCookie(iSessId, zCookie);
  }

  /**
   * The two MtcString holders are passed by reference to the native side, so any value it sets on
   * them can be read by the caller after the call.
   */
  public static int Mtc_VSessGetPeerUri(int iSessId, MtcString ppcDispName, MtcString ppcUri) {
    return MtcVshareJNI.Mtc_VSessGetPeerUri(iSessId, ppcDispName, ppcUri);
  }

  public static int Mtc_VSessGetPeerId(int iSessId, MtcString ppcDispName, MtcString ppcUri) {
    return MtcVshareJNI.Mtc_VSessGetPeerId(iSessId, ppcDispName, ppcUri);
  }

  public static int Mtc_VSessRecVideoStart(int iSessId, String pcFileName) {
    return MtcVshareJNI.Mtc_VSessRecVideoStart(iSessId, pcFileName);
  }

  public static int Mtc_VSessRecVideoStop(int iSessId) {
    return MtcVshareJNI.Mtc_VSessRecVideoStop(iSessId);
  }

  public static int Mtc_VSessVideoCanRec(int iSessId) {
    return MtcVshareJNI.Mtc_VSessVideoCanRec(iSessId);
  }

  public static boolean Mtc_VSessHasOfferAnswer(int iSessId) {
    return MtcVshareJNI.Mtc_VSessHasOfferAnswer(iSessId);
  }

  /**
   * Width and height come back through MtcNumber holders in the same way, not through the int
   * return value.
   */
  public static int Mtc_VSessGetVideoSize(int iSessId, MtcNumber piWidth, MtcNumber piHeight) {
    return MtcVshareJNI.Mtc_VSessGetVideoSize(iSessId, piWidth, piHeight);
  }

  public static String Mtc_VSessGetName(int iSessId) {
    return MtcVshareJNI.Mtc_VSessGetName(iSessId);
  }

  /**
   * This call takes a status code rather than a session id, so it needs no session to exist.
   */
  public static String Mtc_VSessGetStatDesc(int iStatCode) {
    return MtcVshareJNI.Mtc_VSessGetStatDesc(iStatCode);
  }

}
