package com.chinamobile.rcs.share.util;

/** Format checks of the share SDK. */
public class FormatUtil {

    /** True for a non-empty string of decimal digits. */
    public static boolean isNumber(String str) {
        // matches needs the whole string to be digits, so "" and "12a" are false while "007" is
        // true.
        return str != null && str.matches("\\d+");
    }
}
