/*
 * Draws a crescent as one closed path of two arcs. The first starts at the bottom-right corner
 * with radii w and h/2, matching the sites at (w, 0), (0, h/2) and (w, h), and the second arc uses
 * the inner radii g18w and dy1. update clamps adj, derives those radii, the inner start and sweep
 * angles and the text box, and stores them for the getters, so it must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 半月形状。
 */
public class Moon extends Geometry
{
	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 50000;

	// Private Adjustment Value
	private double adj;

	private double stAng1;
	private double swAng1;
	private double g0w;
	private double dy1;
	private double g18w;
	private double g12w;
	private double g15h;
	private double g16h;

	public Moon(double adj)
	{
		this();
		this.adj = adj;
	}

	public Moon()
	{
		adj = ADJ;
	}

	public Moon(Map<String, Double> adjs)
	{
		this();
		Double v = adjs.get(NAME_ADJ);
		if (v != null)
		{
			adj = v;
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah = new XYAdjustHandle(g0w, h / 2);
		xyah.setRefX(adj);
		xyah.setMinX(0);
		xyah.setMaxX(87500);
		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(16200000, w, 0));
		sites.add(new ConnectionSite(10800000, 0, h / 2.0));
		sites.add(new ConnectionSite(5400000, w, h));
		sites.add(new ConnectionSite(0, g0w, h / 2.0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) g12w, (int) g15h, (int) g0w, (int) g16h);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(w, h));
		path.addCommand(new ArcToCommand(w, h / 2.0, 5400000, 10800000));
		path.addCommand(new ArcToCommand(g18w, dy1, stAng1, swAng1));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update()
	{
		// adj

		double a = adj < 0 ? 0 : (adj > 87500 ? 87500 : adj);

		// g0
		double g0 = Math.min(w, h) * a / 100000.0;
		// g0 scales min(w, h) by the clamped adj; g0w rescales it to the width for the handle, the
		// inner site and the text box's right edge.
		g0w = w * g0 / Math.min(w, h);
		// g1
		double g1 = Math.min(w, h) + 0 - g0;
		// g2
		double g2 = g0 * g0 / g1;
		// g3
		double g3 = Math.min(w, h)
				* Math.min(w, h) / g1;
		// g4
		double g4 = 2.0 * g3 / 1.0;
		// g5
		double g5 = 0 + g4 - g2;
		// g6
		double g6 = 0 + g5 - g0;
		// For w = h = 100 and the default adj, g0 = 50, g2 = 50, g3 = 200, g5 = 350, g6 = 300 and
		// g8 = 125, so dy1 = 62.5 and later g18w = 125.
		double g6w = w * g6 / Math.min(w, h);
		// g7
		double g7 = 1.0 * g5 / 2.0;
		// g8
		double g8 = 0 + g7 - g0;
		// vertical radius of the inner arc
		dy1 = h / 2.0 * g8 / Math.min(w, h);
		// g10
		double g10 = h / 2.0 + 0 - dy1;
		// g11
		double g11 = h / 2.0 + dy1 - 0;
		// g12
		double g12 = 9598.0 * g0 / 32768.0;
		// g15 is the half-height, at offset g12 from its left end, of a circle of radius min(w,
		// h); g16 scales it to h/2 for the text box. The example gives g12 of about 14.65, g15h of
		// about 23.95 and g16h of about 76.05.
		g12w = w * g12 / Math.min(w, h);
		// g13
		double g13 = Math.min(w, h) + 0 - g12;
		// g14
		double g14 = Math.min(w, h)
				* Math.min(w, h) / 1.0;
		double g14p = g13 * g13 / 1.0;
		double g14p2 = 0 + g14 - g14p;
		// g15
		double g15 = Math.sqrt(g14p2);
		// g16
		double g16 = h / 2.0 * g15 / Math.min(w, h);
		g15h = h / 2.0 + 0 - g16;
		g16h = h / 2.0 + g16 - 0;
		double g17w = 0 + g6w - g0w;
		g18w = 1.0 * g17w / 2.0;
		// In the example g18wp2 is 50 + 125 - 100 negated, -75, so stAng1 is about -8778600 and
		// the end angle about 8778600.
		double g18wp = g0w + g18w - w;
		double g18wp2 = -1.0 * g18wp / 1.0;
		// stAng1
		stAng1 = 60000.0
				* Math.toDegrees(Math.atan2(h / 2.0 * -1.0 / 1.0, g18wp2));
		// enAng1
		double enAng1p2 = 60000.0
				* Math.toDegrees(Math.atan2(h / 2.0, g18wp2));
		// Because stAng1 is the negative of the end angle, swAng1 is twice that angle minus
		// 21600000, which is negative for any positive h; the example gives about -4042800, or
		// -67.4 degrees.
		double enAng1p = 0 + enAng1p2 - 21600000;
		// swAng1
		swAng1 = 0 + enAng1p - stAng1;
	}
}
