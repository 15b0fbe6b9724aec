/*
 * Reads four words as bottom, right, top and left, then stores them reordered as an android Rect.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Rectangle extends com.lanrobex.mfconverter.emf.records.Rectangle {

	public Rectangle() {
		super(1051);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		int bottom = isw.readWord();
		int right = isw.readWord();
		int top = isw.readWord();
		int left = isw.readWord();
		// For example, words 40, 30, 10, 5 give Rect(5, 10, 30, 40).
		bounds = new Rect(left, top, right, bottom);
	}

}
