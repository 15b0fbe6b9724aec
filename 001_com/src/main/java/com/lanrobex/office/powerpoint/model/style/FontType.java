package com.lanrobex.office.powerpoint.model.style;

/**
 * The script of a theme font (a:latin, a:ea, a:cs).
 */
public enum FontType {
	/**
	 * One constant per theme font slot: a:latin, a:ea and a:cs in that order.
	 */
	LATIN, EAST_ASIAN, COMPLEX_SCRIPT
}
