/*
 * Gathers device, OS, app, locale, network and screen details into one map of analytics
 * parameters, and builds a user-agent string. initialize needs a non-null context. With one, it
 * fills that map and builds the user agent. Without one, the user agent stays "unknown".
 * getClientInfo keeps a single static map shared by all callers. Values that do not change are
 * captured on the first call. Connection type, network country and orientation are rewritten on
 * every call. Language and device id are added or removed according to configuration flags. Each
 * getter catches failures and falls back to "unknown", or to an empty string when the context is
 * null.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class WTCoreClientInfo {
	/**
	 * Null until the first getClientInfo call. After that, the same map instance is updated in
	 * place and handed back on every call.
	 */
	private static volatile Map<String, String> deviceInfo = null;
	/**
	 * Keeps the "unknown" placeholder until initialize runs with a non-null context.
	 */
	private static String userAgent = "unknown";

	protected static void initialize(Context context) {
		if (context != null) {
			getClientInfo(context); // Populates our core client info
			// The library version is joined with the platform's http.agent system property, so the
			// result depends on whatever the runtime reports for that property.
			WTCoreClientInfo.userAgent = "CalnenixClientLibrary/" + getSdkVersionName() + "+(App_Android);" + System.getProperty("http.agent");
		}
		WTCoreLog.d("UserAgentString: " + WTCoreClientInfo.userAgent);
	}

	protected static synchronized Map<String, String> getClientInfo(Context context) {
		// The method is synchronized, so concurrent first calls build a single map. If the first
		// call passes a null context, the context-based fixed keys cache empty strings for the
		// life of the process, because this block never runs again.
		if (WTCoreClientInfo.deviceInfo == null) {
			// These are static items, capture them once and cache them for future fetches.
			WTCoreClientInfo.deviceInfo = new HashMap<String, String>();
			WTCoreClientInfo.deviceInfo.put("WT.co", "yes");
			WTCoreClientInfo.deviceInfo.put("WT.dm", getDeviceModel());
			WTCoreClientInfo.deviceInfo.put("WT.os", getOsVersion());
			WTCoreClientInfo.deviceInfo.put("WT.av", getApplicationVersion(context));
			WTCoreClientInfo.deviceInfo.put("WT.a_nm", getApplicationName(context));
			WTCoreClientInfo.deviceInfo.put("WT.a_dc", getSimOperatorName(context));
			WTCoreClientInfo.deviceInfo.put("WT.uc", getLocaleCountry());
			WTCoreClientInfo.deviceInfo.put("WT.sr", getScreenResolution(context));
			WTCoreClientInfo.deviceInfo.put("WT.sdk_v", getSdkVersionName());
		}

		// The connection type, country code and orientation might change at runtime, need to update these each time
		WTCoreClientInfo.deviceInfo.put("WT.ct", getConnectionType(context));
		WTCoreClientInfo.deviceInfo.put("WT.g_co", getCountryCode(context));
		WTCoreClientInfo.deviceInfo.put("WT.i_ornt", getOrientation(context));

		// if the contents of the config flag change then we'll need to update
		if ((Boolean) WTCoreConfigSetting.REPORT_LOCATION_ENABLED.getParsedValue()) {
			WTCoreClientInfo.deviceInfo.put("WT.ul", getLocaleLanguage());
		} else {
			// Removing the key matters because the map persists between calls. Without it, a
			// language stored while the flag was on would keep being sent after the flag is turned
			// off.
			WTCoreClientInfo.deviceInfo.remove("WT.ul");
		}

		// determine if we should be sending a unique device id to Calnenix
		if ((Boolean) WTCoreConfigSetting.SEND_UNIQUE_ID_ENABLED.getParsedValue()) {
			WTCoreClientInfo.deviceInfo.put("WT.d_id", getUniqueId(context));
		} else {
			// As with language, this drops a device id left over from an earlier call made while
			// the flag was enabled.
			WTCoreClientInfo.deviceInfo.remove("WT.d_id");
		}
		// Returns the shared cached map itself, so entries refreshed by a later call also change
		// what earlier callers hold.
		return WTCoreClientInfo.deviceInfo;
	}

	/**
	 * Prefixes the upper-cased manufacturer unless the model already starts with it. The check is
	 * case-sensitive. For example, manufacturer "acme" with model "X1" gives "ACME X1", while
	 * model "acme X1" is left unchanged.
	 */
	private static String getDeviceModel() {
		String deviceModel = null;

		try {
			deviceModel = Build.MODEL;
			if (!WTCoreUtils.isEmpty(deviceModel)) {
				String manufacturer = Build.MANUFACTURER;
				if (manufacturer == null) {
				} else {
					// Ensure the manufacturer isn't already listed at the beginning of the "model" string.
					if (deviceModel.startsWith(manufacturer)) {
					} else {
						deviceModel = manufacturer.toUpperCase() + " " + deviceModel;
					}
				}
			}
		} catch (Exception e) {
			WTCoreLog.e("Exception fetching device model. ", e);
		}

		// A null or empty model becomes "unknown", including when an exception cut the lookup
		// short.
		if (WTCoreUtils.isEmpty(deviceModel)) {
			deviceModel = "unknown";
		}
		return deviceModel;
	}

	private static String getOsVersion() {
		String osVersion = null;
		try {
			osVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			WTCoreLog.e("Exception fetching OS version. ", e);
		}
		if (WTCoreUtils.isEmpty(osVersion)) {
			osVersion = "unknown";
		}
		return osVersion;
	}

	/**
	 * Returns the SIM operator name, or the network operator name when that is empty. Returns
	 * "unknown" when both are empty, and "" for a null context.
	 */
	private static String getSimOperatorName(Context context) {
		String simOperatorName = null;
		if (context == null) {
			simOperatorName = "";
		} else {

			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					// The inner catch swallows a SIM lookup failure so that the network operator
					// fallback below is still tried.
					try {
						simOperatorName = tm.getSimOperatorName();
					} catch (Exception e) {
					}
					if (WTCoreUtils.isEmpty(simOperatorName)) {
						simOperatorName = tm.getNetworkOperatorName();
					}
				}
			} catch (Exception e) {
				WTCoreLog.e("Exception getting SIM operator", e);
			}

			if (WTCoreUtils.isEmpty(simOperatorName)) {
				simOperatorName = "unknown";
			}
		}
		return simOperatorName;
	}

	/**
	 * Tries each source in order and stops at the first non-empty one: the configured app name,
	 * then the label string resource, then the package manager's label. Falls back to "unknown",
	 * or "" for a null context.
	 */
	protected static String getApplicationName(Context context) {
		String applicationName = null;

		if (context == null) {

			applicationName = "";

		} else {

			applicationName = (String) WTCoreConfigSetting.APP_NAME.getParsedValue();

			if (WTCoreUtils.isEmpty(applicationName)) {
				try { // Try and determine name from label first
					// A failed resource lookup is only logged, so control falls through to the
					// package manager label.
					applicationName = context.getString(context.getApplicationInfo().labelRes);
				} catch (Exception e) {
					WTCoreLog.e("Error determining application id from label resource");
				}

				if (WTCoreUtils.isEmpty(applicationName)) {
					try { // If not found, try and get it from "applicationInfo"
						PackageManager pkgManager = context.getPackageManager();
						applicationName = pkgManager.getApplicationLabel(context.getApplicationInfo()).toString();
					} catch (Exception e) {
						WTCoreLog.e("Error determining application id from application info label");
					}
				}
			}

			if (WTCoreUtils.isEmpty(applicationName)) {
				applicationName = "unknown";
			}
		}
		return applicationName;
	}

	private static String getLocaleLanguage() {
		String localeLanguage = null;
		try {
			localeLanguage = Locale.getDefault().getDisplayLanguage(); // English
		} catch (Exception e) {
			WTCoreLog.e("Error determining user locale language", e);
		}
		// Display names are in the default locale's language, so the same country or language can
		// appear under different spellings across devices.
		if (WTCoreUtils.isEmpty(localeLanguage)) {
			localeLanguage = "unknown";
		}
		return localeLanguage;
	}

	private static String getLocaleCountry() {
		String countryV = null;
		try {
			countryV = Locale.getDefault().getDisplayCountry(); // United States
		} catch (Exception e) {
			WTCoreLog.e("Error determining user locale country", e);
		}

		if (WTCoreUtils.isEmpty(countryV)) {
			countryV = "unknown";
		}
		return countryV;
	}

	@SuppressWarnings("deprecation")
	private static String getScreenResolution(Context context) {
		String screenResolution = null;

		if (context == null) {
			screenResolution = "";
		} else {
			try {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics metrics = new DisplayMetrics();
				if (wm != null) {
					wm.getDefaultDisplay().getMetrics(metrics);
					// Zero or negative dimensions leave the value null, and the check below turns
					// that into "unknown".
					if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
						screenResolution = metrics.widthPixels + "x" + metrics.heightPixels;
					}
				}
			} catch (Exception e) {
				WTCoreLog.e("Error determining screen resolution", e);
			}
			if (WTCoreUtils.isEmpty(screenResolution)) {
				screenResolution = "unknown";
			}
		}
		return screenResolution;
	}

	/**
	 * Maps the active network to "WiFi", to "2G", "3G" or "4G" for mobile subtypes, and to
	 * "unknown" otherwise. Returns "" for a null context.
	 */
	private static String getConnectionType(Context context) {
		String connection_type_found;

		if (context == null) {

			connection_type_found = "";

		} else {

			try {

				// Set before any lookup so that a missing connectivity manager still ends with
				// "unknown" rather than an unassigned value.
				connection_type_found = "unknown"; // default

				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager == null) {
				} // no check available
				else {
					NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

					if (activeNetwork == null) {
						// Network not connected
						WTCoreLog.d("Network is not available. Will return: \"unknown\"");
						connection_type_found = "unknown";
					} else {

						try {

							int networkType = activeNetwork.getType();

							if (networkType == ConnectivityManager.TYPE_WIFI) {
								connection_type_found = "WiFi";
							} else if (networkType == ConnectivityManager.TYPE_MOBILE) {

								// The subtype is read only for mobile networks. For example,
								// NETWORK_TYPE_HSPAP maps to "3G" and NETWORK_TYPE_LTE to "4G",
								// and any subtype not listed falls to the default.
								int networkSubtype = activeNetwork.getSubtype();
								switch (networkSubtype) {

								// these are the 2G (2.5G) types
								case TelephonyManager.NETWORK_TYPE_GPRS:
									connection_type_found = "2G";
									break;
								case TelephonyManager.NETWORK_TYPE_EDGE:
									connection_type_found = "2G";
									break;
								case TelephonyManager.NETWORK_TYPE_CDMA:
									connection_type_found = "2G";
									break;
								case TelephonyManager.NETWORK_TYPE_1xRTT:
									connection_type_found = "2G";
									break;
								case TelephonyManager.NETWORK_TYPE_IDEN:
									connection_type_found = "2G";
									break;

								// these are the 3G types
								case TelephonyManager.NETWORK_TYPE_UMTS:
									connection_type_found = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_EVDO_0:
									connection_type_found = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_EVDO_A:
									connection_type_found = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_HSDPA:
									connection_type_found = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_HSUPA:
									connection_type_found = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_HSPA:
									connection_type_found = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_EVDO_B:
									connection_type_found = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_EHRPD:
									connection_type_found = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_HSPAP: // aka 3.5G
									connection_type_found = "3G";
									break;

								// this is the LTE type
								case TelephonyManager.NETWORK_TYPE_LTE:
									connection_type_found = "4G";
									break;

								// catch everything else
								default:
									connection_type_found = "unknown";
									break;
								}
							} else {
								// Connected transports other than WiFi and mobile, such as
								// Ethernet, are reported as "unknown".
								WTCoreLog.e("Error determining connection type. unknown network type. Unidentified network connected");
								connection_type_found = "unknown";
							}
						} catch (Exception e) {
							WTCoreLog.e("Error determining connection type", e);
							connection_type_found = "unknown";
						}
					}
				}
			} catch (Exception e) {
				WTCoreLog.e("Error determining connection type. unknown network type", e);
				connection_type_found = "unknown"; // default
			}

			WTCoreLog.d("Network connection type found: \"" + connection_type_found + "\"");
		}

		return connection_type_found;
	}

	/**
	 * Uses the ISO country code of the registered network, not the locale. The value is empty when
	 * no network is registered, and that becomes "unknown" below.
	 */
	private static String getCountryCode(Context context) {
		String countryCode = null;
		if (context == null) {
			countryCode = "";
		} else {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					countryCode = tm.getNetworkCountryIso();
				}
			} catch (Exception e) {
				WTCoreLog.e("Error determining country code", e);
			}
			if (WTCoreUtils.isEmpty(countryCode)) {
				countryCode = "unknown";
			}
		}
		return countryCode;
	}

	protected static String getUserAgent() {
		return WTCoreClientInfo.userAgent;
	}

	/**
	 * The same fixed string is used in the user agent and in the WT.sdk_v parameter.
	 */
	protected static String getSdkVersionName() {
		return "3.4.0";
	}

	/**
	 * Reads the secure ANDROID_ID setting. Unlike the other getters, it has no "unknown" fallback,
	 * and a null context yields "".
	 */
	private static String getUniqueId(Context context) {
		String deviceID = "";

		if (context != null) {
			deviceID = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		return deviceID;
	}

	/**
	 * Prefixes the package's versionName with "APP_Android_". If the package lookup fails, the
	 * name stays empty and the result is just the prefix.
	 */
	protected static String getApplicationVersion(Context context) {
		String appVersionStr = "";

		if (context == null) {
			appVersionStr = "";
		} else {
			String appVersionName = "";
			try {
				appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			appVersionStr = "APP_Android_" + appVersionName;
		}
		return appVersionStr;
	}

	/**
	 * Rotations 0 and 180 report portrait, and 90 and 270 report landscape. A null context or a
	 * missing window manager returns null, and getClientInfo stores that null as the orientation
	 * value.
	 */
	protected static String getOrientation(Context context) {
		if (context != null) {
			final String ORIENTATION_PORTRAIT = "portrait";
			final String ORIENTATION_LANDSCAPE = "landscape";
			final String ORIENTATION_UNKNOWN = "unknown";
			final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

			if (windowManager == null) {
			} else {
				final Display display = windowManager.getDefaultDisplay();

				switch (display.getRotation()) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
					return ORIENTATION_PORTRAIT;
				case Surface.ROTATION_90:
				case Surface.ROTATION_270:
					return ORIENTATION_LANDSCAPE;
				default:
					return ORIENTATION_UNKNOWN;
				}
			}
		}
		return null;
	}
}
