package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * A line drawn as one or several parallel strokes.
 */
public enum LineCompoundType {
	/**
	 * THICK_THIN_LINES and THIN_THICK_LINES differ only in which stroke comes first.
	 */
	SINGLE_LINE, DOUBLE_LINES, THICK_THIN_LINES, THIN_THICK_LINES, THIN_THICK_THIN_LINES
}
