/*
 * Describes a bar with straight top and bottom edges joined by arcs at both ends, in a 21600 by
 * 21600 path space. update() scales fixed fractions of that space onto w and h to set the text box
 * inset. getTextRectangle reads those bounds, so update() must run first. The connection sites are
 * the four edge midpoints.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartTerminator extends Geometry {

	private double left, top, right, bottom;

	@Override
	public void update() {
		// Each bound applies a fraction of 21600 to the real size. For w = 1000, left ≈ 47.13 and
		// right ≈ 952.87, which the casts later truncate to 47 and 952.
		left = w * 1018 / 21600;
		right = w * 20582 / 21600;
		top = h * 3163 / 21600;
		bottom = h * 18437 / 21600;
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
		return new Rectangle((int) left, (int) top, (int) right, (int) bottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.setWidth(21600);
		p.setHeight(21600);
		// Since 3475 + 18125 = 21600, the straight edges stop 3475 units from each side, which
		// equals the arcs' x radius. The y radius of 10800 is half the height.
		p.addCommand(new MoveToCommand(3475, 0));
		p.addCommand(new LineToCommand(18125, 0));
		p.addCommand(new ArcToCommand(3475, 10800, 1.8 * 9000000, 1.2 * 9000000));
		p.addCommand(new LineToCommand(3475, 21600));
		p.addCommand(new ArcToCommand(3475, 10800, 0.6 * 9000000, 1.2 * 9000000));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

}
