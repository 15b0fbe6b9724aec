/*
 * Detects device traits by case-insensitive substring matches on Build properties; a null or empty
 * property never matches.
 */
package com.chinamobile.precall.utils;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {

	/**
	 * 判断是否是三星手机
	 *
	 * @return
	 */
	public static boolean isSamSungDevice() {
		String brandStr = Build.BRAND;
		String manuStr = Build.MANUFACTURER;
		// && binds tighter than ||, so the result is true when either BRAND or MANUFACTURER
		// contains "samsung" in any case, such as "SAMSUNG".
		if (!TextUtils.isEmpty(brandStr)
				&& brandStr.toLowerCase().contains("samsung")
				|| !TextUtils.isEmpty(manuStr)
				&& manuStr.toLowerCase().contains("samsung")) {
			return true;
		}
		return false;
	}

	/**
	 * 判断系统显示版本是否包含 n9508
	 *
	 * @return
	 */
	public static boolean displayIsN9508() {
		String displayStr = Build.DISPLAY;
		if (!TextUtils.isEmpty(displayStr)
				&& displayStr.toLowerCase().contains("n9508")) {
			return true;
		}
		return false;
	}
}
