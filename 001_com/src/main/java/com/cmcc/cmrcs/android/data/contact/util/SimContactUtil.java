/*
 * Reports that SIM contacts exist, since hasSimContact always returns true.
 */
package com.cmcc.cmrcs.android.data.contact.util;

public class SimContactUtil {
	/**
	 * 判断当前是否有sim卡的电话本
	 */
	public static boolean hasSimContact() {
		return true ;
	}
}
