package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcGsGinfo {
  /**
   * Each declaration binds to a native symbol built from the package, class and method name.
   * Moving or renaming any of these makes calls throw UnsatisfiedLinkError, which is also what
   * happens if the library was never loaded.
   */
  public static native int Mtc_GInfoFetchViaMsrp(int a0, java.lang.String a1, java.lang.String a2);
  public static native int Mtc_GInfoFetchViaMsrpX(int a0, java.lang.String a1, java.lang.String a2, java.lang.String a3);
  public static native java.lang.String Mtc_GsGInfoGetContId(int a0);
  public static native java.lang.String Mtc_GsGInfoGetConvId(int a0);
  public static native java.lang.String Mtc_GsGInfoGetCookie(int a0);
  /**
   * Returns int, so the value must fit in 32 signed bits, that is at most 2147483647.
   */
  public static native int Mtc_GsGInfoGetDateTime(int a0);
  public static native java.lang.String Mtc_GsGInfoGetFreeText(int a0);
  public static native java.lang.String Mtc_GsGInfoGetGrpChatId(int a0);
  public static native java.lang.String Mtc_GsGInfoGetImdnMsgId(int a0);
  public static native int Mtc_GsGInfoGetImdnType(int a0);
  public static native boolean Mtc_GsGInfoGetIsFocus(int a0);
  public static native java.lang.String Mtc_GsGInfoGetLabel(int a0);
  /**
   * Returns int, while the push and pull calls take coordinates as double. A value from here
   * cannot be handed to them without conversion.
   */
  public static native int Mtc_GsGInfoGetLatitude(int a0);
  public static native int Mtc_GsGInfoGetLongitude(int a0);
  public static native int Mtc_GsGInfoGetOrigPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_GsGInfoGetPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_GsGInfoGetRadius(int a0);
  public static native java.lang.String Mtc_GsGInfoGetSubject(int a0);
  public static native int Mtc_GsGInfoGetTimestamp(int a0);
  public static native java.lang.String Mtc_GsGInfoGetTrsfId(int a0);
  public static native int Mtc_GsGInfoGetType(int a0);
  public static native int Mtc_GsGInfoGetUntilTime(int a0);
  public static native boolean Mtc_GsGInfoHasCcInd(int a0);
  public static native boolean Mtc_GsGInfoHasDirectInd(int a0);
  public static native boolean Mtc_GsGInfoHasLabel(int a0);
  public static native boolean Mtc_GsGInfoHasOffInd(int a0);
  public static native boolean Mtc_GsGInfoHasPubInd(int a0);
  public static native boolean Mtc_GsGInfoHasSilenceInd(int a0);
  public static native boolean Mtc_GsGInfoHasSpamInd(int a0);
  /**
   * The first argument is typed java.lang.Object, so any reference compiles here. The compiler
   * never checks which type native code expects.
   */
  public static native int Mtc_GsGInfoLoadData(java.lang.Object a0, java.lang.String a1, java.lang.String a2);
  /**
   * The float argument after the two doubles needs an explicit cast from a double, since Java
   * never narrows implicitly. For example, (float) 1.23456789 keeps only about seven significant
   * digits.
   */
  public static native int Mtc_GsGInfoPullAcpt(int a0, int a1, java.lang.String a2, double a3, double a4, float a5, java.lang.String a6);
  public static native int Mtc_GsGInfoPullDeny(int a0);
  public static native int Mtc_GsGInfoPullViaFt(java.lang.Object a0, java.lang.String a1);
  public static native int Mtc_GsGInfoPushAcpt(int a0);
  /**
   * Argument order is fixed by the native signature: String, two doubles, a float, then two
   * Strings. Swapping two same-typed arguments still compiles and goes unnoticed.
   */
  public static native int Mtc_GsGInfoPushBoth(java.lang.Object a0, java.lang.String a1, double a2, double a3, float a4, java.lang.String a5, java.lang.String a6);
  public static native int Mtc_GsGInfoPushBothP(java.lang.Object a0, java.lang.String a1, double a2, double a3, float a4, java.lang.String a5, java.lang.String a6);
  /**
   * The U variant takes an int where the matching variants take a String at the same position.
   */
  public static native int Mtc_GsGInfoPushBothU(java.lang.Object a0, java.lang.String a1, double a2, double a3, float a4, int a5, java.lang.String a6);
  public static native int Mtc_GsGInfoPushBothX(java.lang.Object a0, java.lang.String a1, double a2, double a3, float a4, java.lang.String a5, java.lang.String a6, java.lang.String a7, java.lang.String a8);
  public static native int Mtc_GsGInfoPushCoord(java.lang.Object a0, double a1, double a2, float a3, java.lang.String a4, java.lang.String a5);
  public static native int Mtc_GsGInfoPushCoordP(java.lang.Object a0, double a1, double a2, float a3, java.lang.String a4, java.lang.String a5);
  public static native int Mtc_GsGInfoPushCoordU(java.lang.Object a0, double a1, double a2, float a3, int a4, java.lang.String a5);
  public static native int Mtc_GsGInfoPushCoordX(java.lang.Object a0, double a1, double a2, float a3, java.lang.String a4, java.lang.String a5, java.lang.String a6, java.lang.String a7);
  public static native int Mtc_GsGInfoPushDeny(int a0);
  public static native int Mtc_GsGInfoPushTextU(int a0, java.lang.String a1, int a2, java.lang.String a3);
  public static native java.lang.String Mtc_GsGInfoSaveData(java.lang.Object a0, int a1, java.lang.String a2, double a3, double a4, float a5, java.lang.String a6, java.lang.String a7);
}
