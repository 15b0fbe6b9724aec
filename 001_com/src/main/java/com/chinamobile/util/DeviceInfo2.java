package com.chinamobile.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device's id (Android's) and terminal (maker and model) that the media platform's requests carry. */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Empty rather than null: org.json's put with a null value drops the key, and "deviceId"
        // would go missing.
        return id == null ? "" : id;
    }

    public static String getTerminal(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
