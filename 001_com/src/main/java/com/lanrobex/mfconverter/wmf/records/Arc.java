/*
 * Reads a WMF arc record by reusing the enhanced-metafile arc type: read decodes eight unsigned
 * 16-bit fields and hands them to the inherited set.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Arc extends com.lanrobex.mfconverter.emf.records.Arc {

	public Arc() {
		super(2071, null, null, null);
	}
	
	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		// The stream stores fields last-to-first, end point before start and bottom before left.
		int yEnd = wmf.readUnsignedShort();
		int xEnd = wmf.readUnsignedShort();
		int yStart = wmf.readUnsignedShort();
		int xStart = wmf.readUnsignedShort();		
		int bottom = wmf.readUnsignedShort();
		int right = wmf.readUnsignedShort();
		int top = wmf.readUnsignedShort();
		int left = wmf.readUnsignedShort();
		super.set(new RectF(left, top, right, bottom), new Point(xStart, yStart), new Point(xEnd, yEnd));
	}

}
