/*
 * Static pass-through to MtcPresWinfoJNI: each method forwards its arguments unchanged and returns
 * the native int. Implementing MtcPresWinfoConstants exposes the STAT and EVNT codes through this
 * class name.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcPresWinfo implements MtcPresWinfoConstants {
  public static int Mtc_PresWinfoSubs() {
    return MtcPresWinfoJNI.Mtc_PresWinfoSubs();
  }

  public static int Mtc_PresWinfoUnSubs() {
    return MtcPresWinfoJNI.Mtc_PresWinfoUnSubs();
  }

  public static int Mtc_PresWinfoGetSize() {
    return MtcPresWinfoJNI.Mtc_PresWinfoGetSize();
  }

  public static int Mtc_PresWinfoGetOne(int index, MtcNumber stat, MtcNumber evnt, MtcString x, MtcString y, MtcNumber z) {
    return MtcPresWinfoJNI.Mtc_PresWinfoGetOne(index, stat, evnt, x, y, z);
  }

}
