package com.lanrobex.mfconverter.raster;

/** Combines the colors of the source and destination rectangles by using the Boolean OR operator **/
class Rop3SrcPaint implements Rop3Operation {

	@Override
	public int getColor(int dstColor, int srcColor, int patternColor) {
		// A bit is set wherever either destination or source has it set.
		return dstColor | srcColor;
	}

}
