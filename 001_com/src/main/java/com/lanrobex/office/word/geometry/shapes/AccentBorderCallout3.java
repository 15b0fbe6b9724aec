/*
 * Builds a box shape with a vertical accent bar and a three-segment leader line, all placed by
 * eight adjust values in units of 1/100000 of a side. Odd-numbered values scale the height and
 * even-numbered ones scale the width. update() turns them into the points (x1, y1) to (x4, y4),
 * which getPaths() and getAdjustHandles() only read. update() must therefore run after the size or
 * adjust values change and before paths or handles are requested.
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

public class AccentBorderCallout3 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";
	public static final String NAME_ADJ7 = "adj7";
	public static final String NAME_ADJ8 = "adj8";

	/**
	 * Negative X values put a point left of x = 0, and values above 100000 put it past the far
	 * edge; with h = 200, ADJ7 = 112963 gives y4 = 225.926.
	 */
	public static final double ADJ1 = 18750;
	public static final double ADJ2 = -8333;
	public static final double ADJ3 = 18750;
	public static final double ADJ4 = -16667;
	public static final double ADJ5 = 100000;
	public static final double ADJ6 = -16667;
	public static final double ADJ7 = 112963;
	public static final double ADJ8 = -8333;

	/**
	 * These start at the defaults, are assigned only in the constructors, and are never clamped.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;
	private double adj7 = ADJ7;
	private double adj8 = ADJ8;

	/**
	 * These stay 0.0 until update() first runs.
	 */
	private double y1;
	private double x1;
	private double y2;
	private double x2;
	private double y3;
	private double x3;
	private double y4;
	private double x4;

	public AccentBorderCallout3(double adj1, double adj2, double adj3,
			double adj4, double adj5, double adj6, double adj7, double adj8) {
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
		// NO-OP
	}

	/**
	 * Keys that are absent or map to null keep their defaults, other keys are ignored, and a null
	 * map throws NullPointerException.
	 */
	public AccentBorderCallout3(Map<String, Double> adjs) {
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
		Double value4 = adjs.get(NAME_ADJ5);
		if (value4 != null) {
			adj5 = value4;
		}
		Double value5 = adjs.get(NAME_ADJ6);
		if (value5 != null) {
			adj6 = value5;
		}
		Double value6 = adjs.get(NAME_ADJ7);
		if (value6 != null) {
			adj7 = value6;
		}
		Double value7 = adjs.get(NAME_ADJ8);
		if (value7 != null) {
			adj8 = value7;
		}
	}

	/**
	 * Each handle pairs a point's odd adjust value (Y) with its even one (X); the ±2147483647
	 * limits leave both directions, including negatives, effectively free.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        // The handle is built at the callout point (x1, y1), so its initial position follows
        // both x1 and y1.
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
        XYAdjustHandle xyah2 = new XYAdjustHandle(x3, y3);
        xyah2.setRefX(adj6);
        xyah2.setMinX(-2147483647);
        xyah2.setMaxX(java.lang.Integer.MAX_VALUE);
        xyah2.setRefY(adj5);
        xyah2.setMinY(-2147483647);
        xyah2.setMaxY(java.lang.Integer.MAX_VALUE);
        handles.add(xyah2);
        XYAdjustHandle xyah3 = new XYAdjustHandle(x4, y4);
        xyah3.setRefX(adj8);
        xyah3.setMinX(-2147483647);
        xyah3.setMaxX(java.lang.Integer.MAX_VALUE);
        xyah3.setRefY(adj7);
        xyah3.setMinY(-2147483647);
        xyah3.setMaxY(java.lang.Integer.MAX_VALUE);
        handles.add(xyah3);
		return handles;
	}

	/**
	 * The sites sit at the midpoints of the right, bottom, left and top edges, with angle values
	 * rising by 5400000 each step. They read only w and h, so they need no update().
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
		// The text box covers the whole shape; the casts truncate, so w = 120.8 gives a width of
		// 120.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			// Unlike AccentCallout1 and AccentCallout2, this body path leaves setStroke untouched.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		{
			// The unfilled bar lies on x = x1 and touches y = 0 and y = h, so the leader below
			// begins on the bar.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(x1, 0));
			path.addCommand(new CloseCommand());
			path.addCommand(new LineToCommand(x1, h));
			paths.add(path);
		}
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);

			// This leader is open, so no segment joins (x4, y4) back to (x1, y1).
			path.addCommand(new MoveToCommand(x1, y1));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x3, y3));
			path.addCommand(new LineToCommand(x4, y4));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// Each coordinate is side * adj / 100000; h = 200 and adj1 = 18750 give y1 = 37.5, and w =
		// 300 and adj2 = -8333 give x1 = -24.999.
		y1 = (h * (adj1) / 100000.0);
		x1 = (w * (adj2) / 100000.0);
		y2 = (h * (adj3) / 100000.0);
		x2 = (w * (adj4) / 100000.0);
		y3 = (h * (adj5) / 100000.0);
		x3 = (w * (adj6) / 100000.0);
		y4 = (h * (adj7) / 100000.0);
		x4 = (w * (adj8) / 100000.0);
	}
}
