package com.cmcc.sso.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the app key's bytes as the key; cipher text as upper-case hex. Null on any failure.
 */
public class AESUtils {

	/**
	 * The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws and null comes back. A
	 * 16-byte clear text pads to 32 bytes, which is 64 hex characters.
	 */
	public static String encrypt(String key, String clearText) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
			return EncUtil.toHex(cipher.doFinal(clearText.getBytes("utf-8"))).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String key, String hexText) {
		try {
			// Two hex digits make each byte, in either case. An odd last digit is ignored. A
			// non-hex pair throws, giving null.
			byte[] data = new byte[hexText.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hexText.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
			return new String(cipher.doFinal(data), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
