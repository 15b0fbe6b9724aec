/*
 * Describes a shape with arc-drawn top and bottom edges and straight sides, in a 20 by 20 path
 * space. update() derives curveEndY and bottom from h, and both getConnectionSites and
 * getTextRectangle read them. update() must therefore run after any size change and before those
 * getters, and until it first runs both fields are 0.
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

public class FlowChartPunchedTape extends Geometry {
	
	private double curveEndY, bottom;

	@Override
	public void update() {
		// For h = 100, curveEndY = 90, which matches the path's y = 18 of 20, and bottom = 80,
		// which bounds the text from below.
		curveEndY = h * 9 / 10;
		bottom = h * 4 / 5;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjs = new ArrayList<AdjustHandle>();
		return adjs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The top site at h / 10 matches the path's starting y = 2 of 20, and the bottom site uses
		// curveEndY.
		sites.add(new ConnectionSite(1.8 * 9000000, w / 2, h / 10));
		sites.add(new ConnectionSite(1.2 * 9000000, 0, h / 2));
		sites.add(new ConnectionSite(0.6 * 9000000, w / 2, curveEndY));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, /* t */(int) (h / 5), (int) w,
				(int) bottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.setWidth(20);
		p.setHeight(20);
		p.addCommand(new MoveToCommand(0, 2));
		p.addCommand(new ArcToCommand(5, 2, 1.2 * 9000000, -1.2 * 9000000));
		p.addCommand(new ArcToCommand(5, 2, 1.2 * 9000000, 1.2 * 9000000));
		p.addCommand(new LineToCommand(20, 18));
		p.addCommand(new ArcToCommand(5, 2, 0, -1.2 * 9000000));
		p.addCommand(new ArcToCommand(5, 2, 0, 1.2 * 9000000));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

}
