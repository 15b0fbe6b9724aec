/*
 * Carries one native address in a long, so native calls can take and return it as a typed Java
 * object.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * JNI interface between java and C
 *
 */
public class SWIGTYPE_p_f_unsigned_int_unsigned_int__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_unsigned_int_unsigned_int__void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_unsigned_int_unsigned_int__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_unsigned_int_unsigned_int__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
