/*
 * Reads a pattern brush record with type code 322 into a PatternBrush, which draw then saves as a
 * record object on the playback device.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.PatternBrush;

import java.io.IOException;

public class DibCreatePatternBrush extends EMFRecord {

	private PatternBrush brush;
	
	public DibCreatePatternBrush() {
		super(322);
	}

	@Override
	public void draw(PlaybackDevice playbackDevice) {
		playbackDevice.saveRecordObject(brush);
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		brush = new PatternBrush();
		brush.read(wmf, len);
	}
	
	@Override
	public String toString() {
		// Calls brush.toString, so this throws NullPointerException if read has not run yet.
		return super.toString() + " " + brush.toString();
	}
}
