package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImConf {
  public static native boolean Mtc_ImConfGetActive(int a0);
  public static native java.lang.String Mtc_ImConfGetDepartmentId(int a0);
  public static native java.lang.String Mtc_ImConfGetDispName(int a0);
  public static native java.lang.String Mtc_ImConfGetEnterpriseId(int a0);
  public static native int Mtc_ImConfGetGroupType(int a0);
  public static native java.lang.String Mtc_ImConfGetGrpSessId(int a0);
  public static native boolean Mtc_ImConfGetLocked(int a0);
  public static native int Mtc_ImConfGetMaxUsrCnt(int a0);
  public static native int Mtc_ImConfGetOfflineSm(int a0);
  public static native int Mtc_ImConfGetPartpLstId(int a0);
  public static native java.lang.String Mtc_ImConfGetSubject(int a0);
  public static native int Mtc_ImConfGetUsrCnt(int a0);
  public static native int Mtc_ImConfGetVersion(int a0);
  public static native java.lang.String Mtc_ImConfMGetConfConvId(int a0);
  public static native int Mtc_ImConfMGetConfGrpId(int a0);
  public static native java.lang.String Mtc_ImConfMGetConfGrpSessId(int a0);
  /**
   * Takes no arguments, unlike the per-item getters around it, which take an int.
   */
  public static native int Mtc_ImConfMGetConfGrpSize();
  public static native int Mtc_ImConfMGetConfGrpType(int a0);
  public static native int Mtc_ImConfMGetConfGrpVer(int a0);
  public static native java.lang.String Mtc_ImConfMGetConfName(int a0);
  public static native int Mtc_ImConfMGetGrpLstVer();
  public static native int Mtc_ImConfMSubsConf(java.lang.String a0);
  public static native int Mtc_ImConfMSubsConfLst(int a0, int a1);
  /**
   * Overloaded native methods must export the long JNI name that carries the argument signature.
   * This one binds to Java_com_zenrimex_cmcc_app_lemon_MtcImConf_Mtc_1ImConfMSubsConfLst__I, and
   * the two-int form ends in __II.
   */
  public static native int Mtc_ImConfMSubsConfLst(int a0);
}
