/*
 * Native declarations behind MtcPresWinfo: four Winfo calls plus the same MtcNumber, MtcString and
 * MtcByteArray holder accessors that MtcPresSrvJNI declares. None has a Java body, so the native
 * library must be loaded before use. A holder's life runs from new_, which returns a long address,
 * through get and set calls that take that address with the object, to delete_ as the last call on
 * it.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcPresWinfoJNI {
  public final static native int Mtc_PresWinfoSubs();
  public final static native int Mtc_PresWinfoUnSubs();
  public final static native int Mtc_PresWinfoGetSize();
  /**
   * Apart from the int return, the only channel for entry data is the five wrapper objects passed
   * in.
   */
  public final static native int Mtc_PresWinfoGetOne(int jarg1, MtcNumber jarg2, MtcNumber jarg3, MtcString jarg4, MtcString jarg5, MtcNumber jarg6);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
}
