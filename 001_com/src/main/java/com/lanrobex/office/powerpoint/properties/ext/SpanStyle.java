package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The value sets of a text run's style.
 */
public class SpanStyle {

	public enum CapsType {
		None, Small, All
	}

	public enum StrikeThroughType {
		None, Single, Double
	}

	/**
	 * Each _THICK value is a heavier stroke of the same pattern.
	 */
	public enum UnderlineType {
		NONE, SINGLE, DOUBLE, THICK, WORDS, DOTTED, DOTTED_THICK, DASHED, DASHED_THICK, DASHED_LONG,
		DASHED_LONG_THICK, DOT_DASH, DOT_DASH_THICK, DOT_DOT_DASH, DOT_DOT_DASH_THICK, WAVE, WAVE_THICK, WAVE_DOUBLE
	}
}
