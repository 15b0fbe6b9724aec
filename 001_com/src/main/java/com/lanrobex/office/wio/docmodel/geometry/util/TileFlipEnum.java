package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How a tiled picture flips from tile to tile.
 */
public enum TileFlipEnum {
	None, Horizontal, Vertical, HorizontalVertical
}
