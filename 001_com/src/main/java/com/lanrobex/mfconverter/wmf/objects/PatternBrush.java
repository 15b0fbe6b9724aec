package com.lanrobex.mfconverter.wmf.objects;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

/**
 * Brush of META_DIBCREATEPATTERNBRUSH: style, color usage, then a device-independent bitmap.
 */
public class PatternBrush extends com.lanrobex.mfconverter.emf.objects.PatternBrush {

	@Override
	public void read(InputStreamWrapper in, int len) throws IOException {
		// Style and color usage are read only to move past them.
		in.readUnsignedShort();
		in.readUnsignedShort();
		// The remaining len - 4 bytes are the bitmap; a len below 4 gives an empty array.
		dib = BitMapOpener.getBitmapFromArray(in.readByte_(Math.max(0, len - 4)));
	}
}
