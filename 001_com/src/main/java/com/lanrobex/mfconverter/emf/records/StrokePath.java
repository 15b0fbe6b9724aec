/*
 * A record with code 64 that strokes the playback device's current path with the current pen and
 * then clears that path. The bounds are read only to consume the record's rectangle.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Renders the specified path by using the current pen.
 */
public class StrokePath extends EMFRecord {
	private Rect bounds;

	public StrokePath() {
		super(64);
	}

	public StrokePath(Rect bounds) {
		this();
		this.bounds = bounds;
	}

	@Override
	public void draw(PlaybackDevice playback) {
		playback.stroke(playback.getPath(), true);
		// Clearing the path here means later records start without it.
		playback.setPath(null);
	}

	public EMFRecord read(int size, EMFInputStream input,
			int startRecordPosition) throws IOException {
		// Builds a separate StrokePath from the bounds it reads, rather than filling this
		// instance.
		Rect bounds = input.readRectL();
		return new StrokePath(bounds);
	}

	@Override
	public void read(InputStreamWrapper input, int length) throws IOException {
		bounds = input.readRectL();
	}
}
