package com.chinamobile.rcs.share.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a signature's bytes, as 32 lower-case hex digits. */
public class MD5 {

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF makes the byte unsigned so each gives two digits, e.g. -1 gives "ff".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Null only when the platform has no MD5.
            return null;
        }
    }
}
