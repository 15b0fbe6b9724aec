/*
 * Describes an ellipse crossed by an X. update() computes the ellipse points taken at a 45 degree
 * parameter into left, top, right and bottom. getConnectionSites, getTextRectangle and the X path
 * all read those fields, so update() must run before them. Unlike the scaled shapes, its paths set
 * no width or height and use w and h directly.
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

public class FlowChartSummingJunction extends Geometry {

	private double left, top, right, bottom;

	@Override
	public void update() {
		double a = 45, dx, dy;
		// dx and dy are the offsets from the centre for radii w / 2 and h / 2 at 45 degrees. For w
		// = 200 and h = 100, dx ≈ 70.71 and dy ≈ 35.36, so left ≈ 29.29, right ≈ 170.71, top ≈
		// 14.64 and bottom ≈ 85.36, and the text box casts these down to 29, 170, 14 and 85.
		dx = w / 2 * Math.cos(Math.toRadians(a));
		dy = h / 2 * Math.sin(Math.toRadians(a));
		left = w / 2 + 0 - dx;
		right = w / 2 + dx - 0;
		top = h / 2 + 0 - dy;
		bottom = h / 2 + dy - 0;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjs = new ArrayList<AdjustHandle>();
		return adjs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Eight sites go round from the top, with the four edge midpoints alternating with the
		// four 45 degree points.
		sites.add(new ConnectionSite(1.8 * 9000000, w / 2, 0));
		sites.add(new ConnectionSite(1.8 * 9000000, left, top));
		sites.add(new ConnectionSite(1.2 * 9000000, 0, h / 2));
		sites.add(new ConnectionSite(0.6 * 9000000, left, bottom));
		sites.add(new ConnectionSite(0.6 * 9000000, w / 2, h));
		sites.add(new ConnectionSite(0.6 * 9000000, right, bottom));
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(1.8 * 9000000, right, top));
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
		p.setExtrusionOk(false);
		p.setStroke(false);
		// Four ArcToCommands with radii w / 2 and h / 2 start from the left midpoint and form the
		// closed outline. This copy is filled but not stroked, and the third path repeats it as a
		// stroke only.
		p.addCommand(new MoveToCommand(0, h / 2));
		p.addCommand(new ArcToCommand(w / 2, h / 2, 1.2 * 9000000,
				0.6 * 9000000));
		p.addCommand(new ArcToCommand(w / 2, h / 2, 1.8 * 9000000,
				0.6 * 9000000));
		p.addCommand(new ArcToCommand(w / 2, h / 2, 0, 0.6 * 9000000));
		p.addCommand(new ArcToCommand(w / 2, h / 2, 0.6 * 9000000,
				0.6 * 9000000));
		p.addCommand(new CloseCommand());
		list.add(p);
		p = new CommonPath();
		p.setExtrusionOk(false);
		p.setFill(CommonPath.Fill.None);
		// Two sub-paths, each begun by its own MoveToCommand, draw the diagonals of the X between
		// opposite 45 degree points without any fill.
		p.addCommand(new MoveToCommand(left, top));
		p.addCommand(new LineToCommand(right, bottom));
		p.addCommand(new MoveToCommand(right, top));
		p.addCommand(new LineToCommand(left, bottom));
		list.add(p);
		p = new CommonPath();
		p.setFill(CommonPath.Fill.None);
		p.addCommand(new MoveToCommand(0, h / 2));
		p.addCommand(new ArcToCommand(w / 2, h / 2, 1.2 * 9000000,
				0.6 * 9000000));
		p.addCommand(new ArcToCommand(w / 2, h / 2, 1.8 * 9000000,
				0.6 * 9000000));
		p.addCommand(new ArcToCommand(w / 2, h / 2, 0, 0.6 * 9000000));
		p.addCommand(new ArcToCommand(w / 2, h / 2, 0.6 * 9000000,
				0.6 * 9000000));
		p.addCommand(new CloseCommand());
		list.add(p);
		return list;
	}

}
