/*
 * Draws a hexagon with pointed left and right ends, as one path on a 10-by-10 grid. update()
 * caches the 4/5-width x used by getTextRectangle(), so it must run after each size change.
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

public class FlowChartPreparation extends Geometry {

	/**
	 * 4w/5, matching the right-hand corners at x = 8 of 10.
	 */
	private double rightX;

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * The left and right sites land on the hexagon's two points, and the top and bottom sites land
	 * on the middles of its flat edges.
	 */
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
		// Keeps text between the slanted ends, from w/5 to rightX; w = 100 gives 20 to 80.
		return new Rectangle((int) (w / 5), 0, (int) rightX, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(10);
		path.setHeight(10);

		// Starts at the left point (0, 5), then visits the corners at x = 2 and x = 8 and the
		// right point before closing.
		path.addCommand(new MoveToCommand(0.0, 5.0));
		path.addCommand(new LineToCommand(2.0, 0.0));
		path.addCommand(new LineToCommand(8.0, 0.0));
		path.addCommand(new LineToCommand(10.0, 5.0));
		path.addCommand(new LineToCommand(8.0, 10.0));
		path.addCommand(new LineToCommand(2.0, 10.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		rightX = w * 4 / 5;
	}
}
