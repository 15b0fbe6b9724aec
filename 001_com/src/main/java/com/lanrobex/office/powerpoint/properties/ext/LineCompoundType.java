package com.lanrobex.office.powerpoint.properties.ext;

public enum LineCompoundType {
	/**
	 * One stroke, or parallel strokes of equal or mixed thickness.
	 */
	SINGLE_LINE, DOUBLE_LINES, THICK_THIN_LINES, THIN_THICK_LINES, THIN_THICK_THIN_LINES
}
