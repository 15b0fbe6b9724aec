package com.obvalin.onlinehall.utils;

import android.text.TextUtils;

public class VerifyUtils {

    /** An 11-digit mainland mobile number, starting with 1. */
    public static boolean isMobileNum(String number) {
        // matches() must cover the whole string, so spaces or a country prefix fail.
        return !TextUtils.isEmpty(number) && number.matches("1\\d{10}");
    }
}
