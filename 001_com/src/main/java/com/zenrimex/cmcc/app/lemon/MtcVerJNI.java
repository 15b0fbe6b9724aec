/*
 * Declares the native functions, bound through JNI when called, behind the version getters in
 * MtcVer and the field accessors of the MtcString, MtcNumber and MtcByteArray holders. Each holder
 * accessor takes the holder's native address as a long plus the Java holder object. The new_
 * functions return such an address as a long, and the delete_ functions take one back.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcVerJNI {
  /**
   * The setters and getters below share one shape: the first long is the address of the native
   * holder and the second argument is its Java wrapper.
   */
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  /**
   * The five MtcVer getters call these one to one and return the strings unchanged.
   */
  public final static native String Mtc_GetVersion();
  public final static native String Mtc_GetMmeVersion();
  public final static native String Mtc_GetAvatarVersion();
  public final static native String Mtc_GetMelonVersion();
  public final static native String Mtc_GetLemonVersion();
}
