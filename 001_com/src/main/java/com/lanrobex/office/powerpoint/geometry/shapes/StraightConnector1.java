/*
 * Describes a straight connector: one unfilled path from (0, 0) to (w, h), no adjustment handles,
 * no connection sites, and a text rectangle covering the whole box. No values are derived, so
 * update() has nothing to compute.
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

public class StraightConnector1 extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handleList = new ArrayList<AdjustHandle>();

		return handleList;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> siteList = new ArrayList<ConnectionSite>();

		return siteList;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();

		{
			CommonPath path = new CommonPath();
			pathList.add(path);

			// Fill None keeps the single segment as a stroke-only line.
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, h));
		}

		return pathList;
	}

	@Override
	public void update() {
	}
}
