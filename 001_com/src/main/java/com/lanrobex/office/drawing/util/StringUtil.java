package com.lanrobex.office.drawing.util;

import java.nio.charset.Charset;

/**
 * Strings of Office Art properties: UTF-16LE.
 */
public class StringUtil {

	private static final Charset UTF16LE = Charset.forName("UTF-16LE");

	private StringUtil() {
	}

	public static String getFromUnicodeLE(byte[] string) {
		// An odd trailing byte is dropped: 5 bytes give 2 characters.
		return new String(string, 0, string.length & ~1, UTF16LE);
	}
}
