/*
 * Holds a region-creation record with type code 1791 whose Region is parsed directly from the
 * stream; reading only fills the field, and the class adds no drawing step.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.Region;

import java.io.IOException;

public class CreateRegion extends EMFRecord {

	private Region region;

	public CreateRegion() {
		super(1791);
	}
	
	public CreateRegion(Region region) {
		this();
		this.region = region;
	}	

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		this.region = new Region(wmf);
	}

}
