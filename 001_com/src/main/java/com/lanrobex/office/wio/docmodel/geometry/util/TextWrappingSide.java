package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The sides of a floating shape that text wraps around.
 */
public enum TextWrappingSide {
	/**
	 * Both and BothSides share flag 0 but have different values. Nil uses flag -1, which has no
	 * .doc code.
	 */
	Both(0, "both"), Left(1, "left"), Right(2, "right"), Largest(3, "largest"), BothSides(0, "bothSides"),
	Nil(-1, "nil");

	private final int flag;
	private final String value;

	TextWrappingSide(int flag, String value) {
		this.flag = flag;
		this.value = value;
	}

	/** The .doc wrap side code (FSPA wrk). */
	public int flag() {
		return flag;
	}

	/** The VML/docx attribute value. */
	public String value() {
		return value;
	}
}
