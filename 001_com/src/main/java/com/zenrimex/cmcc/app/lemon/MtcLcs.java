/*
 * Static entry points for the Lcs native module. Each method passes its arguments unchanged to the
 * same-named MtcLcsJNI method and returns that result, with no checks or state kept in Java.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcLcs implements MtcLcsConstants {
  public static int Mtc_LcsActivate(String pcServer, int iPort, String pcUri, String pcFileName, String pcCompanyName, String pcProductName) {
    return MtcLcsJNI.Mtc_LcsActivate(pcServer, iPort, pcUri, pcFileName, pcCompanyName, pcProductName);
  }

  public static boolean Mtc_LcsHasAudioCodec() {
    return MtcLcsJNI.Mtc_LcsHasAudioCodec();
  }

  public static int Mtc_LcsGetSpecifiedKeySize(String pcSect, String pcKey) {
    return MtcLcsJNI.Mtc_LcsGetSpecifiedKeySize(pcSect, pcKey);
  }

  public static String Mtc_LcsGetSpecifiedKeyVal(String pcSect, String pcKey, int iIndex) {
    return MtcLcsJNI.Mtc_LcsGetSpecifiedKeyVal(pcSect, pcKey, iIndex);
  }

  public static int Mtc_LcsEvntLeave(boolean bLicenseActive) {
    return MtcLcsJNI.Mtc_LcsEvntLeave(bLicenseActive);
  }

  /**
   * zEvntId is a long, unlike the int ids used elsewhere, and is forwarded without narrowing.
   */
  public static int Mtc_LcsActiveEvnt(long zEvntId) {
    return MtcLcsJNI.Mtc_LcsActiveEvnt(zEvntId);
  }

}
