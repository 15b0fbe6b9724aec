/*
 * Holds a palette index read as one word. Its draw overload for WMFPlaybackDevice has an empty
 * body, so playing it leaves the device unchanged.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;

import java.io.IOException;

public class SelectPalette extends EMFRecord {
	private int paletteIndex;

	public SelectPalette() {
		super(564);
	}

	public SelectPalette(int paletteIndex) {
		this();
		this.paletteIndex = paletteIndex;
	}

	public void draw(WMFPlaybackDevice playbackDevice) {

	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		paletteIndex = isw.readWord();
	}

}
