package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class SWIGTYPE_p_f_size_t__void {
  /**
   * Holds the raw native address; 0 means no object.
   */
  private long swigCPtr;

  /**
   * futureUse is ignored; only cPtr is kept.
   */
  protected SWIGTYPE_p_f_size_t__void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_size_t__void() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 for a null wrapper, the same value the no-argument constructor stores.
   */
  protected static long getCPtr(SWIGTYPE_p_f_size_t__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
