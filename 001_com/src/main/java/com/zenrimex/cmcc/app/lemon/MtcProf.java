package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcProf {
  /**
   * Only this method is native. The rest forward to MtcProfJNI with no checks and no changes.
   */
  public static native int Mtc_ProfSaveProvision();

  public static int Mtc_ProfGetUserSize() {
    return MtcProfJNI.Mtc_ProfGetUserSize();
  }

  public static String Mtc_ProfGetCurUser() {
    return MtcProfJNI.Mtc_ProfGetCurUser();
  }

  public static String Mtc_ProfGetUser(int index) {
    return MtcProfJNI.Mtc_ProfGetUser(index);
  }

  public static int Mtc_ProfDeleteUser(String user) {
    return MtcProfJNI.Mtc_ProfDeleteUser(user);
  }
}
