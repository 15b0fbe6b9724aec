/*
 * Reads a palette record: a skipped 16-bit value, an entry count, then that many palette entries,
 * each built in stream order.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Palette
	implements DrawableObject
{
	private int numOfEntries;
	private PaletteEntry[] aPaletteEntries;

	public Palette(InputStreamWrapper isWrapper) throws IOException{

		isWrapper.readShort();
		numOfEntries = isWrapper.readShort();
		// A negative count is rejected before the array is sized, since creating an array of
		// negative length would throw.
		if(numOfEntries < 0)
			throw new IOException("invalid palette entry count: " + numOfEntries);

		aPaletteEntries = new PaletteEntry[numOfEntries];
		for(int i = 0; i < numOfEntries; i++){
			aPaletteEntries[i] = new PaletteEntry(isWrapper);
		}
	}

	public void draw(PlaybackDevice nPD){

	}
}
