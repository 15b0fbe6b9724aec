package com.chinamobile.rcs.share.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The share result that the messaging client broadcasts back (ShareResultUtils encodes it, the
 * ShareResultReceiver decodes it): AES/ECB/PKCS5Padding over Base64 text. The key is this build's own;
 * the client's other encoder (ShareResultCoder) must use it too.
 */
public class AesecbDecode {

    /**
     * Its UTF-8 bytes are the AES key, so its length must stay 16, 24 or 32 bytes. Both ends must
     * hold the same value.
     */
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

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher on each call, since one Cipher must not be shared across threads and the
        // singleton may be.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    /** The text encoded with the key, as Base64 ("" for none). */
    public String encrypt(String plain) {
        if (plain == null) {
            return "";
        }
        try {
            byte[] coded = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives one line without line breaks, the form decrypt reads.
            return Base64.encodeToString(coded, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure gives "", the same as null input.
            return "";
        }
    }

    /** The plain text, or "" when the text is missing or was not encoded with the key. */
    public String decrypt(String encoded) {
        if (encoded == null) {
            return "";
        }
        try {
            // Bad Base64, a wrong key or bad padding all throw here and end as "".
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
