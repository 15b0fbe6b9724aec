package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The value sets of a font's description.
 */
public class FontStyle {

	/**
	 * Whether a font's characters all share one width.
	 */
	public enum Pitch {
		DEFAULT, FIXED, VARIABLE
	}
}
