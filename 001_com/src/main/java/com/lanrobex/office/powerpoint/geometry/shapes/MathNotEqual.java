/*
 * Draws a not-equal sign, two horizontal bars crossed by a tilted stroke, as one closed
 * twenty-point outline. update clamps the three adjust values and derives the bar edges, the
 * stroke's tilt, its width and its end caps. It stores them in fields that the getters only read,
 * so it must run before them. The lower cap is the upper one turned half a turn about the centre,
 * via w minus x and h minus y.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 不等号形状。
 */
public class MathNotEqual extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 23520;
	public static final double ADJ2 = 6600000;
	public static final double ADJ3 = 11760;

	// Private Adjustment Value
	private double adj1;
	private double adj2;
	private double adj3;

	private double x1;
	private double x3;
	private double x8;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double x6;
	private double rx6;
	private double rx5;
	private double rx4;
	private double rx3;
	private double rx;
	private double x4;
	private double ry;
	private double x5;
	private double xC1;
	private double yC1;
	private double xC2;
	private double yC3;
	private double drx;
	private double dly;
	private double dry;
	private double dlx;
	private double ly;
	private double lx;
	private double yC4;
	private double yC2;

	public MathNotEqual(double adj1, double adj2, double adj3)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public MathNotEqual()
	{
		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
	}

	public MathNotEqual(Map<String, Double> adjs)
	{
		this();
		Double v = adjs.get(NAME_ADJ1);
		if (v != null)
		{
			adj1 = v;
		}
		v = adjs.get(NAME_ADJ2);
		if (v != null)
		{
			adj2 = v;
		}
		v = adjs.get(NAME_ADJ3);
		if (v != null)
		{
			adj3 = v;
		}
	}

	/**
	 * Set by update to 100000 minus twice the clamped adj1, so both bars plus the gap never exceed
	 * h; it stays 0 until update runs, and the third handle reads it.
	 */
	private double maxAdj3;

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah = new XYAdjustHandle(0, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(50000);
		handles.add(xyah);

		PolarAdjustHandle pah = new PolarAdjustHandle(lx, 0);
		pah.setRefAngle(adj2);
		pah.setMinAngle(4200000);
		pah.setMaxAngle(6600000);
		handles.add(pah);

		XYAdjustHandle xyah1 = new XYAdjustHandle(w, y2);
		xyah1.setRefY(adj3);
		xyah1.setMinY(0);
		xyah1.setMaxY(maxAdj3);
		handles.add(xyah1);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0, x8, yC2));
		sites.add(new ConnectionSite(0, x8, yC3));
		sites.add(new ConnectionSite(5400000, xC2, yC4));
		sites.add(new ConnectionSite(10800000, x1, yC2));
		sites.add(new ConnectionSite(10800000, x1, yC3));
		sites.add(new ConnectionSite(16200000, xC1, yC1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) x1, (int) y1, (int) x8, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The trace runs along the top bar's upper edge, over the upper stroke cap, down the right
		// side through both bars, across the lower cap and back up the left side.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x6, y1));
		path.addCommand(new LineToCommand(lx, ly));
		path.addCommand(new LineToCommand(rx, ry));
		path.addCommand(new LineToCommand(rx6, y1));
		path.addCommand(new LineToCommand(x8, y1));
		path.addCommand(new LineToCommand(x8, y2));
		path.addCommand(new LineToCommand(rx5, y2));
		path.addCommand(new LineToCommand(rx4, y3));
		path.addCommand(new LineToCommand(x8, y3));
		path.addCommand(new LineToCommand(x8, y4));
		path.addCommand(new LineToCommand(rx3, y4));
		path.addCommand(new LineToCommand(drx, dry));
		path.addCommand(new LineToCommand(dlx, dly));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update()
	{
		// adj

		double a1 = adj1 < 0 ? 0
				: (adj1 > 50000 ? 50000 : adj1);
		double crAng = adj2 < 4200000 ? 4200000
				: (adj2 > 6600000 ? 6600000 : adj2);

		// With the default a1 = 23520, maxAdj3 = 100000 - 47040 = 52960, so the default adj3 of
		// 11760 passes unchanged.
		maxAdj3 = 2.0 * a1 / 1.0;
		maxAdj3 = 100000.0 - maxAdj3;
		double a3 = adj3 < 0 ? 0
				: (adj3 > maxAdj3 ? maxAdj3 : adj3);

		// bar thickness
		double dy1 = h * a1 / 100000.0;
		// half gap between the bars
		double dy2 = h * a3 / 200000.0;
		// half bar length
		double dx1 = w * 73490.0 / 200000.0;

		// For w = h = 100 and the defaults, x1 is about 13.26, x8 about 86.75, y1 = 20.60, y2 =
		// 44.12, y3 = 55.88 and y4 = 79.40.
		x1 = w / 2.0 + 0 - dx1;
		x8 = w / 2.0 + dx1 - 0;

		y2 = h / 2.0 + 0 - dy2;
		y3 = h / 2.0 + dy2 - 0;

		y1 = y2 + 0 - dy1;
		y4 = y3 + dy1 - 0;

		// cadj2 is the tilt from vertical, between -1200000 and 1200000, that is 20 degrees either
		// way; xadj2 is the sideways shift of the stroke's centre line from mid-height to the top,
		// about 50 x 0.364 = 18.20 at the default 20 degrees.
		double cadj2 = 0 + crAng - 5400000;
		double xadj2 = h / 2.0
				* Math.tan(Math.toRadians(cadj2 / 60000.0));

		// len
		double ln = Math.sqrt(xadj2 * xadj2 + h / 2.0
				* (h / 2.0) + 0);
		// bhw
		double bhw = ln * dy1 / (h / 2.0);
		// bhw is dy1 divided by the tilt's cosine, so measured square to itself the stroke is as
		// thick as a bar; in the example ln is about 53.21 and bhw about 25.03.
		double bhw2 = 1.0 * bhw / 2.0;
		// xg2 is the stroke's left edge at y = 0, about 50 + 18.20 - 12.52 = 55.68; each xN shifts
		// it left by yN times the tilt's tangent, for example x6 is about 55.68 - 7.50 = 48.18,
		// and each rxN adds bhw for the right edge.
		double xg2 = w / 2.0 + xadj2 - bhw2;
		double xadj6 = y1 * xadj2 / (h / 2.0);
		x6 = 0 + xg2 - xadj6;
		double xadj5 = y2 * xadj2 / (h / 2.0);
		x5 = 0 + xg2 - xadj5;
		double xadj4 = y3 * xadj2 / (h / 2.0);
		x4 = 0 + xg2 - xadj4;
		double xadj3 = y4 * xadj2 / (h / 2.0);
		x3 = 0 + xg2 - xadj3;
		double xadj2p = 2.0 * xadj2 / 1.0;
		double xg1 = 0 + xg2 - xadj2p;
		double g1 = xg2 + bhw - 0;
		rx6 = x6 + bhw - 0;
		rx5 = x5 + bhw - 0;
		rx4 = x4 + bhw - 0;
		rx3 = x3 + bhw - 0;
		double g6 = xg1 + bhw - 0;

		// ren and rxn6 are dy1 times the tilt's cosine and sine, so the cap from (lx, ly) to (rx,
		// ry) has length dy1 and lies square to the stroke.
		double ren = h / 2.0 * dy1 / ln;
		double rxt = xg2 + ren - 0;
		double lxt = 0 + g1 - ren;

		// A positive tilt puts the cap's left end on y = 0 at xg2; a zero or negative tilt puts
		// the right end there at g1 instead, and the other end then has y of at least 0.
		rx = cadj2 > 0 ? rxt : g1;
		lx = cadj2 > 0 ? xg2 : lxt;

		double rxn6 = dy1 * xadj2 / ln;
		double ryn;
		double lxn;
		ryn = cadj2 > 0 ? rxn6 : 0;
		lxn = cadj2 > 0 ? 0 : (0 - rxn6);
		ry = ryn;
		ly = lxn;

		dlx = w + 0 - rx;
		drx = w + 0 - lx;
		dly = h + 0 - ry;
		dry = h + 0 - ly;
		xC1 = (rx + lx) / 2.0;
		xC2 = (drx + dlx) / 2.0;
		yC1 = (ry + ly) / 2.0;
		yC2 = (y1 + y2) / 2.0;
		yC3 = (y3 + y4) / 2.0;
		yC4 = (dry + dly) / 2.0;
	}
}
