/*
 * Native declarations behind the GBA wrapper. Every method is a static native, so a call fails
 * with UnsatisfiedLinkError unless the library that defines it has been loaded. No static
 * initializer here loads it. Besides the GBA calls, the class declares helpers for three native
 * value holders (string, byte array and number). Each holder has a new_/delete_ pair that returns
 * or takes a long handle, plus getters and setters for its value.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * GBA 操作JNI
 */
public class MtcGbaJNI {

	/**
	 * GBA操作 
	 */
	
	/**
	 * 进入安全上下文数据交换过程。若成功则返回0。
	 */
	public static final native int Mtc_GbaAuthEnterSecCtx(
		int iBootId,
	    String pcRsp,
	    String pcIk,
	    String pcCk,
	    String pcAuts
	);

	/**
	 * 设置用户私钥扩展字段。若成功则返回0；
	 * 否则返回错误码。
	 */
	public static final native int Mtc_GbaAuthSetKsExtNaf(
		String pcKsExtNaf
	);
	
	/**
	 * 获取用户私钥。返回Ks_(ext)_NAF明文。
	 */
	public static final native String Mtc_GbaAuthGetKsNaf(
		String pcNafFqdn,
		int iUaSecProt
	);
	
	/**
	 * 获取用户BTID。返回BTID明文。
	 */
	public static final native String Mtc_GbaAuthGetBtid();
	
	/**
	 * 用户操作
	 */
	
	/**
	 * 启动一个用户Bootstrap。返回 Bootstrap ID。
	 */
	public static final native int Mtc_GbaBootStart(
		int iBootType,
	    int iCookie
	);
	
	/**
	 * 注销一个用户Bootstrap。
	 */
	public static final native void Mtc_GbaBootStop(
		int iBootId
	);

	/* MtcString Serial & Deserial */
	public final static native long new_MtcString();
	/**
	 * The long that new_MtcString returns is what delete_MtcString takes and what the ms argument
	 * of both accessors expects. Each accessor also receives the matching Java MtcString object.
	 */
	public final static native void delete_MtcString(long MtcString);
	public final static native String MtcString_value_get(long ms, MtcString _this);
	public final static native void MtcString_value_set(long ms, MtcString _this, String value);

	/* MtcByteArray Serial & Deserial */
	public final static native long new_MtcByteArray();
	public final static native void delete_MtcByteArray(long MtcByteArray);
	public final static native byte[] MtcByteArray_value_get(long mba, MtcByteArray _this);
	public final static native void MtcByteArray_value_set(long mba, MtcByteArray _this, byte[] value);
	/**
	 * MtcByteArray is reached in two ways: value get/set exchange a Java byte[], while data and
	 * size get/set exchange plain long values.
	 */
	public final static native long MtcByteArray_data_get(long mba, MtcByteArray _this);
	public final static native void MtcByteArray_data_set(long mba, MtcByteArray _this, long value);
	public final static native long MtcByteArray_size_get(long mba, MtcByteArray _this);
	public final static native void MtcByteArray_size_set(long mba, MtcByteArray _this, long value);

	/* MtcNumber Serial & Deserial */
	public final static native long new_MtcNumber();
	public final static native void delete_MtcNumber(long MtcNumber);
	/**
	 * MtcNumber holds an int, which is read and written through the handle that new_MtcNumber
	 * returns.
	 */
	public final static native int MtcNumber_value_get(long mn, MtcNumber _this);
	public final static native void MtcNumber_value_set(long mn, MtcNumber _this, int value);

} // end of MtcGbaJNI.java
