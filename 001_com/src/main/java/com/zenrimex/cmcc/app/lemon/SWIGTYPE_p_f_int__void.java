/*
 * Opaque holder for a single native address kept as a long. Same-package code builds it and reads
 * the address back through getCPtr.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * JNI interface between java and C
 *
 */
public class SWIGTYPE_p_f_int__void {
  private long swigCPtr;

  protected SWIGTYPE_p_f_int__void(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_int__void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_int__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
