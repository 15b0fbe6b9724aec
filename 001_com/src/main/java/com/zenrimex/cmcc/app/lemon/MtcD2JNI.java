package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcD2JNI {
  /**
   * An int passed where a long is expected widens with its sign kept. A value from
   * new_MtcByteArray or the Create functions therefore fits these long parameters unchanged.
   */
  public static native int MtcByteArray_data_get(long a0, com.zenrimex.cmcc.app.lemon.MtcByteArray a1);
  public static native int MtcByteArray_data_set(long a0, com.zenrimex.cmcc.app.lemon.MtcByteArray a1, long a2);
  public static native int MtcByteArray_size_get(long a0, com.zenrimex.cmcc.app.lemon.MtcByteArray a1);
  public static native int MtcByteArray_size_set(long a0, com.zenrimex.cmcc.app.lemon.MtcByteArray a1, long a2);
  /**
   * This returns a Java array, and indexing past its length throws on this side whatever the size
   * accessors report.
   */
  public static native byte[] MtcByteArray_value_get(long a0, com.zenrimex.cmcc.app.lemon.MtcByteArray a1);
  public static native int MtcByteArray_value_set(long a0, com.zenrimex.cmcc.app.lemon.MtcByteArray a1, byte[] a2);
  public static native int Mtc_D2AddActionPosition(long a0, float a1, float a2);
  public static native int Mtc_D2AddActionPositionX(long a0, float a1, float a2, int a3);
  /**
   * This returns an int, so only 32 bits come back, while the functions that take such a value
   * accept a long.
   */
  public static native int Mtc_D2CreateAction();
  public static native int Mtc_D2CreateImage();
  public static native int Mtc_D2CreateSession();
  public static native int Mtc_D2DeleteAction(long a0);
  public static native int Mtc_D2DeleteImage(long a0);
  public static native int Mtc_D2DeleteSession(long a0);
  public static native int Mtc_D2GetActionIntval(long a0, int a1);
  public static native java.lang.String Mtc_D2GetActionParms(long a0);
  public static native java.lang.String Mtc_D2GetActionPath(long a0);
  public static native int Mtc_D2GetActionPositionCount(long a0);
  public static native int Mtc_D2GetActionPositionX(long a0, int a1);
  public static native int Mtc_D2GetActionPositionY(long a0, int a1);
  public static native java.lang.String Mtc_D2GetImageParms(long a0);
  public static native int Mtc_D2ParseAction(java.lang.String a0);
  public static native int Mtc_D2ParseImage(java.lang.String a0);
  public static native java.lang.String Mtc_D2PrintAction(long a0);
  public static native java.lang.String Mtc_D2PrintImage(long a0);
  public static native int Mtc_D2SessionAddAction(long a0, long a1);
  public static native int Mtc_D2SessionAddPage(long a0);
  public static native int Mtc_D2SessionEnumAction(long a0, int a1, int a2);
  public static native int Mtc_D2SessionEnumCfAction(long a0, int a1);
  public static native java.lang.String Mtc_D2SessionEnumCfActionKey(long a0, int a1);
  public static native int Mtc_D2SessionGetActionCount(long a0, int a1);
  public static native int Mtc_D2SessionGetCfAction(long a0, java.lang.String a1);
  public static native int Mtc_D2SessionGetCfActionCount(long a0);
  public static native int Mtc_D2SessionGetImage(long a0, int a1);
  public static native int Mtc_D2SessionGetPageCount(long a0);
  public static native int Mtc_D2SessionSetCfAction(long a0, java.lang.String a1, long a2);
  public static native int Mtc_D2SessionSetImage(long a0, long a1);
  public static native int Mtc_D2SessionSetPageCount(long a0, int a1);
  public static native int Mtc_D2SetActionParms(long a0, java.lang.String a1);
  public static native int Mtc_D2SetImageParms(long a0, java.lang.String a1);
  /**
   * Every method is static native. JNI looks each one up by package, class and name on its first
   * call, so a rename breaks the link.
   */
  public static native int delete_MtcByteArray(long a0);
  public static native int new_MtcByteArray();
}
