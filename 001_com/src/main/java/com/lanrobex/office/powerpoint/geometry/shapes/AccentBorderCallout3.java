/*
 * Builds a callout with a closed rectangle, an unfilled accent path at x1, and a leader with two
 * bends. Eight adjust values, in 1/100000 of w or h, default from the ADJ constants or come from
 * the constructors. update() converts each pair into one of four points. getPaths draws the leader
 * through the points in order, and getAdjustHandles puts one handle on each point. Both methods
 * read only the cached points, so update has to run after the inherited w and h are set. Until
 * then every point is 0.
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

public class AccentBorderCallout3 extends Geometry {

	/**
	 * Defaults for the eight adjust values; the odd-numbered ones scale h and the even-numbered
	 * ones scale w.
	 */
	public static final double ADJ1 = 18750;

	public static final double ADJ2 = -8333;

	public static final double ADJ3 = 18750;

	public static final double ADJ4 = -16667;

	/**
	 * 100000 is the full height, so the third point sits exactly on the bottom edge by default.
	 */
	public static final double ADJ5 = 100000;

	public static final double ADJ6 = -16667;

	public static final double ADJ7 = 112963;

	public static final double ADJ8 = -8333;

	/**
	 * Names used as keys by the Map constructor.
	 */
	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	public static final String NAME_ADJ4 = "adj4";

	public static final String NAME_ADJ5 = "adj5";

	public static final String NAME_ADJ6 = "adj6";

	public static final String NAME_ADJ7 = "adj7";

	public static final String NAME_ADJ8 = "adj8";

	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	private double adj3 = ADJ3;

	private double adj4 = ADJ4;

	private double adj5 = ADJ5;

	private double adj6 = ADJ6;

	private double adj7 = ADJ7;

	private double adj8 = ADJ8;

	/**
	 * Four leader points, written only by update().
	 */
	private double x1, y1, x2, y2, x3, y3, x4, y4;

	public AccentBorderCallout3(double adj1, double adj2, double adj3,
			double adj4, double adj5, double adj6, double adj7, double adj8) {
		// The defaults are set by the field initializers before this call returns; the following
		// lines then override all eight.
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
		this.adj7 = adj7;
		this.adj8 = adj8;
	}

	public AccentBorderCallout3() {
	}

	public AccentBorderCallout3(Map<String, Double> adjValues) {
		this();

		// Missing keys and null values keep the defaults; passing a null map throws
		// NullPointerException.
		Double adj1 = adjValues.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}

		Double adj2 = adjValues.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}

		Double adj3 = adjValues.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3;
		}

		Double adj4 = adjValues.get(NAME_ADJ4);
		if (adj4 != null) {
			this.adj4 = adj4;
		}

		Double adj5 = adjValues.get(NAME_ADJ5);
		if (adj5 != null) {
			this.adj5 = adj5;
		}

		Double adj6 = adjValues.get(NAME_ADJ6);
		if (adj6 != null) {
			this.adj6 = adj6;
		}

		Double adj7 = adjValues.get(NAME_ADJ7);
		if (adj7 != null) {
			this.adj7 = adj7;
		}

		Double adj8 = adjValues.get(NAME_ADJ8);
		if (adj8 != null) {
			this.adj8 = adj8;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// The four handles repeat one pattern: the handle sits at its point, the even adj is the x
		// reference and the odd adj the y reference.
		XYAdjustHandle ahXY = new XYAdjustHandle(x1, y1);
		ahXY.setRefX(adj2);
		// ±2147483647 spans the whole int range, so the handle is not clamped in practice.
		ahXY.setMinX(-2147483647);
		ahXY.setMaxX(2147483647);
		ahXY.setRefY(adj1);
		ahXY.setMinY(-2147483647);
		ahXY.setMaxY(2147483647);
		handles.add(ahXY);

		XYAdjustHandle ahXY2 = new XYAdjustHandle(x2, y2);
		ahXY2.setRefX(adj4);
		ahXY2.setMinX(-2147483647);
		ahXY2.setMaxX(2147483647);
		ahXY2.setRefY(adj3);
		ahXY2.setMinY(-2147483647);
		ahXY2.setMaxY(2147483647);
		handles.add(ahXY2);

		XYAdjustHandle ahXY3 = new XYAdjustHandle(x3, y3);
		ahXY3.setRefX(adj6);
		ahXY3.setMinX(-2147483647);
		ahXY3.setMaxX(2147483647);
		ahXY3.setRefY(adj5);
		ahXY3.setMinY(-2147483647);
		ahXY3.setMaxY(2147483647);
		handles.add(ahXY3);

		XYAdjustHandle ahXY4 = new XYAdjustHandle(x4, y4);
		ahXY4.setRefX(adj8);
		ahXY4.setMinX(-2147483647);
		ahXY4.setMaxX(2147483647);
		ahXY4.setRefY(adj7);
		ahXY4.setMinY(-2147483647);
		ahXY4.setMaxY(2147483647);
		handles.add(ahXY4);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Connection points at the midpoints of the right, bottom, left and top edges.
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box is the whole shape; the casts drop any fractional part of w and h.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		// Closed path around the full box, with extrusion off.
		CommonPath rectangle = new CommonPath();
		rectangle.setExtrusionOk(false);
		rectangle.addCommand(new MoveToCommand(0, 0));
		rectangle.addCommand(new LineToCommand(w, 0));
		rectangle.addCommand(new LineToCommand(w, h));
		rectangle.addCommand(new LineToCommand(0, h));
		rectangle.addCommand(new CloseCommand());
		paths.add(rectangle);

		CommonPath line1 = new CommonPath();
		line1.setExtrusionOk(false);
		line1.setFill(CommonPath.Fill.None);
		// Unfilled path whose commands use x1 at y = 0 and at y = h.
		line1.addCommand(new MoveToCommand(this.x1, 0));
		line1.addCommand(new CloseCommand());
		line1.addCommand(new LineToCommand(this.x1, h));
		paths.add(line1);

		CommonPath line2 = new CommonPath();
		line2.setExtrusionOk(false);
		line2.setFill(CommonPath.Fill.None);
		// Open polyline through all four points in order, unfilled.
		line2.addCommand(new MoveToCommand(this.x1, this.y1));
		line2.addCommand(new LineToCommand(this.x2, this.y2));
		line2.addCommand(new LineToCommand(this.x3, this.y3));
		line2.addCommand(new LineToCommand(this.x4, this.y4));
		paths.add(line2);

		return paths;
	}

	@Override
	public void update() {
		// Example with w = 1000, h = 800 and the defaults: (x1, y1) ≈ (-83.3, 150), (x2, y2) ≈
		// (-166.7, 150), (x3, y3) ≈ (-166.7, 800), (x4, y4) ≈ (-83.3, 903.7). The leader goes
		// left, then straight down to the bottom edge, then angles back below the box.
		this.y1 = h * adj1 / 100000;
		this.x1 = w * adj2 / 100000;
		this.y2 = h * adj3 / 100000;
		this.x2 = w * adj4 / 100000;
		this.y3 = h * adj5 / 100000;
		this.x3 = w * adj6 / 100000;
		this.y4 = h * adj7 / 100000;
		this.x4 = w * adj8 / 100000;
	}
}
