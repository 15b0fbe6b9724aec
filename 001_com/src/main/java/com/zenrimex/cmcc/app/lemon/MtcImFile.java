package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImFile {
  /**
   * Binds to Java_com_zenrimex_cmcc_app_lemon_MtcImFile_Mtc_1ImFileAccept. Renaming the class,
   * package or method breaks that link.
   */
  public static native int Mtc_ImFileAccept(int a0, java.lang.String a1);
  public static native int Mtc_ImFileCancel(int a0);
  public static native int Mtc_ImFileFetchViaMsrp(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4);
  public static native int Mtc_ImFileFetchViaMsrpX(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6);
  public static native int Mtc_ImFileGetBurnTimeLen(int a0);
  public static native java.lang.String Mtc_ImFileGetContId(int a0);
  public static native java.lang.String Mtc_ImFileGetConvId(int a0);
  public static native int Mtc_ImFileGetCookie(int a0);
  public static native int Mtc_ImFileGetDateTime(int a0);
  public static native int Mtc_ImFileGetDuration(int a0);
  public static native java.lang.String Mtc_ImFileGetGrpChatId(int a0);
  public static native java.lang.String Mtc_ImFileGetImdnMsgId(int a0);
  public static native int Mtc_ImFileGetImdnType(int a0);
  public static native boolean Mtc_ImFileGetIsFocus(int a0);
  public static native java.lang.String Mtc_ImFileGetName(int a0);
  public static native int Mtc_ImFileGetOrigIdPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImFileGetOrigPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImFileGetPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImFileGetPartpType(int a0);
  public static native java.lang.String Mtc_ImFileGetPath(int a0);
  /**
   * Sizes and offsets in this group are int, so none can exceed 2147483647.
   */
  public static native int Mtc_ImFileGetRecvSize(int a0);
  public static native int Mtc_ImFileGetSentSize(int a0);
  public static native int Mtc_ImFileGetSize(int a0);
  public static native int Mtc_ImFileGetStartOffset(int a0);
  public static native int Mtc_ImFileGetStopOffset(int a0);
  public static native java.lang.String Mtc_ImFileGetSubject(int a0);
  public static native int Mtc_ImFileGetThumbData(int a0, com.zenrimex.cmcc.app.lemon.MtcByteArray a1);
  /**
   * Unlike the neighbouring getters, this one takes a String rather than an int.
   */
  public static native int Mtc_ImFileGetTransState(java.lang.String a0);
  public static native int Mtc_ImFileGetTrsfDirect(int a0);
  public static native java.lang.String Mtc_ImFileGetTrsfId(int a0);
  public static native java.lang.String Mtc_ImFileGetType(int a0);
  public static native boolean Mtc_ImFileHasBurnInd(int a0);
  public static native boolean Mtc_ImFileHasCcInd(int a0);
  public static native boolean Mtc_ImFileHasDirectInd(int a0);
  public static native boolean Mtc_ImFileHasOffInd(int a0);
  public static native boolean Mtc_ImFileHasPubInd(int a0);
  public static native boolean Mtc_ImFileHasSilenceInd(int a0);
  public static native boolean Mtc_ImFileHasSpamInd(int a0);
  public static native boolean Mtc_ImFileHasThumb(int a0);
  public static native int Mtc_ImFileReject(int a0, int a1);
  public static native int Mtc_ImFileRelease(int a0);
  /**
   * The five Strings are checked by type only, so swapping two of them compiles and passes the
   * wrong value to native code.
   */
  public static native int Mtc_ImFileResumeByRecver(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, int a6, int a7);
  public static native int Mtc_ImFileResumeByRecverB(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, int a6, int a7);
  public static native int Mtc_ImFileResumeByRecverX(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6, int a7, int a8);
  /**
   * Takes eleven arguments, with a trailing byte[] after three ints. Mtc_ImFileResumeBySenderB has
   * the same list without the byte[].
   */
  public static native int Mtc_ImFileResumeBySender(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6, int a7, int a8, int a9, byte[] a10);
  public static native int Mtc_ImFileResumeBySenderB(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6, int a7, int a8, int a9);
  public static native int Mtc_ImFileResumeBySenderP(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6, int a7, int a8, int a9, byte[] a10);
  /**
   * The U variant takes an int in second position where the others take a String.
   */
  public static native int Mtc_ImFileResumeBySenderU(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6, int a7, int a8, int a9, byte[] a10);
  /**
   * The X variant takes one more String before the three ints, for twelve arguments in all.
   */
  public static native int Mtc_ImFileResumeBySenderX(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6, java.lang.String a7, int a8, int a9, int a10, byte[] a11);
  /**
   * The cookie goes in as an Object, while Mtc_ImFileGetCookie is declared to return int.
   */
  public static native int Mtc_ImFileSetCookie(int a0, java.lang.Object a1);
  public static native int Mtc_ImFileTrsf(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, int a5);
  public static native int Mtc_ImFileTrsfB(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, int a5);
  public static native int Mtc_ImFileTrsfCThumb(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, int a4, byte[] a5);
  public static native int Mtc_ImFileTrsfCThumbP(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, int a4, byte[] a5);
  public static native int Mtc_ImFileTrsfCThumbU(java.lang.Object a0, int a1, java.lang.String a2, java.lang.String a3, int a4, byte[] a5);
  public static native int Mtc_ImFileTrsfCThumbX(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, int a6, byte[] a7);
  public static native int Mtc_ImFileTrsfP(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, int a5);
  /**
   * Takes a long in the second-to-last position. Passing an int there widens implicitly.
   */
  public static native int Mtc_ImFileTrsfST(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, int a4, java.lang.String a5, java.lang.String a6, long a7, int a8);
  /**
   * Takes an int in second position where Mtc_ImFileTrsf takes a String.
   */
  public static native int Mtc_ImFileTrsfU(java.lang.Object a0, int a1, java.lang.String a2, java.lang.String a3, int a4);
  public static native int Mtc_ImFileTrsfX(java.lang.Object a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, int a6);
}
