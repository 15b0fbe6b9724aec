/*
 * Thin static front that forwards both profile configuration calls to MtcProfCfgJNI and returns
 * their native results unchanged.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcProfCfg {
  public static boolean Mtc_ProfCfgGetUseDft() {
    return MtcProfCfgJNI.Mtc_ProfCfgGetUseDft();
  }

  public static int Mtc_ProfCfgSetUseDft(boolean bUse) {
    return MtcProfCfgJNI.Mtc_ProfCfgSetUseDft(bUse);
  }

}
