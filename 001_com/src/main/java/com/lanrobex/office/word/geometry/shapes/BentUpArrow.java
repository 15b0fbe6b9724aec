/*
 * Describes a filled arrow whose horizontal shaft along the bottom bends up into a vertical shaft
 * that ends in an arrowhead at the top right. All three adjust values scale by the shorter side
 * min(w, h) in 1/100000 units and are clamped to 0..50000 in update: adj1 sets the shaft
 * thickness, adj2 the head width and adj3 the head length. update() fills the coordinate fields
 * read by getPaths, getAdjustHandles, getConnectionSites and getTextRectangle, so it must run
 * first.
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

public class BentUpArrow extends Geometry
{

	public static final String NAME_ADJ1 = "adj1";
	private double adj1 = ADJ1;
	public static final double ADJ1 = 25000.0;

	public static final String NAME_ADJ2 = "adj2";

	private double adj2 = ADJ2;

	public static final double ADJ2 = 25000.0;

	public static final String NAME_ADJ3 = "adj3";

	private double adj3 = ADJ3;

	public static final double ADJ3 = 25000.0;

	private double x0;
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;

	private double y15;
	private double y2;

	private double y3;

	public BentUpArrow(double adj1, double adj2, double adj3)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BentUpArrow()
	{

	}

	public BentUpArrow(Map<String, Double> adj)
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
	 * Handle limits of 0..50000 match the clamping in update; the first handle sits at the left
	 * end of the shaft's top edge, the second on the top edge above the head's left corner, and
	 * the third where the shaft's left edge meets the head base.
	 */
	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();

		{
			XYAdjustHandle handler = new XYAdjustHandle(0, y2);
			handler.setRefY(adj1);
			handler.setMinY(0);
			handler.setMaxY(50000.0);
			adjustHandles.add(handler);
		}

		{
			XYAdjustHandle handler = new XYAdjustHandle(x1, 0);
			handler.setRefX(adj2);
			handler.setMinX(0);
			handler.setMaxX(50000.0);
			adjustHandles.add(handler);
		}

		{
			XYAdjustHandle handler = new XYAdjustHandle(x2, y1);
			handler.setRefY(adj3);
			handler.setMinY(0);
			handler.setMaxY(50000.0);
			adjustHandles.add(handler);
		}

		return adjustHandles;

	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		// Angles follow the side each site is on: 16200000 at the top tip, 10800000 on the left,
		// 5400000 on the bottom edge and 0 on the right.
		ret.add(new ConnectionSite(16200000.0, x3, 0));

		ret.add(new ConnectionSite(10800000.0, x1, y1));

		ret.add(new ConnectionSite(10800000.0, 0, y3));

		ret.add(new ConnectionSite(5400000.0, x0, h));

		ret.add(new ConnectionSite(0, x4, y15));

		ret.add(new ConnectionSite(0, w, y1));

		return ret;

	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new com.lanrobex.office.word.geometry.Rectangle(0, (int) y2, (int) x4, (int) h);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();

			path.addCommand(new MoveToCommand(0, y2));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x2, y1));
			path.addCommand(new LineToCommand(x1, y1));
			path.addCommand(new LineToCommand(x3, 0));
			path.addCommand(new LineToCommand(w, y1));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new LineToCommand(x4, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update()
	{
		// Clamping works on local copies, so adj1 to adj3 keep any out-of-range values.
		double a1 = adj1;
		if (a1 < 0)
			a1 = 0.0;
		else if (a1 > 50000.0)
			a1 = 50000.0;
		double a2 = adj2;
		if (a2 < 0)
			a2 = 0.0;
		else if (a2 > 50000.0)
			a2 = 50000.0;
		double a3 = adj3;
		if (a3 < 0)
			a3 = 0.0;
		else if (a3 > 50000.0)
			a3 = 50000.0;
		y1 = Math.min(w, h) * a3 / 100000.0;
		// dx1 divides by 50000 rather than 100000, so the head spans twice the adj2 fraction of
		// the shorter side, and x3 is the tip centred over it.
		double dx1 = Math.min(w, h) * a2 / 50000.0;
		x1 = w + 0 - dx1;
		double dx3 = Math.min(w, h) * a2 / 100000.0;
		x3 = w + 0 - dx3;
		double dx2 = Math.min(w, h) * a1 / 200000.0;
		x2 = x3 + 0 - dx2;
		x4 = x3 + dx2 - 0;
		double dy2 = Math.min(w, h) * a1 / 100000.0;
		y2 = h + 0 - dy2;
		// With w=h=100 and defaults: y1=25, x1=50, x3=75, x2=62.5, x4=87.5, y2=75, x0=43.75,
		// y3=87.5 and y15=62.5.
		x0 = (x4 * 1 / 2.0);
		y3 = (y2 + h) / 2.0;
		y15 = (y1 + h) / 2.0;
	}

}
