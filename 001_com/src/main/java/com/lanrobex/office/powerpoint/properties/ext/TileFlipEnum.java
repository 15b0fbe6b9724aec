package com.lanrobex.office.powerpoint.properties.ext;

public enum TileFlipEnum {
	/**
	 * How alternate tiles of an image fill are mirrored.
	 */
	None, Horizontal, Vertical, HorizontalVertical
}
