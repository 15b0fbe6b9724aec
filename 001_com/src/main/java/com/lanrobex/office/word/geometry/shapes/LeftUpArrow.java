/*
 * Builds an arrow with one head pointing left and one pointing up, joined by a bent shaft whose
 * corner lies at the lower right. The shape is fitted to the w and h from Geometry and three
 * adjust values. update() clamps the values and stores the coordinates that every getter reads, so
 * it must run first. getPaths() returns one closed outline.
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

public class LeftUpArrow extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000D;
	public static final double ADJ2 = 25000D;
	public static final double ADJ3 = 25000D;

	/**
	 * x1 also serves as a y value: the depth of each head from the left and top edges.
	 */
	private double x1, x2, x3, x4, x5;
	private double y2, y3, y4, y5;
	/**
	 * cx1, cy1 and il feed only the connection sites and the text rectangle.
	 */
	private double cx1, cy1, il;
	private double maxAdj1, maxAdj3;

	/*
	 * Adjusted Values
	 */
	private double adj1;
	private double adj2;
	private double adj3;

	public LeftUpArrow(double adj1, double adj2, double adj3)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftUpArrow()
	{
		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
		this.adj3 = ADJ3;
	}

	public LeftUpArrow(Map<String, Double> adjs)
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

		// a1 sits at (x3, y3), where the up shaft meets the horizontal shaft, and moves along y;
		// a3 sits at the up head's base and also moves along y.
		XYAdjustHandle a1 = new XYAdjustHandle(x3, y3);
		a1.setRefY(adj1);
		a1.setMinY(0D);
		a1.setMaxY(maxAdj1);
		list.add(a1);

		XYAdjustHandle a2 = new XYAdjustHandle(x2, 0);
		a2.setRefX(adj2);
		a2.setMinX(0D);
		a2.setMaxX(50000D);
		list.add(a2);

		XYAdjustHandle a3 = new XYAdjustHandle(x3, x1);
		a3.setRefY(adj3);
		a3.setMinY(0D);
		a3.setMaxY(maxAdj3);
		list.add(a3);

		return list;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000D, x4, 0D));
		list.add(new ConnectionSite(10800000D, x2, x1));
		list.add(new ConnectionSite(16200000D, x1, y2));
		list.add(new ConnectionSite(10800000D, 0D, y4));
		list.add(new ConnectionSite(5400000D, x1, h));
		list.add(new ConnectionSite(5400000D, cx1, y5));
		list.add(new ConnectionSite(0D, x5, cy1));
		list.add(new ConnectionSite(0D, w, x1));

		return list;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// The right edge x4 is the centre line of the up shaft; the casts truncate fractions.
		return new Rectangle((int) (il), (int) y3, (int) (x4), (int) y5);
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
		path.addCommand(new LineToCommand(x4, 0D));
		path.addCommand(new LineToCommand(w, x1));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x5, y5));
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
		// Same rule as the three-headed arrow: the shaft may be at most twice adj2 wide, so it
		// never exceeds the head.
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
		// adj3 may take all that maxAdj1 leaves, for example 50000 when adj2 is 25000.
		maxAdj3 = 100000D - maxAdj1;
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

		// Example with w=h=200 and the defaults: x1 = 50, x2 = y2 = 100, x4 = y4 = 150, x3 = y3 =
		// 125, x5 = y5 = 175.
		x1 = Math.min(w, h) * _adj3 / 100000D;
		x2 = w + 0 - Math.min(w, h) * _adj2 / 50000D;
		y2 = h + 0 - Math.min(w, h) * _adj2 / 50000D;
		x4 = w + 0 - Math.min(w, h) * _adj2 / 100000D;
		y4 = h + 0 - Math.min(w, h) * _adj2 / 100000D;
		x3 = x4 + 0 - Math.min(w, h) * _adj1 / 200000D;
		x5 = x4 + Math.min(w, h) * _adj1 / 200000D - 0;
		y3 = y4 + 0 - Math.min(w, h) * _adj1 / 200000D;
		y5 = y4 + Math.min(w, h) * _adj1 / 200000D - 0;
		// Here il = 25 * 50 / 50 = 25; cx1 and cy1 both come to 112.5, placing two connection
		// sites midway along the bottom and right shaft edges.
		il = Math.min(w, h) * _adj1 / 200000D * x1 / (Math.min(w, h) * _adj2 / 100000D);
		cx1 = (x1 + x5) / 2D;
		cy1 = (x1 + y5) / 2D;
	}
}
