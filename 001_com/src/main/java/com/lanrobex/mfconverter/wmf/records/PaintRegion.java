/*
 * Holds one region value, given to the constructor or read as a single word from the stream; this
 * class draws nothing.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class PaintRegion extends EMFRecord {
	private int region;

	public PaintRegion() {
		super(299);
	}

	public PaintRegion(int region) {
		this();
		this.region = region;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		region = isw.readWord();
	}
}
