package com.lanrobex.mfconverter.raster;

/** Inverts the source color. **/
class Rop3SrcInvert implements Rop3Operation {

	@Override
	public int getColor(int dstColor, int srcColor, int patternColor) {
		// All 32 bits of the source are flipped. Destination and pattern are ignored.
		return ~srcColor;
	}

}
