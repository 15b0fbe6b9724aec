/*
 * Native method declarations behind MtcImOmsg, plus handle-based accessors for the MtcString,
 * MtcNumber and MtcByteArray holders; none has a Java body, so each call throws
 * UnsatisfiedLinkError unless a native library supplying them has been loaded first.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcImOmsgJNI {
	public final static native int Mtc_ImOMsgGetMsgCount(int jarg1);
	public final static native int Mtc_ImOMsgGetMsgTypeByIndex(int jarg1, int jarg2);
	public final static native int Mtc_ImOMsgGetMsgIdByIndex(int jarg1, int jarg2);
	public final static native int Mtc_ImOMsgGetSessIdByIndex(int jarg1, int jarg2);
	/**
	 * Each holder type follows one pattern: new_ returns a long handle, delete_ takes that handle
	 * back, and the value get and set calls take the handle together with the Java wrapper object.
	 */
	public final static native long new_MtcString();
	public final static native void delete_MtcString(long jarg1);
	public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
	public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
	public final static native long new_MtcNumber();
	public final static native void delete_MtcNumber(long jarg1);
	public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
	public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
	public final static native long new_MtcByteArray();
	public final static native void delete_MtcByteArray(long jarg1);
	public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
	public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
	/**
	 * MtcByteArray also exposes size and data as separate long fields next to its byte[] value.
	 */
	public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
	public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
	public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
	public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
}
