/*
 * Builds a right-pointing block arrow as one closed seven-point path: a shaft from the left edge
 * to x1 between y1 and y2, then a triangular head from x1 to the tip at (w, h/2). update() clamps
 * the adjust values and derives maxAdj2 and all coordinates from them and the inherited w and h,
 * so it must run before the other methods read those fields.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightArrow extends Geometry {
	/**
	 * adj1 is the shaft height in 100000ths of h, and adj2 is the head length in 100000ths of the
	 * shorter side.
	 */
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 50000;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	/**
	 * maxAdj2 caps adj2 so that the head length never exceeds w.
	 */
	private double maxAdj2;
	private double x1;
	private double x2;
	private double y1;
	private double y2;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public RightArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public RightArrow() {
	}

	/**
	 * Missing or null entries keep the 50000 defaults.
	 */
	public RightArrow(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}

		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}

	}

	/**
	 * Each handle's range matches its clamp in update(); handle 2 reads maxAdj2, so its limit
	 * follows the last computed aspect ratio.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		final XYAdjustHandle handle1 = new XYAdjustHandle(0, y1);
		handle1.setRefY(adj1);
		handle1.setMinY(0);
		handle1.setMaxY(100000);
		handles.add(handle1);
		final XYAdjustHandle handle2 = new XYAdjustHandle(x1, 0);
		handle2.setRefX(adj2);
		handle2.setMinX(0);
		handle2.setMaxX(maxAdj2);
		handles.add(handle2);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(270 * 60000, x1, 0));
		list.add(new ConnectionSite(180 * 60000, 0, h / 2));
		list.add(new ConnectionSite(90 * 60000, x1, h));
		list.add(new ConnectionSite(0 * 60000, w, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// x2 is where the head's upper edge reaches height y1, so the text box stays inside the
		// arrow between y1 and y2.
		return new Rectangle(0, (int) y1, (int) x2, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		final CommonPath path = new CommonPath();

		path.addCommand(new MoveToCommand(0, y1));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(0, y2));
		path.addCommand(new CloseCommand());

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// For w = 2000 and h = 1000, maxAdj2 = 200000. A head as long as the width then has adj2 =
		// 200000, and dx1 = 1000 * 200000 / 100000 = 2000 = w.
		maxAdj2 = (100000 * w) / Math.min(w, h);
		double adj1;
		if (this.adj1 < 0) {
			adj1 = 0;
		} else if (this.adj1 > 100000) {
			adj1 = 100000;
		} else {
			adj1 = this.adj1;
		}
		double adj2;
		if (this.adj2 < 0) {
			adj2 = 0;
		} else if (this.adj2 > maxAdj2) {
			adj2 = maxAdj2;
		} else {
			adj2 = this.adj2;
		}
		// Continuing w = 2000, h = 1000, with adj1 = adj2 = 50000: dx1 = 500 and x1 = 1500; dy1 =
		// 250, so y1 = 250 and y2 = 750; dx2 = 500 * 250 / 500 = 250, so x2 = 1750.
		final double dx1 = (Math.min(w, h) * adj2) / 100000;
		x1 = 0 + w - dx1;
		final double dy1 = (h * adj1) / 200000;
		y1 = 0 + h / 2 - dy1;
		y2 = 0 + h / 2 + dy1;
		final double dx2 = (dx1 * y1) / (h / 2);
		x2 = 0 + x1 + dx2;
	}
}
