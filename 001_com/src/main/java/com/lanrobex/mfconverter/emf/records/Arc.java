/*
 * Draws an elliptical arc record as a stroked, unfilled path. read hands the bounding box and two
 * points to BaseArc.set, and draw asks BaseArc.getAngles for the start angle and sweep. The arc is
 * then added to a fresh Path, so it does not join any path already on the device.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseArc;

import java.io.IOException;

public class Arc extends BaseArc {

	public Arc(){
		super(EMR_ARC, null, null, null);
	}
	
	/**
	 * Lets subclasses reuse the arc setup under their own record id and values.
	 */
	protected Arc(int recordId, RectF bounds, Point s, Point f) {
		super(recordId, bounds, s, f);
	}
	
	@Override
	public void draw(PlaybackDevice context) {		
		float angles[] = getAngles(context);
		Path genericPath = new Path();
		genericPath.addArc(bounds, angles[0], angles[1]);
		context.stroke(genericPath);
	}
	
	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException{
		set(new RectF(wrapper.readRectL()), wrapper.readPointL(), wrapper.readPointL());	
	}
	
}
