package cn.com.fennetec.shop.utils.em;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** The shop's device helpers: the network and its generation, the SD card, the screen. */
public class AndroidUtil {

	public static boolean isNetworkConnected(Context context) {
		return com.chinamobile.app.utils.AndroidUtil.isNetworkConnected(context);
	}

	public static boolean isSdcardReady() {
		return com.chinamobile.app.utils.AndroidUtil.isSdcardReady();
	}

	public static int dip2px(Context context, int dp) {
		return com.chinamobile.app.utils.AndroidUtil.dip2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return com.chinamobile.app.utils.AndroidUtil.dip2px(context, dp);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** The mobile network's generation (2, 3 or 4; 0 when unknown), or -1 off a mobile network. */
	private static int generation(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null with no active network, and cm is null without the
		// service.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Wi-Fi or no connection gives -1.
		if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return -1;
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 2;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return 3;
			case TelephonyManager.NETWORK_TYPE_LTE:
			// NR is counted with LTE as 4.
			case TelephonyManager.NETWORK_TYPE_NR:
				return 4;
			// Any subtype not listed, NETWORK_TYPE_UNKNOWN among them, gives 0 while still on a
			// mobile network.
			default:
				return 0;
		}
	}

	public static boolean isNetwork2G(Context context) {
		return generation(context) == 2;
	}

	public static boolean isNetwork3G(Context context) {
		return generation(context) == 3;
	}

	/** On a mobile network (2G, 3G or 4G), where a download costs the user data. */
	public static boolean isNetwork2G3G4G(Context context) {
		// An unknown generation (0) counts as mobile too, so 0, 2, 3 and 4 give true and only -1
		// false.
		return generation(context) >= 0;
	}
}
