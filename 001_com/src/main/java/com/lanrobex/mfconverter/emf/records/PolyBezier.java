/*
 * Draws a cubic Bézier chain from BasePolyline's points, type 2 by default. The first point starts
 * the path, and each following triple gives two control points and an end point. The path is
 * stroked and then passed to addToPlaybackPath.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyline;

import java.io.IOException;

public class PolyBezier extends BasePolyline {

	public PolyBezier() {
		super(2);
	}
	
	public PolyBezier(final int recordType) {
		super(recordType);
	}

	@Override
	public void draw (PlaybackDevice dc) {
		super.draw(dc);

		Point[] pts = getPoints();
		int numOfPoints = getNumberOfPoints();
		
		Path p=new Path();
		
		if (pts != null && pts.length > 0) {

			Point p0 = pts[0];
			
			p.moveTo(p0.x, p0.y);
			
			// Incomplete trailing triples are dropped; for example, 6 points draw one curve from
			// points 1 to 3 and ignore points 4 and 5.
			for (int i = 1; i + 2 < numOfPoints && i + 2 < pts.length; i+=3) {
				
				Point _p0 = pts[i];
				Point _p1 = pts[i + 1];
				Point _p2 = pts[i + 2];

				p.cubicTo(_p0.x,_p0.y,_p1.x,_p1.y,_p2.x,_p2.y);

			}
			dc.stroke(p, true);
			addToPlaybackPath(dc,p);
	
	    }
		
	}
	
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		super.readL(is, size);
	}

}
