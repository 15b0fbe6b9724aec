// Stand-in for the notification transaction of the relocated AOSP MMS library (mmslibrary, not served under this
// name): the rule whether an announced MMS is fetched at once.
package com.welravio.rcs.mmslibrary.com.android.mms.transaction;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

public class NotificationTransaction {

    /** Fetched at once unless the user turned it off ("auto_download_mms"), and never while roaming. */
    public static boolean allowAutoDownload(Context context) {
        boolean autoDownload = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("auto_download_mms", true);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean roaming = tm != null && tm.isNetworkRoaming();
        return autoDownload && !roaming;
    }
}
