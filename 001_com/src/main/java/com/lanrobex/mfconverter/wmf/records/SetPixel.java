/*
 * Holds a ColorRef and a point, taken from the constructor or the stream.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.ColorRef;

import java.io.IOException;

public class SetPixel extends EMFRecord {
	private ColorRef colorRef;
	private int y;
	private int x;

	public SetPixel() {
		super(1055);
	}

	/**
	 * The constructor takes x before y, the reverse of the order in which read takes them from the
	 * stream.
	 */
	public SetPixel(ColorRef colorRef, int x, int y) {
		this();
		this.colorRef = colorRef;
		this.x = x;
		this.y = y;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {

		// The color comes before the coordinates; y is then read before x.
		colorRef = new ColorRef(isw);
		y = isw.readWord();
		x = isw.readWord();
	}

}
