/*
 * Declares the native entry points for three value holders: a byte array with size, data and value
 * fields, a string, and an int number. Each holder has a new_ call returning a long, a delete_
 * call taking a long, and get and set calls that take a long together with the Java holder object.
 * Nothing here loads a native library, so one must be loaded before the first call or the JVM
 * throws UnsatisfiedLinkError.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCommonJNI {

    public final static native long new_MtcByteArray();

    /**
     * A new_ handle is released only through its matching delete_; nothing in this class frees it
     * automatically.
     */
    public final static native void delete_MtcByteArray(long jarg1);

    public final static native void MtcByteArray_size_set(long jarg1,
                                                          MtcByteArray jarg1_,
                                                          long jarg2);

    public final static native long MtcByteArray_size_get(long jarg1,
                                                          MtcByteArray jarg1_);

    /**
     * The data field crosses as a long, not as bytes; the byte contents go through value_set and
     * value_get below.
     */
    public final static native void MtcByteArray_data_set(long jarg1,
                                                          MtcByteArray jarg1_,
                                                          long jarg2);

    public final static native long MtcByteArray_data_get(long jarg1,
                                                          MtcByteArray jarg1_);

    public final static native void MtcByteArray_value_set(long jarg1,
                                                           MtcByteArray jarg1_,
                                                           byte[] jarg2);

    public final static native byte[] MtcByteArray_value_get(long jarg1,
                                                             MtcByteArray jarg1_);

    public final static native long new_MtcString();

    public final static native void delete_MtcString(long jarg1);

    public final static native void MtcString_value_set(long jarg1,
                                                        MtcString jarg1_,
                                                        String jarg2);

    public final static native String MtcString_value_get(long jarg1,
                                                          MtcString jarg1_);

    public final static native long new_MtcNumber();

    public final static native void delete_MtcNumber(long jarg1);

    public final static native void MtcNumber_value_set(long jarg1,
                                                        MtcNumber jarg1_,
                                                        int jarg2);

    public final static native int MtcNumber_value_get(long jarg1,
                                                       MtcNumber jarg1_);
}
