/*
 * Reads one RECTL from a type-30 record, or from another type chosen by a subclass through the
 * protected constructor, and on playback hands it to the device's clipRect.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class IntersectClipRect extends EMFRecord {
	protected Rect bounds;
	public IntersectClipRect() {
		super(30);
	}
	protected IntersectClipRect(int type) {
	    super(type);
	}
	/**
	 * Builds the record straight from a rectangle, with no stream read.
	 */
	public IntersectClipRect(Rect bounds)
	{
		this();
		this.bounds = bounds;
	}
	
	@Override
	public void draw(PlaybackDevice dc) {
		dc.clipRect(bounds);
	}
	
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		bounds=is.readRectL();
	}
	
	@Override
	public String toString() {
		// bounds must be set by read or by the Rect constructor before toString is called.
		return super.toString()+" rect: "+bounds.toShortString();
	}
}
