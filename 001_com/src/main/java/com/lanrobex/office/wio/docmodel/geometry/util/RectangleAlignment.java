package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Where a tiled picture is anchored in its box.
 */
public enum RectangleAlignment {
	TopLeft, Top, TopRight, Left, Center, Right, BottomLeft, Bottom, BottomRight
}
