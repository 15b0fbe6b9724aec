/*
 * Describes an unfilled connector line with three bends across the w-by-h box that the class
 * inherits from Geometry. The two adjust values are fractions in units of 1/100000: adj1 is a
 * fraction of the width and adj2 a fraction of the height, each 50000 by default. update() turns
 * them into the coordinate fields, and getPaths and getAdjustHandles only read those fields, so
 * update must run after sizing and before either getter.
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

public class BentConnector4 extends Geometry
{

	public static final String NAME_ADJ1 = "adj1";
	private double adj1 = ADJ1;
	public static final double ADJ1 = 50000.0;

	public static final String NAME_ADJ2 = "adj2";

	private double adj2 = ADJ2;

	public static final double ADJ2 = 50000.0;

	private double x1;
	private double x2;
	private double y1;

	private double y2;

	public BentConnector4(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public BentConnector4()
	{

	}

	/**
	 * Only keys present with a non-null value replace the defaults; a null map throws
	 * NullPointerException on the first get.
	 */
	public BentConnector4(Map<String, Double> adj)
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
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();

		{
			// This handle sits at (x1, y1), on the first vertical
			// line segment.
			XYAdjustHandle handler = new XYAdjustHandle(x1, y1);
			handler.setRefX(adj1);
			// Limits of plus or minus 2147483647 leave the handle practically unbounded, so adj1
			// may go below 0 or above 100000 and push the bend outside the box.
			handler.setMinX(0 - 2147483647);
			handler.setMaxX(2147483647);
			adjustHandles.add(handler);
		}

		{
			// Sits at (x2, y2), halfway along the middle horizontal segment, and moves vertically
			// to drive adj2.
			XYAdjustHandle handler = new XYAdjustHandle(x2, y2);
			handler.setRefY(adj2);
			handler.setMinY(0 - 2147483647);
			handler.setMaxY(2147483647);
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
			path.addCommand(new LineToCommand(w, y2));
			path.addCommand(new LineToCommand(w, h));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update()
	{
		// With w=200, h=100 and both defaults, x1=100, x2=(100+200)/2=150, y2=50 and y1=25, giving
		// the path (0,0), (100,0), (100,50), (200,50), (200,100); nothing is clamped here.
		x1 = w * adj1 / 100000.0;
		x2 = (x1 + w) / 2.0;
		y2 = h * adj2 / 100000.0;
		y1 = (0 + y2) / 2.0;
	}

}
