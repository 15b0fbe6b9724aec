/*
 * Reads a pie's end point, start point and bounding box from the stream and passes them to the
 * inherited set, since the superclass constructor was given nulls for all three.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Pie extends com.lanrobex.mfconverter.emf.records.Pie {

	public Pie() {
		super(2074, null, null, null);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		// The end point comes before the start point in the stream, so the end's y and x are read
		// first.
		int yEnd = isw.readUnsignedShort();
		int xEnd = isw.readUnsignedShort();
		int yStart = isw.readUnsignedShort();
		int xStart = isw.readUnsignedShort();
		// The box is read bottom, right, top, left, then reordered for RectF.
		int bottom = isw.readUnsignedShort();
		int right = isw.readUnsignedShort();
		int top = isw.readUnsignedShort();
		int left = isw.readUnsignedShort();

		set(new RectF(left, top, right, bottom), new Point(xStart, yStart),
				new Point(xEnd, yEnd));
	}

}
