/*
 * Appends cubic Bézier segments to the device's current figure, type 5 by default, starting from
 * that figure's last point; each triple is two control points and an end point. Nothing is stroked
 * here, and with no current figure the points are ignored.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyline;

import java.io.IOException;

public class PolyBezierTo extends BasePolyline {

	public PolyBezierTo() {
		
		super(5);
	}

	public PolyBezierTo(int recordType) {
	  super(recordType);
	}

	@Override
	public void draw(PlaybackDevice dc) {
		super.draw(dc);
		Point []pts = getPoints();
		int numOfPoints = getNumberOfPoints();		
		Path p = dc.getCurrentFigure();
		if (pts != null && pts.length > 0 && p != null) {
			// i starts at 0 because the start point comes from the figure; for example, 7 points
			// give two curves and drop the seventh.
			for (int i = 0; i + 2 < numOfPoints && i + 2 < pts.length; i+=3) {
				Point p0 = pts[i];
				Point p1 = pts[i + 1];
				Point p2 = pts[i + 2];
				
				p.cubicTo(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y);
				
			}
		}
	}
	
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		super.readL(is, size);
	}
}
