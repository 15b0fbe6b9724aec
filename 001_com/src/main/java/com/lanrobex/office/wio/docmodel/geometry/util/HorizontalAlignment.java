package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * A floating shape's horizontal alignment; Absolute places it by offset.
 */
public enum HorizontalAlignment {
	/**
	 * Flags run 0 to 5 in declaration order, so flag() equals ordinal(). Absolute is 0.
	 */
	Absolute(0, "absolute"), Left(1, "left"), Center(2, "center"), Right(3, "right"), Inside(4, "inside"), Outside(5, "outside");

	private final int flag;
	private final String value;

	HorizontalAlignment(int flag, String value) {
		this.flag = flag;
		this.value = value;
	}

	/** The .doc shape property code (posh/posv). */
	public int flag() {
		return flag;
	}

	/** The VML/docx attribute value. */
	public String value() {
		return value;
	}
}
