/*
 * Derives a 128-bit AES key from a seed string and returns the encrypted text as uppercase hex.
 * The public encrypt chains getRawKey, the byte-level encrypt and toHex, and turns both strings
 * into bytes with the platform default charset.
 */
package com.obvalin.redpaper.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
	public static String encrypt(String seed, String cleartext)
			throws Exception {
		byte[] rawKey = getRawKey(seed.getBytes());
		byte[] result = encrypt(rawKey, cleartext.getBytes());
		return toHex(result);
	}

	private static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// KeyGenerator draws the key bytes from this generator once it has been seeded with the
		// caller's seed bytes.
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(
				new byte[cipher.getBlockSize()]));
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	private static final String HEX = "0123456789ABCDEF";

	private static String toHex(byte[] buf) {
		if (buf != null) {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; ++i)
				appendHex(result, buf[i]);
			return result.toString();
		}
		return "";
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking with 0xF after the shift drops sign extension: byte 0xA5 is -91, -91 >> 4 is -6,
		// and -6 & 0xF is 10, giving 'A', then 0xA5 & 0xF is 5, so the pair is "A5".
		sb.append(HEX.charAt(b >> 4 & 0xF)).append(HEX.charAt(b & 0xF));
	}
}
