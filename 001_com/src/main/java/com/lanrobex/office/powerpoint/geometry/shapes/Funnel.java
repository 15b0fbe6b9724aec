/*
 * Describes a funnel with no adjustments: an elliptical rim across the top quarter of the box,
 * sides that narrow to a small elliptical bottom, and an elliptical hole inside the rim. update
 * derives every field from w and h alone, and getPaths reads those fields, so update must run
 * after each size change. There are no handles or connection sites, and the text box is the whole
 * bounding box.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Funnel extends Geometry {
	/**
	 * Angles are in 60000ths of a degree, rw/rh pairs are ellipse radii, and the x/y fields are
	 * path points.
	 */
	private double x1, y1, x2, x3,y2,da,rw2,rh2,rw3,rh3,swAng1,swAng3,stAng1;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath cp = new CommonPath();
		cp.addCommand(new MoveToCommand(x1, y1));
		// Rim ellipse centred at (w/2, h/4): it starts at 180° minus da and sweeps 180° plus 2·da,
		// so it ends at angle da on the right side.
		cp.addCommand(new ArcToCommand(w/2, h/4,stAng1, swAng1));
		cp.addCommand(new LineToCommand(x3, y2));
		// The bottom ellipse has a quarter of the rim radii and is centred at (w/2, h - rh3); a
		// sweep of 180° minus 2·da carries the path to the left side.
		cp.addCommand(new ArcToCommand(rw3, rh3, da, swAng3));
		cp.addCommand(new CloseCommand());
		cp.addCommand(new MoveToCommand(x2, h/4));
		// A full turn from 180° sweeping -360° runs opposite to the outline, starting at the inner
		// ellipse's leftmost point x2.
		cp.addCommand(new ArcToCommand(rw2, rh2, 16200000-5400000, -21600000));
		cp.addCommand(new CloseCommand());
		paths.add(cp);
		return paths;
	}

	@Override
	public void update() {
		// The rim thickness is a twentieth of the shorter side: 5 for a 100-by-100 box, which
		// gives inner radii 45 and 20.
		double l = Math.min(w, h) * 1.0 / 20.0;
		rw2 = 0 + w/2 - l;
		rh2 = 0 + h/4 - l;
		double x11 = w/2 * Math.cos(Math.toRadians(8));
		double y11 = h/4 * Math.sin(Math.toRadians(8));
		// da is the true angle of the rim point at parametric 8°. For w=h=100 it is about 4.02°,
		// so swAng1 ≈ 188.04° and swAng3 ≈ 171.96°.
		da = 60000 * Math.toDegrees(Math.atan2(y11, x11));
		double da2 = da*2/1;
		stAng1 = 0+10800000 - da;
		swAng1 = 0 + 10800000 + da2;
		swAng3 = 10800000 - da2;
		rw3 = w/2 * 1.0/4.0;
		rh3 = h/4 * 1.0/4.0;
		double cx = h/4 * Math.cos(Math.toRadians(stAng1/60000.0));;
		double sx = w/2 * Math.sin(Math.toRadians(stAng1/60000.0));;
		// m1 and nx give the polar radius of the rim ellipse in direction stAng1, so (x1, y1) is
		// where that ray meets the rim.
		double m1 = Math.sqrt((cx*cx + sx*sx + 0.0));
		double nx = w/2 * (h/4) /m1 ;
		double x1xn = nx * Math.cos(Math.toRadians(stAng1/60000.0));
		double y1yn = nx * Math.sin(Math.toRadians(stAng1/60000.0));
		double rx = 0 + w / 2 + x1xn - 0;
		double yr = 0+ h / 4 + y1yn - 0;
		double cx2 = rh3 * Math.cos(Math.toRadians(da/60000.0));;
		double sx2 = rw3 * Math.sin(Math.toRadians(da/60000.0));;
		// The same polar-radius step at angle da on the bottom ellipse gives (x3, y2).
		double m2 = Math.sqrt((cx2*cx2 + sx2*sx2 + 0.0));
		double nx2 = rw3 * rh3 /m2 ;
		double x1xn2 = nx2 * Math.cos(Math.toRadians(da/60000.0));
		double y1yn2 = nx2 * Math.sin(Math.toRadians(da/60000.0));
		double rx2 = 0 + w/2 + x1xn2 - 0;
		double yr2 = 0 + h + 0 - rh3 + y1yn2 -0;
		x1 = 0 +rx ;
		y1 = 0 +yr ;
		x2 = 0 +w/2 - rw2;
		x3 = 0 +rx2 ;
		y2 = 0 +yr2 ;
	}
}
