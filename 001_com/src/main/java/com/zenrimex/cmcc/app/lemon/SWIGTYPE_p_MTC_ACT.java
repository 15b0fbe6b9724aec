/*
 * Holds an opaque native pointer as a long. It never frees that pointer, ignores its boolean
 * argument, and getCPtr maps null to 0.
 */
package com.zenrimex.cmcc.app.lemon;

public class SWIGTYPE_p_MTC_ACT {
  private long swigCPtr;

  protected SWIGTYPE_p_MTC_ACT(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_MTC_ACT() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_MTC_ACT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
