/*
 * Describes a thick arc band lying between an outer ellipse that fills the box and an inner
 * ellipse shrunk by a thickness taken from the shorter side. update clamps the three adjust values
 * into a start angle, an end angle and a thickness. It then stores the arc points, sweeps, inner
 * radii, text bounds and connection points in fields, which getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read, so update must run first. Angles are in
 * 60000ths of a degree, so 21600000 is a full turn.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlockArc extends Geometry {

	public static final double ADJ1 = 10800000D;
	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ2 = 0D;
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ3 = 25000D;
	public static final String NAME_ADJ3 = "adj3";

	/**
	 * Raw adjust values, stored unclamped; update limits each one.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public BlockArc() {
		super();
	}

	public BlockArc(Map<String, Double> adjs) {
		this();
		Double d;
		d = adjs.get(NAME_ADJ1);
		if (d != null) {
			this.adj1 = d;
		}
		d = adjs.get(NAME_ADJ2);
		if (d != null) {
			this.adj2 = d;
		}
		d = adjs.get(NAME_ADJ3);
		if (d != null) {
			this.adj3 = d;
		}
	}

	public BlockArc(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// First handle sits at the outer start point and moves only the start angle.
		final PolarAdjustHandle ah1 = new PolarAdjustHandle(x1, y1);
		ah1.setRefAngle(adj1);
		ah1.setMinAngle(0D);
		ah1.setMaxAngle(21599999D);
		list.add(ah1);

		// Second handle sits at the inner end point and sets both the end angle (adj2) and the
		// thickness (adj3), with the same limits that update clamps to.
		final PolarAdjustHandle ah2 = new PolarAdjustHandle(x2, y2);
		ah2.setRefRadial(adj3);
		ah2.setMinRadial(0D);
		ah2.setMaxRadial(50000D);
		ah2.setRefAngle(adj2);
		ah2.setMinAngle(0D);
		ah2.setMaxAngle(21599999D);
		list.add(ah2);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// One site at the middle of each end cap, plus one at the center whose angle is the mean
		// of the two cap angles.
		list.add(new ConnectionSite(cang1, x5, y5));
		list.add(new ConnectionSite(cang2, x6, y6));
		list.add(new ConnectionSite(cang3, w / 2, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Bounds come from the extreme-point search in update; the int casts truncate fractions.
		final int l = (int) il;
		final int t = (int) it;
		final int r = (int) ir;
		final int b = (int) ib;
		return new Rectangle(l, t, r, b);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> list = new ArrayList<CommonPath>();

		final CommonPath p;
		p = new CommonPath();
		// The outer arc runs clockwise from the start point by swAng, a line crosses to the inner
		// arc, which runs back by iswAng, and Close seals the band; with w = h = 200 and the
		// defaults this goes from (0,100) over the top to (200,100), in to (150,100) and back to
		// (50,100).
		p.addCommand(new MoveToCommand(x1, y1));
		p.addCommand(new ArcToCommand(w / 2, h / 2, stAng, swAng));
		p.addCommand(new LineToCommand(x2, y2));
		p.addCommand(new ArcToCommand(iwd2, ihd2, istAng, iswAng));
		p.addCommand(new CloseCommand());
		list.add(p);

		return list;
	}

	// variables
	private double stAng, swAng, istAng, iswAng;
	/**
	 * x1,y1 is the outer point at the start angle and x2,y2 the inner point at the end angle; the
	 * other two corners stay local to update.
	 */
	private double x1, y1, x2, y2;
	private double iwd2, ihd2;
	/**
	 * ir, ib, il and it hold the right, bottom, left and top text bounds.
	 */
	private double ir;
	private double ib;
	private double il;
	private double it;
	/**
	 * Cap midpoints and the angles of the three connection sites.
	 */
	private double x5, y5, x6, y6, cang1, cang2, cang3;

	@Override
	public void update() {
		double f;
		// Start angle clamped to one turn, stopping just short of 21600000.
		if (adj1 < 0D) {
			f = 0D;
		} else if (adj1 > 21599999D) {
			f = 21599999D;
		} else {
			f = adj1;
		}
		stAng = f;
		if (adj2 < 0D) {
			f = 0D;
		} else if (adj2 > 21599999D) {
			f = 21599999D;
		} else {
			f = adj2;
		}
		istAng = f;
		// Thickness limited to 0..50000, at most half of the shorter side.
		if (adj3 < 0D) {
			f = 0D;
		} else if (adj3 > 50000D) {
			f = 50000D;
		} else {
			f = adj3;
		}
		double a3 = f;
		// Sweep from start to end, wrapped by a full turn when not positive: stAng 180 degrees and
		// istAng 0 give -10800000, so swAng becomes 10800000; equal angles give a full turn rather
		// than zero.
		f = (istAng + 0D) - (stAng);
		double sw11 = f;
		f = ((21600000D) + (sw11)) - (0D);
		double sw12 = f;
		if (sw11 > 0D) {
			f = sw11;
		} else {
			f = sw12;
		}
		swAng = f;
		// The inner arc covers the same span backwards so the outline closes.
		iswAng = 0D - swAng;
		// Each visual angle becomes the ellipse's parametric angle through atan2 of the scaled
		// sine and cosine; for w = h = 200 at 180 degrees, atan2(0, -100) = pi gives the point (0,
		// 100).
		double wt1 = w / 2
				* Math.sin(Math.toRadians(stAng / 60000D));
		double ht1 = h / 2
				* Math.cos(Math.toRadians(stAng / 60000D));
		double wt3 = w / 2
				* Math.sin(Math.toRadians(istAng / 60000D));
		double ht3 = h / 2
				* Math.cos(Math.toRadians(istAng / 60000D));
		double dx1 = w / 2 * Math.cos(Math.atan2(wt1, ht1));
		double dy1 = h / 2 * Math.sin(Math.atan2(wt1, ht1));
		double dx3 = w / 2 * Math.cos(Math.atan2(wt3, ht3));
		double dy3 = h / 2 * Math.sin(Math.atan2(wt3, ht3));
		x1 = (w / 2) + (dx1) - (0D);
		y1 = (h / 2) + (dy1) - (0D);
		double x3 = (w / 2) + (dx3) - (0D);
		double y3 = (h / 2) + (dy3) - (0D);
		// Thickness dr: min(200, 200) * 25000 / 100000 = 50, which leaves inner radii of 50.
		double dr = Math.min(w, h) * a3
				/ 100000D;
		iwd2 = w / 2 - dr;
		ihd2 = h / 2 - dr;
		double wt2 = iwd2 * Math.sin(Math.toRadians(istAng / 60000D));
		double ht2 = ihd2 * Math.cos(Math.toRadians(istAng / 60000D));
		double wt4 = iwd2 * Math.sin(Math.toRadians(stAng / 60000D));
		double ht4 = ihd2 * Math.cos(Math.toRadians(stAng / 60000D));
		double dx2 = iwd2 * Math.cos(Math.atan2(wt2, ht2));
		double dy2 = ihd2 * Math.sin(Math.atan2(wt2, ht2));
		double dx4 = iwd2 * Math.cos(Math.atan2(wt4, ht4));
		double dy4 = ihd2 * Math.sin(Math.atan2(wt4, ht4));
		x2 = w / 2 + dx2 - 0D;
		y2 = h / 2 + dy2 - 0D;
		double x4 = w / 2 + dx4 - 0D;
		double y4 = h / 2 + dy4 - 0D;
		// Right bound: if the sweep passes angle 0 the band reaches x = w, otherwise the bound is
		// the largest x of the four corner points; the same test at 90, 180 and 270 degrees sets
		// ib, il and it.
		double sw0 = 21600000D - stAng;
		double da1 = swAng + 0D - sw0;
		double g1 = Math.max(x1, x2);
		double g2 = Math.max(x3, x4);
		double g3 = Math.max(g1, g2);
		double mdr = g3;
		if (da1 > 0D) {
			f = w;
		} else {
			f = mdr;
		}
		double maxr = f;
		f = maxr - 0D;
		ir = f;
		// sw1 and sw2 are the distance to 90 degrees without and with wrapping; with the defaults
		// sw1 is negative, so sw3 = 16200000, da2 < 0 and ib = max(y) = 100.
		double sw1 = 5400000D - stAng;
		double sw2 = 27000000D - stAng;
		if (sw1 > 0D) {
			f = sw1;
		} else {
			f = sw2;
		}
		double sw3 = f;
		double da2 = swAng + 0D - sw3;
		double g5 = Math.max(y1, y2);
		double g6 = Math.max(y3, y4);
		double g7 = Math.max(g5, g6);
		mdr = g7;
		if (da2 > 0D) {
			f = h;
		} else {
			f = mdr;
		}
		maxr = f;
		f = maxr - 0D;
		ib = f;
		double sw4 = 10800000D - stAng;
		double sw5 = 32400000D - stAng;
		if (sw4 > 0D) {
			f = sw4;
		} else {
			f = sw5;
		}
		double sw6 = f;
		double da3 = swAng + 0D - sw6;
		double g9 = Math.min(x1, x2);
		double g10 = Math.min(x3, x4);
		double g11 = Math.min(g9, g10);
		mdr = g11;
		if (da3 > 0D) {
			f = 0;
		} else {
			f = mdr;
		}
		double minr = f;
		f = minr - 0D;
		il = f;
		// With the defaults sw7 = 5400000 and swAng = 10800000, so da4 > 0 and the top bound is 0
		// because the arc crosses 270 degrees.
		double sw7 = 16200000D - stAng;
		double sw8 = 37800000D - stAng;
		if (sw7 > 0D) {
			f = sw7;
		} else {
			f = sw8;
		}
		double sw9 = f;
		double da4 = swAng + 0D - sw9;
		double g13 = Math.min(y1, y2);
		double g14 = Math.min(y3, y4);
		double g15 = Math.min(g13, g14);
		mdr = g15;
		if (da4 > 0D) {
			f = 0;
		} else {
			f = mdr;
		}
		minr = f;
		f = minr - 0D;
		it = f;
		// End-cap midpoints: with the defaults x5 = (0 + 50) / 2 = 25 and x6 = (150 + 200) / 2 =
		// 175, both at y = 100.
		f = (x1 + x4) / 2D;
		x5 = f;
		f = (y1 + y4) / 2D;
		y5 = f;
		f = (x2 + x3) / 2D;
		x6 = f;
		f = (y2 + y3) / 2D;
		y6 = f;
		// Each cap site faces a quarter turn off its arc angle; the defaults give 5400000 for all
		// three angles.
		f = stAng + 0D - 5400000D;
		cang1 = f;
		f = istAng + 5400000D - 0D;
		cang2 = f;
		f = (cang1 + cang2) / 2D;
		cang3 = f;
	}

}
