package com.lanrobex.mfconverter.wmf;

import android.util.SparseArray;

/**
 * Maps the codes of the Symbol character set to Unicode (Greek letters and mathematical signs);
 * a code without its own sign stands for itself.
 */
public class WMFCharSet {

	/**
	 * Each string is indexed by code − 0x41 or code − 0x61, so both must keep exactly 26
	 * characters.
	 */
	private static final String GREEK_UPPER = "\u0391\u0392\u03A7\u0394\u0395\u03A6\u0393\u0397\u0399\u03D1"
			+ "\u039A\u039B\u039C\u039D\u039F\u03A0\u0398\u03A1\u03A3\u03A4\u03A5\u03C2\u03A9\u039E\u03A8\u0396";
	private static final String GREEK_LOWER = "\u03B1\u03B2\u03C7\u03B4\u03B5\u03C6\u03B3\u03B7\u03B9\u03D5"
			+ "\u03BA\u03BB\u03BC\u03BD\u03BF\u03C0\u03B8\u03C1\u03C3\u03C4\u03C5\u03D6\u03C9\u03BE\u03C8\u03B6";

	private static final SparseArray<Character> SIGNS = new SparseArray<Character>();
	static {
		// Pairs of Symbol code and Unicode sign. None of the codes falls in the letter ranges, and
		// each sign fits in one char.
		int[][] signs = {
				{0x22, 0x2200}, {0x24, 0x2203}, {0x27, 0x220B}, {0x2A, 0x2217}, {0x2D, 0x2212},
				{0x40, 0x2245}, {0x5C, 0x2234}, {0x5E, 0x22A5}, {0xA3, 0x2264}, {0xA5, 0x221E},
				{0xAC, 0x2190}, {0xAD, 0x2191}, {0xAE, 0x2192}, {0xAF, 0x2193}, {0xB0, 0x00B0},
				{0xB1, 0x00B1}, {0xB3, 0x2265}, {0xB4, 0x00D7}, {0xB6, 0x2202}, {0xB7, 0x2022},
				{0xB8, 0x00F7}, {0xB9, 0x2260}, {0xBA, 0x2261}, {0xBB, 0x2248}, {0xC4, 0x2297},
				{0xC5, 0x2295}, {0xC6, 0x2205}, {0xC7, 0x2229}, {0xC8, 0x222A}, {0xCE, 0x2208},
				{0xCF, 0x2209}, {0xD1, 0x2207}, {0xD5, 0x220F}, {0xD6, 0x221A}, {0xD7, 0x22C5},
				{0xD8, 0x00AC}, {0xD9, 0x2227}, {0xDA, 0x2228}, {0xDB, 0x21D4}, {0xDE, 0x21D2},
				{0xE5, 0x2211}, {0xF2, 0x222B}};
		for (int[] sign : signs) {
			SIGNS.put(sign[0], (char) sign[1]);
		}
	}

	public static char getUnicodeFromSymbol(int code) {
		// Codes 'A' to 'Z' map to the upper-case string.
		if (code >= 0x41 && code <= 0x5A) {
			return GREEK_UPPER.charAt(code - 0x41);
		}
		// Codes 'a' to 'z' map to the lower-case string.
		if (code >= 0x61 && code <= 0x7A) {
			return GREEK_LOWER.charAt(code - 0x61);
		}
		Character sign = SIGNS.get(code);
		// A code with no entry comes back as itself, cast to char.
		return sign != null ? sign : (char) code;
	}
}
