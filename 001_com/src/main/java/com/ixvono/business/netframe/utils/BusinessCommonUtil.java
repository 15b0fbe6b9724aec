/*
 * Provides static helpers that turn text into Base64 AES ciphertext and back, using CBC mode with
 * PKCS5 padding and one fixed string as both key and initialization vector. Both methods return an
 * empty string for null or empty input. When any step throws, they return their input unchanged
 * instead of raising an exception.
 */
package com.ixvono.business.netframe.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.ixvono.common.utils.LogF;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BusinessCommonUtil {
    private static final String TAG = "BusinessCommonUtil";

    /**
     * AES加密
     */
    public static String aesEncrypt(String text) {
        String result;
        if (TextUtils.isEmpty(text)) {
            result = "";
        } else {
            try {
                // The text is encoded as UTF-8, while the key and IV bytes below come from
                // getBytes() with the platform default charset.
                byte[] byteMi = text.getBytes("utf-8");
                String key = "AES_KEY_16_BYTES";
                IvParameterSpec iv = new IvParameterSpec(key.getBytes());
                // AES needs a 16, 24 or 32 byte key and CBC needs a 16 byte IV; any other length
                // makes init throw, and the catch returns the plain text.
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher;
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                byte[] byteEncode = cipher.doFinal(byteMi);
                if (byteEncode.length > 0) {
                    // Base64.DEFAULT wraps lines and appends a newline, so the result can contain
                    // line breaks.
                    result = new String(Base64.encodeToString(byteEncode, Base64.DEFAULT));
                } else {
                    result = text;
                }
            } catch (Exception e) {
                result = text;
                LogF.i(TAG, "aesEncrypt() e=" + e.toString() + "   result = " + result);
            }
        }

        return result;
    }

    /**
     * isCheckEmpty picks what an empty decryption yields: an empty string when true, the original
     * input when false.
     */
    public static String aesDecrypt(String input, boolean isCheckEmpty) {
        String result;
        if (TextUtils.isEmpty(input)) {
            result = "";
        } else {
            try {
                // Base64.decode accepts the line breaks that aesEncrypt's output contains, so the
                // two methods round-trip.
                byte[] textBase64 = Base64.decode(input, Base64.DEFAULT);
                String key = "AES_KEY_16_BYTES";
                IvParameterSpec iv = new IvParameterSpec(key.getBytes());
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher;
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                byte[] byteDecode = cipher.doFinal(textBase64);
                if (byteDecode.length > 0) {
                    result = new String(byteDecode, "utf-8");
                } else if (isCheckEmpty) {
                    result = "";
                } else {
                    result = input;
                }
            } catch (Exception e) {
                // Invalid Base64, bad padding or a wrong key all end here, so text that was never
                // encrypted typically comes back as given.
                result = input;
                LogF.i(TAG, "aesDecrypt() e=" + e.toString() + "   result = " + result);

            }
        }

        return result;
    }
}
