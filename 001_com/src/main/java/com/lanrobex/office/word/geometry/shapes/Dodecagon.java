/*
 * Builds a twelve-sided polygon in the w by h box from fixed fractions of the width and height,
 * with no adjustments. update() sets four x stops and four y stops that getConnectionSites,
 * getTextRectangle and getPaths all read. It therefore has to run after any size change and before
 * those methods.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * 十二边形
 */
public class Dodecagon extends Geometry {
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connSites = new ArrayList<ConnectionSite>();

		// Each of the twelve vertices is a site, going clockwise from the upper right, and faces
		// 0, 90, 180 or 270 degrees in 60000ths.
		connSites.add(new ConnectionSite(0, x4, y1));
		connSites.add(new ConnectionSite(0, w, y2));
		connSites.add(new ConnectionSite(0, w, y3));
		connSites.add(new ConnectionSite(0, x4, y4));
		connSites.add(new ConnectionSite(5400000 * 1, x3, h));
		connSites.add(new ConnectionSite(5400000 * 1, x2, h));
		connSites.add(new ConnectionSite(5400000 * 2, x1, y4));
		connSites.add(new ConnectionSite(5400000 * 2, 0, y3));
		connSites.add(new ConnectionSite(5400000 * 2, 0, y2));
		connSites.add(new ConnectionSite(5400000 * 2, x1, y1));
		connSites.add(new ConnectionSite(5400000 * 3, x2, 0));
		connSites.add(new ConnectionSite(5400000 * 3, x3, 0));

		return connSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text sits between the vertices (x1, y1) and (x4, y4), truncated to int.
		return new Rectangle((int) x1, (int) y1, (int) x4, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();

		p1.addCommand(new MoveToCommand(0, y2));
		p1.addCommand(new LineToCommand(x1, y1));
		p1.addCommand(new LineToCommand(x2, 0));
		p1.addCommand(new LineToCommand(x3, 0));
		p1.addCommand(new LineToCommand(x4, y1));
		p1.addCommand(new LineToCommand(w, y2));
		p1.addCommand(new LineToCommand(w, y3));
		p1.addCommand(new LineToCommand(x4, y4));
		p1.addCommand(new LineToCommand(x3, h));
		p1.addCommand(new LineToCommand(x2, h));
		p1.addCommand(new LineToCommand(x1, y4));
		p1.addCommand(new LineToCommand(0, y3));
		p1.addCommand(new CloseCommand());

		paths.add(p1);

		return paths;
	}

	@Override
	public void update() {
		// The fractions are symmetric: 2894 + 18706 and 7906 + 13694 both make 21600, so x4 = w −
		// x1 and x3 = w − x2. For w = 216 the stops are 28.94, 79.06, 136.94 and 187.06.
		x1 = (w * 2894D / 21600D);
		x2 = (w * 7906D / 21600D);
		x3 = (w * 13694D / 21600D);
		x4 = (w * 18706D / 21600D);

		y1 = (h * 2894D / 21600D);
		y2 = (h * 7906D / 21600D);
		y3 = (h * 13694D / 21600D);
		y4 = (h * 18706D / 21600D);
	}
}
