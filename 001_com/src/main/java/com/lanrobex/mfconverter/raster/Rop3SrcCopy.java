package com.lanrobex.mfconverter.raster;

/** Copies the source rectangle directly to the destination rectangle **/
class Rop3SrcCopy implements Rop3Operation {

	@Override
	public int getColor(int dstColor, int srcColor, int patternColor) {
		// This also serves as the fallback for codes Rop3Operations does not map.
		return srcColor;
	}

}
