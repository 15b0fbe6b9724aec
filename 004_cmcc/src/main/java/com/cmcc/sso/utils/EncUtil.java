package com.cmcc.sso.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex, and the mobile number check.
 */
public class EncUtil {

	/**
	 * Gives 32 lower-case hex characters, or null if MD5 can't be had.
	 */
	public static String toMd5(byte[] bytes) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return toHex(md.digest(bytes));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toMd5(String str) {
		if (str == null) {
			return null;
		}
		try {
			return toMd5(str.getBytes("utf-8"));
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMD5String(String str) {
		return toMd5(str);
	}

	/** Null when the file can't be read. */
	public static String getFileMD5(File file) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			return toHex(md.digest());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			CommonUtil.closeItem(in);
		}
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isRightPhone(String phone) {
		// Digits only, with no country code or spaces: "12345678901" passes, but "+8612345678901"
		// and "1234567890" fail.
		return phone != null && phone.matches("^1\\d{10}$");
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Each byte becomes two digits, high nibble first, keeping leading zeros: 0x0A gives
			// "0a". The & 0xF drops the sign bits that b >> 4 carries for negative bytes.
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}
