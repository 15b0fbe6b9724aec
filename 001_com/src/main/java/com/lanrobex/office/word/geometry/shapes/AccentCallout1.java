/*
 * Builds a box shape with a vertical accent bar and one leader segment, placed by four adjust
 * values in units of 1/100000 of a side. update() scales adj1 and adj3 by the height and adj2 and
 * adj4 by the width, giving (x1, y1) and (x2, y2). getPaths() and getAdjustHandles() read those
 * stored points, so update() must run first after any change to the size or adjust values.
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

public class AccentCallout1 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	public static final double ADJ1 = 18750;
	public static final double ADJ2 = -8333;
	/**
	 * These defaults put the leader's end past y = h and left of x = 0.
	 */
	public static final double ADJ3 = 112500;
	public static final double ADJ4 = -38333;

	/**
	 * These are assigned only by the constructors and are never range-checked.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	private double y1;
	private double x1;
	private double y2;
	private double x2;

	public AccentCallout1(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public AccentCallout1() {
		// NO-OP
	}

	/**
	 * Missing keys or null values keep the defaults, and a null map throws NullPointerException.
	 */
	public AccentCallout1(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		Double value1 = adjs.get(NAME_ADJ2);
		if (value1 != null) {
			adj2 = value1;
		}
		Double value2 = adjs.get(NAME_ADJ3);
		if (value2 != null) {
			adj3 = value2;
		}
		Double value3 = adjs.get(NAME_ADJ4);
		if (value3 != null) {
			adj4 = value3;
		}
	}

	/**
	 * The Y reference of each handle is the odd adjust value and the X reference is the even one,
	 * with symmetric ±2147483647 limits.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        // Coordinates come from x1 and y1. Position stays stale until update() has run.
        XYAdjustHandle xyah = new XYAdjustHandle(x1, y1);
        xyah.setRefX(adj2);
        xyah.setMinX(-2147483647);
        xyah.setMaxX(java.lang.Integer.MAX_VALUE);
        xyah.setRefY(adj1);
        xyah.setMinY(-2147483647);
        xyah.setMaxY(java.lang.Integer.MAX_VALUE);
        handles.add(xyah);
        XYAdjustHandle xyah1 = new XYAdjustHandle(x2, y2);
        xyah1.setRefX(adj4);
        xyah1.setMinX(-2147483647);
        xyah1.setMaxX(java.lang.Integer.MAX_VALUE);
        xyah1.setRefY(adj3);
        xyah1.setMinY(-2147483647);
        xyah1.setMaxY(java.lang.Integer.MAX_VALUE);
        handles.add(xyah1);
		return handles;
	}

	/**
	 * These depend only on w and h: the right, bottom, left and top edge midpoints.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, 0));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The casts drop fractions, so h = 50.9 yields a height of 50.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			// The body is filled, but setStroke(false) turns its stroke off.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		{
			// This unfilled bar sits on x = x1, the same X where the leader starts.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(x1, 0));
			path.addCommand(new CloseCommand());
			path.addCommand(new LineToCommand(x1, h));
			paths.add(path);
		}
		{
			// There is a single open segment from (x1, y1) to (x2, y2).
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(x1, y1));
			path.addCommand(new LineToCommand(x2, y2));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// For example, h = 80 and adj3 = 112500 give y2 = 90, and w = 400 and adj4 = -38333 give
		// x2 = -153.332. A zero side collapses every coordinate on that axis to 0.
		y1 = (h * (adj1) / 100000.0);
		x1 = (w * (adj2) / 100000.0);
		y2 = (h * (adj3) / 100000.0);
		x2 = (w * (adj4) / 100000.0);

	}
}
