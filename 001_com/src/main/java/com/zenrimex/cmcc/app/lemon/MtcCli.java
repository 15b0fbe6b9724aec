package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcCli {
  public static native int Mtc_CliCallCbNetChanged(int a0);
  public static native int Mtc_CliClose();
  public static native int Mtc_CliGetRegState();
  public static native int Mtc_CliGetTimeDiff();
  public static native int Mtc_CliInit(java.lang.String a0);
  public static native int Mtc_CliKeepAlive();
  public static native int Mtc_CliLogin(int a0, java.lang.Object a1);
  public static native int Mtc_CliNetUnavailable();
  public static native int Mtc_CliOpen(java.lang.String a0);
  public static native int Mtc_CliRelogin(int a0, java.lang.Object a1);
  public static native int Mtc_CliStart();
}
