package com.zentezo.strangecallssdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as hex text. */
public class MD5STo16Byte {

	/** The 32 hex digits (upper case) of the MD5 of the text's UTF-8 bytes; "" for null. */
	public static String getMD5Str32(String text) {
		if (text == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff keeps the byte unsigned and %02X pads it, so 0x0A gives "0A" and the
				// result is always 32 characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
