/*
 * Per-pixel raster operation that ignores the pattern; XOR-ing the same source twice gives back
 * the original destination.
 */
package com.lanrobex.mfconverter.raster;

/** Combines the source and destination colors with XOR. **/
class Rop3SrcInvert implements Rop3Operation {

	@Override
	public int getColor(int dstColor, int srcColor, int patternColor) {
		return srcColor ^ dstColor;
	}

}
