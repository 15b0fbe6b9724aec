package com.lanrobex.mfconverter.raster;

/** Inverts the pattern color. **/
class Rop3PatInvert implements Rop3Operation {

	@Override
	public int getColor(int dstColor, int srcColor, int patternColor) {
		// All 32 bits of the pattern are flipped. Destination and source are ignored.
		return ~patternColor;
	}

}
