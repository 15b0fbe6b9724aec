package com.obvalin.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The device facts that the multi-party call SDK asks for: network, device id, version, camera.
 */
public class SystemUtils {

    private static SystemUtils sInstance;

    private final Context mContext;

    private SystemUtils(Context context) {
        // The application context is kept where there is one, so the singleton holds on to no
        // Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Must run before getInstance, which returns null until then. A second call replaces the
     * instance.
     */
    public static void createInstance(Context context) {
        sInstance = new SystemUtils(context);
    }

    public static SystemUtils getInstance() {
        return sInstance;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, or no active network, counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The phone's IMEI, or the Android id where the IMEI may not be read.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, is returned when the package is not found.
            return "";
        }
    }

    /**
     * Whether the camera may be opened now (it is opened and released at once).
     */
    public static boolean isCameraPermission() {
        Camera camera = null;
        try {
            // Camera.open throws a RuntimeException when the camera is in use or barred, and
            // returns null when there is no back camera.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                // Released at once, so the check does not keep the camera from others.
                camera.release();
            }
        }
    }
}
