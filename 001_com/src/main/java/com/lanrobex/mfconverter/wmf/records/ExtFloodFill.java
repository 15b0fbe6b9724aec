/*
 * Reads a flood-fill record (type 1352): a mode word, a ColorRef, then the y and x start
 * coordinates as unsigned 16-bit values. The values are only stored; this class defines no draw
 * step.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.ColorRef;

import java.io.IOException;

public class ExtFloodFill extends EMFRecord {

	private int mode;
	private ColorRef colorRef;
	private int y;
	private int x;

	public ExtFloodFill() {
		super(1352);
	}
	
	public ExtFloodFill(int mode, ColorRef colorRef, int y, int x) {
		this();
		this.mode = mode;
		this.colorRef = colorRef;
		this.y = y;
		this.x = x;
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		mode = wmf.readUnsignedShort();
		colorRef = new ColorRef(wmf);
		y = wmf.readUnsignedShort();
		x = wmf.readUnsignedShort();		
	}	

}
