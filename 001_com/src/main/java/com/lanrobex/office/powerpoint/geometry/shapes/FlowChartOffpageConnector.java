/*
 * Draws a pentagon: a box whose sides stop at 4/5 of the height and meet in a point at the bottom
 * center, as one path on a 10-by-10 grid. update() caches that 4/5 height for getTextRectangle(),
 * so it must run after a size change and before the rectangle is read.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartOffpageConnector extends Geometry {

	/**
	 * h * 4/5, the y where the vertical sides end and the slope to the point begins.
	 */
	private double textBottom;

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Top
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		// Left center
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		// Bottom center
		sites.add(new ConnectionSite(5400000, w / 2, h));
		// Right center
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Full width, from the top down to textBottom, which keeps text out of the pointed tip; h
		// = 50 puts the bottom at 40.
		return new Rectangle(0, 0, (int) w, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		// No fill or stroke setter is called, so this single path uses CommonPath's own settings
		// for both.
		CommonPath path = new CommonPath();
		path.setWidth(10);
		path.setHeight(10);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(10, 0));
		path.addCommand(new LineToCommand(10, 8));
		path.addCommand(new LineToCommand(5, 10));
		path.addCommand(new LineToCommand(0, 8));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		textBottom = h * 4.0 / 5.0;
	}
}
