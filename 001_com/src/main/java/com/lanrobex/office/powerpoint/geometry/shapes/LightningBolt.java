/*
 * Describes a fixed zigzag bolt outline with no adjust values. getPaths emits eleven vertices on a
 * 21600 by 21600 grid, and update rescales chosen vertex coordinates, plus four text-box
 * coordinates, to the shape's w and h. getConnectionSites and getTextRectangle read those scaled
 * fields, so update must run after w or h change and before either method is called.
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

public class LightningBolt extends Geometry {

	/**
	 * Scaled coordinates written only by update. Each is w or h times a grid value over 21600, and
	 * all stay 0 until update first runs.
	 */
	private double x1;
	private double x3;
	private double x4;
	private double x5;
	private double x8;
	private double x9;
	private double x11;
	private double y1;
	private double y2;
	private double y4;
	private double y6;
	private double y7;
	private double y10;
	private double y11;

	/**
	 * No adjustment value.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// All seven sites lie on path vertices: x3,0 is the start point 8472,0, and w,h is the
		// 21600,21600 tip.
		sites.add(new ConnectionSite(16200000, x3, 0));
		sites.add(new ConnectionSite(16200000, 0, y1));
		sites.add(new ConnectionSite(10800000, x1, y6));
		sites.add(new ConnectionSite(10800000, x5, y11));
		sites.add(new ConnectionSite(5400000, w, h));
		sites.add(new ConnectionSite(0, x11, y7));
		sites.add(new ConnectionSite(0, x8, y2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// x4, y4, x9 and y10 come from grid values 8757, 7437, 13917 and 14277, which are not path
		// vertices; each is truncated to int.
		return new Rectangle((int) x4, (int) y4, (int) x9, (int) y10);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The vertices below are given in this 21600 grid, so the path does not change when w or h
		// change.
		path.setWidth(21600);
		path.setHeight(21600);

		path.addCommand(new MoveToCommand(8472, 0));
		path.addCommand(new LineToCommand(12860, 6080));
		path.addCommand(new LineToCommand(11050, 6797));
		path.addCommand(new LineToCommand(16577, 12007));
		path.addCommand(new LineToCommand(14767, 12877));
		path.addCommand(new LineToCommand(21600, 21600));
		path.addCommand(new LineToCommand(10012, 14915));
		path.addCommand(new LineToCommand(12222, 13987));
		path.addCommand(new LineToCommand(5022, 9705));
		path.addCommand(new LineToCommand(7602, 8382));
		path.addCommand(new LineToCommand(0, 3890));
		path.addCommand(new CloseCommand());

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// For w = 43200, x3 = 43200 * 8472 / 21600 = 16944, which is twice the grid value.
		x1 = w * 5022 / 21600;
		x3 = w * 8472 / 21600;
		x4 = w * 8757 / 21600;
		x5 = w * 10012 / 21600;
		x8 = w * 12860 / 21600;
		x9 = w * 13917 / 21600;
		x11 = w * 16577 / 21600;
		y1 = h * 3890 / 21600;
		y2 = h * 6080 / 21600;
		y4 = h * 7437 / 21600;
		y6 = h * 9705 / 21600;
		y7 = h * 12007 / 21600;
		y10 = h * 14277 / 21600;
		y11 = h * 14915 / 21600;
	}

}
