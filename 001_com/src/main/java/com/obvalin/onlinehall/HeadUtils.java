/*
 * Supplies header-name constants plus two value helpers: getUserAgent builds a client string from
 * fixed text and the device's Build fields, and getToken always returns null.
 */
package com.obvalin.onlinehall;

import android.os.Build;

/**
 * 头部信息
 */

public class HeadUtils {

    public  static final String USER_AGENT = "User-Agent";

    public  static final String AUTHORIZATION = "Authorization";

    public  static final String X_3GPP_INTENDED_IDENTITY = "X-3GPP-Intended-Identity";

    public static String getUserAgent(){
        // Example: with Build.MODEL "MODEL_X" and Build.VERSION.RELEASE "11", the result is
        // "15/201711301844 (ANDROID MODEL_X 11)".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("15");
        stringBuilder.append("/");
        stringBuilder.append("201711301844");
        stringBuilder.append(" ");
        stringBuilder.append("(");
        stringBuilder.append("ANDROID");
        stringBuilder.append(" ");
        stringBuilder.append(Build.MODEL);
        stringBuilder.append(" ");
        stringBuilder.append(Build.VERSION.RELEASE);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    public static String getToken() {
        // Callers always get null from this method and must handle that before using the value.
        return null;
    }
}
