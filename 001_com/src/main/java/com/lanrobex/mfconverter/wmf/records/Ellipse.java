/*
 * Reads an ellipse record (type 1048) whose four signed 16-bit values arrive as bottom, right,
 * top, left, and reorders them into the inherited bounds Rect.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Ellipse extends com.lanrobex.mfconverter.emf.records.Ellipse {
	
	public Ellipse() {
		super(1048);
	}
	
	public Ellipse(int bottom, int right, int top, int left) {
		this.bounds = new Rect(left, top, right, bottom);
	}	

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		short bottom = wmf.readShort();
		short right = wmf.readShort();
		short top = wmf.readShort();
		short left = wmf.readShort();
		// Rect takes left, top, right, bottom, so the stream order is reversed; for example,
		// values 40, 30, 10, 5 give Rect(5, 10, 30, 40).
		bounds = new Rect(left, top, right, bottom);
	}
}
