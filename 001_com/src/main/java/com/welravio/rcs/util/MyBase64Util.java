/*
 * Converts strings to and from Base64 of their UTF-8 bytes, returning an empty string if the
 * charset lookup throws.
 */
package com.welravio.rcs.util;

import java.io.UnsupportedEncodingException;

public class MyBase64Util {
    public static String encode(String message) {
        String base64Message = "";
        try {
            // Base64.DEFAULT wraps output lines and ends with a newline, and a '^' is appended
            // after that.
            base64Message = android.util.Base64.encodeToString(message .getBytes("UTF-8"), android.util.Base64.DEFAULT) +"^";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64Message;
    }

    public static String decode(String message) {
        String result = "";
        try {
            result = new String(android.util.Base64.decode(message .getBytes("UTF-8"), android.util.Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogF.eSecureLog("Test---",result);
        return result;
    }

}
