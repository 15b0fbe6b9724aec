package com.chinamobile.util;

import java.security.MessageDigest;

/** The media platform's request signature: the MD5 of the text, lower-case hex. */
public final class SignUtil {
    private SignUtil() {
    }

    public static String digest(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x gives two hex digits per byte: 0x0a gives "0a" and a negative byte such as
                // -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // On any failure the result is "", never null.
            return "";
        }
    }
}
