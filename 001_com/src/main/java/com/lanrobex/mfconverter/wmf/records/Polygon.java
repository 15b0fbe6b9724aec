/*
 * Reads a point count as a word, then that many points, into the inherited fields.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Polygon extends com.lanrobex.mfconverter.emf.records.Polygon {

	public Polygon() {
		super(804);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		numberOfPoints = isw.readWord();
		points = isw.readPointS(numberOfPoints);
	}

}
