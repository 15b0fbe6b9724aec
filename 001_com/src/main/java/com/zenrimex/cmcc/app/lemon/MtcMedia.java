package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcMedia {
  /**
   * Both bitrate setters take a short, so an int argument needs an explicit cast.
   */
  public static native int Mtc_MdmAnSetBitrateMode(short a0);
  public static native int Mtc_MdmAnSetSendBitrateMode(short a0);
  public static native int Mtc_MediaFileWavToAmr(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_MdmGetAndroidAudioInputDevice();
  public static native int Mtc_MdmGetAndroidAudioMode();
  public static native int Mtc_MdmGetAndroidAudioOutputDevice();
  /**
   * Native. The engine writes an int into each of the three MtcNumber holders.
   */
  public static native int Mtc_MdmGetCaptureParms(com.zenrimex.cmcc.app.lemon.MtcNumber a0, com.zenrimex.cmcc.app.lemon.MtcNumber a1, com.zenrimex.cmcc.app.lemon.MtcNumber a2);
}
