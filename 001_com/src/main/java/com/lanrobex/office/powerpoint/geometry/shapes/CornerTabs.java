/*
 * Draws four right-triangle tabs, one in each corner, and every leg equals one twentieth of the
 * shape's diagonal. There are no adjust values: update derives the leg length dx and the inner
 * edges x1 and y1 from w and h. The other methods read those fields, so update must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class CornerTabs extends Geometry
{
	private double x1;
	private double y1;
	private double dx;

	/**
	 * Returns an empty list because this shape has no adjust values.
	 */
	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		// Twelve sites, one at each tab vertex on the outer edges: four on the left facing 180
		// degrees, two on top facing 270, two on the bottom facing 90 and four on the right facing
		// 0.
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(10800000.f, 0.f, 0.f));
		sites.add(new ConnectionSite(10800000.f, 0.f, dx));
		sites.add(new ConnectionSite(10800000.f, 0.f, y1));
		sites.add(new ConnectionSite(10800000.f, 0.f, h));
		sites.add(new ConnectionSite(16200000.f, dx, 0.f));
		sites.add(new ConnectionSite(16200000.f, x1, 0.f));
		sites.add(new ConnectionSite(5400000.f, dx, h));
		sites.add(new ConnectionSite(5400000.f, x1, h));
		sites.add(new ConnectionSite(0.f, w, 0.f));
		sites.add(new ConnectionSite(0.f, w, dx));
		sites.add(new ConnectionSite(0.f, w, y1));
		sites.add(new ConnectionSite(0.f, w, h));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		// The text box is the area inside the tab legs, from (dx, dx) to (x1, y1).
		return new Rectangle((int) dx, (int) dx, (int) x1, (int) y1);
	}

	@Override
	public List<com.lanrobex.office.powerpoint.geometry.CommonPath> getPaths()
	{
		List<com.lanrobex.office.powerpoint.geometry.CommonPath> paths = new ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		// Each path is one closed triangle with its right angle at a corner of the shape, in this
		// order: top-left, bottom-left, top-right, bottom-right.
		com.lanrobex.office.powerpoint.geometry.CommonPath path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.addCommand(new MoveToCommand(0.f, 0.f));
		path.addCommand(new LineToCommand(dx, 0.f));
		path.addCommand(new LineToCommand(0.f, dx));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.addCommand(new MoveToCommand(0.f, y1));
		path.addCommand(new LineToCommand(dx, h));
		path.addCommand(new LineToCommand(0.f, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.addCommand(new MoveToCommand(x1, 0.f));
		path.addCommand(new LineToCommand(w, 0.f));
		path.addCommand(new LineToCommand(w, dx));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.addCommand(new MoveToCommand(w, y1));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update()
	{
		// For w = 300 and h = 400 the diagonal is 500, so dx = 25, x1 = 275 and y1 = 375. When dx
		// is more than half of a side, the two tabs on that side overlap.
		final double md = Math.sqrt(w * w + h * h);
		dx = md * 1 / 20;
		y1 = h - dx;
		x1 = w - dx;
	}
}
