/*
 * Models a callout as a box plus a leader made of two joined segments, shaped by six adjust values
 * in 100000ths of the box size. Odd-numbered values (adj1, adj3, adj5) scale the height and
 * even-numbered ones scale the width, and update() turns each pair into one of the points (x1,y1),
 * (x2,y2) and (x3,y3). getPaths and getAdjustHandles only read those cached points, so update()
 * has to follow any change of w, h or an adjust value; before its first call all points are 0. The
 * box, its text area and its edge-midpoint connection sites depend on w and h alone.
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

public class Callout2 extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";
	
	/**
	 * Defaults put the first two points at the same height and the third past h, left of the box.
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

	public Callout2(double adj1, double adj2, double adj3, double adj4,
			double adj5, double adj6) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
	}

	public Callout2() {
	}

	/**
	 * Each of the six keys is read on its own; an absent or null entry leaves that field at its
	 * default, and a null map throws NullPointerException.
	 */
	public Callout2(Map<String, Double> adjs) {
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
	}

	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;

		// Handles come in the same order as the points; each takes its X reference from the even
		// adj and its Y reference from the odd adj of its pair.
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

		// The third handle drags the free end of the leader through adj6 and adj5.
		xyah = new XYAdjustHandle(x3, y3);
		xyah.setRefX(adj6);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj5);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);

		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {

		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		ConnectionSite connectionSite;

		// Right, bottom, left, then top edge midpoint.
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

		// Text spans the full box, truncated to whole units.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double x3;
	private double y3;

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> commonPaths = new ArrayList<CommonPath>();

		CommonPath commonPath;

		// Fill-only box: stroke is off, so the rectangle paints no border.
		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setStroke(false);
		commonPath.addCommand(new MoveToCommand(0, 0));
		commonPath.addCommand(new LineToCommand(w, 0));
		commonPath.addCommand(new LineToCommand(w, h));
		commonPath.addCommand(new LineToCommand(0, h));
		commonPath.addCommand(new CloseCommand());

		commonPaths.add(commonPath);

		// No fill, so the two-segment leader is stroked only, from point 1 through point 2 to
		// point 3.
		commonPath = new CommonPath();

		commonPath.setExtrusionOk(false);
		commonPath.setFill(CommonPath.Fill.None);
		commonPath.addCommand(new MoveToCommand(x1, y1));
		commonPath.addCommand(new LineToCommand(x2, y2));
		commonPath.addCommand(new LineToCommand(x3, y3));

		commonPaths.add(commonPath);

		return commonPaths;
	}

	@Override
	public void update() {

		// Example with defaults, w 400 and h 200: (x1,y1) = (-33.332, 37.5), (x2,y2) = (-66.668,
		// 37.5) and (x3,y3) = (-186.668, 225), so the first segment is horizontal.
		y1 = h * adj1 / 100000;
		x1 = w * adj2 / 100000;
		y2 = h * adj3 / 100000;
		x2 = w * adj4 / 100000;
		y3 = h * adj5 / 100000;
		x3 = w * adj6 / 100000;
	}

}
