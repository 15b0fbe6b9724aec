/*
 * Holds a native address in a private long field with no setter, so the value given to the
 * constructor is the one getCPtr returns.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * JNI interface between java and C
 *
 */
public class SWIGTYPE_p_f_unsigned_long_unsigned_long__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_unsigned_long_unsigned_long__void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_unsigned_long_unsigned_long__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_unsigned_long_unsigned_long__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
