/*
 * Draws a thick arc band from three adjust values. update() clamps the values to angles and a
 * thickness, then stores the outer and inner end points, a text box and connection points in
 * fields. getPaths, getAdjustHandles, getConnectionSites and getTextRectangle only read those
 * fields plus w and h. So update() must run after construction and after any change to the adj
 * values, w or h; until then the points are zero. Angles are in 1/60000 of a degree, so 21600000
 * is a full turn.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlockArc extends Geometry {
	
	public static final double ADJ1 = 10800000.0;
	public static final double ADJ2 = 0;
	/**
	 * Default thickness, as a fraction of 100000 of the smaller of w and h, so 25000 gives a
	 * quarter of it.
	 */
	public static final double ADJ3 = 25000.0;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	/**
	 * Text box edges set by update(). Each is an end point coordinate or, when the sweep passes
	 * that side, the outer edge 0, w or h.
	 */
	private double il;
	private double it;
	private double ir;
	private double ib;
	 
	private double stAng;
	private double swAng;
	private double istAng;
	private double iswAng;

	private double cang1;
	private double cang2;
	private double cang3;
	
	private double x1, x2, y1, y2; // adjust-handle points
	private double x5, y5, x6, y6; // connection points
	private double ihd2, iwd2; // inner width/height divided by 2
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	public BlockArc(final double adj1, final double adj2, final double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BlockArc() {
		super();
	}
	
	/**
	 * Keys missing from adjs keep the defaults. Values are stored unclamped and only limited
	 * inside update().
	 */
	public BlockArc(final Map<String, Double> adjs) {
		this();
		final Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1.doubleValue();
		}
		final Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2.doubleValue();
		}
		final Double adj3 = adjs.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3.doubleValue();
		}
	}
	
	/**
	 * The first handle drags the start angle adj1. The second drags the inner angle adj2 and the
	 * thickness adj3, with the same limits update() clamps to.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		final PolarAdjustHandle one = new PolarAdjustHandle(x1, y1);
		one.setRefAngle(adj1);
		one.setMinAngle(0);
		one.setMaxAngle(21599999);
		
		list.add(one);
		
		final PolarAdjustHandle two = new PolarAdjustHandle(x2, y2);
		two.setRefRadial(adj3);
		two.setMinRadial(0);
		two.setMaxRadial(50000);
		two.setRefAngle(adj2);
		two.setMinAngle(0);
		two.setMaxAngle(21599999);
		list.add(two);
		return list;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(cang1, x5, y5));
		list.add(new ConnectionSite(cang2, x6, y6));
		list.add(new ConnectionSite(cang3, w / 2, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		// Outer arc from the start point, a straight line to the inner end point, then the inner
		// arc back with the negated sweep, then close.
		CommonPath p1 = new CommonPath();
		p1.addCommand(new MoveToCommand(x1, y1));
		p1.addCommand(new ArcToCommand(w / 2, h / 2, stAng, swAng));
		p1.addCommand(new LineToCommand(x2, y2));
		p1.addCommand(new ArcToCommand(iwd2, ihd2, istAng, iswAng));
		p1.addCommand(new CloseCommand());
		list.add(p1);
		return list;
	}
	
	@Override
	public void update() {
		// Clamping keeps the angles in 0..21599999 and the thickness in 0..50000, whatever the
		// input.
		stAng = adj1 < 0 ? 0 : (adj1 > 21599999 ? 21599999 : adj1);
		istAng = adj2 < 0 ? 0 : (adj2 > 21599999 ? 21599999 : adj2);
		double dr = adj3 < 0 ? 0 : (adj3 > 50000 ? 50000 : adj3);

		// A zero or negative difference wraps by a full turn, so equal angles give a full circle.
		// With the defaults, 0 - 10800000 becomes 10800000, half a turn.
		swAng = istAng + 0 - stAng;
		if(swAng <= 0) {
			swAng += 21600000;
		}
		iswAng = 0 - swAng;
		// Each angle is mapped onto the ellipse with half axes w / 2 and h / 2 via atan2 of the
		// scaled sine and cosine. When w equals h this gives back the angle itself. With the
		// defaults and w = 200, h = 100, (x1, y1) is (0, 50) and (x3, y3) is (200, 50).
		double wt1 = w / 2 * Math.sin(Math.toRadians(stAng  / 60000));
		double ht1 = h / 2 * Math.cos(Math.toRadians(stAng / 60000));
		double wt3 = w / 2 * Math.sin(Math.toRadians(istAng / 60000));
		double ht3 = h / 2 * Math.cos(Math.toRadians(istAng / 60000));

		double dx1 = w / 2 * Math.cos(Math.atan2(wt1, ht1));
		double dy1 = h / 2 * Math.sin(Math.atan2(wt1, ht1));
		double dx3 = w / 2 * Math.cos(Math.atan2(wt3, ht3));
		double dy3 = h / 2 * Math.sin(Math.atan2(wt3, ht3));
		x1 = w / 2 + dx1 - 0;
		y1 = h / 2 + dy1 - 0;
		double x3 = w / 2 + dx3 - 0;
		double y3 = h / 2 + dy3 - 0;

		//adjust handle 2
		dr = Math.min(w, h) * dr / 100000;
		// Inner half axes shrink by dr. With w = 200, h = 100 and adj3 = 25000, dr is 25, giving
		// 75 and 25, so x2 = 175 and x4 = 25.
		iwd2 = w / 2 + 0 - dr;
		ihd2 = h / 2 + 0 - dr;
		double wt2 = iwd2 * Math.sin(Math.toRadians(istAng / 60000));
		double ht2 = ihd2 * Math.cos(Math.toRadians(istAng / 60000));
		double wt4 = iwd2 * Math.sin(Math.toRadians(stAng / 60000));
		double ht4 = ihd2 * Math.cos(Math.toRadians(stAng / 60000));
		double dx2 = iwd2 * Math.cos(Math.atan2(wt2, ht2));
		double dy2 = ihd2 * Math.sin(Math.atan2(wt2, ht2));
		double dx4 = iwd2 * Math.cos(Math.atan2(wt4, ht4));
		double dy4 = ihd2 * Math.sin(Math.atan2(wt4, ht4));
		x2 = w / 2 + dx2 - 0;
		y2 = h / 2 + dy2 - 0;
		double x4 = w / 2 + dx4 - 0;
		double y4 = h / 2 + dy4 - 0;

		// right side
		double sw0 = 21600000 - stAng;
		double da1 = 0 + swAng - sw0;
		// If the sweep goes past angle 0, the right edge is w; otherwise it is the largest end
		// point x. With the defaults da1 is 0, so ir = max(0, 175, 200, 25) = 200.
		double g1 = Math.max(x1, x2);
		double g2 = Math.max(x3, x4);
		double g3 = Math.max(g1, g2);
		g3 = da1 > 0 ? w : g3;
		ir = g3;

		// bottom side
		double sw11 = 5400000 - stAng;
		// sw12 handles start angles beyond a quarter turn, where that direction is reached only
		// after wrapping. The left and top sides repeat the same two-case choice.
		double sw12 = 27000000 - stAng;
		double sw13 = sw11 > 0 ? sw11 : sw12;
		double da2 = 0 + swAng - sw13;
		double g5 = Math.max(y1, y2);
		double g6 = Math.max(y3, y4);
		double g7 = Math.max(g5, g6);
		g7 = da2 > 0 ? h : g7;
		ib =g7;

		// left side
		double sw2 = 10800000 - stAng;
		double sw3 = 32400000 - stAng;
		double sw4 = sw2 > 0 ? sw2 : sw3;
		double da3 = 0 + swAng - sw4;
		double g9 = Math.min(x1, x2);
		double g10 = Math.min(x3, x4);
		double g11 = Math.min(g9, g10);
		g11 = da3 > 0 ? 0 : g11;
		il = g11;

		// top side
		double sw5 = 16200000 - stAng;
		double sw6 = 37800000 - stAng;
		double sw7 = sw5 > 0 ? sw5 : sw6;
		double da4 = 0 + swAng - sw7;
		double g13 = Math.min(y1, y2);
		double g14 = Math.min(y3, y4);
		double g15 = Math.min(g13, g14);
		// With the defaults the sweep from 180 degrees passes 270, so da4 is 5400000, and the top
		// edge becomes 0.
		g15 = da4 > 0 ? 0 : g15;
		it = g15;

		// connection sites
		x5 = (x1 + x4) / 2;
		y5 = (y1 + y4) / 2;
		x6 = (x2 + x3) / 2;
		y6 = (y2 + y3) / 2;
		// The end cap sites are the midpoints of each outer and inner end pair. Their angles are
		// the start and inner angles shifted by 5400000.
		cang1 = 0 - 5400000 + stAng;
		cang2 = 5400000 + istAng - 0;
		cang3 = (cang1 + cang2) / 2;
	}

}
