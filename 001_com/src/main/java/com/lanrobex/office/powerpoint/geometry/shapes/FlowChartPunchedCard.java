/*
 * Describes a rectangle with its top-left corner cut off diagonally, drawn as one closed path in a
 * 5 by 5 space whose cut steps in one unit from the corner along each edge. Text starts below the
 * cut, at one fifth of the height. The four connection sites sit at the edge midpoints. No fields
 * are kept, so update() does nothing.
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

public class FlowChartPunchedCard extends Geometry {

	@Override
	public void update() {
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjs = new ArrayList<AdjustHandle>();
		return adjs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.8 * 9000000, w / 2, 0));
		sites.add(new ConnectionSite(1.2 * 9000000, 0, h / 2));
		sites.add(new ConnectionSite(0.6 * 9000000, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The top edge h / 5 lines up with the path's cut, which reaches y = 1 of 5. For h = 100
		// the text starts at 20 and runs down to h, and the int casts truncate each value.
		return new Rectangle(0, /* t */(int) (h / 5), (int) w,
				(int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.setWidth(5);
		p.setHeight(5);
		p.addCommand(new MoveToCommand(0, 1));
		p.addCommand(new LineToCommand(1, 0));
		p.addCommand(new LineToCommand(5, 0));
		p.addCommand(new LineToCommand(5, 5));
		p.addCommand(new LineToCommand(0, 5));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

}
