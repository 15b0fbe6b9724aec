/*
 * Type-8 record whose point groups BasePolyPolygon reads through the readPoints hook, supplied
 * here with readPointL; the protected constructor lets subclasses reuse it with another type.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyPolygon;

import java.io.IOException;

public class PolyPolygon extends BasePolyPolygon {

	public PolyPolygon() {
		super(8);
	}

	protected PolyPolygon(int recordType) {
		super(recordType);
	}
	
	@Override
	protected Point[] readPoints(InputStreamWrapper buff, final int count) throws IOException {
		return super.readPointL(buff, count);
	}
}
