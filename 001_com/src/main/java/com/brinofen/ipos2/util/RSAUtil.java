package com.brinofen.ipos2.util;

import java.security.MessageDigest;

/**
 * SHA-1 digests, in lower-case hex, of the device's IMSI and of the app's signature.
 */
public class RSAUtil {

    /**
     * The text is hashed as UTF-8 bytes and shares Md5's lower-case hex form.
     */
    public static String sha1(String text) throws Exception {
        return sha1(text.getBytes("UTF-8"));
    }

    public static String sha1(byte[] data) throws Exception {
        return Md5.toHex(MessageDigest.getInstance("SHA-1").digest(data));
    }
}
