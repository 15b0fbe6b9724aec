/*
 * Models a callout as a box plus a leader of three joined segments, shaped by eight adjust values
 * in 100000ths of the box size. Each odd value scales h and the next even value scales w, and
 * update() maps the four pairs onto the points (x1,y1) to (x4,y4). getPaths and getAdjustHandles
 * use those stored points and never recompute them, so update() has to run after w, h or any
 * adjust value changes; until it does, every point is 0. Connection sites and the text rectangle
 * come from w and h only and ignore the leader.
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

public class Callout3 extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";
	public static final String NAME_ADJ7 = "adj7";
	public static final String NAME_ADJ8 = "adj8";

	/**
	 * With the defaults, adj5 = 100000 puts the third point exactly at y = h, and adj7 above
	 * 100000 puts the last point past h.
	 */
	public static final double ADJ1 = 18750;
	public static final double ADJ2 = -8333;
	public static final double ADJ3 = 18750;
	public static final double ADJ4 = -16667;
	public static final double ADJ5 = 100000;
	public static final double ADJ6 = -16667;
	public static final double ADJ7 = 112963;
	public static final double ADJ8 = -8333;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;
	private double adj7 = ADJ7;
	private double adj8 = ADJ8;

	/**
	 * Arguments follow the field order, so adj1 scales h and adj2 scales w for the first point,
	 * and so on for the later points.
	 */
	public Callout3(double adj1, double adj2, double adj3, double adj4,
			double adj5, double adj6, double adj7, double adj8) {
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

	public Callout3() {
	}

	/**
	 * Entries that are missing or null leave the defaults in place; only the eight adj keys are
	 * looked up, and any other key is ignored.
	 */
	public Callout3(Map<String, Double> adjs) {
		this();

		Double d;

		d = adjs.get(NAME_ADJ1);
		if (d != null) {
			adj1 = d;
		}
		
		d = adjs.get(NAME_ADJ2);
		if (d != null) {
			adj2 = d;
		}
		
		d = adjs.get(NAME_ADJ3);
		if (d != null) {
			adj3 = d;
		}
		
		d = adjs.get(NAME_ADJ4);
		if (d != null) {
			adj4 = d;
		}
		
		d = adjs.get(NAME_ADJ5);
		if (d != null) {
			adj5 = d;
		}
		
		d = adjs.get(NAME_ADJ6);
		if (d != null) {
			adj6 = d;
		}
		
		d = adjs.get(NAME_ADJ7);
		if (d != null) {
			adj7 = d;
		}
		
		d = adjs.get(NAME_ADJ8);
		if (d != null) {
			adj8 = d;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;

		// Four handles, one per leader point and in point order, each tied to its even adj on X
		// and its odd adj on Y with bounds of plus or minus Integer.MAX_VALUE.
		xyah = new XYAdjustHandle(x1, y1);
		xyah.setRefX(adj2);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj1);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);

		xyah = new XYAdjustHandle(x2, y2);
		xyah.setRefX(adj4);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj3);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);

		xyah = new XYAdjustHandle(x3, y3);
		xyah.setRefX(adj6);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj5);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);

		// The last handle moves the leader's free end through adj8 and adj7.
		xyah = new XYAdjustHandle(x4, y4);
		xyah.setRefX(adj8);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj7);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {

		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		ConnectionSite connectionSite;

		// Edge midpoints in the order right, bottom, left, top.
		connectionSite = new ConnectionSite(0, w, h / 2);
		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(5400000, w / 2, h);
		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(10800000, 0, h / 2);
		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(16200000, w / 2, 0);
		connectionSites.add(connectionSite);

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {

		// The text area is the whole box; the casts truncate fractional sizes.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;
	private double y3;
	private double x4;
	private double y4;

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> commonPaths = new ArrayList<CommonPath>();

		CommonPath commonPath;

		// Only the box interior paints, because stroke is off on this path.
		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setStroke(false);
		commonPath.addCommand(new MoveToCommand(0, 0));
		commonPath.addCommand(new LineToCommand(w, 0));
		commonPath.addCommand(new LineToCommand(w, h));
		commonPath.addCommand(new LineToCommand(0, h));
		commonPath.addCommand(new CloseCommand());

		commonPaths.add(commonPath);

		// Open, unfilled leader: a move to point 1, then lines through points 2 and 3 to point 4.
		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setFill(CommonPath.Fill.None);
		commonPath.addCommand(new MoveToCommand(x1, y1));
		commonPath.addCommand(new LineToCommand(x2, y2));
		commonPath.addCommand(new LineToCommand(x3, y3));
		commonPath.addCommand(new LineToCommand(x4, y4));

		commonPaths.add(commonPath);

		return commonPaths;
	}

	@Override
	public void update() {

		// Example with defaults, w 400 and h 200: points (-33.332, 37.5), (-66.668, 37.5),
		// (-66.668, 200) and (-33.332, 225.926), so the middle segment is vertical and runs down
		// to the bottom edge value.
		y1 = h * adj1 / 100000;
		x1 = w * adj2 / 100000;
		y2 = h * adj3 / 100000;
		x2 = w * adj4 / 100000;
		y3 = h * adj5 / 100000;
		x3 = w * adj6 / 100000;
		y4 = h * adj7 / 100000;
		x4 = w * adj8 / 100000;
	}

}
