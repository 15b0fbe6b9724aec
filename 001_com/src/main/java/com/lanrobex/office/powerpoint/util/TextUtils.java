/*
 * Static helpers that find where a word ends, meaning the index of the next whitespace character,
 * or that test whether a character separates words.
 */
package com.lanrobex.office.powerpoint.util;

public class TextUtils {

	/**
	 * Returns the index of the first space, tab or newline at or after startIndex, or -1 if there
	 * is none.
	 */
	public static int findWordEnd(CharSequence str, int startIndex) {
		int length = str.length();
		for (int i = startIndex; i < length; i++) {
			char ch = str.charAt(i);
			if (ch == ' ') {
				return i;
			} else if (ch == '\t') {
				return i;
			} else if (ch == '\n') {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Looks only for space and tab, not newline, and returns the smaller of the two indexOf
	 * results, or -1 when neither occurs; a call with a String argument binds to this overload.
	 */
	public static int findWordEnd(String str, int startIndex) {
		int indexSpace = str.indexOf(' ', startIndex);
		int indexTab = str.indexOf('\t', startIndex);
		if (indexSpace == -1) {
			return indexTab;
		}
		if (indexTab != -1) {
			indexSpace = Math.min(indexSpace, indexTab);
		}
		return indexSpace;
	}

	public static boolean isWordSeparator(char c) {
		return c == ' ' || c == '\t';
	}

}
