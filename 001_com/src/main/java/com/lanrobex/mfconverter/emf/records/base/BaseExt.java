/*
 * Base record that reads a single size value into a Rect and prints its width and height; each
 * subclass supplies the record code.
 */
package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class BaseExt extends EMFRecord {
	protected Rect size;

	protected BaseExt(int code) {
		super(code);
	}

	@Override
	public void read(InputStreamWrapper input, int length) throws IOException {
		size = input.readSizeL();
	}

	@Override
	public String toString() {
		// Valid only after read.
		return super.toString()
				+ String.format(" w: %1$d h: %2$d", size.width(), size.height());
	}
}
