package com.lanrobex.office.compound.util;

/** Hexadecimal text of numbers and bytes, as records print themselves. */
public class HexDump {

	private HexDump() {
	}

	/** Four hex digits. */
	public static String toHex(short value) {
		return toHex(value & 0xFFFF, 4);
	}

	/** Eight hex digits. */
	public static String toHex(int value) {
		// Widened as unsigned, so -1 prints FFFFFFFF instead of sixteen digits.
		return toHex(value & 0xFFFFFFFFL, 8);
	}

	/** "[0A, FF, ...]": each byte as two hex digits. */
	public static String toHex(byte[] value) {
		StringBuilder sb = new StringBuilder("[");
		// A null array prints as "[]", the same as an empty one.
		if (value != null) {
			for (int i = 0; i < value.length; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				// The mask keeps a negative byte to two digits: -1 prints FF.
				sb.append(toHex(value[i] & 0xFF, 2));
			}
		}
		return sb.append(']').toString();
	}

	private static String toHex(long value, int digits) {
		String s = Long.toHexString(value).toUpperCase();
		StringBuilder sb = new StringBuilder(digits);
		for (int i = s.length(); i < digits; i++) {
			sb.append('0');
		}
		return sb.append(s).toString();
	}
}
