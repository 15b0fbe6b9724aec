package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Where a tiled picture is anchored in its box.
 */
public enum RectangleAlignment {
	/**
	 * The constants are declared row by row, top to bottom. Center is saved as "ctr", not "c".
	 */
	TopLeft("tl"), Top("t"), TopRight("tr"), Left("l"), Center("ctr"), Right("r"), BottomLeft("bl"), Bottom("b"),
	BottomRight("br");

	private final String val;

	RectangleAlignment(String val) {
		this.val = val;
	}

	/** The DrawingML algn value. */
	public String Val() {
		return val;
	}
}
