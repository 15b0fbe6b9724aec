/*
 * Draws a chord record: the arc from BaseArc.getAngles is closed with a straight line between its
 * end points, then stroked and filled with the device's current pen and brush, in that order. read
 * uses the same bounding box and two points as Arc.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseArc;

import java.io.IOException;

public class Chord extends BaseArc {

	public Chord() {
		super(EMR_CHORD, null, null, null);
	}
	
	/**
	 * Lets subclasses reuse chord drawing under another record id.
	 */
	protected Chord(int recordId, RectF bounds, Point s, Point f) {
		super(recordId, bounds, s, f);
	}
	
    /**
     * Builds a chord directly from values already in hand, without reading a stream.
     */
    public Chord(RectF rect, Point start, Point finish) {
    	super(EMR_CHORD, rect, start, finish);
    }
	
	@Override
	public void draw(PlaybackDevice context) {
		float angles[] = getAngles(context);
		
		Path genericPath = new Path();
		genericPath.addArc(bounds, angles[0], angles[1]);
		// close() adds the straight edge from the end of the arc back to its start, which makes
		// the shape a chord and not an open arc.
		genericPath.close();
		context.stroke(genericPath);	
		context.fill(genericPath);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException{
		set(new RectF(wrapper.readRectL()), wrapper.readPointL(), wrapper.readPointL());	
	}
	
}
