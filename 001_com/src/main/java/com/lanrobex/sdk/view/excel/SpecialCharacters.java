/*
 * Defines marker characters, each paired with a one-character String, for breaks, notes, images
 * and references embedded in text, plus some ordinary typographic characters and two range checks
 * that recognize the markers. The markers take consecutive code points from U+E000 upward, so both
 * checks are plain inclusive range comparisons.
 */
package com.lanrobex.sdk.view.excel;

/**
 * Reserve character range from 0xE000 to 0xF8FF for special purpose
 */
public class SpecialCharacters {
	public static final char PARAGRAPH_BREAK_SYMBOL = '\n';
	public static final char TAB = '\t';

	/**
	 * Markers start at the bottom of the reserved range and run consecutively, with the three
	 * break markers first; isSpecialButNotBreak depends on that order.
	 */
	public static final char PAGE_BREAK_CHAR = '\uE000';
	public static final String PAGE_BREAK = String.valueOf(PAGE_BREAK_CHAR);
	public static final char COLUMN_BREAK_CHAR = '\uE001';
	public static final String COLUMN_BREAK = String.valueOf(COLUMN_BREAK_CHAR);
	public static final char TEXT_WRAPPING_BREAK_CHAR = '\uE002';
	public static final String TEXT_WRAPPING_BREAK = String.valueOf(TEXT_WRAPPING_BREAK_CHAR);
	public static final char ENDNOTE = '\uE003';
	public static final String ENDNOTE_STRING = String.valueOf(ENDNOTE);
	public static final char FOOTNOTE = '\uE004';
	public static final String FOOTNOTE_STRING = String.valueOf(FOOTNOTE);
	public static final char IMAGE_CHAR = '\uE005';
	public static final String IMAGE = String.valueOf(IMAGE_CHAR);
	public static final char FOOTNOTE_REF = '\uE006';
	public static final String FOOTNOTE_REF_STRING = String.valueOf(FOOTNOTE_REF);
	public static final char ENDNOTE_REF = '\uE007';
	public static final String ENDNOTE_REF_STRING = String.valueOf(ENDNOTE_REF);
	public static final char NOTE_SEPARATOR = '\uE008';
	public static final String NOTE_SEPARATOR_STRING = String.valueOf(NOTE_SEPARATOR);
	public static final char NOTE_CONT_SEPARATOR = '\uE009';
	public static final String NOTE_CONT_SEPARATOR_STRING = String.valueOf(NOTE_CONT_SEPARATOR);
	public static final char ANNOTATION_REF = '\uE00A';
	public static final String ANNOTATION_REF_STRING = String.valueOf(ANNOTATION_REF);

	/**
	 * These are standard Unicode characters outside the reserved range, so isSpecial returns false
	 * for them and the input filter lets them through.
	 */
	public static final char SOFT_HYPHEN = '\u00AD';
	public static final String SOFT_HYPHEN_STRING = String.valueOf(SOFT_HYPHEN);
	public static final char NON_BREAKABLE_HYPHEN = '\u2011';
	public static final String NON_BREAKABLE_HYPHEN_STRING = String.valueOf(NON_BREAKABLE_HYPHEN);
	public static final char EN_DASH = '\u2013';
	public static final char EM_DASH = '\u2014';

	public static final String TAB_STRING = TAB + "";
	public static final String PARAGRAPH_BREAK_SYMBOL_STRING = PARAGRAPH_BREAK_SYMBOL + "";

	/*
	 * Shown in place of a footnote symbol.
	 */
	public static final CharSequence FOOTNOTE_SYMBOL_REPLACEMENT = "*";

	/**
	 * True for any char from U+E000 through U+F8FF inclusive, including codes above the last
	 * defined marker; for example U+E005 and U+F000 both match, U+00AD does not.
	 */
	public static final boolean isSpecial(char ch) {
		return ch >= PAGE_BREAK_CHAR && ch <= '\uF8FF';
	}
	
	/**
	 * Same upper bound as isSpecial but starts at ENDNOTE (U+E003), so the page, column and
	 * text-wrapping breaks (U+E000 to U+E002) return false.
	 */
	public static final boolean isSpecialButNotBreak(char ch) {
		return ch >= ENDNOTE && ch <= '\uF8FF';
	}
}
