/*
 * Builds an L-shaped outline: a vertical arm of width x1 on the left joined to a horizontal arm of
 * thickness h - y1 along the bottom. adj1 sets that thickness and adj2 the arm width, both in
 * 100000ths of the shorter side. update clamps the two values and derives every coordinate into
 * fields that the other methods only read, so it must run before them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Corner extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ1 = 50000.f;
	public static final double ADJ2 = 50000.f;

	private double cx1;
	private double it;
	private double x1;
	private double maxAdj1;
	private double maxAdj2;
	private double y1;
	private double cy1;
	private double ir;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public Corner(double adj1, double adj2)
	{
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Corner()
	{
	}

	public Corner(Map<String, Double> adjs)
	{
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null)
		{
			adj1 = value;
		}
		Double value1 = adjs.get(NAME_ADJ2);
		if (value1 != null)
		{
			adj2 = value1;
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The first handle drags y1 (adj1) vertically and the second drags x1 (adj2) horizontally,
		// each limited to the range update computed.
		XYAdjustHandle xyah = new XYAdjustHandle(0.f, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0.f);
		xyah.setMaxY(maxAdj1);
		handles.add(xyah);
		XYAdjustHandle xyah1 = new XYAdjustHandle(x1, 0.f);
		xyah1.setRefX(adj2);
		xyah1.setMinX(0.f);
		xyah1.setMaxX(maxAdj2);
		handles.add(xyah1);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0.f, w, cy1));
		sites.add(new ConnectionSite(5400000.f, w / 2, h));
		sites.add(new ConnectionSite(10800000.f, 0.f, h / 2));
		sites.add(new ConnectionSite(16200000.f, cx1, 0.f));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle(0, (int) it, (int) ir, (int) h);
	}

	@Override
	public List<com.lanrobex.office.powerpoint.geometry.CommonPath> getPaths()
	{
		List<com.lanrobex.office.powerpoint.geometry.CommonPath> paths = new ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		com.lanrobex.office.powerpoint.geometry.CommonPath path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.addCommand(new MoveToCommand(0.f, 0.f));
		path.addCommand(new LineToCommand(x1, 0.f));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(w, y1));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0.f, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update()
	{
		// These limits let each arm reach its full side. For w = 200 and h = 100, maxAdj1 is
		// 100000 (thickness up to h) and maxAdj2 is 200000 (width up to w).
		maxAdj1 = 100000.f * h / Math.min(w, h);
		maxAdj2 = 100000.f * w / Math.min(w, h);
		final double a1;
		if (adj1 < 0.f)
		{
			a1 = 0.f;
		}
		else if (adj1 > maxAdj1)
		{
			a1 = maxAdj1;
		}
		else
		{
			a1 = adj1;
		}
		final double a2;
		if (adj2 < 0.f)
		{
			a2 = 0.f;
		}
		else if (adj2 > maxAdj2)
		{
			a2 = maxAdj2;
		}
		else
		{
			a2 = adj2;
		}
		// With that size and both defaults at 50000, x1 = 50 and y1 = 50, which gives the outline
		// (0,0), (50,0), (50,50), (200,50), (200,100), (0,100).
		x1 = Math.min(w, h) * a2 / 100000.f;
		final double dy1 = Math.min(w, h) * a1 / 100000.f;
		y1 = h - dy1;
		// cx1 is the middle of the vertical arm's top edge and cy1 the middle of the horizontal
		// arm's right edge, used by the top and right connection sites.
		cx1 = x1 * 1 / 2;
		cy1 = (y1 + h) / 2;
		// A wider shape puts the text in the horizontal arm, from y1 to h at full width. A square
		// or taller shape puts it in the vertical arm, from 0 to x1 at full height.
		final double d = w - h;
		it = d > 0.f ? y1 : 0.f;
		ir = d > 0.f ? w : x1;
	}
}
