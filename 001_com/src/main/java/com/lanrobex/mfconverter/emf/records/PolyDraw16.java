/*
 * Reads its points with readS instead, then the same per-point type bytes counted by
 * getNumberOfPoints, under type 92.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class PolyDraw16 extends PolyDraw {
	public PolyDraw16() {
		super(92);
	}
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		super.readS(is, size);
		setTypes(is.readByte_(getNumberOfPoints()));
	}
}
