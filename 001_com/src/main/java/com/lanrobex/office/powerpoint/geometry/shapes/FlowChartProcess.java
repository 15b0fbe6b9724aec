/*
 * Describes a plain rectangle shape: getPaths builds one closed four-corner path, getTextRectangle
 * gives text the whole w by h box, and getConnectionSites puts four attachment points at the edge
 * midpoints. It keeps no fields of its own, so update() has nothing to recompute and each getter
 * reads only the inherited w and h.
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

public class FlowChartProcess extends Geometry {

	@Override
	public void update() {
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjs = new ArrayList<AdjustHandle>();
		return adjs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Sites run top-middle, left-middle, bottom-middle, then right-middle. The first argument
		// drops by 0.6 * 9000000 from one site to the next and reaches 0 at the right edge.
		sites.add(new ConnectionSite(1.8 * 9000000, w / 2, 0));
		sites.add(new ConnectionSite(1.2 * 9000000, 0, h / 2));
		sites.add(new ConnectionSite(0.6 * 9000000, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		// The commands below use coordinates within the 1 by 1 extent set here, not w and h.
		p.setWidth(1);
		p.setHeight(1);
		p.addCommand(new MoveToCommand(0, 0));
		p.addCommand(new LineToCommand(1, 0));
		p.addCommand(new LineToCommand(1, 1));
		p.addCommand(new LineToCommand(0, 1));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

}
