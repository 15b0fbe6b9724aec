/*
 * Reads the same bounding box and two points as Arc, but draw builds the shape with Path.arcTo
 * instead of addArc. The arc is stroked on its own new Path, so it is not connected to the
 * device's current path or to its current position.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseArc;

import java.io.IOException;

public class ArcTo extends BaseArc{

	public ArcTo(){
		super(EMR_ARCTO, null, null, null);
	}

	@Override
	public void draw(PlaybackDevice context) {	
		float angles[] = getAngles(context);
		Path path = new Path();
		path.arcTo(bounds, angles[0], angles[1]);
		context.stroke(path);		
	}
	
	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {	
		set(new RectF(wrapper.readRectL()),wrapper.readPointL(),wrapper.readPointL());
	}
}
