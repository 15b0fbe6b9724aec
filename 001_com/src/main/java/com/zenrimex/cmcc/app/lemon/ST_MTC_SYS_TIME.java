/*
 * Wraps a native time structure behind a pointer held in a long, with one get/set pair per field,
 * each forwarding to MtcUtilJNI together with this proxy. The public constructor allocates a new
 * structure and owns it, while the protected one wraps an existing pointer and owns it only when
 * told to. delete frees owned memory once and zeroes the pointer, and finalize calls it so garbage
 * collection frees the structure too.
 */
package com.zenrimex.cmcc.app.lemon;

public class ST_MTC_SYS_TIME {
  /**
   * This is 0 once deleted, and getCPtr also yields 0 for a null proxy.
   */
  private long swigCPtr;
  /**
   * When false, delete only forgets the pointer and leaves the native memory untouched.
   */
  protected boolean swigCMemOwn;

  protected ST_MTC_SYS_TIME(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ST_MTC_SYS_TIME obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the ownership flag before freeing and zeroing the pointer afterwards make any later
   * call a no-op. For example, an explicit delete followed by finalize frees the memory once; the
   * second call sees 0 and returns. synchronized stops two threads from both passing the check.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MtcUtilJNI.delete_ST_MTC_SYS_TIME(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setWYear(int value) {
    // Passing this along with the pointer keeps the proxy reachable during the native call, so
    // finalize cannot free the structure while the call is running.
    MtcUtilJNI.ST_MTC_SYS_TIME_wYear_set(swigCPtr, this, value);
  }

  public int getWYear() {
    return MtcUtilJNI.ST_MTC_SYS_TIME_wYear_get(swigCPtr, this);
  }

  public void setUcMonth(short value) {
    MtcUtilJNI.ST_MTC_SYS_TIME_ucMonth_set(swigCPtr, this, value);
  }

  public short getUcMonth() {
    return MtcUtilJNI.ST_MTC_SYS_TIME_ucMonth_get(swigCPtr, this);
  }

  public void setUcDay(short value) {
    MtcUtilJNI.ST_MTC_SYS_TIME_ucDay_set(swigCPtr, this, value);
  }

  public short getUcDay() {
    return MtcUtilJNI.ST_MTC_SYS_TIME_ucDay_get(swigCPtr, this);
  }

  public void setUcWeekDay(short value) {
    MtcUtilJNI.ST_MTC_SYS_TIME_ucWeekDay_set(swigCPtr, this, value);
  }

  public short getUcWeekDay() {
    return MtcUtilJNI.ST_MTC_SYS_TIME_ucWeekDay_get(swigCPtr, this);
  }

  public void setUcHour(short value) {
    MtcUtilJNI.ST_MTC_SYS_TIME_ucHour_set(swigCPtr, this, value);
  }

  public short getUcHour() {
    return MtcUtilJNI.ST_MTC_SYS_TIME_ucHour_get(swigCPtr, this);
  }

  public void setUcMinute(short value) {
    MtcUtilJNI.ST_MTC_SYS_TIME_ucMinute_set(swigCPtr, this, value);
  }

  public short getUcMinute() {
    return MtcUtilJNI.ST_MTC_SYS_TIME_ucMinute_get(swigCPtr, this);
  }

  public void setUcSecond(short value) {
    MtcUtilJNI.ST_MTC_SYS_TIME_ucSecond_set(swigCPtr, this, value);
  }

  public short getUcSecond() {
    return MtcUtilJNI.ST_MTC_SYS_TIME_ucSecond_get(swigCPtr, this);
  }

  public void setITzOffset(int value) {
    MtcUtilJNI.ST_MTC_SYS_TIME_iTzOffset_set(swigCPtr, this, value);
  }

  public int getITzOffset() {
    return MtcUtilJNI.ST_MTC_SYS_TIME_iTzOffset_get(swigCPtr, this);
  }

  public ST_MTC_SYS_TIME() {
    this(MtcUtilJNI.new_ST_MTC_SYS_TIME(), true);
  }

}
