package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine's client functions (the engine is a native library that loads on the device
 * only): the engine functions that the project uses. Without the library the engine never starts (zmf.Zmf
 * fails to load it first), so the client is never registered: {@link #Mtc_CliGetRegState} answers
 * {@link MtcCliConstants#MTC_REG_STATE_IDLE}. The others are the library's.
 */
public class MtcCli {
  public static native int Mtc_CliCallCbNetChanged(int a0);
  public static native int Mtc_CliClose();

  public static int Mtc_CliGetRegState() {
    return MtcCliConstants.MTC_REG_STATE_IDLE;
  }

  public static native int Mtc_CliGetTimeDiff();
  public static native int Mtc_CliInit(java.lang.String a0);
  public static native int Mtc_CliKeepAlive();
  public static native int Mtc_CliLogin(int a0, java.lang.Object a1);
  public static native int Mtc_CliNetUnavailable();
  public static native int Mtc_CliOpen(java.lang.String a0);
  public static native int Mtc_CliRelogin(int a0, java.lang.Object a1);
  public static native int Mtc_CliStart();
  public static native int Mtc_CliDownloadMmp();
  public static native int Mtc_CliEnterDgstPwd(int a0, java.lang.String a1);
  public static native int Mtc_CliLogout();
  public static native int Mtc_CliStop();
}
