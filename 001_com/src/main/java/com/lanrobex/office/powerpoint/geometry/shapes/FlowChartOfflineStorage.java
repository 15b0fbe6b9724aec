/*
 * Draws a downward-pointing triangle with a short horizontal line near its tip, as a filled layer
 * with no stroke, the line alone, and an outline layer. update() stores the three-quarter-width x
 * that getConnectionSites() and getTextRectangle() read, so it must run after each size change.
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

public class FlowChartOfflineStorage extends Geometry {

	private double rightX;

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * The side sites lie on the slanted edges at half height, not on the box. The left edge runs
	 * from (0, 0) to (w/2, h), so at y = h/2 it is at w/4; with w = 200 and h = 100 the sites are
	 * (50, 50) and (150, 50).
	 */
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Right side
		sites.add(new ConnectionSite(0, rightX, h / 2));
		// Bottom
		sites.add(new ConnectionSite(5400000, w / 2, h));
		// Left side
		sites.add(new ConnectionSite(10800000, w / 4, h / 2));
		// Top
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		return sites;
	}

	/**
	 * Keeps text in the upper half, between the edges' half-height crossings, where the triangle
	 * is at least half as wide as the box.
	 */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (w / 4), 0, (int) rightX,
				(int) (h / 2));
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setWidth(2);
		path.setHeight(2);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(2, 0));
		path.addCommand(new LineToCommand(1, 2));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// On a 5-by-5 grid the line runs from 2/5 to 3/5 of the width at 4/5 of the height.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(5);
		path.setHeight(5);
		path.addCommand(new MoveToCommand(2, 4));
		path.addCommand(new LineToCommand(3, 4));
		paths.add(path);

		// Of the three paths, only this outline allows extrusion.
		path = new CommonPath();
		path.setExtrusionOk(true);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(2);
		path.setHeight(2);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(2, 0));
		path.addCommand(new LineToCommand(1, 2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		rightX = w * 3.0 / 4.0;
	}
}
