/*
 * Holds a region's bounding rectangle and, when read from a stream, the rectangles that make it
 * up.
 */
package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Rect;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Region
{
	/**
	 * Bounds-only regions leave rects null, so callers of getRects() must handle null.
	 */
	public Region(Rect bounds){
		this.bounds = bounds;
	}

	public Region(InputStreamWrapper isWrapper) throws IOException{

		// Header layout is two skipped dwords, the rectangle count, one more skipped dword, then
		// the bounds; the rectangles follow.
		isWrapper.readDWord();

		isWrapper.readDWord();
		rectCount = isWrapper.readDWord();
		isWrapper.readDWord();
		bounds = isWrapper.readRectL();

		// Checked only after the header and bounds are consumed; a negative count throws before
		// any rectangle is read.
		if(rectCount < 0)
			throw new IOException("invalid rectangle count: " + rectCount);

		List<Rect> rectList = new ArrayList<Rect>();

		Rect r;
		for(int i = 0; i < rectCount; i++){
			r = isWrapper.readRectL();
			rectList.add(r);
		}
		rects = rectList.toArray(new Rect[rectList.size()]);
	}

	public Rect getBounds(){
		return bounds;
	}

	public Rect[] getRects(){
		return rects;
	}

	private Rect bounds;
	private int rectCount;
	private Rect[] rects;

	public int length(){
		return 48;
	}
}
