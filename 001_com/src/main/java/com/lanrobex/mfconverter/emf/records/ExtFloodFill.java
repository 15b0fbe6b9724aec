package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Flood fill starting at the start point, bounded by the color and the fill type defined by mode.
 */
public class ExtFloodFill extends EMFRecord {
	private Point start; /* PointL; Specifies the starting point for the fill.                                   */
	private int color; /* COLORREF; Specifies the color of the boundary or of the area to be filled. The interpretation of color depends on the fill type, as defined by mode. */
	private int mode; /* uint32; Specifies the fill type.           */

	public ExtFloodFill() {
		super(53);
	}

	/**
	 * Nothing is drawn; the fields are parsed only so the stream advances past the record.
	 */
	@Override
	public void draw(PlaybackDevice dc) {
		// flood fill is not rendered
		dc.getCanvas();
	}

	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		start = is.readPointL();
		color = is.readColor();
		mode = is.readDWord();
	}

}
