/*
 * Wraps text as Base64, then adds the markers "phonemark" and "sdk", then applies Base64 again.
 * deciphering undoes these steps in reverse order.
 */
package com.zentezo.strangecallssdk.utils;

import android.util.Base64;

public class EncryptUtil {
	/**
	 * 加密
	 * 
	 * @param str
	 * @return
	 */
	public static String encryption(String str) {
		String input = new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
		String output = "phonemark" + input + "sdk";
		String output_ = new String(Base64.encode(output.getBytes(),
				Base64.DEFAULT));
		return output_;
	}

	/**
	 * 解密
	 * 
	 * @param str
	 * @return
	 */
	public static String deciphering(String str) {
		String input = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
		// Strips the 9-character prefix and the 3-character suffix. Decoded input shorter than 12
		// characters makes substring throw.
		String output_ = input.substring(9, input.length() - 3);
		String output = new String(Base64.decode(output_.getBytes(),
				Base64.DEFAULT));
		return output;
	}
}
