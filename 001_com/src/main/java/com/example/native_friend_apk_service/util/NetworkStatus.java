package com.example.native_friend_apk_service.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network state, and the friends service's saved sign-in: the user's token and number, kept
 * across starts. The token and the number are each one value, whichever screen saved them.
 */
public class NetworkStatus {

	private static final String PREFS = "native_friend_apk_service";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_MOBILE = "mobile";

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	/** The phone number without its country code (+86…), as the address book server's ids take it. */
	public static String normalizeNumber(String number) {
		return com.chinamobile.app.yuliao_core.util.NumberUtils.getPhone(number);
	}

	public static String getRealNumber(String number) {
		return normalizeNumber(number);
	}

	public static String normalizeMobile(String number) {
		return normalizeNumber(number);
	}

	/** The number as the friends server writes it: without country code, spaces or dashes. */
	public static String encode(String number) {
		// Spaces and dashes are removed before normalizing, so "1 2-3" is passed on as "123"; null
		// stays null.
		return number == null ? null : normalizeNumber(number.replace(" ", "").replace("-", ""));
	}

	public static void saveToken(Context context, String token) {
		// apply writes in the background, yet a read right after in this process already sees the
		// new value.
		prefs(context).edit().putString(KEY_TOKEN, token).apply();
	}

	public static String getToken(Context context) {
		// Empty string, not null, when no token was saved.
		return prefs(context).getString(KEY_TOKEN, "");
	}

	public static String getSavedToken(Context context) {
		return getToken(context);
	}

	public static void saveAccount(Context context, String account) {
		// saveUserMobile writes the same key, so whichever save comes last wins.
		prefs(context).edit().putString(KEY_MOBILE, account).apply();
	}

	public static void saveUserMobile(Context context, String mobile) {
		saveAccount(context, mobile);
	}

	public static String getAccount(Context context) {
		return prefs(context).getString(KEY_MOBILE, "");
	}

	public static String getSavedMobile(Context context) {
		return getAccount(context);
	}

	/** The name of the process this runs in (the app's main process is named as its package). */
	public static String getProcessName(Context context) {
		android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Null is returned when the service is missing or this process is not in the running list.
		if (am != null && am.getRunningAppProcesses() != null) {
			for (android.app.ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == android.os.Process.myPid()) {
					return info.processName;
				}
			}
		}
		return null;
	}

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE keeps the file readable by this app alone.
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
