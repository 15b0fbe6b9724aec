/*
 * Draws a stack of three overlapping pages, where the front page has a wavy lower edge, on a grid
 * of 21600 units on each axis. update() scales five grid positions to the shape's current w and h.
 * getConnectionSites() and getTextRectangle() read those cached values, so update() has to run
 * after any size change and before either of them. getPaths() returns three paths over the same
 * outlines: a filled layer, a stroke layer, and an outer silhouette that is neither filled nor
 * stroked.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartMultidocument extends Geometry {

	/**
	 * Grid positions scaled by update(); like any Java double field, each stays 0 until update()
	 * has run.
	 */
	private double textTop;
	private double bottomY;
	private double bottomSiteX;
	private double topSiteX;
	private double textRight;

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * The top site sits at topSiteX, the middle of the back page's top edge (2972 to 21600 in the
	 * grid, midpoint 12286). The bottom site takes bottomSiteX and bottomY from the front page's
	 * wave.
	 */
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Top
		sites.add(new ConnectionSite(16200000, topSiteX, 0));
		// Left center
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		// Bottom
		sites.add(new ConnectionSite(5400000, bottomSiteX, bottomY));
		// Right center
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	/**
	 * Covers only the front page, from x 0 to textRight and y textTop to bottomY. The casts
	 * truncate, so h = 2160 gives textTop 367.5, which becomes 367.
	 */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int) textTop, (int) textRight, (int) bottomY);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Filled layer made of three closed subpaths: the whole front page, then the strips of the
		// middle and back pages that show above and beside the page in front.
		path.setExtrusionOk(false);
		path.setWidth(21600);
		path.setHeight(21600);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0.0, 20782.0));
		path.addCommand(new CubicBezToCommand(9298.0, 23542.0, 9298.0, 18022.0,
				18595.0, 18022.0));
		path.addCommand(new LineToCommand(18595.0, 3675.0));
		path.addCommand(new LineToCommand(0.0, 3675.0));
		path.addCommand(new CloseCommand());

		path.addCommand(new MoveToCommand(1532.0, 3675.0));
		path.addCommand(new LineToCommand(1532.0, 1815.0));
		path.addCommand(new LineToCommand(20000.0, 1815.0));
		path.addCommand(new LineToCommand(20000.0, 16252.0));
		path.addCommand(new CubicBezToCommand(19298.0, 16252.0, 18595.0,
				16352.0, 18595.0, 16352.0));
		path.addCommand(new LineToCommand(18595.0, 3675.0));
		path.addCommand(new CloseCommand());

		path.addCommand(new MoveToCommand(2972.0, 1815.0));
		path.addCommand(new LineToCommand(2972.0, 0.0));
		path.addCommand(new LineToCommand(21600.0, 0.0));
		path.addCommand(new LineToCommand(21600.0, 14392.0));
		path.addCommand(new CubicBezToCommand(20800.0, 14392.0, 20000.0,
				14467.0, 20000.0, 14467.0));
		path.addCommand(new LineToCommand(20000.0, 1815.0));
		path.addCommand(new CloseCommand());
		paths.add(path);

		// Stroke layer with no fill: the front page is closed, but the middle and back strips stay
		// open, so their last edges are not drawn again over the front page's own edges.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(21600);
		path.setHeight(21600);
		path.addCommand(new MoveToCommand(0.0, 3675.0));
		path.addCommand(new LineToCommand(18595.0, 3675.0));
		path.addCommand(new LineToCommand(18595.0, 18022.0));
		path.addCommand(new CubicBezToCommand(9298.0, 18022.0, 9298.0, 23542.0,
				0.0, 20782.0));
		path.addCommand(new CloseCommand());

		path.addCommand(new MoveToCommand(1532.0, 3675.0));
		path.addCommand(new LineToCommand(1532.0, 1815.0));
		path.addCommand(new LineToCommand(20000.0, 1815.0));
		path.addCommand(new LineToCommand(20000.0, 16252.0));
		path.addCommand(new CubicBezToCommand(19298.0, 16252.0, 18595.0,
				16352.0, 18595.0, 16352.0));

		path.addCommand(new MoveToCommand(2972.0, 1815.0));
		path.addCommand(new LineToCommand(2972.0, 0.0));
		path.addCommand(new LineToCommand(21600.0, 0.0));
		path.addCommand(new LineToCommand(21600.0, 14392.0));
		path.addCommand(new CubicBezToCommand(20800.0, 14392.0, 20000.0,
				14467.0, 20000.0, 14467.0));
		paths.add(path);

		// Traces the one outer outline of the whole stack, from the front wave up around the
		// middle and back corners, with both fill and stroke turned off.
		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.setWidth(21600);
		path.setHeight(21600);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0.0, 20782.0));
		path.addCommand(new CubicBezToCommand(9298.0, 23542.0, 9298.0, 18022.0,
				18595.0, 18022.0));
		path.addCommand(new LineToCommand(18595.0, 16352.0));
		path.addCommand(new CubicBezToCommand(18595.0, 16352.0, 19298.0,
				16252.0, 20000.0, 16252.0));
		path.addCommand(new LineToCommand(20000.0, 14467.0));
		path.addCommand(new CubicBezToCommand(20000.0, 14467.0, 20800.0,
				14392.0, 21600.0, 14392.0));
		path.addCommand(new LineToCommand(21600.0, 0.0));
		path.addCommand(new LineToCommand(2972.0, 0.0));
		path.addCommand(new LineToCommand(2972.0, 1815.0));
		path.addCommand(new LineToCommand(1532.0, 1815.0));
		path.addCommand(new LineToCommand(1532.0, 3675.0));
		path.addCommand(new LineToCommand(0.0, 3675.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	/**
	 * Multiplies by w or h, then divides by 21600. For example, w = 4320 gives textRight = 18595 *
	 * 4320 / 21600 = 3719, and h = 4320 gives textTop = 735.
	 */
	@Override
	public void update() {
		textTop = 3675 * h / 21600;
		bottomY = 20782 * h / 21600;
		bottomSiteX = 9298 * w / 21600;
		topSiteX = 12286 * w / 21600;
		textRight = 18595 * w / 21600;
	}
}
