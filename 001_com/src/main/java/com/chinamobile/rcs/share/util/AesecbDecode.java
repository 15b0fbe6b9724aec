package com.chinamobile.rcs.share.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the share result that the messaging client broadcasts back: AES/ECB/PKCS5Padding over
 * Base64 text. The key is this build's own; the client's encoder (ShareResultCoder) must use it.
 */
public class AesecbDecode {

    public static final String KEY = "rcs.share.result";

    private static AesecbDecode instance;

    private AesecbDecode() {
    }

    public static synchronized AesecbDecode getInstance() {
        if (instance == null) {
            instance = new AesecbDecode();
        }
        return instance;
    }

    /** The plain text, or "" when the text is missing or was not encoded with the key. */
    public String decrypt(String encoded) {
        if (encoded == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
