/*
 * Declares static native entry points for presence-service buddy calls and for the MtcNumber,
 * MtcString and MtcByteArray holder accessors. No method here has a Java body, so the native
 * library must be loaded before any call, or the JVM throws UnsatisfiedLinkError. Holder accessors
 * take a long native address together with the owning Java object. That address comes from the
 * matching new_ call and is last used in the matching delete_ call.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcPresSrvJNI {
  public final static native int Mtc_PresSrvGetBuddySize(int jarg1);
  public final static native int Mtc_PresSrvGetBuddy(int jarg1, int jarg2);
  public final static native int Mtc_PresSrvAddBuddy(int jarg1, int jarg2);
  public final static native int Mtc_PresSrvAddBuddyL(int jarg1, int jarg2);
  /**
   * Unlike the other buddy calls, the find call returns a boolean rather than an int.
   */
  public final static native boolean Mtc_PresSrvFindBuddy(int jarg1, int jarg2);
  public final static native int Mtc_PresSrvRmvBuddy(int jarg1, int jarg2);
  public final static native int Mtc_PresSrvRmvBuddyL(int jarg1, int jarg2);
  /**
   * Load and upload take no arguments, so any state they act on lives on the native side.
   */
  public final static native int Mtc_PresSrvsLoad();
  public final static native int Mtc_PresSrvsUpload();
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  /**
   * MtcByteArray carries three fields across the boundary: a byte[] value, plus size and data
   * passed as long numbers.
   */
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
}
