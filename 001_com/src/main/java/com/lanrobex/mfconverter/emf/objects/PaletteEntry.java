/*
 * Holds one palette color read as four unsigned bytes.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class PaletteEntry{

	private int values;
	private int blue;
	private int green;
	private int red;

	public PaletteEntry(InputStreamWrapper isWrapper) throws IOException{

		// Byte order in the stream is values, blue, green, red.
		values = isWrapper.readUnsignedByte();
		blue = isWrapper.readUnsignedByte();
		green = isWrapper.readUnsignedByte();
		red = isWrapper.readUnsignedByte();
	}
}
