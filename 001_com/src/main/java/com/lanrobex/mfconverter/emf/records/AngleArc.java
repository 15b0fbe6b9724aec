/*
 * Reads an angle-arc record's center, radius, start angle and sweep angle (the last two as
 * floats). No draw override is given here, so playback relies on EMFRecord's own draw.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class AngleArc extends EMFRecord {
	private Point center;	
	private int radius;
	private float startAngle;
	private float sweepAngle;

	public AngleArc() {
		super(EMR_ANGLEARC);
	}

	public void read(InputStreamWrapper wrapper, int sz) throws IOException{
		center = wrapper.readPointL();
		radius = wrapper.readDWord();
		startAngle = wrapper.readFloat();
		sweepAngle = wrapper.readFloat();
	}
}
