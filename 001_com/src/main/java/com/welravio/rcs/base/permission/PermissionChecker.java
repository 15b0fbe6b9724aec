package com.welravio.rcs.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests of the older client. A permission's status:
 * 1 held; 2 not held and never asked for; 3 refused once (the system shows its request again);
 * 4 refused for good (asked before, and the system no longer asks: only the app's settings page grants it).
 */
public class PermissionChecker {

	private static final int STATUS_GRANTED = 1;
	private static final int STATUS_NEVER_ASKED = 2;
	private static final int STATUS_DENIED = 3;
	private static final int STATUS_DENIED_FOREVER = 4;

	private static final String PREFS = "permission_asked";

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean check(Context context, String permission) {
		return hasPermission(context, permission);
	}

	public static boolean checkPermission(Context context, String permission) {
		return hasPermission(context, permission);
	}

	public static int checkStatus(Activity activity, String permission) {
		if (hasPermission(activity, permission)) {
			return STATUS_GRANTED;
		}
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
			return STATUS_DENIED;
		}
		return asked(activity).getBoolean(permission, false) ? STATUS_DENIED_FOREVER : STATUS_NEVER_ASKED;
	}

	public static int getPermissionStatus(Activity activity, String permission) {
		return checkStatus(activity, permission);
	}

	public static int getPermissionFlag(Activity activity, String permission) {
		return checkStatus(activity, permission);
	}

	/** Asks the system for the permission; the answer comes to the activity's onRequestPermissionsResult. */
	public static void request(Activity activity, String permission, int requestCode) {
		asked(activity).edit().putBoolean(permission, true).apply();
		ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
	}

	public static void requestPermission(Activity activity, String permission, int requestCode) {
		request(activity, permission, requestCode);
	}

	/** Whether the app may draw over other apps (the floating call window). */
	public static boolean hasFloatWindowPermission(Context context) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
	}

	private static SharedPreferences asked(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
