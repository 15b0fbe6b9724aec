package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The value sets of a paragraph's style.
 */
public class ParagraphStyle {

	/** Horizontal alignment of a paragraph's lines. */
	public enum Alignment {
		/**
		 * Distributed spreads the letters as well as the words.
		 */
		Left, Center, Right, Justified, JustifiedLow, Distributed, ThaiDistributed
	}

	/** Vertical alignment of the runs within a line. */
	public enum TextAlignment {
		Automatic, Top, Center, Baseline, Bottom
	}
}
