/*
 * Describes a box whose bottom edge is one cubic curve, drawn in a 21600-by-21600 path space.
 * update scales the path's y-values 17322 and 20172 by h/21600 into y1 and y2. getTextRectangle
 * and getConnectionSites read those fields, so update must run after h changes. No adjust handles
 * are offered.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartDocument extends Geometry {
	private double y1;
	private double y2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62e7, w/2, 0));
		sites.add(new ConnectionSite(1.08e7, 0, h/2));
		// The bottom site uses y2, the scaled height where the curve ends on the left edge, rather
		// than h.
		sites.add(new ConnectionSite(5.4e6, w/2, y2));
		sites.add(new ConnectionSite(0, w, h/2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box uses y1, the height where the right edge meets the curve, in place of h.
		return new Rectangle(0, 0, (int)w, (int)y1);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(21600);
		path.setHeight(21600);
		path.addCommand(new MoveToCommand(0,0));
		path.addCommand(new LineToCommand(21600,0));
		path.addCommand(new LineToCommand(21600, 17322));
		path.addCommand(new CubicBezToCommand(10800,17322,10800,23922,0,20172));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// For h=216 this gives y1=173.22 and y2=201.72. The .0 literals keep the division in
		// floating point.
		y1 = h*17322.0/21600;
		y2 = h * 20172.0/21600;
	}

}
