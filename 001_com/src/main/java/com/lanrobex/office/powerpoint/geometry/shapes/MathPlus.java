/*
 * Draws a plus sign as one closed twelve-point outline centred in a w by h box. update clamps adj1
 * and fills the eight edge coordinates that the path, text-rectangle, handle and connection-site
 * getters read, so it must run before any of them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 加形状。
 */
public class MathPlus extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ1 = 23520;

	// Private Adjustment Value
	private double adj1;

	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	public MathPlus(double adj1)
	{
		this();
		this.adj1 = adj1;
	}

	public MathPlus()
	{
		adj1 = ADJ1;
	}

	public MathPlus(Map<String, Double> adjs)
	{
		this();
		Double v = adjs.get(NAME_ADJ1);
		if (v != null)
		{
			adj1 = v;
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// The handle's 0 to 73490 range matches the clamp in update.
		XYAdjustHandle xyah = new XYAdjustHandle(0, y2);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(73490);
		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The sites are the arm tips on the right, bottom, left and top.
		sites.add(new ConnectionSite(0, x4, h / 2.0));
		sites.add(new ConnectionSite(5400000, w / 2.0, y4));
		sites.add(new ConnectionSite(10800000, x1, h / 2.0));
		sites.add(new ConnectionSite(16200000, w / 2.0, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// The text box is the horizontal bar, from x1 to x4 between its edges y2 and y3.
		return new Rectangle((int) x1, (int) y2, (int) x4, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(x2, y3));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update()
	{
		// adj

		double a = adj1 < 0 ? 0 : (adj1 > 73490 ? 73490 : adj1);

		// half arm length, horizontal and vertical
		double dx1 = w * 73490.0 / 200000.0;
		double dy1 = h * 73490.0 / 200000.0;
		// half arm thickness
		double dx2 = Math.min(w, h) * a / 200000.0;

		x1 = w / 2.0 + 0 - dx1;
		x2 = w / 2.0 + 0 - dx2;
		x3 = w / 2.0 + dx2 - 0;
		x4 = w / 2.0 + dx1 - 0;

		y1 = h / 2.0 + 0 - dy1;
		// The horizontal arm's edges use dx2, not dy1; when h is the smaller side and adj1 reaches
		// 73490, dx2 equals dy1, so y2 equals y1 and that arm fills the full height of the cross.
		y2 = h / 2.0 + 0 - dx2;
		y3 = h / 2.0 + dx2 - 0;
		y4 = h / 2.0 + dy1 - 0;
	}
}
