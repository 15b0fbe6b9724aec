package com.obvalin.redpaper.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position (longitude and latitude as text, "" where there is none), which
 * the wallet login sends.
 */
public class LocationProviderUtils {
    private static final String TAG = "RP_SDK_LocationProviderUtils";

    public static String getLongitude() {
        Location location = lastKnown();
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public static String getLatitude() {
        Location location = lastKnown();
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    /**
     * Returns the first fix from the enabled providers, in the manager's order, which is not
     * always the newest. It returns null when there is no context, no fix, or no permission.
     */
    private static Location lastKnown() {
        Context context = SdkInitManager4Red.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // The exception is logged and swallowed, so the getters return "" instead of throwing.
            LogF.e(TAG, "no location permission: " + e);
        }
        return null;
    }
}
