package com.lanrobex.office.powerpoint.extractor.ppt.util;

import java.nio.charset.Charset;

/**
 * Strings of PowerPoint records: UTF-16LE ("unicode") and one byte a character ("compressed
 * unicode", ISO-8859-1).
 */
public class StringUtil {

	private static final Charset UTF16LE = Charset.forName("UTF-16LE");
	private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

	private StringUtil() {
	}

	public static String getFromUnicodeLE(byte[] string) {
		return getFromUnicodeLE(string, 0, string.length);
	}

	/** The string of len bytes (two a character) from offset. */
	public static String getFromUnicodeLE(byte[] string, int offset, int len) {
		// len & ~1 drops an odd trailing byte, e.g. len 7 reads 6 bytes, 3 characters.
		return new String(string, offset, len & ~1, UTF16LE);
	}

	/** The string of len bytes (one a character) from offset. */
	public static String getFromCompressedUnicode(byte[] string, int offset, int len) {
		// ISO-8859-1 maps each byte to the character of the same value.
		return new String(string, offset, len, ISO_8859_1);
	}

	/** Writes the string two bytes a character at offset. */
	public static void putUnicodeLE(String input, byte[] output, int offset) {
		// UTF-16LE writes no byte-order mark. output needs room for 2 bytes a character from
		// offset, or arraycopy throws.
		byte[] bytes = input.getBytes(UTF16LE);
		System.arraycopy(bytes, 0, output, offset, bytes.length);
	}

	/** Writes the string one byte a character at offset. */
	public static void putCompressedUnicode(String input, byte[] output, int offset) {
		// Characters outside ISO-8859-1 are encoded as '?'.
		byte[] bytes = input.getBytes(ISO_8859_1);
		System.arraycopy(bytes, 0, output, offset, bytes.length);
	}
}
