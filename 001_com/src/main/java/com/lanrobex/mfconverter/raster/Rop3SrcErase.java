package com.lanrobex.mfconverter.raster;

/** Combines the inverted colors of the destination rectangle with the colors of the source rectangle by using the Boolean AND operator. **/
class Rop3SrcErase implements Rop3Operation {
	
	@Override
	public int getColor(int dstColor, int srcColor, int patternColor) {
		// ~ binds tighter than &, so only the destination is inverted before the AND.
		return ~dstColor & srcColor;
	}

}
