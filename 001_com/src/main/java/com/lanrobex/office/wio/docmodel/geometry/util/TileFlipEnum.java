package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How a tiled picture flips from tile to tile.
 */
public enum TileFlipEnum {
	/**
	 * HorizontalVertical flips both ways and is saved as "xy".
	 */
	None("none"), Horizontal("x"), Vertical("y"), HorizontalVertical("xy");

	private final String val;

	TileFlipEnum(String val) {
		this.val = val;
	}

	/** The DrawingML flip value. */
	public String Val() {
		return val;
	}
}
