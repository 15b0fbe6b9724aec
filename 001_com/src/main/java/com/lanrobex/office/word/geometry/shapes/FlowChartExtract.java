/*
 * Describes an upward-pointing triangle with corners at the bottom-left, top middle and
 * bottom-right, drawn in a 2-by-2 path space. update stores three quarters of w in x2 for the
 * right connection site and the text box, so it must run after w changes. No adjust handles are
 * offered.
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

public class FlowChartExtract extends Geometry {
	private double x2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62e7, w/2, 0));
		// The left and right sites sit where the sloping sides cross half height, at x = w/4 and x
		// = 3w/4.
		sites.add(new ConnectionSite(1.08e7, w/4, h/2));
		sites.add(new ConnectionSite(5.4e6, w/2, h));
		sites.add(new ConnectionSite(0, x2, h/2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// For w=400, h=200 this passes 100, 100, 300, 200.
		return new Rectangle((int)(w/4), (int)(h/2), (int)x2, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(2);
		path.setHeight(2);
		path.addCommand(new MoveToCommand(0,2));
		path.addCommand(new LineToCommand(1, 0));
		path.addCommand(new LineToCommand(2,2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		x2 = w *3.0/4;
	}

}
