/*
 * Models a callout: a box across the top from y = 0 to y2, with a down arrow from its bottom edge
 * to the tip at (w/2, h). update clamps the four adjust values in a fixed order, because adj1's
 * bound depends on the clamped adj2 and adj4's bound on the clamped adj3. It then caches the
 * coordinates and bounds that getPaths, getAdjustHandles and the other getters read.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownArrowCallout extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public final static double ADJ1 = 25000;

	public static final String NAME_ADJ2 = "adj2";
	public final static double ADJ2 = 25000;

	public static final String NAME_ADJ3 = "adj3";
	public final static double ADJ3 = 25000;

	public static final String NAME_ADJ4 = "adj4";
	public final static double ADJ4 = 64977;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	/**
	 * Upper bounds computed by update and reported by getAdjustHandles; they stay 0 until update
	 * runs.
	 */
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;
	private double y1;
	private double y2;
	private double y3;
	private double x1;
	private double x2;
	private double x3;
	private double x4;

	public DownArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public DownArrowCallout() {
		super();
	}

	public DownArrowCallout(Map<String, Double> adjs) {
		this();
		Double value1 = adjs.get(NAME_ADJ1);
		if (value1 != null) {
			this.adj1 = value1;
		}
		Double value2 = adjs.get(NAME_ADJ2);
		if (value2 != null) {
			this.adj2 = value2;
		}
		Double value3 = adjs.get(NAME_ADJ3);
		if (value3 != null) {
			this.adj3 = value3;
		}
		Double value4 = adjs.get(NAME_ADJ4);
		if (value4 != null) {
			this.adj4 = value4;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle xyah = new XYAdjustHandle(x2, y3);
		xyah.setRefX(adj1);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj1);
		handles.add(xyah);
		XYAdjustHandle xyah1 = new XYAdjustHandle(x1, h);
		xyah1.setRefX(adj2);
		xyah1.setMinX(0);
		xyah1.setMaxX(maxAdj2);
		handles.add(xyah1);
		XYAdjustHandle xyah2 = new XYAdjustHandle(w, y3);
		xyah2.setRefY(adj3);
		xyah2.setMinY(0);
		xyah2.setMaxY(maxAdj3);
		handles.add(xyah2);
		XYAdjustHandle xyah3 = new XYAdjustHandle(0, y2);
		xyah3.setRefY(adj4);
		xyah3.setMinY(0);
		xyah3.setMaxY(maxAdj4);
		handles.add(xyah3);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(270f * 60000f, w / 2, 0));
		sites.add(new ConnectionSite(180f * 60000f, 0, y1));
		sites.add(new ConnectionSite(90f * 60000f, w / 2, h));
		sites.add(new ConnectionSite(0, w, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		// The outline runs along the top and down the right side to the box bottom. It then goes
		// down the shaft's right side, out to the head, to the tip and back up the left side
		// before closing along the box bottom.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x2, y3));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(0, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double x, y;
		this.maxAdj2 = 50000 * w / Math.min(w, h);
		if (this.adj2 < 0) {
			x = 0;
		} else if (this.adj2 > maxAdj2) {
			x = maxAdj2;
		} else {
			x = this.adj2;
		}
		double a2 = x;
		// adj1 may be at most twice adj2, so the shaft's half-width (min*a1/200000) never exceeds
		// the head's half-width (min*a2/100000).
		this.maxAdj1 = a2 * 2 / 1;
		if (this.adj1 < 0) {
			y = 0;
		} else if (this.adj1 > maxAdj1) {
			y = maxAdj1;
		} else {
			y = this.adj1;
		}
		double a1 = y;
		this.maxAdj3 = 100000 * h / Math.min(w, h);
		double clampedAdj3;
		if (this.adj3 < 0) {
			clampedAdj3 = 0;
		} else if (this.adj3 > maxAdj3) {
			clampedAdj3 = maxAdj3;
		} else {
			clampedAdj3 = this.adj3;
		}
		double a3 = clampedAdj3;
		double q2 = Math.min(w, h) * a3 / h;
		// This bound makes the largest y2 equal y3, since h*(100000-q2)/100000 = h -
		// min*a3/100000, so the box bottom never drops below the head's base.
		maxAdj4 = 100000 - q2;
		double clampedAdj4;
		if (this.adj4 < 0) {
			clampedAdj4 = 0;
		} else if (this.adj4 > maxAdj4) {
			clampedAdj4 = maxAdj4;
		} else {
			clampedAdj4 = this.adj4;
		}
		double a4 = clampedAdj4;
		// Example with w=200, h=100 and the defaults: min is 100, maxAdj2 is 100000, maxAdj1 is
		// 50000 and maxAdj4 is 75000. That gives dx 25, dx2 12.5, x1..x4 = 75, 87.5, 112.5, 125,
		// y3 75 and y2 about 64.98.
		double dx = Math.min(w, h) * a2 / 100000;
		double dx2 = Math.min(w, h) * a1 / 200000;
		x1 = w / 2 + 0 - dx;
		x2 = w / 2 + 0 - dx2;
		x3 = w / 2 + dx2 - 0;
		x4 = w / 2 + dx - 0;
		double dy = Math.min(w, h) * a3 / 100000;
		y3 = h + 0 - dy;
		this.y2 = h * a4 / 100000;
		y1 = y2 * 1 / 2;
	}
}
