/*
 * Fills the inherited count and points from the stream. The count is read first because it tells
 * readPointS how many points to read.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Polyline extends com.lanrobex.mfconverter.emf.records.Polyline {

	public Polyline() {
		super(805);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		numberOfPoints = isw.readWord();
		points = isw.readPointS(numberOfPoints);
	}

}
