package com.lanrobex.mfconverter.raster;

/** Flips the destination rectangle in place. leaves source unchanged.  **/
class Rop3DstInvert implements Rop3Operation {

	@Override
	public int getColor(int dstColor, int srcColor, int patternColor) {
		// All 32 bits are flipped, including any alpha bits. Source and pattern are ignored.
		return ~dstColor;
	}

}
