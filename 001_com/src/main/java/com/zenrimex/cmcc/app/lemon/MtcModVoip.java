/*
 * Stand-in for the media engine's module registration (the engine is a native library that loads on the device
 * only). The engine checks its licence here; no licence is made for it, so registration is refused.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcModVoip {
  /**
   * Always returns ZFAILED, so callers must treat this module as unregistered.
   */
  public static int Mtc_ModVoip_Register() {
    return MtcCommonConstants.ZFAILED;
  }
}
