package com.lanrobex.mfconverter.wmf.objects;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Header of a WMF device-dependent bitmap (Bitmap16); its bits follow in the record.
 */
public class Bitmap16 {

	private final int type;
	private final int width;
	private final int height;
	private final int widthBytes;
	private final int planes;
	private final int bitsPixel;

	public Bitmap16(InputStreamWrapper in) throws IOException {
		type = in.readShort();
		width = in.readShort();
		height = in.readShort();
		widthBytes = in.readShort();
		// planes and bitsPixel are single bytes read unsigned, so the header is four shorts and
		// two bytes, 10 bytes in all.
		planes = in.readUnsignedByte();
		bitsPixel = in.readUnsignedByte();
	}

	/** Byte count of the bits: one scan line of widthBytes per row. */
	public int getBitsLength() {
		// For example, widthBytes 4 and height 3 give 12 bytes.
		return widthBytes * height;
	}
}
