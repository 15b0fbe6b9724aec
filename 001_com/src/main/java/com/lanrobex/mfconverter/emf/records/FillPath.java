package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Fills the current path using the device's current fill type, then clears the path.
 */
public class FillPath extends EMFRecord {
	public FillPath() {
		super(62);
	}

	/**
	 * The path is cleared only after it is filled, so a later FillPath without a new path does
	 * nothing.
	 */
	@Override
	public void draw(PlaybackDevice dc) {
		Path p=dc.getPath();
		if(p!=null) {
			p.setFillType(dc.getFillType());
			dc.fill(p,true);
			dc.setPath(null);
		}
	}

	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
	    // The bounds rectangle is read only to advance the stream and is then discarded.
	    is.readRectL();
	}
}
