// Stand-in for the media engine's client functions (the engine is a native library that loads on the device
// only): the engine functions that the project uses, answered as by an engine that never started (its licence
// is refused, see MtcModCom). The client is never registered (Mtc_CliGetRegState answers
// MTC_REG_STATE_IDLE); what a started client does (init, open, start, log in, keep
// alive, a password, the MMP download) fails; closing, stopping, logging out, a network change and the clock's
// offset have nothing to act on and succeed.
package com.zenrimex.cmcc.app.lemon;

public class MtcCli {
  public static int Mtc_CliCallCbNetChanged(int a0) {
    return MtcCommonConstants.ZOK;
  }

  public static int Mtc_CliClose() {
    return MtcCommonConstants.ZOK;
  }

  public static int Mtc_CliGetRegState() {
    return MtcCliConstants.MTC_REG_STATE_IDLE;
  }

  public static int Mtc_CliDownloadMmp() {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_CliEnterDgstPwd(int a0, java.lang.String a1) {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_CliGetTimeDiff() {
    return 0;
  }

  public static int Mtc_CliInit(java.lang.String a0) {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_CliKeepAlive() {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_CliLogin(int a0, java.lang.Object a1) {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_CliNetUnavailable() {
    return MtcCommonConstants.ZOK;
  }

  public static int Mtc_CliOpen(java.lang.String a0) {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_CliRelogin(int a0, java.lang.Object a1) {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_CliStart() {
    return MtcCommonConstants.ZFAILED;
  }

  public static int Mtc_CliLogout() {
    return MtcCommonConstants.ZOK;
  }

  public static int Mtc_CliStop() {
    return MtcCommonConstants.ZOK;
  }
}
