package com.brinofen.ipos2.util;

import java.security.MessageDigest;

/**
 * MD5 digests in lower-case hex.
 */
public class Md5 {

    /**
     * Answers an empty string rather than throwing where the digest can't be made.
     */
    public static String MD5(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    public static String stringToMD5(String text) {
        try {
            return MD5(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Masking with 0xff keeps negative bytes to two digits: the byte -1 gives "ff", not a
     * sign-extended value.
     */
    static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
