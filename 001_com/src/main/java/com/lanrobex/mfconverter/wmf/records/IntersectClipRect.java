/*
 * Reads an intersect-clip record (type 1046) as four unsigned 16-bit edges in bottom, right, top,
 * left order, and builds the inherited bounds Rect in left, top, right, bottom order.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class IntersectClipRect extends com.lanrobex.mfconverter.emf.records.IntersectClipRect {

	public IntersectClipRect() {
		super(1046);			
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		int bottom = wmf.readUnsignedShort();
		int right = wmf.readUnsignedShort();
		int top = wmf.readUnsignedShort();
		int left = wmf.readUnsignedShort();
		this.bounds = new Rect(left, top, right, bottom);
	}	

}
