package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImGrpHttpJNI {
  /**
   * The first argument is java.lang.Object, so any reference compiles. The remaining Strings can
   * be swapped without a compile error.
   */
  public static native int Mtc_ImGrpHttpAddPartp(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, int a4, java.lang.String a5);
  public static native int Mtc_ImGrpHttpCancel(java.lang.Object a0, int a1);
  public static native int Mtc_ImGrpHttpEplPartp(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5);
  public static native java.lang.String Mtc_ImGrpHttpGetBulletin(int a0);
  public static native int Mtc_ImGrpHttpGetCommand(int a0);
  public static native java.lang.String Mtc_ImGrpHttpGetCommandId(int a0);
  public static native java.lang.String Mtc_ImGrpHttpGetConvId(int a0);
  public static native int Mtc_ImGrpHttpGetCookie(int a0);
  public static native java.lang.String Mtc_ImGrpHttpGetCreatorUri(int a0);
  public static native java.lang.String Mtc_ImGrpHttpGetDispname(int a0);
  public static native int Mtc_ImGrpHttpGetGrpType(int a0);
  public static native java.lang.String Mtc_ImGrpHttpGetGrpUri(int a0);
  public static native int Mtc_ImGrpHttpGetGrpVersion(int a0);
  public static native java.lang.String Mtc_ImGrpHttpGetIdentifier(int a0);
  /**
   * Returns int, while Mtc_ImGrpHttpJoinGrp and the icon-wall calls take coordinates as double.
   */
  public static native int Mtc_ImGrpHttpGetLatitude(int a0);
  public static native int Mtc_ImGrpHttpGetLongitude(int a0);
  public static native int Mtc_ImGrpHttpGetMaxUsrCnt(int a0);
  /**
   * A Java boolean maps to jboolean on the native side.
   */
  public static native boolean Mtc_ImGrpHttpGetNeedPermit(int a0);
  public static native int Mtc_ImGrpHttpGetPartpLstId(int a0);
  public static native java.lang.String Mtc_ImGrpHttpGetSubject(int a0);
  public static native int Mtc_ImGrpHttpGetTimestamp(int a0);
  public static native int Mtc_ImGrpHttpGetValidTime(int a0);
  public static native int Mtc_ImGrpHttpGetValidType(int a0);
  public static native int Mtc_ImGrpHttpGrpCreate(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, int a5, java.lang.String a6);
  public static native int Mtc_ImGrpHttpGrpDelete(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4);
  /**
   * Takes two doubles followed by an int. Swapping the two doubles still compiles.
   */
  public static native int Mtc_ImGrpHttpJoinGrp(java.lang.Object a0, java.lang.String a1, java.lang.String a2, double a3, double a4, int a5, java.lang.String a6);
  public static native int Mtc_ImGrpHttpJoinIconWall(java.lang.Object a0, java.lang.String a1, java.lang.String a2, double a3, double a4, int a5);
  public static native java.lang.String Mtc_ImGrpHttpLstGetGrpConvId(int a0);
  /**
   * Takes two ints whose order is checked by type only.
   */
  public static native int Mtc_ImGrpHttpLstGetGrpId(int a0, int a1);
  public static native int Mtc_ImGrpHttpLstGetGrpLstVer(int a0);
  public static native int Mtc_ImGrpHttpLstGetGrpSize(int a0);
  public static native java.lang.String Mtc_ImGrpHttpLstGetGrpSubject(int a0);
  public static native int Mtc_ImGrpHttpLstGetGrpType(int a0);
  public static native java.lang.String Mtc_ImGrpHttpLstGetGrpUri(int a0);
  public static native int Mtc_ImGrpHttpMdfyChairMan(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5);
  public static native int Mtc_ImGrpHttpMdfyDispName(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5);
  public static native int Mtc_ImGrpHttpMdfySubject(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5);
  public static native int Mtc_ImGrpHttpQuitIconWall(java.lang.Object a0, java.lang.String a1, java.lang.String a2, double a3, double a4, int a5, java.lang.String a6);
  public static native int Mtc_ImGrpHttpSubsGrpInfo(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, int a4, java.lang.String a5);
  /**
   * Two ints sit between the Strings, so the order of those two is not checked by the compiler.
   */
  public static native int Mtc_ImGrpHttpSubsGrpLst(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3, int a4, java.lang.String a5);
}
