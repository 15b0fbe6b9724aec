// Stand-in for the MMS client settings of the relocated AOSP MMS library (mmslibrary, not served under this name).
// The carrier's settings as the AOSP client has them by default: no extra HTTP parameters, no transaction id
// appended to the content location.
package com.welravio.rcs.mmslibrary.com.android.mms;

/**
 * Both values never change here; the AOSP class loads the carrier's values into them.
 */
public class MmsConfig {
    private static String httpParams;
    private static boolean transIdEnabled;

    /** Extra HTTP header lines for the MMS centre, or null. */
    public static String getHttpParams() {
        return httpParams;
    }

    /** Whether a content location ending in '=' gets the transaction id appended. */
    public static boolean getTransIdEnabled() {
        return transIdEnabled;
    }
}
