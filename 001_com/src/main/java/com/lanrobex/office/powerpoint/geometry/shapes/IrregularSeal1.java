/*
 * Draws a fixed jagged starburst as one closed 24-point polygon whose vertices are given in a
 * 21600-unit square. Nothing can be adjusted, so update() only maps eight of those vertex
 * coordinates into w and h. That lets the connection sites and the text rectangle follow the drawn
 * points, and update() must run before those two getters read them.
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

public class IrregularSeal1 extends Geometry {

	private double x5;
	private double x21;
	private double x12;
	private double x24;

	private double y9;
	private double y6;
	private double y18;
	private double y3;

	/**
	 * Always empty, because this shape has no adjustments.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * Each site lies on a polygon tip, after scaling: the top point (14522, 0), the left point (0,
	 * 8615), the bottom point (8485, 21600) and the right point (21600, 13290).
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(16200000, x24, 0));
		sites.add(new ConnectionSite(10800000, 0, y6));
		sites.add(new ConnectionSite(5400000, x12, h));
		sites.add(new ConnectionSite(0, w, y18));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Takes one coordinate from each of the inner vertices (4627, 7617), (7312, 6320), (16702,
		// 7315) and (5667, 13937).
		return new Rectangle((int) x5, (int) y3, (int) x21, (int) y9);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		// Sets a 21600-unit square for the literal vertices below, the same unit that update
		// divides by.
		path.setWidth(21600);
		path.setHeight(21600);
		path.addCommand(new MoveToCommand(10800, 5800));
		path.addCommand(new LineToCommand(14522, 0));
		path.addCommand(new LineToCommand(14155, 5325));
		path.addCommand(new LineToCommand(18380, 4457));
		path.addCommand(new LineToCommand(16702, 7315));
		path.addCommand(new LineToCommand(21097, 8137));
		path.addCommand(new LineToCommand(17607, 10475));
		path.addCommand(new LineToCommand(21600, 13290));
		path.addCommand(new LineToCommand(16837, 12942));
		path.addCommand(new LineToCommand(18145, 18095));
		path.addCommand(new LineToCommand(14020, 14457));
		path.addCommand(new LineToCommand(13247, 19737));
		path.addCommand(new LineToCommand(10532, 14935));
		path.addCommand(new LineToCommand(8485, 21600));
		path.addCommand(new LineToCommand(7715, 15627));
		path.addCommand(new LineToCommand(4762, 17617));
		path.addCommand(new LineToCommand(5667, 13937));
		path.addCommand(new LineToCommand(135, 14587));
		path.addCommand(new LineToCommand(3722, 11775));
		path.addCommand(new LineToCommand(0, 8615));
		path.addCommand(new LineToCommand(4627, 7617));
		path.addCommand(new LineToCommand(370, 2295));
		path.addCommand(new LineToCommand(7312, 6320));
		path.addCommand(new LineToCommand(8352, 2295));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// Each value scales one vertex coordinate by w or h over 21600, so w = 43200 gives x5 =
		// 43200 * 4627 / 21600 = 9254.
		x5 = w * 4627 / 21600;
		x12 = w * 8485 / 21600;
		x21 = w * 16702 / 21600;
		x24 = w * 14522 / 21600;

		// The y values use h the same way, so h = 43200 gives y3 = 12640.
		y3 = h * 6320 / 21600;
		y6 = h * 8615 / 21600;
		y9 = h * 13937 / 21600;
		y18 = h * 13290 / 21600;
	}
}
