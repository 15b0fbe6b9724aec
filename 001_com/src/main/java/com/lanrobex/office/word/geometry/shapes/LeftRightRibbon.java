/*
 * Builds a horizontal ribbon that ends in a point at its left and right edges and folds over at
 * the centre, sized from the w and h inherited from Geometry and three adjust values. update()
 * clamps those values and turns them into the coordinate fields. getPaths(), getAdjustHandles(),
 * getConnectionSites() and getTextRectangle() only read those fields, so update() must run after
 * any size or value change and before they are called, or they see zeros or stale numbers.
 * getPaths() returns a filled body, a darker fold piece, and an outline with no fill drawn over
 * both.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftRightRibbon extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 50000D;
	public static final double ADJ2 = 50000D;
	public static final double ADJ3 = 16667D;

	/**
	 * Set by update(). Each ry* on the right mirrors a left partner as h minus it (ry1 = h - ly4,
	 * ry2 = h - ly3, ry3 = h - ly2, ry4 = h - ly1), so the right end is the left end flipped
	 * vertically.
	 */
	private double x1, x2, x3, x4;
	private double y1, y2;
	private double hR;
	private double ly1, ly2, ly3, ly4, ry1, ry2, ry3, ry4;
	/**
	 * Upper bounds computed by the last update(); the handles report them as their maximums.
	 */
	private double maxAdj1, maxAdj2;

	/*
	 * Adjusted Values
	 */
	private double adj1;
	private double adj2;
	private double adj3;

	/**
	 * Stores the values unclamped; update() applies the limits.
	 */
	public LeftRightRibbon(double adj1, double adj2, double adj3)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftRightRibbon()
	{
		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
		this.adj3 = ADJ3;
	}

	/**
	 * A key that is absent or mapped to null keeps the default set by this().
	 */
	public LeftRightRibbon(Map<String, Double> adjs)
	{
		this();
		Double d = adjs.get(NAME_ADJ1);
		if (d != null)
		{
			this.adj1 = d;
		}

		d = adjs.get(NAME_ADJ2);
		if (d != null)
		{
			this.adj2 = d;
		}

		d = adjs.get(NAME_ADJ3);
		if (d != null)
		{
			this.adj3 = d;
		}
	}

	/**
	 * Positions and limits come from the last update(); a1 and a3 move along y, a2 along x.
	 */
	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		XYAdjustHandle a1 = new XYAdjustHandle(x4, ry2);
		a1.setRefY(adj1);
		a1.setMinY(0D);
		a1.setMaxY(maxAdj1);
		list.add(a1);

		XYAdjustHandle a2 = new XYAdjustHandle(x1, 0);
		a2.setRefX(adj2);
		a2.setMinX(0D);
		a2.setMaxX(maxAdj2);
		list.add(a2);

		XYAdjustHandle a3 = new XYAdjustHandle(x3, ry2);
		a3.setRefY(adj3);
		a3.setMinY(0D);
		// Same 33333 cap that update() applies to adj3.
		a3.setMaxY(33333D);
		list.add(a3);

		return list;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0D, w, ry3));
		list.add(new ConnectionSite(5400000D, x4, h));
		list.add(new ConnectionSite(5400000D, x1, ly4));
		list.add(new ConnectionSite(10800000D, 0D, ly2));
		list.add(new ConnectionSite(16200000D, x1, 0D));
		list.add(new ConnectionSite(16200000D, x4, ry1));

		return list;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// The casts truncate each coordinate, so ly1 of 33.33 becomes 33.
		return new Rectangle((int) (x1), (int) ly1, (int) x4, (int) ry4);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();

		// Fill-only body: left point, upper band, the centre fold as two arcs with radii w/32 and
		// hR, right point, lower band, then back to the left point.
		CommonPath lPath = new CommonPath();
		lPath.setExtrusionOk(false);
		lPath.setStroke(false);
		lPath.addCommand(new MoveToCommand(0D, ly2));
		lPath.addCommand(new LineToCommand(x1, 0D));
		lPath.addCommand(new LineToCommand(x1, ly1));
		lPath.addCommand(new LineToCommand(w / 2D, ly1));
		lPath.addCommand(new ArcToCommand(w / 32D, hR, 16200000D, 10800000D));
		lPath.addCommand(new ArcToCommand(w / 32D, hR, 16200000D, -10800000D));
		lPath.addCommand(new LineToCommand(x4, ry2));
		lPath.addCommand(new LineToCommand(x4, ry1));
		lPath.addCommand(new LineToCommand(w, ry3));
		lPath.addCommand(new LineToCommand(x4, h));
		lPath.addCommand(new LineToCommand(x4, ry4));
		lPath.addCommand(new LineToCommand(w / 2D, ry4));
		lPath.addCommand(new ArcToCommand(w / 32D, hR, 5400000D, 5400000D));
		lPath.addCommand(new LineToCommand(x2, ly3));
		lPath.addCommand(new LineToCommand(x1, ly3));
		lPath.addCommand(new LineToCommand(x1, ly4));
		lPath.addCommand(new CloseCommand());

		paths.add(lPath);

		// Darker fold piece next to the centre, starting at (x3, y1) and closed back through (x3,
		// ry2).
		CommonPath rPath = new CommonPath();
		rPath.setExtrusionOk(false);
		rPath.setFill(CommonPath.Fill.DarkenLess);
		rPath.setStroke(false);
		rPath.addCommand(new MoveToCommand(x3, y1));
		rPath.addCommand(new ArcToCommand(w / 32D, hR, 0D, 5400000D));
		rPath.addCommand(new ArcToCommand(w / 32D, hR, 16200000D, -10800000D));
		rPath.addCommand(new LineToCommand(x3, ry2));
		rPath.addCommand(new CloseCommand());

		paths.add(rPath);

		// Repeats the body commands, then adds two open subpaths that draw the fold edges at x3
		// and x2.
		CommonPath allPath = new CommonPath();
		allPath.setExtrusionOk(false);
		allPath.setFill(CommonPath.Fill.None);
		allPath.addCommand(new MoveToCommand(0D, ly2));
		allPath.addCommand(new LineToCommand(x1, 0D));
		allPath.addCommand(new LineToCommand(x1, ly1));
		allPath.addCommand(new LineToCommand(w / 2D, ly1));
		allPath.addCommand(new ArcToCommand(w / 32D, hR, 16200000D, 10800000D));
		allPath.addCommand(new ArcToCommand(w / 32D, hR, 16200000D, -10800000D));
		allPath.addCommand(new LineToCommand(x4, ry2));
		allPath.addCommand(new LineToCommand(x4, ry1));
		allPath.addCommand(new LineToCommand(w, ry3));
		allPath.addCommand(new LineToCommand(x4, h));
		allPath.addCommand(new LineToCommand(x4, ry4));
		allPath.addCommand(new LineToCommand(w / 2D, ry4));
		allPath.addCommand(new ArcToCommand(w / 32D, hR, 5400000D, 5400000D));
		allPath.addCommand(new LineToCommand(x2, ly3));
		allPath.addCommand(new LineToCommand(x1, ly3));
		allPath.addCommand(new LineToCommand(x1, ly4));
		allPath.addCommand(new CloseCommand());
		allPath.addCommand(new MoveToCommand(x3, y1));
		allPath.addCommand(new LineToCommand(x3, ry2));
		allPath.addCommand(new MoveToCommand(x2, y2));
		allPath.addCommand(new LineToCommand(x2, ly3));

		paths.add(allPath);

		return paths;
	}

	@Override
	public void update()
	{
		// adj3 is clamped first because it sets the bound for adj1: maxAdj1 = 100000 - adj3.
		double _adj3;
		if (adj3 < 0)
		{
			_adj3 = 0;
		}
		else if (adj3 > 33333)
		{
			_adj3 = 33333;
		}
		else
		{
			_adj3 = adj3;
		}

		maxAdj1 = 100000D - _adj3;

		double _adj1;
		if (adj1 < 0)
		{
			_adj1 = 0;
		}
		else if (adj1 > maxAdj1)
		{
			_adj1 = maxAdj1;
		}
		else
		{
			_adj1 = adj1;
		}

		// rMax keeps each end no wider than w/2 - w/32, leaving room for the fold; maxAdj2
		// rescales it against min(w, h), which is 75000 for w=320, h=200.
		double rMax = 0D + w / 2D - w / 32D;

		maxAdj2 = 100000D * rMax / Math.min(w, h);

		double _adj2;
		if (adj2 < 0)
		{
			_adj2 = 0;
		}
		else if (adj2 > maxAdj2)
		{
			_adj2 = maxAdj2;
		}
		else
		{
			_adj2 = adj2;
		}

		// Example with w=320, h=200 and the defaults: _adj2 = 50000, so x1 = 100 and x4 = 220.
		x1 = Math.min(w, h) * _adj2 / 100000D;
		x4 = w + 0 - x1;

		double y_adj1 = h * _adj1 / 200000D;
		// The negative divisor makes y_adj3 = -16.67 for that size, while y_adj1 = 50; this gives
		// ly1 = 33.33, ly2 = 83.33, ly4 = 166.67 and ly3 = 133.33, and on the right ry1 = 33.33,
		// ry2 = 66.67, ry3 = 116.67 and ry4 = 166.67.
		double y_adj3 = h * _adj3 / -200000D;

		ly1 = h / 2D + y_adj3 - y_adj1;
		ry4 = h / 2D + y_adj1 - y_adj3;
		ly2 = ly1 + y_adj1 - 0;
		ry3 = h + 0 - ly2;
		ly4 = ly2 * 2D / 1D;
		ry1 = h + 0 - ly4;
		ly3 = ly4 + 0 - ly1;
		ry2 = h + 0 - ly3;
		// In the example hR = 8.33 and becomes the arcs' vertical radius; x2 = 150 and x3 = 170
		// lie w/32 on either side of the centre, and y1 and y2 sit hR inside ly1 and ry2.
		hR = Math.min(w, h) * _adj3 / 400000D;
		x2 = w / 2D + 0 - w / 32D;
		x3 = w / 2D + w / 32D - 0;
		y1 = ly1 + hR - 0;
		y2 = ry2 + 0 - hR;
	}
}
