/*
 * Declares the native entry points used by MtcProfCfg and by the MtcString, MtcByteArray and
 * MtcNumber holder types. Every field accessor comes as a get and set pair that takes the holder's
 * native handle as a long together with the Java holder object. The new_ functions return such a
 * handle and the delete_ functions take one.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcProfCfgJNI {
  public final static native boolean Mtc_ProfCfgGetUseDft();
  public final static native int Mtc_ProfCfgSetUseDft(boolean bUse);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  /**
   * Besides value as a Java byte array, MtcByteArray has separate size and data fields, with data
   * carried as a long.
   */
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
}
