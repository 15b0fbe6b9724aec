/*
 * Builds a left-pointing block arrow outline from two adjust values: adj1 sets the shaft thickness
 * as a share of h, and adj2 sets how far the head reaches from x = 0 as a share of min(w, h). The
 * constructors only store the raw values. update() clamps them and derives the guide fields x1,
 * y1, x2, y2 and maxAdj2, which the path, handle, connection-site and text-rectangle methods read.
 * Those fields stay 0 until update() has run, so it must run after w or h change and before any
 * getter.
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

public class LeftArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 50000D;
	public static final double ADJ2 = 50000D;

	private double x1, y1, x2, y2, maxAdj2;

	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	public LeftArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public LeftArrow() {
	}

	/**
	 * Keys missing from the map keep the defaults; a null map throws NullPointerException at the
	 * first get.
	 */
	public LeftArrow(Map<String, Double> extras) {
		this();
		Double adj1 = extras.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = extras.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
	}

	/**
	 * Handles report the raw adj values, not the clamped ones, while their positions come from the
	 * clamped guides.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;
		xyah = new XYAdjustHandle(w, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(100000D);
		list.add(xyah);

		xyah = new XYAdjustHandle(x2, 0);
		xyah.setRefX(adj2);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj2);
		list.add(xyah);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		list.add(new ConnectionSite(27000000 * 6 / 10, x2, 0));
		list.add(new ConnectionSite(27000000 * 4 / 10, 0, h / 2));
		list.add(new ConnectionSite(27000000 * 2 / 10, x2, h));
		list.add(new ConnectionSite(0, w, h / 2));

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) w, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath cp = new CommonPath();

		cp.addCommand(new MoveToCommand(0D, h / 2));
		cp.addCommand(new LineToCommand(x2, 0D));
		cp.addCommand(new LineToCommand(x2, y1));
		cp.addCommand(new LineToCommand(w, y1));
		cp.addCommand(new LineToCommand(w, y2));
		cp.addCommand(new LineToCommand(x2, y2));
		cp.addCommand(new LineToCommand(x2, h));
		cp.addCommand(new CloseCommand());

		list.add(cp);

		return list;
	}

	@Override
	public void update() {
		// clamp the adjust values, then recompute the guide points
		double ss = Math.min(w, h);

		// maxAdj2 lets the head grow until x2 equals w: with w = 200 and h = 100, ss = 100 and
		// maxAdj2 = 200000, and adj2 = 50000 gives x2 = 50.
		maxAdj2 = 100000D * w / ss;

		double a1, a2;
		if (adj1 < 0) {
			a1 = 0D;
		} else if (adj1 > 100000D) {
			a1 = 100000D;
		} else {
			a1 = adj1;
		}

		if (adj2 < 0) {
			a2 = 0D;
		} else if (adj2 > maxAdj2) {
			a2 = maxAdj2;
		} else {
			a2 = adj2;
		}

		x2 = 0D + (ss * a2 / 100000D);
		y1 = 0D + (h / 2D) - (h * a1 / 200000D);
		y2 = 0D + (h / 2D) + (h * a1 / 200000D);
		// x1 is where the head's edge from (0, h/2) to (x2, 0) crosses y = y1; with adj1 = 50000,
		// y1 = h/4 and so x1 = x2/2.
		x1 = 0D + (x2) - (y1 * (x2 - 0D) / (h / 2D));
	}
}
