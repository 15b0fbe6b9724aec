/*
 * Reads a region-frame record (type 1065): region and brush as words, then height and width as
 * signed shorts, so a frame size may be negative. The values are only stored here.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class FrameRegion extends EMFRecord {

	private int region;
	private int brush;
	private int height;
	private int width;

	public FrameRegion() {
		super(1065);
	}
	
	public FrameRegion(int region, int brush, int height, int width) {
		this();
		this.region = region;
		this.brush = brush;
		this.height = height;
		this.width = width;
	}	

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		region = wmf.readWord();
		brush = wmf.readWord();
		height = wmf.readSignedShort();
		width = wmf.readSignedShort();
	}

}
