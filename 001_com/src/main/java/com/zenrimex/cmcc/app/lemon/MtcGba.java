/*
 * Static Java entry points for GBA bootstrap and authentication. Each method passes its arguments
 * unchanged to the native method of the same name in MtcGbaJNI and returns that result as it is.
 * By implementing MtcGbaConstants, the class puts the boot-type, protocol and error-code constants
 * in scope.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * GBA操作类，创建，删除等
 */
public class MtcGba implements MtcGbaConstants {

	/**
	 * 用户操作
	 */

	/**
	 * 启动一个用户Bootstrap。返回 Bootstrap ID。
	 */
	public static int Mtc_GbaBootStart(
	    int iBootType,
	    int iCookie
	) {
		// The returned ID is the value that the iBootId parameter of Mtc_GbaAuthEnterSecCtx and of
		// Mtc_GbaBootStop takes.
		return MtcGbaJNI.Mtc_GbaBootStart(iBootType, iCookie);
	}

	/**
	 * 注销一个用户Bootstrap。
	 */
	public static void Mtc_GbaBootStop(
	    int iBootId
	) {
		MtcGbaJNI.Mtc_GbaBootStop(iBootId);
	}

	/**
	 * 进入安全上下文数据交换过程。若成功则返回0。
	 */
	public static int Mtc_GbaAuthEnterSecCtx(
	    int iBootId,
	    String pcRsp,
	    String pcIk,
	    String pcCk,
	    String pcAuts
	) {
		return MtcGbaJNI.Mtc_GbaAuthEnterSecCtx(iBootId, pcRsp, pcIk, pcCk, pcAuts);
	}

	/**
	 * 设置用户私钥扩展字段。若成功则返回0；
	 * 否则返回错误码。
	 */
	public static int Mtc_GbaAuthSetKsExtNaf(
	    String pcKsExtNaf
	) {
		return MtcGbaJNI.Mtc_GbaAuthSetKsExtNaf(pcKsExtNaf);
	}

	/**
	 * 获取用户私钥。返回Ks_(ext)_NAF明文。
	 */
	public static String Mtc_GbaAuthGetKsNaf(
	    String pcNafFqdn,
	    int iUaSecProt
	) {
		return MtcGbaJNI.Mtc_GbaAuthGetKsNaf(pcNafFqdn, iUaSecProt);
	}
	
	/**
	 * 获取用户BTID。返回BTID。
	 */
	public static String Mtc_GbaAuthGetBtid() {
		return MtcGbaJNI.Mtc_GbaAuthGetBtid();
	}

}
