/*
 * Declares the native methods behind MtcAcv: the same MtcString, MtcNumber and MtcByteArray
 * accessor and lifecycle set found in the other JNI classes here, plus the two commit calls.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcAcvJNI {
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  /**
   * Byte array structs expose data and size as raw long values, next to a separate byte[] accessor
   * for the contents.
   */
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  /**
   * Commit takes five strings; the X variant replaces the second one with an MtcString wrapper,
   * and neither call returns a result.
   */
  public final static native void Mtc_AcvCommit(String jarg1, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native void Mtc_AcvCommitX(String jarg1, MtcString jarg2, String jarg3, String jarg4, String jarg5);
}
