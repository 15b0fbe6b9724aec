/*
 * Draws a fixed jagged starburst as one closed 28-point polygon whose vertices are given in a
 * 21600-unit square. No adjustments exist, so update() only maps selected vertex coordinates into
 * w and h. These place the four connection sites on outer tips and the text rectangle on inner
 * vertices. update() must run before getConnectionSites or getTextRectangle read those fields.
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

public class IrregularSeal2 extends Geometry {

	private double x5;
	private double x19;
	private double x2;
	private double x16;

	private double y3;
	private double y8;
	private double y17;
	private double y2;

	private double y16;
	private double y24;

	/**
	 * Always empty, because the outline is fixed.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Sites sit on the scaled tips (9722, 1887) at the top, (0, 12877) on the left, (11612,
		// 18842) near the bottom and (21600, 6645) on the right.
		sites.add(new ConnectionSite(16200000, x2, y2));
		sites.add(new ConnectionSite(10800000, 0, y8));
		sites.add(new ConnectionSite(5400000, x16, y16));
		sites.add(new ConnectionSite(0, w, y24));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Takes one coordinate from each of the inner vertices (5372, 7817), (8550, 6382), (14640,
		// 14350) and (12180, 15935).
		return new Rectangle((int) x5, (int) y3, (int) x19, (int) y17);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		// The vertices below are in this 21600-unit square, matching the divisor used in update.
		path.setWidth(21600);
		path.setHeight(21600);

		// The outline starts at a notch near the top, runs round the right side, along the bottom
		// and up the left, and ends at the tip (9722, 1887) before closing.
		path.addCommand(new MoveToCommand(11462, 4342));
		path.addCommand(new LineToCommand(14790, 0));
		path.addCommand(new LineToCommand(14525, 5777));
		path.addCommand(new LineToCommand(18007, 3172));
		path.addCommand(new LineToCommand(16380, 6532));
		path.addCommand(new LineToCommand(21600, 6645));
		path.addCommand(new LineToCommand(16985, 9402));
		path.addCommand(new LineToCommand(18270, 11290));
		path.addCommand(new LineToCommand(16380, 12310));
		path.addCommand(new LineToCommand(18877, 15632));
		path.addCommand(new LineToCommand(14640, 14350));
		path.addCommand(new LineToCommand(14942, 17370));
		path.addCommand(new LineToCommand(12180, 15935));
		path.addCommand(new LineToCommand(11612, 18842));
		path.addCommand(new LineToCommand(9872, 17370));
		path.addCommand(new LineToCommand(8700, 19712));
		path.addCommand(new LineToCommand(7527, 18125));
		path.addCommand(new LineToCommand(4917, 21600));
		path.addCommand(new LineToCommand(4805, 18240));
		path.addCommand(new LineToCommand(1285, 17825));
		path.addCommand(new LineToCommand(3330, 15370));
		path.addCommand(new LineToCommand(0, 12877));
		path.addCommand(new LineToCommand(3935, 11592));
		path.addCommand(new LineToCommand(1172, 8270));
		path.addCommand(new LineToCommand(5372, 7817));
		path.addCommand(new LineToCommand(4502, 3625));
		path.addCommand(new LineToCommand(8550, 6382));
		path.addCommand(new LineToCommand(9722, 1887));
		path.addCommand(new CloseCommand());

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Each value is one vertex coordinate times w or h over 21600, so w = 43200 gives x2 =
		// 19444.
		x2 = w * 9722 / 21600;
		x5 = w * 5372 / 21600;
		x16 = w * 11612 / 21600;
		x19 = w * 14640 / 21600;

		// The y values use h the same way, so h = 43200 gives y2 = 3774 and y8 = 25754.
		y3 = h * 6382 / 21600;
		y8 = h * 12877 / 21600;
		y17 = h * 15935 / 21600;
		y2 = h * 1887 / 21600;

		double y19 = h * 19712 / 21600;
		y16 = h * 18842 / 21600;
		y24 = h * 6645 / 21600;
	}
}
