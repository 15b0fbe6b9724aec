/*
 * Builds a box shape with a vertical accent bar and a two-segment leader, placed by six adjust
 * values in units of 1/100000 of a side. update() scales the odd-numbered values by the height and
 * the even-numbered ones by the width into three points. getPaths() draws from those points and
 * getAdjustHandles() places its handles on them. Both only read the stored points, so update()
 * must run after the size or values change.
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

public class AccentCallout2 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";

	/**
	 * The first two points share the same Y default (18750), so the leader's first segment runs
	 * level; ADJ5 and ADJ6 then take its end past y = h and left of x = 0.
	 */
	public static final double ADJ1 = 18750;
	public static final double ADJ2 = -8333;
	public static final double ADJ3 = 18750;
	public static final double ADJ4 = -16667;
	public static final double ADJ5 = 112500;
	public static final double ADJ6 = -46667;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;

	private double y1;
	private double x1;
	private double y2;
	private double x2;
	private double y3;
	private double x3;

	/**
	 * this() does nothing, so the field initializers have already set the defaults that these
	 * assignments overwrite.
	 */
	public AccentCallout2(double adj1, double adj2, double adj3, double adj4,
			double adj5, double adj6) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
	}

	public AccentCallout2() {
		// NO-OP
	}

	/**
	 * Only keys adj1 to adj6 are read; an absent key or null value keeps its default, and a null
	 * map throws NullPointerException.
	 */
	public AccentCallout2(Map<String, Double> adjs) {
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
	}

	/**
	 * The method returns three handles, one per leader point, so dragging any point edits its pair
	 * of adjust values.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        // The handle position takes x1 for X and y1 for Y, and it is computed only by update().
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
		return handles;
	}

	/**
	 * These four sites are the edge midpoints, in the order right, bottom, left and top.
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
		// The text area is the whole box, truncated to whole units by the casts.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			// The filled body has stroking turned off, so its outline comes only from the separate
			// paths below.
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
			// This bar at x = x1 reaches from y = 0 to y = h.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(x1, 0));
			path.addCommand(new CloseCommand());
			path.addCommand(new LineToCommand(x1, h));
			paths.add(path);
		}
		{
			// The leader is an open, unfilled polyline through the three points in order, with no
			// closing segment.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(x1, y1));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x3, y3));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// Each coordinate is side * adj / 100000; with the defaults, h = 100 gives y3 = 112.5, and
		// w = 300 gives x3 = -140.001.
		y1 = (h * (adj1) / 100000.0);
		x1 = (w * (adj2) / 100000.0);
		y2 = (h * (adj3) / 100000.0);
		x2 = (w * (adj4) / 100000.0);
		y3 = (h * (adj5) / 100000.0);
		x3 = (w * (adj6) / 100000.0);
	}
}
