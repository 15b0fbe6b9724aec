/*
 * Holds a y and x offset pair as signed values, given to the constructor or read from the stream,
 * and adds no drawing of its own.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class OffsetViewportOrg extends EMFRecord {

	private int yOffset;
	private int xOffset;

	public OffsetViewportOrg() {
		super(529);
	}

	public OffsetViewportOrg(int yOffset, int xOffset) {
		this();
		this.yOffset = yOffset;
		this.xOffset = xOffset;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		// The stream stores y before x, so y is read first; signed reads let an offset be
		// negative.
		yOffset = isw.readSignedShort();
		xOffset = isw.readSignedShort();
	}

}
