package com.cmcc.sso.utils;

import android.util.Base64;

public class Base64Utils {

	/**
	 * NO_WRAP gives a single line with no newline. decode uses DEFAULT, which also accepts wrapped
	 * input.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
