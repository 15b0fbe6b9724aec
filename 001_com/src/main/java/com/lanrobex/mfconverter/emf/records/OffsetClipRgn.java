package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class OffsetClipRgn extends EMFRecord {
	private Point offset;
	
	public OffsetClipRgn()
	{
		super(26);
	}
	
	public OffsetClipRgn(Point offset)
	{
		this();
		this.offset = offset;
	}

	@Override
	public void draw(PlaybackDevice dc) {
		// The clip bounds are shifted and the device's clipRect replaces the current clip with
		// them, so the result is a rectangle; for example a clip of 0,0 to 10,10 with offset 5,0
		// becomes 5,0 to 15,10.
		Rect r = dc.getCanvas().getClipBounds();
		r.offset(offset.x, offset.y);
		dc.clipRect(r);
	}
	
	
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		// The false argument changes how readPointL reads the offset; it is a different read from
		// the plain one.
		offset=is.readPointL(false);
	}
}
