package com.galvenor.google.rcszxing.common;

import java.util.Locale;

/** String helpers of the QR code package. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text in upper case (Latin letters only change), or "" for null. */
    public static String toUpperCase(String str) {
        // Locale.ENGLISH keeps the result the same under a default locale with its own case rules,
        // such as Turkish "i".
        return str == null ? "" : str.toUpperCase(Locale.ENGLISH);
    }
}
