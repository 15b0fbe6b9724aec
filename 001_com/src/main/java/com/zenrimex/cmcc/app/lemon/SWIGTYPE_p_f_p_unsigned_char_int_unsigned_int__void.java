/*
 * Wraps one native address as a long that is set at construction and never changed afterward.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * JNI interface between java and C
 *
 */
public class SWIGTYPE_p_f_p_unsigned_char_int_unsigned_int__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_p_unsigned_char_int_unsigned_int__void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_p_unsigned_char_int_unsigned_int__void() {
    swigCPtr = 0;
  }

  /**
   * Null maps to 0, the zero address that native code receives.
   */
  protected static long getCPtr(SWIGTYPE_p_f_p_unsigned_char_int_unsigned_int__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
