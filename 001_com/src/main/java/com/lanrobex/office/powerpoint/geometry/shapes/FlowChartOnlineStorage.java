/*
 * Draws a shape with a straight top and bottom, a left side that bulges outward and a right side
 * that curves inward, as one path on a 6-by-6 grid. update() caches rightX, which both
 * getConnectionSites() and getTextRectangle() read, so it must run after each size change.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartOnlineStorage extends Geometry {

	/**
	 * 5w/6, the innermost x of the right curve; the right connection site sits there, not at w.
	 */
	private double rightX;

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Upper center
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		// side
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		// Lower center
		sites.add(new ConnectionSite(5400000, w / 2, h));
		// side
		sites.add(new ConnectionSite(0, rightX, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans from w/6, where the left bulge meets the straight edges, to rightX over the full
		// height; w = 120 gives 20 to 100.
		return new Rectangle((int) (w / 6), 0, (int) rightX, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(6);
		path.setHeight(6);
		path.addCommand(new MoveToCommand(1.0, 0));
		path.addCommand(new LineToCommand(6.0, 0.0));
		// The arc's half-width is 1 of the 6 grid units, so the right side reaches in to x = 5,
		// matching rightX. Its negative sweep turns it the opposite way from the left arc.
		path.addCommand(new ArcToCommand(1, 3, 16200000, -10800000));
		path.addCommand(new LineToCommand(1, 6));
		path.addCommand(new ArcToCommand(1, 3, 5400000, 10800000));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		rightX = w * 5.0 / 6.0;
	}
}
