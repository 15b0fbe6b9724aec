package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Base of the many-polygon and many-polyline records: the subclass picks 16- or 32-bit points,
 * and the record type says whether the figures are closed polygons.
 */
public abstract class BasePolyPolygon extends BasePolyPolyline {

	protected BasePolyPolygon(int code) {
		super(code);
	}

	@Override
	protected boolean isPolygon() {
		// The polyline subclasses share this class; only the two polygon types close their
		// figures.
		return getRecordId() == EMR_POLYPOLYGON || getRecordId() == EMR_POLYPOLYGON16;
	}

	/**
	 * Points of 32-bit coordinates; readPointS reads 16-bit ones.
	 */
	protected Point[] readPointL(InputStreamWrapper input, int count) throws IOException {
		return input.readPointL(count);
	}

	protected Point[] readPointS(InputStreamWrapper input, int count) throws IOException {
		return input.readPointS(count);
	}
}
