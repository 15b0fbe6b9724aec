/*
 * Builds a twelve-sided polygon from fixed fractions of the box, with no adjustments or handles.
 * update() scales four constants out of 21600 by w and by h. getPaths walks the twelve vertices
 * clockwise from the left side, and the connection sites and text box reuse the same eight fields,
 * so update() must run first.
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

public class Dodecagon extends Geometry {

	private double x1;
	private double x2;
	private double x3;
	private double x4;

	private double y1;
	private double y2;
	private double y3;
	private double y4;

	public Dodecagon() {
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	/**
	 * Sites lie on all twelve vertices, grouped by facing: right-hand vertices at angle 0, bottom
	 * at 90, left at 180 and top at 270 degrees, in 60000ths.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0, x4, y1));
		list.add(new ConnectionSite(0, w, y2));
		list.add(new ConnectionSite(0, w, y3));
		list.add(new ConnectionSite(0, x4, y4));
		list.add(new ConnectionSite(5400000, x3, h));
		list.add(new ConnectionSite(5400000, x2, h));
		list.add(new ConnectionSite(10800000, x1, y4));
		list.add(new ConnectionSite(10800000, 0, y3));
		list.add(new ConnectionSite(10800000, 0, y2));
		list.add(new ConnectionSite(10800000, x1, y1));
		list.add(new ConnectionSite(16200000, x2, 0));
		list.add(new ConnectionSite(16200000, x3, 0));
		return list;
	}

	/**
	 * The text box is taken from the inner vertex levels x1, y1, x4 and y4.
	 */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) x4, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.addCommand(new MoveToCommand(0, y2));
			path.addCommand(new LineToCommand(x1, y1));
			path.addCommand(new LineToCommand(x2, 0));
			path.addCommand(new LineToCommand(x3, 0));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new LineToCommand(w, y2));
			path.addCommand(new LineToCommand(w, y3));
			path.addCommand(new LineToCommand(x4, y4));
			path.addCommand(new LineToCommand(x3, h));
			path.addCommand(new LineToCommand(x2, h));
			path.addCommand(new LineToCommand(x1, y4));
			path.addCommand(new LineToCommand(0, y3));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public void update() {
		// The fractions are symmetric about the middle, since 2894+18706 and 7906+13694 both equal
		// 21600. For w=216 they give x1=28.94, x2=79.06, x3=136.94, x4=187.06.
		x1 = w * 2894 / 21600;
		x2 = w * 7906 / 21600;
		x3 = w * 13694 / 21600;
		x4 = w * 18706 / 21600;
		y1 = h * 2894 / 21600;
		y2 = h * 7906 / 21600;
		y3 = h * 13694 / 21600;
		y4 = h * 18706 / 21600;
	}
}
