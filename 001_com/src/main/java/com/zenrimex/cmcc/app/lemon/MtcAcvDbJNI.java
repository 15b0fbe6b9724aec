/*
 * Declares native JNI entry points with no Java bodies: accessors and lifecycle calls for the
 * MtcString, MtcNumber and MtcByteArray native structs, then getters and setters for a URL, a
 * server address and a port.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcAcvDbJNI {
  /**
   * Field accessors take the struct's native address as a long together with the Java wrapper
   * object it belongs to.
   */
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  /**
   * Constructors return a new native address as a long, and the matching delete call takes that
   * same address back.
   */
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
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
   * Each setter here returns an int from native code, while each getter returns the stored value
   * directly.
   */
  public final static native int Mtc_AcvDbSetUrl(String jarg1);
  public final static native String Mtc_AcvDbGetUrl();
  public final static native int Mtc_AcvDbSetSrvAddr(String jarg1);
  public final static native String Mtc_AcvDbGetSrvAddr();
  public final static native int Mtc_AcvDbSetSrvPort(int jarg1);
  public final static native int Mtc_AcvDbGetSrvPort();
}
