/*
 * Static facade: each method passes its arguments unchanged to the native method of the same name
 * in MtcAcvJNI and returns nothing.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcAcv {
  public static void Mtc_AcvCommit(String pcRoot, String pcDir, String pcAcvName, String pcMemo, String pcDeviceId) {
    MtcAcvJNI.Mtc_AcvCommit(pcRoot, pcDir, pcAcvName, pcMemo, pcDeviceId);
  }

  public static void Mtc_AcvCommitX(String pcRoot, MtcString ppcDirs, String pcAcvName, String pcMemo, String pcDeviceId) {
    MtcAcvJNI.Mtc_AcvCommitX(pcRoot, ppcDirs, pcAcvName, pcMemo, pcDeviceId);
  }

}
