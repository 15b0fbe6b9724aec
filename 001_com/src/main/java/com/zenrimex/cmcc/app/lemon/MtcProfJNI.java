/*
 * Native entry points for managing profile users and provisioning, plus handle-based access to
 * native MtcString, MtcNumber and MtcByteArray holders. Every method is declared native and has no
 * Java body.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcProfJNI {
  public final static native boolean Mtc_ProfExistUser(String jarg1);

  public final static native int Mtc_ProfGetUserSize();

  public final static native String Mtc_ProfGetCurUser();

  public final static native String Mtc_ProfGetUser(int jarg1);

  public final static native int Mtc_ProfCreateUser(String jarg1);

  public final static native int Mtc_ProfDeleteUser(String jarg1);

  public final static native int Mtc_ProfSaveProvision();

  public final static native int Mtc_ProfResetProvision();

  public final static native int Mtc_ProfRestoreProvision(int jarg1);

  /**
   * Returns a long handle to a new native string holder; delete_MtcString takes that same handle
   * back.
   */
  public final static native long new_MtcString();

  public final static native void delete_MtcString(long jarg1);

  /**
   * Accessors take both the handle and the Java wrapper passed alongside it, then read or write
   * the native value.
   */
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);

  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);

  public final static native long new_MtcNumber();

  public final static native void delete_MtcNumber(long jarg1);

  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);

  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);

  public final static native long new_MtcByteArray();

  public final static native void delete_MtcByteArray(long jarg1);

  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);

  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);

  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);

  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);

  /**
   * The byte array's data field travels as a long, separate from the byte[] value and the size
   * field.
   */
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);

  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
}
