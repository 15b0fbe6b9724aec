/*
 * Builds a callout outline: a box spanning x2 to w, with an arrow whose tip sits at (0, h/2). adj2
 * sets the head height, adj1 the shaft thickness, adj3 the head length and adj4 the box's share of
 * w. update() clamps them in a chain where each bound depends on an earlier clamped value, then
 * derives the guide fields read by the other methods. Those guides stay 0 until update() runs.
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

public class LeftArrowCallout extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	public static final double ADJ1 = 25000D;
	public static final double ADJ2 = 25000D;
	public static final double ADJ3 = 25000D;
	public static final double ADJ4 = 64977D;

	private double x1, x2, x3, y1, y2, y3, y4;

	private double maxAdj1, maxAdj2, maxAdj3, maxAdj4;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	public LeftArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public LeftArrowCallout() {
	}

	/**
	 * Missing keys keep the defaults; a null map throws NullPointerException.
	 */
	public LeftArrowCallout(Map<String, Double> extras) {
		this();
		Double adj1 = extras.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = extras.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
		Double adj3 = extras.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3;
		}
		Double adj4 = extras.get(NAME_ADJ4);
		if (adj4 != null) {
			this.adj4 = adj4;
		}
	}

	/**
	 * Each handle is capped by the maxAdj value from the last update() and reports the raw adj
	 * value, not the clamped one.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah = new XYAdjustHandle(x1, y2);
		xyah.setRefY(adj1);
		xyah.setMinY(0D);
		xyah.setMaxY(maxAdj1);
		list.add(xyah);

		xyah = new XYAdjustHandle(0D, y1);
		xyah.setRefY(adj2);
		xyah.setMinY(0D);
		xyah.setMaxY(maxAdj2);
		list.add(xyah);

		xyah = new XYAdjustHandle(x1, 0D);
		xyah.setRefX(adj3);
		xyah.setMinX(0D);
		xyah.setMaxX(maxAdj3);
		list.add(xyah);

		xyah = new XYAdjustHandle(x2, h);
		xyah.setRefX(adj4);
		xyah.setMinX(0D);
		xyah.setMaxX(maxAdj4);
		list.add(xyah);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		list.add(new ConnectionSite(27000000 * 6 / 10, x3, 0));
		list.add(new ConnectionSite(27000000 * 4 / 10, 0, h / 2));
		list.add(new ConnectionSite(27000000 * 2 / 10, x3, h));
		list.add(new ConnectionSite(0, w, h / 2));

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x2, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath cp = new CommonPath();

		// The path runs from the tip to (x1, y1), along y2 to the box, round the corners (x2, 0),
		// (w, 0), (w, h) and (x2, h), back along y3 to (x1, y4), and the close returns to the tip.
		cp.addCommand(new MoveToCommand(0D, h / 2D));
		cp.addCommand(new LineToCommand(x1, y1));
		cp.addCommand(new LineToCommand(x1, y2));
		cp.addCommand(new LineToCommand(x2, y2));
		cp.addCommand(new LineToCommand(x2, 0D));
		cp.addCommand(new LineToCommand(w, 0D));
		cp.addCommand(new LineToCommand(w, h));
		cp.addCommand(new LineToCommand(x2, h));
		cp.addCommand(new LineToCommand(x2, y3));
		cp.addCommand(new LineToCommand(x1, y3));
		cp.addCommand(new LineToCommand(x1, y4));
		cp.addCommand(new CloseCommand());

		list.add(cp);

		return list;
	}

	@Override
	public void update() {

		double ss = Math.min(w, h);
		// maxAdj2 keeps dy1 at most h/2, so y1 stays at or above 0 and y4 at or below h.
		maxAdj2 = 50000D * h / ss;
		double a2;
		if (adj2 < 0) {
			a2 = 0D;
		} else if (adj2 > maxAdj2) {
			a2 = maxAdj2;
		} else {
			a2 = adj2;
		}

		double q1 = a2 / 1D;
		// Capping a1 at 2 * a2 keeps dy2 no larger than dy1, so the shaft never gets thicker than
		// the head.
		maxAdj1 = 2D * q1;
		double a1;
		if (adj1 < 0) {
			a1 = 0D;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		maxAdj3 = 100000D * w / ss;
		double a3;
		if (adj3 < 0) {
			a3 = 0D;
		} else if (adj3 > maxAdj3) {
			a3 = maxAdj3;
		} else {
			a3 = adj3;
		}

		double q2 = ss * a3 / w;
		// maxAdj4 keeps x2 at or beyond x1, so the box never overlaps the head.
		maxAdj4 = 100000D - q2;
		double a4;
		if (adj4 < 0) {
			a4 = 0D;
		} else if (adj4 > maxAdj4) {
			a4 = maxAdj4;
		} else {
			a4 = adj4;
		}

		// With w = 200, h = 100 and the defaults: ss = 100, dy1 = 25 and dy2 = 12.5. That gives y1
		// = 25, y2 = 37.5, y3 = 62.5, y4 = 75, x1 = 25, x2 about 70.05 and x3 about 135.02.
		double dy1 = ss * a2 / 100000D;
		double dy2 = ss * a1 / 200000D;

		y1 = 0D + (h / 2D) - dy1;
		y2 = 0D + (h / 2D) - dy2;
		y3 = 0D + (h / 2D) + dy2;
		y4 = 0D + (h / 2D) + dy1;

		x1 = ss * a3 / 100000D;
		x2 = 0D + w - (w * a4 / 100000D);
		x3 = (x2 + w) / 2;
	}
}
