package com.cmcc.sso.utils;

import java.security.MessageDigest;

/**
 * SHA-256 digests as lower-case hex.
 */
public class Sha256 {

	public static String getHashValue(byte[] bytes) {
		try {
			return EncUtil.toHex(MessageDigest.getInstance("SHA-256").digest(bytes));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A null str makes getBytes throw, so null comes back. A result is always 64 hex characters.
	 */
	public static String getHashValue(String str) {
		try {
			return getHashValue(str.getBytes("utf-8"));
		} catch (Exception e) {
			return null;
		}
	}
}
