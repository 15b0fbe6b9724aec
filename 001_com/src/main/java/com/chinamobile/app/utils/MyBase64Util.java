package com.chinamobile.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text (no line breaks), and decoding to bytes.
 */
public class MyBase64Util {

    public static String encode(String message) {
        // null gives "" rather than throwing. NO_WRAP keeps the output on one line.
        return message == null ? "" : Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] decode(String message, int flags) {
        return Base64.decode(message, flags);
    }
}
