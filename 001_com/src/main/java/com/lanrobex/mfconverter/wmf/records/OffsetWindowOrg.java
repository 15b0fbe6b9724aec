/*
 * Carries a signed offset pair. read fills both fields in stream order, and nothing in this class
 * uses them for drawing.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class OffsetWindowOrg extends EMFRecord {
	private int yOffset;
	private int xOffset;

	public OffsetWindowOrg() {
		super(527);
	}

	public OffsetWindowOrg(int yOffset, int xOffset) {
		this();
		this.yOffset = yOffset;
		this.xOffset = xOffset;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		// y precedes x in the stream, so swapping these two reads would exchange the offsets.
		yOffset = isw.readSignedShort();
		xOffset = isw.readSignedShort();
	}
}
