/*
 * Builds an arrow with heads pointing left, right and up, fitted to the w and h from Geometry and
 * three adjust values. update() clamps the values in dependency order and stores the coordinates
 * that the paths, handles, connection sites and text rectangle read, so it must run before any of
 * those calls. getPaths() returns one closed outline that traces all three heads and their shafts.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class LeftRightUpArrow extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000D;
	public static final double ADJ2 = 25000D;
	public static final double ADJ3 = 25000D;

	/**
	 * x1 is also used as a y value: it is the depth of each head, measured inward from the left,
	 * right and top edges.
	 */
	private double x1, x2, x3, x4, x5, x6;
	private double y2, y3, y4, y5;
	private double ir, il;
	/**
	 * Bounds from the last update(), also used as the handle maximums.
	 */
	private double maxAdj1, maxAdj3;

	/*
	 * Adjusted Values
	 */
	private double adj1;
	private double adj2;
	private double adj3;

	public LeftRightUpArrow(double adj1, double adj2, double adj3)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftRightUpArrow()
	{
		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
		this.adj3 = ADJ3;
	}

	public LeftRightUpArrow(Map<String, Double> adjs)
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

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		// a1 sits on the up shaft's left edge and moves along x; a3 sits on the right edge at the
		// head's depth and moves along y.
		XYAdjustHandle a1 = new XYAdjustHandle(x3, x1);
		a1.setRefX(adj1);
		a1.setMinX(0D);
		a1.setMaxX(maxAdj1);
		list.add(a1);

		XYAdjustHandle a2 = new XYAdjustHandle(x2, 0);
		a2.setRefX(adj2);
		a2.setMinX(0D);
		a2.setMaxX(50000D);
		list.add(a2);

		XYAdjustHandle a3 = new XYAdjustHandle(w, x1);
		a3.setRefY(adj3);
		a3.setMinY(0D);
		a3.setMaxY(maxAdj3);
		list.add(a3);

		return list;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000D, w / 2D, 0D));
		list.add(new ConnectionSite(10800000D, 0D, y4));
		list.add(new ConnectionSite(5400000D, w / 2D, y5));
		list.add(new ConnectionSite(0D, w, y4));

		return list;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// il and ir bound the text horizontally; the casts truncate fractions.
		return new Rectangle((int) (il), (int) y3, (int) (ir), (int) y5);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0D, y4));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w / 2D, 0D));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x4, x1));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x6, h));
		path.addCommand(new LineToCommand(x6, y5));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update()
	{
		double _adj2;
		if (adj2 < 0)
		{
			_adj2 = 0;
		}
		else if (adj2 > 50000D)
		{
			_adj2 = 50000D;
		}
		else
		{
			_adj2 = adj2;
		}

		double _adj1;
		// The shaft width is x4 - x3 = min*adj1/100000 and the head width is x5 - x2 =
		// 2*min*adj2/100000, so capping adj1 at twice adj2 keeps the shaft no wider than the head.
		maxAdj1 = 2D * _adj2 / 1D;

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

		double _adj3;
		// Uses maxAdj1 rather than _adj1, so this bound depends only on the clamped adj2.
		maxAdj3 = 1D * (100000D - maxAdj1) / 2D;
		if (adj3 < 0)
		{
			_adj3 = 0;
		}
		else if (adj3 > maxAdj3)
		{
			_adj3 = maxAdj3;
		}
		else
		{
			_adj3 = adj3;
		}

		// Example with w=400, h=200 and the defaults (min 200): x1 = 50, x2 = 150, x5 = 250, x3 =
		// 175, x4 = 225, x6 = 350, y2 = 100, y4 = 150, y3 = 125, y5 = 175.
		x1 = Math.min(w, h) * _adj3 / 100000D;
		x2 = w / 2D + 0 - Math.min(w, h) * _adj2 / 100000D;
		x5 = w / 2D + Math.min(w, h) * _adj2 / 100000D - 0;
		x3 = w / 2D + 0 - Math.min(w, h) * _adj1 / 200000D;
		x4 = w / 2D + Math.min(w, h) * _adj1 / 200000D - 0;
		x6 = w + 0 - x1;
		y2 = h + 0 - Math.min(w, h) * _adj2 / 50000D;
		y4 = h + 0 - Math.min(w, h) * _adj2 / 100000D;
		y3 = y4 + 0 - Math.min(w, h) * _adj1 / 200000D;
		y5 = y4 + Math.min(w, h) * _adj1 / 200000D - 0;
		// Scales the shaft half-width by x1 over the head half-height: 25 * 50 / 50 = 25 in the
		// example, so ir = 375.
		il = Math.min(w, h) * _adj1 / 200000D * x1 / (Math.min(w, h) * _adj2 / 100000D);
		ir = w + 0 - il;
	}
}
