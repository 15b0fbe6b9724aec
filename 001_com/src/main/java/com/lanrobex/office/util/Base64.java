package com.lanrobex.office.util;

/**
 * Base64 for the document engine, with the flags of android.util.Base64 (0 DEFAULT, 2 NO_WRAP),
 * to which it hands on.
 */
public final class Base64 {
	private Base64() {
	}

	public static byte[] decode(String str, int flags) {
		// The flags are passed on unchanged; 2 (NO_WRAP) writes no line breaks.
		return android.util.Base64.decode(str, flags);
	}

	public static byte[] decode(byte[] input, int flags) {
		return android.util.Base64.decode(input, flags);
	}

	public static String encodeToString(byte[] input, int flags) {
		return android.util.Base64.encodeToString(input, flags);
	}
}
