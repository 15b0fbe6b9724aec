/*
 * Builds a four-point diamond through the midpoints of the box's sides, with no adjustments or
 * handles. update() only fills ir and ib, which just the text box reads, so getPaths and
 * getConnectionSites work before update() but getTextRectangle does not.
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

public class Diamond extends Geometry {

	private double ir;
	private double ib;

	public Diamond() {
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	/**
	 * Each vertex is a site, and its angle of 0, 90, 180 or 270 degrees (in 60000ths) points
	 * outward from that side.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, w / 2, 0));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(0, w, h / 2));
		return list;
	}

	/**
	 * The text box gets the quarter points w/4 and h/4 followed by ir and ib, three quarters of w
	 * and h. With w=h=100 that is 25, 25, 75, 75.
	 */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (w / 4.0), (int) (h / 4.0), (int) ir,
				(int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.addCommand(new MoveToCommand(0, h / 2));
			path.addCommand(new LineToCommand(w / 2, 0));
			path.addCommand(new LineToCommand(w, h / 2));
			path.addCommand(new LineToCommand(w / 2, h));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public void update() {
		ir = w * 3 / 4.0;
		ib = h * 3 / 4.0;
	}
}
