/*
 * Wraps a native byte array struct by its address, routes every field access through MtcD2JNI, and
 * frees the native memory only while this wrapper owns it.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcByteArray {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected MtcByteArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MtcByteArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and then zeroes the pointer, so a second delete or a
   * later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcD2JNI.delete_MtcByteArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(SWIGTYPE_p_void value) {
    MtcD2JNI.MtcByteArray_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getData() {
    long cPtr = MtcD2JNI.MtcByteArray_data_get(swigCPtr, this);
    // A zero address yields null; otherwise the returned wrapper is built without ownership, so it
    // never frees that memory.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public void setSize(long value) {
    MtcD2JNI.MtcByteArray_size_set(swigCPtr, this, value);
  }

  public long getSize() {
    return MtcD2JNI.MtcByteArray_size_get(swigCPtr, this);
  }

  public void setValue(byte[] value) {
    MtcD2JNI.MtcByteArray_value_set(swigCPtr, this, value);
  }

  public byte[] getValue() {
    return MtcD2JNI.MtcByteArray_value_get(swigCPtr, this);
  }

  public MtcByteArray() {
    this(MtcD2JNI.new_MtcByteArray(), true);
  }

}
