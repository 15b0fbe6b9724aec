/*
 * Stores a y and x offset pair, taken from the constructor or read from the stream.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class OffsetClipRgn extends EMFRecord {
	private int yOffset;
	private int xOffset;

	public OffsetClipRgn() {
		super(544);
	}

	public OffsetClipRgn(int yOffset, int xOffset) {
		this();
		this.yOffset = yOffset;
		this.xOffset = xOffset;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		// Both values are read unsigned, y before x, which matches the constructor's argument
		// order.
		yOffset = isw.readUnsignedShort();
		xOffset = isw.readUnsignedShort();
	}

}
