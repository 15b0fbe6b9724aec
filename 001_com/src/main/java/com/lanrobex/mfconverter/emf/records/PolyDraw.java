/*
 * Reads a point list with readL, then one type byte per point, and keeps both; type 56 by default,
 * with drawing inherited from BasePolyline.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyline;

import java.io.IOException;

public class PolyDraw extends BasePolyline {
	protected byte[] types;

	public PolyDraw() {
		super(56);
	}
	
	public PolyDraw(final int t) {
		super(t);
	}

	public  byte[] getTypes () {
		return types;
	}
	
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		super.readL(is, size);	
		setTypes(is.readByte_(getNumberOfPoints()));
	}
	
	public void setTypes(byte[] types) {
		this.types = types;
	}

}
