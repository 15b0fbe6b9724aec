/*
 * Describes an unfilled connector with four bends across the inherited w-by-h box, running from
 * the top-left corner to the bottom-right. adj1 and adj3 place the two vertical segments as
 * fractions of the width, and adj2 places the middle horizontal segment as a fraction of the
 * height, each in 1/100000 units and 50000 by default. update() derives the coordinate fields that
 * getPaths and getAdjustHandles read, so it must run after sizing and before those getters.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class BentConnector5 extends Geometry
{

	public static final String NAME_ADJ1 = "adj1";
	private double adj1 = ADJ1;
	public static final double ADJ1 = 50000.0;

	public static final String NAME_ADJ2 = "adj2";

	private double adj2 = ADJ2;

	public static final double ADJ2 = 50000.0;

	public static final String NAME_ADJ3 = "adj3";

	private double adj3 = ADJ3;

	public static final double ADJ3 = 50000.0;

	private double x1;
	private double x2;
	private double x3;
	private double y1;

	private double y2;

	private double y3;

	public BentConnector5(double adj1, double adj2, double adj3)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BentConnector5()
	{

	}

	/**
	 * Each key is read separately; a missing or null entry keeps that value's default.
	 */
	public BentConnector5(Map<String, Double> adj)
	{
		this();
		Double tmp1 = adj.get(NAME_ADJ1);
		if (tmp1 != null)
		{
			adj1 = tmp1;
		}
		Double tmp2 = adj.get(NAME_ADJ2);
		if (tmp2 != null)
		{
			adj2 = tmp2;
		}
		Double tmp3 = adj.get(NAME_ADJ3);
		if (tmp3 != null)
		{
			adj3 = tmp3;
		}
	}

	/**
	 * Returns three handles placed from the last update: the first and third move horizontally and
	 * drive adj1 and adj3, and the second moves vertically and drives adj2; none has a practical
	 * limit.
	 */
	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();

		{
			XYAdjustHandle handler = new XYAdjustHandle(x1, y1);
			handler.setRefX(adj1);
			handler.setMinX(0 - 2147483647);
			handler.setMaxX(2147483647);
			adjustHandles.add(handler);
		}

		{
			XYAdjustHandle handler = new XYAdjustHandle(x2, y2);
			handler.setRefY(adj2);
			handler.setMinY(0 - 2147483647);
			handler.setMaxY(2147483647);
			adjustHandles.add(handler);
		}

		{
			// Sits at (x3, y3), halfway down the second vertical segment between y2 and h.
			XYAdjustHandle handler = new XYAdjustHandle(x3, y3);
			handler.setRefX(adj3);
			handler.setMinX(0 - 2147483647);
			handler.setMaxX(2147483647);
			adjustHandles.add(handler);
		}

		return adjustHandles;

	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		return ret;

	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new com.lanrobex.office.word.geometry.Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();

			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(x1, 0));
			path.addCommand(new LineToCommand(x1, y2));
			path.addCommand(new LineToCommand(x3, y2));
			path.addCommand(new LineToCommand(x3, h));
			path.addCommand(new LineToCommand(w, h));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update()
	{
		// With w=200, h=100 and defaults, x1=x3=x2=100, y2=50, y1=25 and y3=75, so both vertical
		// segments lie on x=100; setting adj3 to 75000 gives x3=150 and x2=125.
		x1 = w * adj1 / 100000.0;
		x3 = w * adj3 / 100000.0;
		x2 = (x1 + x3) / 2.0;
		y2 = h * adj2 / 100000.0;
		y1 = (0 + y2) / 2.0;
		y3 = (h + y2) / 2.0;
	}

}
