package com.welravio.rcs.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone's identity as the SIM card reader gives it. */
public class SimCardUtils {

    /** The phone's IMEI, "" when it can't be read (no phone or no permission). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
