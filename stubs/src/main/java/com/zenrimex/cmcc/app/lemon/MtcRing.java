package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine's ring tones (the engine is a native library that loads on the device only):
 * the engine functions that the project uses.
 */
public class MtcRing {
  public static native int Mtc_RingPlay(int a0, int a1);
  public static native int Mtc_RingPlayNoLoop(int a0);
  public static native int Mtc_RingSetCtmName(int a0, java.lang.String a1);
  public static native int Mtc_RingStop(int a0);
}
