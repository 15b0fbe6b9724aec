/*
 * Per-pixel raster operation whose result ignores the source color and uses only destination and
 * pattern.
 */
package com.lanrobex.mfconverter.raster;

/** XORs the pattern color with the destination color. **/
class Rop3PatInvert implements Rop3Operation {

	@Override
	public int getColor(int dstColor, int srcColor, int patternColor) {
		return patternColor ^ dstColor;
	}

}
