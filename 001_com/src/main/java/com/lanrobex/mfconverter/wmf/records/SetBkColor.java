/*
 * Reads a ColorRef from the stream and keeps it. The draw overload for WMFPlaybackDevice is empty,
 * so the color is not applied to the device here.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;
import com.lanrobex.mfconverter.wmf.objects.ColorRef;

import java.io.IOException;

public class SetBkColor extends EMFRecord {

	private ColorRef colorRef;

	public SetBkColor() {
		super(513);
	}

	public SetBkColor(ColorRef colorRef) {
		this();
		this.colorRef = colorRef;
	}

	public void draw(WMFPlaybackDevice playbackDevice) {

	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {

		// ColorRef reads its own bytes from isw.
		colorRef = new ColorRef(isw);
	}

}
