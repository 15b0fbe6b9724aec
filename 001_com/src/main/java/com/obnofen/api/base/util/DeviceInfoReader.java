/*
 * Reads the IMEI and IMSI from the telephony service, or returns an empty string instead when the
 * phone-state permission is not granted.
 */
package com.obnofen.api.base.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfoReader {

	public static String readImei(Context context) {
		return hasPermission(context) ? getTelephonyManager(context)
				.getDeviceId() : "";
	}

	public static String readImsi(Context context) {
		return hasPermission(context) ? getTelephonyManager(context)
				.getSubscriberId() : "";
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Below API level 23 the permission is granted at install time, so no runtime check is made. A
	 * result of 0 is PackageManager.PERMISSION_GRANTED.
	 */
	private static boolean hasPermission(Context context) {
		return (Build.VERSION.SDK_INT < 23)
				|| (Build.VERSION.SDK_INT < 23)
				|| (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0);
	}
}
