package com.lanrobex.office.wio.docmodel.style;

/**
 * The script slot of a theme font: latin, east asian or complex script.
 */
public enum FontType {
	/**
	 * The three script slots a theme font can fill.
	 */
	LATIN, EAST_ASIAN, COMPLEX_SCRIPT
}
