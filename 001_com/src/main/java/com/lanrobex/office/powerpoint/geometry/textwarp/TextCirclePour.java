/*
 * Builds two concentric elliptical arcs that share one start angle and sweep. The outer arc lies
 * on the ellipse with semi-axes w/2 and h/2, and the inner arc is scaled by adj2. update clamps
 * adj1 to 0..21599999 and adj2 to 0..99000. It then caches the sweep, both start points and the
 * inner semi-axes iwd2 and ihd2 that getPaths reads. update must run after w and h are set and
 * before getPaths. Angles are in units of 1/60000 degree.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextCirclePour extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ1 = 10800000d;
	public static final double ADJ2 = 50000d;

	/**
	 * Both values are stored as given and clamped only in update. The map constructor keeps either
	 * default when its key is missing or maps to null.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double adval;
	private double swAng;
	private double iwd2;
	private double ihd2;

	public TextCirclePour(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public TextCirclePour() {
	}

	public TextCirclePour(Map<String, Double> adjValues) {
		this();
		Double adj1 = adjValues.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = adjValues.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// Positioned at the inner start point (x2, y2), which update computes.
		PolarAdjustHandle h = new PolarAdjustHandle(x2, y2);
		h.setRefRadial(adj2);
		h.setMinRadial(0d);
		h.setMaxRadial(100000d);
		h.setRefAngle(adj1);
		h.setMinAngle(0d);
		h.setMaxAngle(21599999d);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		return new ArrayList<ConnectionSite>();
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(w / 2d, h / 2d, adval, swAng));
		list.add(path);

		path = new CommonPath();
		path.addCommand(new MoveToCommand(x2, y2));
		path.addCommand(new ArcToCommand(iwd2, ihd2, adval, swAng));
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double d;
		if (adj1 < 0d) {
			d = 0d;
		} else if (adj1 > 21599999d) {
			d = 21599999d;
		} else {
			d = adj1;
		}

		this.adval = d;
		double d0 = adval + 0d - 10800000d;
		double d1 = 10800000d - adval;
		double d2 = 21600000d - adval;
		double stAng;
		if (d1 > 0d) {
			stAng = d1;
		} else {
			stAng = 10799999d;
		}
		if (d0 > 0d) {
			d0 = d2;
		} else {
			d0 = stAng;
		}
		// Same sweep rule as the single circle. For adval 16200000, d0 = 5400000 is positive, so
		// the half-sweep becomes 21600000 - adval = 5400000 and swAng = 10800000.
		this.swAng = 2d * d0 / 1d;

		double x3 = w / 2d * Math.sin(Math.toRadians(adval/60000d));
		double y3 = h / 2d * Math.cos(Math.toRadians(adval/60000d));
		double x1 = w / 2d * Math.cos(Math.atan2(x3, y3));
		double y1 = h / 2d * Math.sin(Math.atan2(x3, y3));
		this.x1 = w / 2d + x1 - 0d;
		this.y1 = h / 2d + y1 - 0d;


		if (adj2 < 0d) {
			d = 0d;
		} else if (adj2 > 99000d) {
			d = 99000d;
		} else {
			d = adj2;
		}

		// Example: w = 1000, h = 600 and adj2 = 50000 give ratio 0.5, iwd2 = 250 and ihd2 = 150.
		// adj2 = 100000 is cut to 99000, so for positive w and h the inner ellipse stays smaller
		// than the outer one.
		double ratio = 1d * d / 100000d;
		this.iwd2 = w / 2d * ratio / 1d;
		this.ihd2 = h / 2d * ratio / 1d;

		// The inner start point uses the same angle construction as the outer one, but with iwd2
		// and ihd2 in place of w/2 and h/2. Both start points therefore share the centre (w/2,
		// h/2).
		double x4 = iwd2 * Math.sin(Math.toRadians(adval/60000d));
		double y4 = ihd2 * Math.cos(Math.toRadians(adval/60000d));
		double x2 = iwd2 * Math.cos(Math.atan2(x4, y4));
		double y2 = ihd2 * Math.sin(Math.atan2(x4, y4));
		this.x2 = w / 2d + x2 - 0d;
		this.y2 = h / 2d + y2 - 0d;
	}

}
