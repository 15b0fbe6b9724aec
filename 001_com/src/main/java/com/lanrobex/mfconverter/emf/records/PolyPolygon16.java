/*
 * Type-91 BasePolyPolygon record whose readPoints hook uses readPointS, so it differs from
 * PolyPolygon only in the point reader.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyPolygon;

import java.io.IOException;

public class PolyPolygon16 extends BasePolyPolygon {

	public PolyPolygon16() {
		super(91);
	}
	
	@Override
	protected Point[] readPoints(InputStreamWrapper is, final int count) throws IOException {
		return super.readPointS(is, count);
	}
}
