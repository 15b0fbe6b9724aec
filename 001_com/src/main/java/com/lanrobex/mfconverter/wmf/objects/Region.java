package com.lanrobex.mfconverter.wmf.objects;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Header of a WMF Region object and its bounds; the scan lines that follow are skipped with the
 * rest of the record.
 */
public class Region {

	private final Rect bounds;

	public Region(InputStreamWrapper in) throws IOException {
		in.readShort(); // nextInChain
		in.readShort(); // objectType
		in.readDWord(); // objectCount
		in.readShort(); // regionSize
		in.readShort(); // scanCount
		in.readShort(); // maxScan
		// Only the bounding rectangle is kept; the six header fields above are read just to reach
		// it.
		int left = in.readShort();
		int top = in.readShort();
		int right = in.readShort();
		int bottom = in.readShort();
		// Rect takes left, top, right, bottom in that order.
		bounds = new Rect(left, top, right, bottom);
	}

	public Rect getBounds() {
		return bounds;
	}
}
