package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImLargeJNI {
  /**
   * Binds to Java_com_zenrimex_cmcc_app_lemon_MtcImLargeJNI_Mtc_1ImLMsgGetAppPushType. Renaming
   * the class, package or method breaks that link.
   */
  public static native int Mtc_ImLMsgGetAppPushType(int a0);
  public static native int Mtc_ImLMsgGetBurnTimeLen(int a0);
  public static native java.lang.String Mtc_ImLMsgGetContId(int a0);
  public static native java.lang.String Mtc_ImLMsgGetContent(int a0);
  public static native int Mtc_ImLMsgGetContentType(int a0);
  public static native java.lang.String Mtc_ImLMsgGetConvId(int a0);
  public static native int Mtc_ImLMsgGetCookie(int a0);
  public static native int Mtc_ImLMsgGetDateTime(int a0);
  public static native java.lang.String Mtc_ImLMsgGetDeviceId(int a0);
  public static native java.lang.String Mtc_ImLMsgGetFontInfo(int a0);
  public static native java.lang.String Mtc_ImLMsgGetImdnMsgId(int a0);
  public static native int Mtc_ImLMsgGetImdnType(int a0);
  public static native java.lang.String Mtc_ImLMsgGetIrtContId(int a0);
  /**
   * The content arrives through an MtcByteArray argument, while the int is what the method
   * returns.
   */
  public static native int Mtc_ImLMsgGetMContent(int a0, com.zenrimex.cmcc.app.lemon.MtcByteArray a1);
  public static native int Mtc_ImLMsgGetOrigIdPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImLMsgGetOrigPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImLMsgGetPartp(int a0, com.zenrimex.cmcc.app.lemon.MtcString a1, com.zenrimex.cmcc.app.lemon.MtcString a2);
  public static native int Mtc_ImLMsgGetPartpLst(int a0);
  public static native int Mtc_ImLMsgGetPartpType(int a0);
  public static native java.lang.String Mtc_ImLMsgGetRevokeFromAddr(int a0);
  public static native java.lang.String Mtc_ImLMsgGetRevokeMsgId(int a0);
  /**
   * Returns short. Widening it to int is implicit, but storing it in a byte needs a cast.
   */
  public static native short Mtc_ImLMsgGetRevokeResult(int a0);
  public static native java.lang.String Mtc_ImLMsgGetRevokeToAddr(int a0);
  public static native int Mtc_ImLMsgGetSysDateTime(int a0, long a1);
  public static native boolean Mtc_ImLMsgHasBurnInd(int a0);
  public static native boolean Mtc_ImLMsgHasCcInd(int a0);
  public static native boolean Mtc_ImLMsgHasDirectInd(int a0);
  public static native boolean Mtc_ImLMsgHasOffInd(int a0);
  public static native boolean Mtc_ImLMsgHasPubInd(int a0);
  public static native boolean Mtc_ImLMsgHasRevokeMsgInd(int a0);
  public static native boolean Mtc_ImLMsgHasSilenceInd(int a0);
  public static native boolean Mtc_ImLMsgHasSpamInd(int a0);
  /**
   * Each ReSend variant takes one more trailing String than the matching Send variant. For
   * example, Send is (Object, String, String, int), while ReSend is (Object, String, String, int,
   * String).
   */
  public static native int Mtc_ImLMsgReSend(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3, java.lang.String a4);
  public static native int Mtc_ImLMsgReSendB(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3, java.lang.String a4);
  /**
   * Takes a boolean before the last String, and the int arguments at positions three and five are
   * checked by type only.
   */
  public static native int Mtc_ImLMsgReSendF(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, int a4, java.lang.String a5, boolean a6, java.lang.String a7);
  /**
   * Content is passed as byte[] rather than String.
   */
  public static native int Mtc_ImLMsgReSendM(java.lang.Object a0, java.lang.String a1, byte[] a2, int a3, java.lang.String a4);
  public static native int Mtc_ImLMsgReSendP(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3, java.lang.String a4);
  /**
   * A 64-bit long follows the two Strings. Any int passed there widens implicitly.
   */
  public static native int Mtc_ImLMsgReSendS(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, java.lang.String a4, long a5, java.lang.String a6);
  /**
   * The ST variant adds a trailing int to the S variant's argument list.
   */
  public static native int Mtc_ImLMsgReSendST(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, java.lang.String a4, long a5, java.lang.String a6, int a7);
  /**
   * The U variant takes an int in second position where the others take a String.
   */
  public static native int Mtc_ImLMsgReSendU(java.lang.Object a0, int a1, java.lang.String a2, int a3, java.lang.String a4);
  public static native int Mtc_ImLMsgReply(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3, java.lang.String a4, java.lang.String a5);
  public static native int Mtc_ImLMsgSend(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3);
  public static native int Mtc_ImLMsgSendB(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3);
  public static native int Mtc_ImLMsgSendF(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, int a4, java.lang.String a5, boolean a6);
  public static native int Mtc_ImLMsgSendM(java.lang.Object a0, java.lang.String a1, byte[] a2, int a3);
  public static native int Mtc_ImLMsgSendP(java.lang.Object a0, java.lang.String a1, java.lang.String a2, int a3);
  public static native int Mtc_ImLMsgSendS(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, java.lang.String a4, long a5);
  public static native int Mtc_ImLMsgSendST(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, java.lang.String a4, long a5, int a6);
  public static native int Mtc_ImLMsgSendU(java.lang.Object a0, int a1, java.lang.String a2, int a3);
  /**
   * The cookie goes in as an Object, while Mtc_ImLMsgGetCookie is declared to return int.
   */
  public static native int Mtc_ImLMsgSetCookie(int a0, java.lang.Object a1);
  public static native int Mtc_ImLMsgUniReSend(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, int a4, java.lang.String a5, java.lang.String a6);
  public static native int Mtc_ImLMsgUniSend(java.lang.Object a0, java.lang.String a1, int a2, java.lang.String a3, int a4, java.lang.String a5);
}
