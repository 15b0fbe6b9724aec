package com.cmcc.api.fpp.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Switches Wi-Fi on so that access points can be scanned for positioning.
 */
public class WifiSwitch {
	private static WifiSwitch instance;
	private final WifiManager wifiManager;

	private WifiSwitch(Context context) {
		// The application context is used, so the singleton keeps no activity alive.
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static synchronized WifiSwitch getInstance(Context context) {
		if (instance == null) {
			instance = new WifiSwitch(context);
		}
		return instance;
	}

	public boolean enableWifi() {
		// Wi-Fi that is already on counts as success; otherwise the answer is the switch request's
		// result. Without a Wi-Fi service it returns false.
		return wifiManager != null && (wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true));
	}
}
