package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImDb {
  public static native boolean Mtc_ImDbGetImMsgTech();
  public static native java.lang.String Mtc_ImDbGetMultiTextUri();
  public static native boolean Mtc_ImDbGetSendDeliSuccReqEnable();
  /**
   * Each setter returns int, and the getters take no arguments.
   */
  public static native int Mtc_ImDbSetFtAutAccept(boolean a0);
  public static native int Mtc_ImDbSetFtMaxRunVusers(int a0);
  public static native int Mtc_ImDbSetFtThumb(boolean a0);
  public static native int Mtc_ImDbSetImMsgTech(boolean a0);
  public static native int Mtc_ImDbSetImdnSendDeliReqEnable(boolean a0);
  public static native int Mtc_ImDbSetImdnSendDispReqEnable(boolean a0);
  public static native int Mtc_ImDbSetMediaProtoType(int a0);
  public static native int Mtc_ImDbSetMsCacheDir(java.lang.String a0);
  public static native int Mtc_ImDbSetSendDeliFailReqEnable(boolean a0);
  public static native int Mtc_ImDbSetSendDeliFwdReqEnable(boolean a0);
  public static native int Mtc_ImDbSetSendDeliSuccReqEnable(boolean a0);
  public static native int Mtc_ImDbGetMax1ToNRecipient();
  public static native int Mtc_ImDbSetSupInactive(boolean a0);
  public static native int Mtc_ImDbSetAllowedOffline(boolean a0);
  public static native int Mtc_ImDbSetAllowedSms(boolean a0);
  /**
   * Takes short, so values outside -32768..32767 need an explicit cast and wrap around. For
   * example, (short) 40000 becomes -25536.
   */
  public static native int Mtc_ImDbSetCCAllowedTerminalType(short a0);
}
