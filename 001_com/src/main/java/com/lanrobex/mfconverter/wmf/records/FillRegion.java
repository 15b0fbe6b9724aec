/*
 * Reads a region-fill record (type 552) as two words, a region and then a brush value, and only
 * stores them; this class defines no draw step.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class FillRegion extends EMFRecord {

	private int region;
	private int brush;

	public FillRegion() {
		super(552);
	}
	
	public FillRegion(int region, int brush) {
		this();
		this.region = region;
		this.brush = brush;
	}	

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		region = wmf.readWord();
		brush = wmf.readWord();
	}

}
