package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcImMsJNI {
  public static native int Mtc_ImMsBackupAppend(int a0, int a1);
  public static native int Mtc_ImMsBackupBegin(int a0, java.lang.String a1);
  public static native int Mtc_ImMsBackupEnd(int a0);
  /**
   * Takes no arguments and returns an int.
   */
  public static native int Mtc_ImMsCreate();
  public static native int Mtc_ImMsDelete(int a0);
  public static native int Mtc_ImMsGetCookie(int a0);
  public static native boolean Mtc_ImMsGetEmptyRestoreInd(int a0);
  public static native int Mtc_ImMsGetObjCount(int a0);
  public static native int Mtc_ImMsObjAddChild(int a0, int a1);
  /**
   * The payload is passed as byte[], after two ints whose order is checked only by type.
   */
  public static native int Mtc_ImMsObjAddData(int a0, int a1, byte[] a2);
  /**
   * Takes the value as a long, so an int argument widens implicitly.
   */
  public static native int Mtc_ImMsObjAddInt(int a0, int a1, long a2);
  public static native int Mtc_ImMsObjAddStr(int a0, int a1, java.lang.String a2);
  public static native int Mtc_ImMsObjCreate(int a0);
  public static native int Mtc_ImMsObjDelete(int a0);
  public static native int Mtc_ImMsObjEnumChild(int a0, int a1);
  public static native int Mtc_ImMsObjGetChildCount(int a0);
  /**
   * Data comes back through an MtcByteArray argument, while the int is what the method returns.
   */
  public static native int Mtc_ImMsObjGetData(int a0, int a1, com.zenrimex.cmcc.app.lemon.MtcByteArray a2);
  public static native int Mtc_ImMsObjGetInt(int a0, int a1);
  public static native java.lang.String Mtc_ImMsObjGetStr(int a0, int a1);
  public static native int Mtc_ImMsObjGetType(int a0);
  public static native int Mtc_ImMsRestoreBegin(int a0, java.lang.String a1);
  public static native int Mtc_ImMsRestoreEnd(int a0);
  /**
   * The cookie goes in as an Object, while Mtc_ImMsGetCookie is declared to return int.
   */
  public static native int Mtc_ImMsSetCookie(int a0, java.lang.Object a1);
}
