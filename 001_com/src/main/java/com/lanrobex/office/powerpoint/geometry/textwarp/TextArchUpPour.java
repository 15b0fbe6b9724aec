/*
 * Draws two arcs that share a start angle adval, clamped from adj1, and a sweep swAng: an outer
 * arc on the ellipse that fits the w-by-h box and an inner arc scaled by adj2. Angles are in
 * 60000ths of a degree, and 21600000 is a full turn. update() sets every field that getPaths() and
 * getAdjustHandles() read, so it must be called first, and its inner-radius block must run before
 * the inner point is placed.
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

public class TextArchUpPour  extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 10800000;

	public static final String NAME_ADJ2 = "adj2";
	/**
	 * Default inner scale of 50000 out of 100000 makes the inner radii half the outer ones.
	 */
	public static final double ADJ2 = 50000;
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adval;
	private double swAng;
	/**
	 * (x1, y1) starts the outer arc; (x2, y2) starts the inner arc and also anchors the handle;
	 * iwd2 and ihd2 are the inner radii.
	 */
	private double x1;
	private double x2;
	private double y1;
	private double y2;
	private double iwd2;
	private double ihd2;

	public TextArchUpPour(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public TextArchUpPour() {
	}

	/**
	 * Each key is read on its own; a missing one leaves its default.
	 */
	public TextArchUpPour(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if(value != null) {
			this.adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if(value != null) {
			this.adj2 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// Radial range is 0..100000 and angle range 0..21599999, both anchored at the inner start
		// point from the last update.
		PolarAdjustHandle pah = new PolarAdjustHandle(x2, y2);
		pah.setRefRadial(adj2);
		pah.setMinRadial(0);
		pah.setMaxRadial(100000);
		pah.setRefAngle(adj1);
		pah.setMinAngle(0);
		pah.setMaxAngle(21599999);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Outer arc first, then the inner arc as a separate path, both with the same start and
		// sweep.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(w/2, h/2, adval, swAng));
		paths.add(path);
		path = new CommonPath();
		path.addCommand(new MoveToCommand(x2, y2));
		path.addCommand(new ArcToCommand(iwd2, ihd2, adval, swAng));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		{
			if (adj1 < 0)
				adval = 0.0;
			else if (adj1 > 21599999)
				adval = 21599999;
			else
				adval = adj1;
			double v1 = 10800000.0 - adval;
			double v2 = 32400000.0 - adval;
			double v3;
			// Same sweep rule as the single upward arch: adj1 10800000 gives a = 21600000, d1 =
			// 10800000, and swAng 10800000.
			if (v1 > 0)
				v3 = v1;
			else
				v3 = v2;
			double a = v3;
			double w1 = 5400000.0 - adval;
			double w2 = 16200000.0 - adval;
			double d1 = 0 + a - adval;
			double d2 = d1 + 21600000 - 0;
			double c1;
			if (w2 > 0)
				c1 = d1;
			else
				c1 = d2;
			double c2;
			if (v1 > 0)
				c2 = d2;
			else
				c2 = c1;
			double d = c2 ;
			double v4;
			if (w1 > 0)
				v4 = d1;
			else
				v4 = d;
			double e = v4;
			swAng = e;
		}
		{
			// Outer start point on the ellipse at adval; 10800000 gives (0, h/2).
			double dx = w / 2 * Math.sin(Math.toRadians(adval / 60000));
			double dy = h / 2 * Math.cos(Math.toRadians(adval / 60000));
			double dxG = w / 2 * Math.cos(Math.atan2(dx,dy));
			double dyG = h / 2 * Math.sin(Math.atan2(dx,dy));
			final double x1_ = w / 2 + dxG - 0;
			final double y1_ = h / 2 + dyG - 0;
			final double x1; {
				x1 = x1_;
			}
			final double y1; {
				y1 = y1_;
			}
			TextArchUpPour.this.x1 = x1;
			TextArchUpPour.this.y1 = y1;
		}
		double rx = 1;
		double ry = 1;
		{
			double val;
			// adj2 is clamped to 0..99000, keeping hR below 0.99. For example, the default 50000
			// gives hR 0.5 and iwd2 = w/4.
			if (adj2 < 0)
				val = 0.0;
			else if (adj2 > 99000)
				val = 99000.0;
			else
				val = adj2;
			final double hR_ = val / (double)(100000);
			final double hR; {
				hR = hR_;
			}
			double iwd2_ = w / 2 * rx * hR;
			double ihd2_ = h / 2 * ry * hR;

			final double iwd2; {
				iwd2 = iwd2_;
			}
			final double ihd2; {
				ihd2 = ihd2_;
			}
			this.iwd2 = iwd2;
			this.ihd2 = ihd2;
		}
		{
			// Reads the iwd2 and ihd2 fields written just above; with hR 0.5 and adval 10800000
			// the inner start is (w/4, h/2).
			double dx = iwd2 * Math.sin(Math.toRadians(adval / 60000));
			double dy = ihd2 * Math.cos(Math.toRadians(adval / 60000));
			double dxG = iwd2 * Math.cos(Math.atan2(dx,dy));
			double dyG = ihd2 * Math.sin(Math.atan2(dx,dy));
			final double x2_ = w / 2 + dxG - 0;
			final double y2_ = h / 2 + dyG - 0;
			final double x2; {
				x2 = x2_;
			}
			final double y2; {
				y2 = y2_;
			}
			TextArchUpPour.this.x2 = x2;
			TextArchUpPour.this.y2 = y2;
		}
	}
}
