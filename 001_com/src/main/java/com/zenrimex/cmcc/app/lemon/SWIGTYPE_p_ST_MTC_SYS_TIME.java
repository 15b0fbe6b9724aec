package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class SWIGTYPE_p_ST_MTC_SYS_TIME {
  /**
   * Holds the raw native address; 0 means no object.
   */
  private long swigCPtr;

  /**
   * futureUse is ignored; only cPtr is kept.
   */
  protected SWIGTYPE_p_ST_MTC_SYS_TIME(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_ST_MTC_SYS_TIME() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 for a null wrapper, the same value the no-argument constructor stores.
   */
  protected static long getCPtr(SWIGTYPE_p_ST_MTC_SYS_TIME obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
