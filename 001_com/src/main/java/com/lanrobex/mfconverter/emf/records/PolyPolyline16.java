/*
 * Type-90 BasePolyPolygon record that reads its points with readPointS, matching PolyPolyline
 * apart from the record type and the point reader.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyPolygon;

import java.io.IOException;

public class PolyPolyline16 extends BasePolyPolygon {

	public PolyPolyline16() {
		super(90);
	}

	
	@Override
	protected Point[] readPoints(InputStreamWrapper is, final int count) throws IOException {
		return super.readPointS(is, count);
	}
}
