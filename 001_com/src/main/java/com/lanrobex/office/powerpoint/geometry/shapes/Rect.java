/*
 * Describes a plain rectangle as one closed four-corner path over 0..w and 0..h. It has no adjust
 * values or derived fields, so every method reads w and h directly and update has nothing to
 * compute. Connection sites sit at the edge midpoints.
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

/**
 * Rectangle
 */
public class Rect extends Geometry {

	public Rect () {
	}

	/**
	 * A new empty list on each call, since nothing can be adjusted.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Edge midpoints, top, left, bottom, right, with angles in degrees times 60000.
		list.add(new ConnectionSite(270.0 * 60000, w / 2, 0.0));
		list.add(new ConnectionSite(180.0 * 60000, 0.0, h / 2));
		list.add(new ConnectionSite(90.0 * 60000, w / 2, h));
		list.add(new ConnectionSite(0.0 * 60000, w, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The whole bounds; the int casts drop any fraction.
		return new Rectangle(0, 0, (int)w, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(w, 0.0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0.0, h));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	/**
	 * Left empty because every coordinate is read straight from w and h when needed.
	 */
	@Override
	public void update() {
	}
}
