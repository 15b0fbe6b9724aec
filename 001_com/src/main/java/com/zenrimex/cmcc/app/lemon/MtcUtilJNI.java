package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcUtilJNI {
  /**
   * Native. The Login log calls mirror the plain ones with identical signatures, so the right
   * family must be picked by name.
   */
  public static native int Mtc_AnyLogDbgStr(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_AnyLogErrStr(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_AnyLogFlush();
  public static native int Mtc_AnyLogInfoStr(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_AnyLogLoginDbgStr(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_AnyLogLoginErrStr(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_AnyLogLoginFlush();
  public static native int Mtc_AnyLogLoginInfoStr(java.lang.String a0, java.lang.String a1);
  public static native int Mtc_CmdRun(java.lang.String a0);
  public static native int Mtc_GetAccessNetType();
  public static native java.lang.String Mtc_GetImdnMsgId();
  public static native java.lang.String Mtc_GetLclIp(int a0);
  public static native int Mtc_GetLclIpCnt();
  /**
   * Writes into both the ST_MTC_SYS_TIME object and the MtcNumber holder passed in.
   */
  public static native int Mtc_SysTime2Time(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, com.zenrimex.cmcc.app.lemon.MtcNumber a2);
  public static native int Mtc_TestHttpDecode(java.lang.String a0);
  public static native int Mtc_TestSipDecode(java.lang.String a0);
  public static native int Mtc_Time2SysTime(int a0, long a1, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a2);
  /**
   * The engine writes its result into the MtcNumber holder; read it after the call.
   */
  public static native int Mtc_TimerCreate(int a0, boolean a1, long a2, com.zenrimex.cmcc.app.lemon.MtcNumber a3);
  public static native int Mtc_TimerDelete(int a0);
  public static native boolean Mtc_TimerIsRun(int a0);
  public static native int Mtc_TimerSchedule(int a0, long a1, int a2);
  public static native int Mtc_TimerStart(int a0, int a1);
  public static native int Mtc_TimerStop(int a0);
  public static native int Mtc_UtilLeave(long a0, long a1);
  /**
   * The Zjson calls all take a long first, passed straight through.
   */
  public static native int Mtc_ZjsonObjectGet(long a0, java.lang.String a1);
  public static native int Mtc_ZjsonObjectGetNumber(long a0, java.lang.String a1);
  public static native java.lang.String Mtc_ZjsonObjectGetString(long a0, java.lang.String a1);
  public static native int Mtc_ZjsonParse(long a0, java.lang.String a1, int a2);
  /**
   * Each field accessor takes the long together with the Java object.
   */
  public static native int ST_MTC_SYS_TIME_iTzOffset_get(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1);
  public static native int ST_MTC_SYS_TIME_iTzOffset_set(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, int a2);
  /**
   * The uc getters return short, which is wide enough for 0 to 255 without masking. Their setters
   * take short as well.
   */
  public static native short ST_MTC_SYS_TIME_ucDay_get(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1);
  public static native int ST_MTC_SYS_TIME_ucDay_set(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, short a2);
  public static native short ST_MTC_SYS_TIME_ucHour_get(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1);
  public static native int ST_MTC_SYS_TIME_ucHour_set(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, short a2);
  public static native short ST_MTC_SYS_TIME_ucMinute_get(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1);
  public static native int ST_MTC_SYS_TIME_ucMinute_set(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, short a2);
  public static native short ST_MTC_SYS_TIME_ucMonth_get(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1);
  public static native int ST_MTC_SYS_TIME_ucMonth_set(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, short a2);
  public static native short ST_MTC_SYS_TIME_ucSecond_get(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1);
  public static native int ST_MTC_SYS_TIME_ucSecond_set(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, short a2);
  public static native short ST_MTC_SYS_TIME_ucWeekDay_get(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1);
  public static native int ST_MTC_SYS_TIME_ucWeekDay_set(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, short a2);
  /**
   * The wYear getter and setter use int rather than short.
   */
  public static native int ST_MTC_SYS_TIME_wYear_get(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1);
  public static native int ST_MTC_SYS_TIME_wYear_set(long a0, com.zenrimex.cmcc.app.lemon.ST_MTC_SYS_TIME a1, int a2);
  /**
   * delete takes a long, while new_ST_MTC_SYS_TIME below returns an int.
   */
  public static native int delete_ST_MTC_SYS_TIME(long a0);
  public static native int new_ST_MTC_SYS_TIME();
}
