/*
 * Keeps an opaque native pointer in a long with no accessors or cleanup; the boolean argument is
 * unused and a null proxy yields 0.
 */
package com.zenrimex.cmcc.app.lemon;

public class SWIGTYPE_p_MTC_IMG {
  private long swigCPtr;

  protected SWIGTYPE_p_MTC_IMG(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_MTC_IMG() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_MTC_IMG obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
