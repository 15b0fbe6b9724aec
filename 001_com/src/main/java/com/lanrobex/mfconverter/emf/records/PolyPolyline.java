/*
 * Type-7 BasePolyPolygon record that reads its points with readPointL; all drawing is inherited
 * from BasePolyPolygon.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyPolygon;

import java.io.IOException;

public class PolyPolyline extends BasePolyPolygon {

	public PolyPolyline() {
		super(7);
	}
	
	@Override
	protected Point[] readPoints(InputStreamWrapper is, final int count) throws IOException {
		return super.readPointL(is, count);
	}

}
