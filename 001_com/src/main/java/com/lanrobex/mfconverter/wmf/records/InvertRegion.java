/*
 * Reads a region-invert record (type 298) holding a single region word; the value is stored, and
 * this class defines no drawing for it.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class InvertRegion extends EMFRecord {

	private int region;

	public InvertRegion() {
		super(298);
	}
	
	public InvertRegion(int region) {
		this();
		this.region = region;
	}	

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		region = wmf.readWord();
	}

}
