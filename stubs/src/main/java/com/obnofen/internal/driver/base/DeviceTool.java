// Stand-in for the obnofen map SDK's DeviceTool (not in the source): the network type and the phone's
// identifiers that the SDK's requests carry; an identifier that the device won't give is empty.
package com.obnofen.internal.driver.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceTool {
	public static String GetNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) GlobalSettings.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public static String getIMEI() {
		try {
			String imei = telephony().getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIMSI() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) GlobalSettings.getInstance().getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
