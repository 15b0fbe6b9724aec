/*
 * Reads a corner size and a box as six words. On draw it builds a clockwise rounded-rectangle path
 * and passes it to the playback device's fill; no outline is stroked.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;

import java.io.IOException;

public class RoundRect extends EMFRecord {

	private int height;
	private int width;
	private int bottomRect;
	private int rightRect;
	private int topRect;
	private int leftRect;

	public RoundRect() {
		super(1564);
	}

	public RoundRect(int height, int width, int bottomRect, int rightRect,
			int topRect, int leftRect) {
		this();
		this.height = height;
		this.width = width;
		this.bottomRect = bottomRect;
		this.rightRect = rightRect;
		this.topRect = topRect;
		this.leftRect = leftRect;
	}

	public void draw(WMFPlaybackDevice playbackDevice) {
		// Dividing by 2f keeps fractions: width 7 and height 10 give corner radii 3.5 and 5.
		Path path = new Path();
		// Half the corner ellipse width and height are passed as the radii for both axes.
		path.addRoundRect(
				new RectF(leftRect, topRect, rightRect, bottomRect), width / 2f,
				height / 2f, Path.Direction.CW);
		playbackDevice.fill(path);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {

		// Height and width come first, then the box as bottom, right, top, left, which is the
		// reverse of the RectF argument order.
		height = isw.readWord();
		width = isw.readWord();
		bottomRect = isw.readWord();
		rightRect = isw.readWord();
		topRect = isw.readWord();
		leftRect = isw.readWord();

	}

}
