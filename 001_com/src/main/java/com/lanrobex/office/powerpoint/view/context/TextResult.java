package com.lanrobex.office.powerpoint.view.context;

/**
 * How much of a text fits a width: the end position of the characters that fit, and their width.
 */
public class TextResult {

	/**
	 * charCount is an end position in the text, not a count from zero.
	 */
	public final int charCount;
	public final float charSumWidth;

	public TextResult(int charCount, float charSumWidth) {
		this.charCount = charCount;
		this.charSumWidth = charSumWidth;
	}
}
