/*
 * Reads an exclude-clip rectangle record (type 1045) as four unsigned 16-bit edges in bottom,
 * right, top, left order, and keeps them in fields; this class defines no draw step.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class ExcludeClipRect extends EMFRecord {

	private int bottom;
	private int right;
	private int top;
	private int left;

	public ExcludeClipRect() {
		super(1045);	
	}
	
	
	public ExcludeClipRect(int bottom, int right, int top, int left) {
		this();
		this.bottom = bottom;
		this.right = right;
		this.top = top;
		this.left = left;
	}	

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		bottom = wmf.readUnsignedShort();
		right = wmf.readUnsignedShort();
		top = wmf.readUnsignedShort();
		left = wmf.readUnsignedShort();
	}

}
