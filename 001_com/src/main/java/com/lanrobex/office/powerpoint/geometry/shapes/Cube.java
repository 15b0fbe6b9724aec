/*
 * Draws a box seen from the front, the top and the right side: a front face, a right face filled
 * DarkenLess, a top face filled LightenLess and an unfilled path that strokes the edges. The
 * single adjust value sets the depth y1 in 100000ths of the shorter side. update derives every
 * coordinate into fields that the other methods read, so it must run first.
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

public class Cube extends Geometry
{
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000.f;

	/**
	 * x4 is the front face's right edge and y4 the lower end of the back right edge. x2, x3, y2
	 * and y3 are midpoints used only as connection sites.
	 */
	private double y4;
	private double y3;
	private double y2;
	private double x4;
	private double x3;
	private double x2;
	private double y1;

	private double adj = ADJ;

	public Cube(double adj)
	{
		this();
		this.adj = adj;
	}

	public Cube()
	{
	}

	/**
	 * Only NAME_ADJ is read; if it is absent or null, the default stays in place.
	 */
	public Cube(Map<String, Double> adjs)
	{
		this();
		Double value = adjs.get(NAME_ADJ);
		if (value != null)
		{
			adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle moves y1 down the left edge. Its range of 0 to 100000 matches the clamp in
		// update.
		XYAdjustHandle xyah = new XYAdjustHandle(0.f, y1);
		xyah.setRefY(adj);
		xyah.setMinY(0.f);
		xyah.setMaxY(100000.f);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The sites are the middle of the back top edge, the middles of the front face's top,
		// left, bottom and right edges, and the middle of the back right edge.
		sites.add(new ConnectionSite(16200000.f, x3, 0.f));
		sites.add(new ConnectionSite(16200000.f, x2, y1));
		sites.add(new ConnectionSite(10800000.f, 0.f, y3));
		sites.add(new ConnectionSite(5400000.f, x2, h));
		sites.add(new ConnectionSite(0.f, x4, y3));
		sites.add(new ConnectionSite(0.f, w, y2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle(0, (int) y1, (int) x4, (int) h);
	}

	@Override
	public List<com.lanrobex.office.powerpoint.geometry.CommonPath> getPaths()
	{
		// The three filled faces turn stroke off, so every visible line comes from the last path.
		// The top face uses y1 as an X value, so the depth offset is equal horizontally and
		// vertically.
		List<com.lanrobex.office.powerpoint.geometry.CommonPath> paths = new ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		com.lanrobex.office.powerpoint.geometry.CommonPath path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0.f, y1));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new LineToCommand(0.f, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(x4, y1));
		path.addCommand(new LineToCommand(w, 0.f));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.LightenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0.f, y1));
		path.addCommand(new LineToCommand(y1, 0.f));
		path.addCommand(new LineToCommand(w, 0.f));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		// This path strokes the whole silhouette, then two open polylines for the inner edges: the
		// front face's top edge continued to the back corner, and the front face's right edge.
		path.addCommand(new MoveToCommand(0.f, y1));
		path.addCommand(new LineToCommand(y1, 0.f));
		path.addCommand(new LineToCommand(w, 0.f));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new LineToCommand(0.f, h));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(0.f, y1));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(w, 0.f));
		path.addCommand(new MoveToCommand(x4, y1));
		path.addCommand(new LineToCommand(x4, h));
		paths.add(path);
		return paths;
	}

	@Override
	public void update()
	{
		// adj is clamped to 0..100000. For w = 200, h = 100 and the default 25000, this gives y1 =
		// 25, y4 = 75, x4 = 175, y2 = 37.5, y3 = 62.5, x2 = 87.5 and x3 = 112.5.
		final double d = adj < 0.f ? 0.f : adj > 100000.f ? 100000.f : adj;
		y1 = Math.min(w, h) * d / 100000.f;
		y4 = h - y1;
		y2 = y4 * 1 / 2;
		y3 = (y1 + h) / 2;
		x4 = w - y1;
		x2 = x4 * 1 / 2;
		x3 = (y1 + w) / 2;
	}
}
