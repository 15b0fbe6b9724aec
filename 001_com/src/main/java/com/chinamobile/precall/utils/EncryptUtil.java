/*
 * Wraps text in two rounds of Base64 around fixed markers, strips them again, and computes
 * lowercase hex MD5 digests.
 */
package com.chinamobile.precall.utils;

import android.util.Base64;

import java.security.MessageDigest;

public class EncryptUtil {

	public static String encryption(String plain) {

		String result = new String(Base64.encode(plain.getBytes(), Base64.DEFAULT));
		// The marker "phonemark" is 9 characters and "sdk" is 3, matching the substring(9, length
		// - 3) that deciphering uses to strip them.
		String result1 = "phonemark" + result + "sdk";
		String newResult = new String(Base64.encode(result1.getBytes(), Base64.DEFAULT));

		return newResult;
	}

	public static String deciphering(String plain) {

		String result = new String(Base64.decode(plain.getBytes(), Base64.DEFAULT));
		// The outer decode must yield at least 12 characters, otherwise substring throws.
		String result1 = result.substring(9, result.length() - 3);
		String newResult = new String(Base64.decode(result1.getBytes(), Base64.DEFAULT));
		return newResult;
	}

	public static String MD5(String sourceString) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		char[] charArray = sourceString.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			// Each char is cast to byte, which keeps only its low 8 bits, so non-Latin-1 text
			// hashes differently from its UTF-8 bytes.
			byteArray[i] = (byte) charArray[i];
		}

		byte[] md5Bytes = md.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = md5Bytes[i] & 0xff;
			// Pads values below 16 with a zero so each byte gives two hex digits (0x0a becomes
			// "0a"), so the 16-byte digest always gives 32 characters.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}

		return hexValue.toString();
	}
}
