/*
 * Draws the same way as PolyBezier under type 85, but reads its points with readS instead of
 * readL.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class PolyBezier16 extends PolyBezier {

	public PolyBezier16() {
		super(85);
	}
	
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		super.readS(is, size);
	}
}
