/*
 * Builds a Palette directly from the stream and keeps it. Palette decides how many bytes it
 * consumes, because recordLength is not passed on.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.Palette;

import java.io.IOException;

public class SetPalEntries extends EMFRecord {
	private Palette palette;

	public SetPalEntries() {
		super(55);
	}

	public SetPalEntries(Palette palette) {
		this();
		this.palette = palette;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		palette = new Palette(isw);
	}

}
