// Stand-in for the media engine's ring tones (the engine is a native library that loads on the device only):
// the engine functions that the project uses, answered as by an engine that never started: no tone plays.
package com.zenrimex.cmcc.app.lemon;

public class MtcRing {
  public static int Mtc_RingPlay(int a0, int a1) {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_RingPlayNoLoop(int a0) {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_RingSetCtmName(int a0, java.lang.String a1) {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_RingStop(int a0) {
    return MtcCommonConstants.ZOK;
  }
}
