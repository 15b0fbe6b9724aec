package com.lanrobex.office.wio.util;

/**
 * Roman numerals for list numbering.
 */
final class RomanNumerals {

	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] SYMBOLS = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix",
			"v", "iv", "i" };

	private RomanNumerals() {
	}

	/** The lowercase roman numeral of num (1 and up); empty for 0 and below. */
	static String numToRoman(int num) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < VALUES.length; i++) {
			// Greedy. 1994 takes m, cm, xc and iv, giving mcmxciv. Above 3999, m repeats, so 5000
			// gives mmmmm.
			while (num >= VALUES[i]) {
				sb.append(SYMBOLS[i]);
				num -= VALUES[i];
			}
		}
		return sb.toString();
	}
}
