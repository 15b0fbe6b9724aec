package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImDeferJNI {
  public static native int Mtc_DmsgConfGetLstEntry(int a0, int a1, com.zenrimex.cmcc.app.lemon.MtcString a2, com.zenrimex.cmcc.app.lemon.MtcString a3);
  public static native int Mtc_DmsgConfGetLstEntrySize(int a0);
  public static native int Mtc_DmsgConfGetLstGrp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native java.lang.String Mtc_DmsgConfGetRecdName(int a0);
  /**
   * The second argument is a 64-bit long. An int passed here widens implicitly, but a long passed
   * to an int parameter needs a cast.
   */
  public static native int Mtc_DmsgConfGetTimeEnd(int a0, long a1);
  public static native int Mtc_DmsgConfGetTimeStart(int a0, long a1);
  public static native java.lang.String Mtc_DmsgFileGetFileName(int a0);
  public static native java.lang.String Mtc_DmsgFileGetFrom(int a0);
  public static native int Mtc_DmsgFileGetSysTimeStamp(int a0, long a1);
  public static native java.lang.String Mtc_DmsgFileGetTo(int a0);
  public static native int Mtc_DmsgGetHis(int a0);
  /**
   * JNI escapes the underscore in these names as _1. This one binds to
   * Java_com_zenrimex_cmcc_app_lemon_MtcImDeferJNI_Mtc_1DmsgGetSize.
   */
  public static native int Mtc_DmsgGetSize();
  public static native java.lang.String Mtc_DmsgGroupGetFrom(int a0);
  public static native java.lang.String Mtc_DmsgGroupGetGrpId(int a0);
  public static native int Mtc_DmsgGroupGetSysTimeStamp(int a0, long a1);
  public static native int Mtc_DmsgGroupGetTimeStamp(int a0);
  public static native java.lang.String Mtc_DmsgGroupGetTo(int a0);
  public static native java.lang.String Mtc_DmsgHisGetDate(int a0);
  public static native int Mtc_DmsgHisGetExpiry(int a0, long a1);
  public static native java.lang.String Mtc_DmsgHisGetRef(int a0);
  public static native int Mtc_DmsgHisGetSize(int a0);
  public static native java.lang.String Mtc_DmsgHisGetSubject(int a0);
  public static native int Mtc_DmsgHisGetType(int a0);
  public static native int Mtc_DmsgLoadAll();
  public static native java.lang.String Mtc_DmsgPagerGetAuthId(int a0);
  public static native java.lang.String Mtc_DmsgPagerGetFrom(int a0);
  public static native int Mtc_DmsgPagerGetLstEntry(int a0, int a1, com.zenrimex.cmcc.app.lemon.MtcString a2, com.zenrimex.cmcc.app.lemon.MtcString a3);
  public static native int Mtc_DmsgPagerGetLstEntrySize(int a0);
  public static native int Mtc_DmsgPagerGetLstGrp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_DmsgPagerGetSysTimeStamp(int a0, long a1);
  public static native int Mtc_DmsgPagerGetTimeStamp(int a0);
  public static native java.lang.String Mtc_DmsgPagerGetTo(int a0);
  public static native int Mtc_DmsgRmvAll();
  /**
   * RmvAll and RmvAllL are separate native symbols, and a call to one never resolves to the other.
   */
  public static native int Mtc_DmsgRmvAllL();
  public static native int Mtc_DmsgRmvHis(int a0);
  public static native int Mtc_DmsgRmvHisL(int a0);
  public static native java.lang.String Mtc_ImDeferFileGetFileName(int a0);
  public static native int Mtc_ImDeferFileGetPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  /**
   * The JNI signature here is (IJ)Ljava/lang/String;. Changing either parameter type breaks the
   * binding even though Java callers still compile.
   */
  public static native java.lang.String Mtc_ImDeferMsgGetContent(int a0, long a1);
  public static native int Mtc_ImDeferMsgGetContentLen(int a0, long a1);
  public static native java.lang.String Mtc_ImDeferMsgGetContentType(int a0, long a1);
  public static native int Mtc_ImDeferMsgGetDateTime(int a0, long a1);
  public static native int Mtc_ImDeferMsgGetImdnType(int a0, long a1);
  public static native int Mtc_ImDeferMsgGetPartp(int a0, long a1, com.zenrimex.cmcc.app.lemon.MtcString a2, com.zenrimex.cmcc.app.lemon.MtcString a3);
  /**
   * Takes an int followed by two longs, so three positions whose order matters for the native
   * signature.
   */
  public static native int Mtc_ImDeferMsgGetSysDateTime(int a0, long a1, long a2);
  public static native boolean Mtc_ImDeferMsgHasRcsSms(int a0, long a1);
  public static native int Mtc_ImDeferMsgsGetMsg(int a0, int a1);
  public static native int Mtc_ImDeferMsgsGetSize(int a0);
  public static native int Mtc_ImDeferRelease(int a0);
  public static native int Mtc_ImDeferRetrieveAll();
  public static native int Mtc_ImDeferRetrieveFile(int a0, java.lang.String a1);
  public static native int Mtc_ImDeferRetrieveLst(int a0);
  public static native int Mtc_ImDeferRetrievePager(int a0);
}
