/*
 * Describes a diamond whose corners are the midpoints of the box's sides, with a connection site
 * at each corner. update stores three quarters of w and h in ir and ib for getTextRectangle, so it
 * must run after w or h change. No adjust handles are offered.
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

public class FlowChartDecision extends Geometry {
	private double ir;
	private double ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62e7, w/2, 0));
		sites.add(new ConnectionSite(1.08e7, 0, h/2));
		sites.add(new ConnectionSite(5.4e6, w/2, h));
		sites.add(new ConnectionSite(0, w, h/2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// For w=400, h=200 this passes 100, 50, 300, 150.
		return new Rectangle((int)(w/4), (int)(h/4), (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(2);
		path.setHeight(2);
		// In the 2-by-2 path space, the points (0,1), (1,0), (2,1), (1,2) are the left, top, right
		// and bottom midpoints.
		path.addCommand(new MoveToCommand(0,1));
		path.addCommand(new LineToCommand(1, 0));
		path.addCommand(new LineToCommand(2,1));
		path.addCommand(new LineToCommand(1,2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		ir = w *3.0/4;
		ib = h *3.0/4;
	}

}
