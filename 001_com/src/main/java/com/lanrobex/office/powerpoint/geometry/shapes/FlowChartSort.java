/*
 * Describes a diamond split by a horizontal line through its middle, with the text box inset to
 * the central half of the shape. update() sets right and bottom to three quarters of w and h, and
 * getTextRectangle reads them, so update() must run first. getPaths returns three paths in a 2 by
 * 2 space: the fill comes first and the strokes after it.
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

public class FlowChartSort extends Geometry {

	private double right, bottom;

	@Override
	public void update() {
		// For w = 200 and h = 100, right = 150 and bottom = 75, which gives a text box from (50,
		// 25) to (150, 75).
		right = w * 3 / 4;
		bottom = h * 3 / 4;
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
		return new Rectangle((int) (w / 4), /* l */
				(int) (h / 4), /* t */(int) right, (int) bottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.setExtrusionOk(false);
		p.setWidth(2);
		p.setHeight(2);
		p.setStroke(false);
		// The diamond body through the four edge midpoints, filled but not stroked.
		p.addCommand(new MoveToCommand(0, 1));
		p.addCommand(new LineToCommand(1, 0));
		p.addCommand(new LineToCommand(2, 1));
		p.addCommand(new LineToCommand(1, 2));
		p.addCommand(new CloseCommand());
		list.add(p);
		p = new CommonPath();
		p.setExtrusionOk(false);
		p.setFill(CommonPath.Fill.None);
		p.setWidth(2);
		p.setHeight(2);
		// An unfilled stroke along y = 1, joining the diamond's left and right points.
		p.addCommand(new MoveToCommand(0, 1));
		p.addCommand(new LineToCommand(2, 1));
		list.add(p);
		p = new CommonPath();
		p.setFill(CommonPath.Fill.None);
		p.setWidth(2);
		p.setHeight(2);
		// The same diamond again, unfilled so that it only strokes the outline over the body added
		// first.
		p.addCommand(new MoveToCommand(0, 1));
		p.addCommand(new LineToCommand(1, 0));
		p.addCommand(new LineToCommand(2, 1));
		p.addCommand(new LineToCommand(1, 2));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

}
