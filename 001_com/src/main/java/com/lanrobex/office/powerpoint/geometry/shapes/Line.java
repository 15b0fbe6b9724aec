/*
 * Describes a straight diagonal segment from the top-left corner (0,0) to (w,h), with no adjust
 * values and no text area. Each method reads w and h directly, so the class keeps no cached state
 * and update has nothing to do.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Line extends Geometry {

	/**
	 * No adjustment value.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The two sites are the segment's endpoints, matching the MoveTo and LineTo points in
		// getPaths.
		sites.add(new ConnectionSite(5400000, 0, 0));
		sites.add(new ConnectionSite(16200000, w, h));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Callers get null rather than an empty rectangle and must check for it.
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		// No grid size is set on this path, so its points are in the shape's own w and h units.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w, h));

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
	}

}
