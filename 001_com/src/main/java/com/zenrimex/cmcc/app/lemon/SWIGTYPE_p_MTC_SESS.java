/*
 * Carries an opaque native pointer as a long and never frees it; the boolean argument is ignored
 * and getCPtr returns 0 for null.
 */
package com.zenrimex.cmcc.app.lemon;

public class SWIGTYPE_p_MTC_SESS {
  private long swigCPtr;

  protected SWIGTYPE_p_MTC_SESS(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_MTC_SESS() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_MTC_SESS obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
