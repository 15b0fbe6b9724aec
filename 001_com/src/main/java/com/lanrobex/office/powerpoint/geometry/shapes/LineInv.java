/*
 * Describes a straight diagonal segment from the bottom-left corner (0,h) to the top-right corner
 * (w,0), with no adjust values and no text area. Coordinates are read straight from w and h, so
 * update is empty.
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

public class LineInv extends Geometry {

	/**
	 * No adjustment value.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The sites are the two endpoints drawn in getPaths, so they are the mirror image of those
		// in Line.
		sites.add(new ConnectionSite(5400000, 0, h));
		sites.add(new ConnectionSite(16200000, w, 0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// No text area exists, so callers must handle a null result.
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		// The points are in w and h units directly, because the path gets no grid size.
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(w, 0));

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
	}

}
