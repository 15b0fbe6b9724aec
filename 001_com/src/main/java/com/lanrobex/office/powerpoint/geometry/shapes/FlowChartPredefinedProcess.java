/*
 * Draws a rectangle with inner vertical lines at 1/8 and 7/8 of the width, as a filled unit square
 * with no stroke, the two lines on an 8-by-8 grid, and an unfilled outline of the square. update()
 * caches the 7/8 x that getTextRectangle() reads, so it must run after each size change; the
 * connection sites use only w and h.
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

public class FlowChartPredefinedProcess extends Geometry {

	/**
	 * 7w/8, matching the right inner line at x = 7 on the 8-unit grid.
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
		// Left center
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		// Lower center
		sites.add(new ConnectionSite(5400000, w / 2, h));
		// Right center
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Places text between the two inner lines; w = 160 gives 20 to 140 over the full height.
		return new Rectangle((int) (w / 8), 0, (int) rightX, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setWidth(1);
		path.setHeight(1);
		path.setStroke(false);

		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 1.0));
		path.addCommand(new LineToCommand(0.0, 1.0));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// Each line begins with its own MoveTo in this one path, so the two stay separate segments
		// instead of joining.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(8);
		path.setHeight(8);
		path.addCommand(new MoveToCommand(1.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 8.0));

		path.addCommand(new MoveToCommand(7.0, 0.0));
		path.addCommand(new LineToCommand(7.0, 8.0));
		paths.add(path);

		// Outline layer: the same square as the first path, with fill off and without the first
		// path's setStroke(false).
		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.setWidth(1);
		path.setHeight(1);
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 1.0));
		path.addCommand(new LineToCommand(0.0, 1.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		rightX = w * 7.0 / 8.0;
	}
}
