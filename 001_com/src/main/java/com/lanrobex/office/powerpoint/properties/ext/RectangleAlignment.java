package com.lanrobex.office.powerpoint.properties.ext;

public enum RectangleAlignment {
	/**
	 * Where a tiled image is anchored in its box.
	 */
	TopLeft, Bottom, BottomLeft, BottomRight, Center, Left, Right, Top, TopRight
}
