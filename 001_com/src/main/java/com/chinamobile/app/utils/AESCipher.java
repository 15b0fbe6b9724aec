package com.chinamobile.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of request fields, as Base64 text. The key is the UTF-8 bytes of the given string, cut or
 * zero-padded to 16 bytes (AES-128). A text that can't be encrypted or decrypted gives null.
 */
public class AESCipher {

    private static SecretKeySpec key(String key) {
        // A 20-byte key keeps its first 16 bytes, and a 10-byte key gets six zero bytes appended.
        // Non-ASCII characters count by their UTF-8 bytes.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }

    /** AES/CBC with the 16-byte iv. */
    public static String aesEncode(String iv, String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The iv's UTF-8 bytes must number exactly 16, or init throws and the method returns
            // null.
            cipher.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String aesDecode(String iv, String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // A wrong key or iv usually fails the padding check and gives null, but it can also
            // give garbled text.
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** AES/ECB, for answers that carry no iv. */
    public static String aesDecryptString(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(key));
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
