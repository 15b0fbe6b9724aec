/*
 * Describes a funnel as one path. The first part is an outer outline made of most of a top
 * ellipse, a line down and part of a small bottom ellipse; the second is a full inner ellipse for
 * the top opening. update derives every radius, angle and point from w and h alone, so it must run
 * after the size is set and before getPaths. There are no adjust handles or connection sites, and
 * the text box uses the full bounds.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Funnel extends Geometry {

	/**
	 * Radii of the top opening: the top ellipse (w/2 by h/4) shrunk on each axis by a twentieth of
	 * the shorter side.
	 */
	private double rw2;
	private double rh2;
	private double x1;
	private double y1;
	/**
	 * Angle that sets where the outer outline leaves the top ellipse and where it meets the bottom
	 * one.
	 */
	private double da;
	private double x2;
	private double x3;
	private double y2;
	private double stAng1;
	private double swAng1;
	private double swAng3;
	private double rw3;
	private double rh3;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path0 = new CommonPath();
		// The arc starts at stAng1 = 180 degrees minus da and sweeps 180 degrees plus twice da. It
		// ends at 360 degrees plus da, the same angle used for the bottom point (x3, y2).
		path0.addCommand(new MoveToCommand(x1, y1));
		path0.addCommand(new ArcToCommand(w / 2d, h / 4d,
				stAng1, swAng1));
		path0.addCommand(new LineToCommand(x3, y2));
		// The bottom arc starts at da and sweeps 180 degrees minus twice da, ending at 180 degrees
		// minus da, which mirrors the start. Close then joins back to (x1, y1).
		path0.addCommand(new ArcToCommand(rw3, rh3,
				da, swAng3));
		path0.addCommand(new CloseCommand());
		// The opening starts at the inner ellipse's leftmost point and sweeps a full turn with a
		// negative sweep, the reverse of the outer arcs, as a separate sub-path.
		path0.addCommand(new MoveToCommand(x2, h / 4d));
		path0.addCommand(new ArcToCommand(rw2, rh2,
				180 * 60000d,
				-360 * 60000d));
		path0.addCommand(new CloseCommand());
		paths.add(path0);
		return paths;
	}

	@Override
	public void update() {
		double d = Math.min(w, h) * 1d / 20d;
		rw2 = w / 2d + 0 - d;
		rh2 = h / 4d + 0 - d;

		// For w = h = 400: t1 = 198.05 and t2 = 13.92, so atan2 gives about 4.02 degrees and da is
		// about 241,000.
		double t1 = w / 2d * Math.cos(Math.toRadians(8));
		double t2 = h / 4d * Math.sin(Math.toRadians(8));
		// angle in 60000ths of a degree
		da = 60000d * Math.toDegrees(Math.atan2(t2, t1));
		double da2 = da * 2 / 1d;
		stAng1 = 180 * 60000d - da;
		swAng1 = 180 * 60000d + da2 - 0;
		swAng3 = 180 * 60000d - da2;
		rw3 = w / 2d * 1 / 4d;
		rh3 = h / 4d * 1 / 4d;

		// point on the top ellipse at stAng1
		double ct1 = h / 4d * Math.cos(Math.toRadians(stAng1 / 60000d));
		double st1 = w / 2d * Math.sin(Math.toRadians(stAng1 / 60000d));
		// m1 and n1 give the ellipse radius along direction stAng1, a times b over the root of (b
		// cos)^2 + (a sin)^2. The point found is where that ray from the centre meets the ellipse,
		// not the parametric point.
		double m1 = Math.sqrt(ct1 * ct1 + st1 * st1 + 0);
		double n1 = w / 2d * (h / 4d) / m1;
		double dx1 = n1 * Math.cos(Math.toRadians(stAng1 / 60000d));
		double dy1 = n1 * Math.sin(Math.toRadians(stAng1 / 60000d));
		x1 = w / 2d + dx1 - 0;
		y1 = h / 4d + dy1 - 0;

		// point on the bottom ellipse at da
		double ct3 = rh3 * Math.cos(Math.toRadians(da / 60000d));
		double st3 = rw3 * Math.sin(Math.toRadians(da / 60000d));
		double m3 = Math.sqrt(ct3 * ct3 + st3 * st3 + 0);
		double n3 = rw3 * rh3 / m3;
		double dx3 = n3 * Math.cos(Math.toRadians(da / 60000d));
		double dy3 = n3 * Math.sin(Math.toRadians(da / 60000d));
		x3 = w / 2d + dx3 - 0;
		// The bottom ellipse is centred rh3 above the bottom edge, so its lowest point touches h.
		double vc3 = h + 0 - rh3;
		y2 = vc3 + dy3 - 0;
		// x2 is the left end of the inner opening ellipse, where its full-turn arc begins.
		x2 = w / 2d + 0 - rw2;
	}
}
