/*
 * Declares native methods only: the shared MtcString, MtcNumber and MtcByteArray accessor and
 * lifecycle set, plus the two default-log flag calls that MtcCallCfg forwards to.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCallCfgJNI {
  /**
   * Accessors receive the native address as a long together with the Java wrapper object it
   * belongs to.
   */
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  /**
   * Each new_ call returns a fresh native address as a long, and the matching delete_ call takes
   * such an address back.
   */
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  /**
   * The setter takes the flag as a boolean and returns an int, while the getter returns the
   * boolean directly.
   */
  public final static native boolean Mtc_CallCfgGetUseDftLog();
  public final static native int Mtc_CallCfgSetUseDftLog(boolean jarg1);
}
