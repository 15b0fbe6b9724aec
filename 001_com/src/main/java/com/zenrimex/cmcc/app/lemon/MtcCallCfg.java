/*
 * Static facade forwarding the default-log flag getter and setter straight to MtcCallCfgJNI.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCallCfg {
  public static boolean Mtc_CallCfgGetUseDftLog() {
    return MtcCallCfgJNI.Mtc_CallCfgGetUseDftLog();
  }

  public static int Mtc_CallCfgSetUseDftLog(boolean bUse) {
    return MtcCallCfgJNI.Mtc_CallCfgSetUseDftLog(bUse);
  }

}
