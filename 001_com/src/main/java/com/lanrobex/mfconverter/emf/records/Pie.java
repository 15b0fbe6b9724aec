/*
 * Reads a bounding RECTL and two POINTLs for the arc's start and end, then draws a wedge. The
 * wedge is the arc from getAngles, a line to the box centre, and a closing edge back to the arc
 * start.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseArc;

import java.io.IOException;

public class Pie extends BaseArc {
	public Pie() {
		super(47, null, null, null);
	}
	
	protected Pie(int type, RectF bounds, Point start, Point end)
	{
		super(type, bounds, start, end);
	}
	
	public Pie(RectF bounds, Point start, Point end)
	{
		super(47, bounds, start, end);
	}

	@Override
	public void draw(PlaybackDevice dc) {
		 // angles holds the start angle and the sweep, in the degrees that Path.arcTo expects.
		 float[] angles = getAngles(dc);

		 Path p = new Path();
		 p.arcTo(bounds,  angles[0],angles[1]);
		 p.lineTo(bounds.centerX(), bounds.centerY());
		 p.close();

		 dc.stroke(p);
		 dc.fill(p);
	}
	
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		set(new RectF(is.readRectL()), is.readPointL(), is.readPointL());
	}
}
