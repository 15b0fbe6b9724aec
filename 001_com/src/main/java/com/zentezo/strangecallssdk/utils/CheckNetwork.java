/*
 * Reports connectivity using the active network from ConnectivityManager. isConnect is true only
 * when an active network exists, reports isConnected, and is in state CONNECTED. Any exception is
 * logged and the result is false. getAPNType returns "WIFI" for Wi-Fi. For mobile data it maps the
 * subtype to a generation label. It returns "" for no active network, another transport type, or
 * an exception.
 */
package com.zentezo.strangecallssdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class CheckNetwork {

	public static boolean isConnect(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取网络连接管理的对象
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					// 判断当前网络是否已经连接
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			StrangeLog.v("error", e.toString());
		}
		return false;
	}

	/**
	 * 获取当前网络的类型：WIFI、移动网络制式，其他为空字符串
	 * 
	 * @param context
	 * @return
	 */
	public static String getAPNType(Context context) {
		String netType = "";
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo == null) {
				return netType;
			}
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				// For a mobile network the label comes from the subtype, e.g. NETWORK_TYPE_LTE
				// maps to "4G" and HSDPA to "3G".
				netType = isConnectionFast(networkInfo.getSubtype());

			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netType;
	}

	/*
	 * 根据移动网络子类型返回网络制式
	 */
	private static String isConnectionFast(int type) {
		switch (type) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		// Any subtype not listed above, newer ones included, yields "unknown" rather than "".
		default:
			return "unknown";
		}
	}

}
