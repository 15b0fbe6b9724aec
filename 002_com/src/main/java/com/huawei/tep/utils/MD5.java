package com.huawei.tep.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests in hex. */
public class MD5 {
    public static String getMD5String(String s) {
        try {
            // UTF-8, so the digest doesn't depend on the platform charset; a null s throws.
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // & 0xff with %02x gives two lower-case hex digits per byte, 32 for the 16-byte
                // digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this isn't reached.
            throw new IllegalStateException(e);
        }
    }
}
