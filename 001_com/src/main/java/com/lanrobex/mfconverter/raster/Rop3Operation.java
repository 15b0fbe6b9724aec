package com.lanrobex.mfconverter.raster;

/**
 * A ternary raster operation: the pixel that results from destination, source and pattern.
 */
public interface Rop3Operation {

	/**
	 * Colours are ARGB ints; the caller makes the result opaque.
	 */
	int getColor(int dstColor, int srcColor, int patternColor);
}
