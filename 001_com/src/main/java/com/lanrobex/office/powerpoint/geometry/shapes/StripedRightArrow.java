/*
 * Builds a right arrow with two stripes at its tail from adj1, adj2 and the inherited w and h.
 * update() clamps both adjustments and caches x4, x5, x6, y1, y2 and maxAdj2. The path, text
 * rectangle, handles and connection sites read these caches, so update() must run first and after
 * any input change.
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

public class StripedRightArrow extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ1 = 50000;
	public static final double ADJ2 = 50000;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	public StripedRightArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public StripedRightArrow() {
	}

	/**
	 * Missing keys keep the defaults; a null map throws NullPointerException.
	 */
	public StripedRightArrow(Map<String, Double> gdlst) {
		this();

		Double adj1 = gdlst.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = gdlst.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
	}

	private double maxAdj2;
	private double x6;
	private double x5;
	private double x4;
	private double y2;
	private double y1;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handleList = new ArrayList<AdjustHandle>();

		// The first handle moves the top body edge, within 0–100000. The second moves the
		// arrowhead base, capped by the maxAdj2 from the last update().
		XYAdjustHandle ah1 = new XYAdjustHandle(0, y1);
		ah1.setRefY(adj1);
		ah1.setMinY(0);
		ah1.setMaxY(100000);
		handleList.add(ah1);

		XYAdjustHandle ah2 = new XYAdjustHandle(x5, 0);
		ah2.setRefX(adj2);
		ah2.setMinX(0);
		ah2.setMaxX(maxAdj2);
		handleList.add(ah2);

		return handleList;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> siteList = new ArrayList<ConnectionSite>();

		siteList.add(new ConnectionSite(16200000, x5, 0));
		siteList.add(new ConnectionSite(10800000, 0, h / 2));
		siteList.add(new ConnectionSite(5400000, x5, h));
		siteList.add(new ConnectionSite(0, w, h / 2));

		return siteList;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x4, (int) y1, (int) x6, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		pathList.add(path);

		// One path holds three closed subpaths: a stripe from 0 to min/32, a stripe from min/16 to
		// min/8, and the body-plus-head, which starts at x4 = 5·min/32.
		path.addCommand(new MoveToCommand(0, y1));
		path.addCommand(new LineToCommand(Math.min(w, h) / 32, y1));
		path.addCommand(new LineToCommand(Math.min(w, h) / 32, y2));
		path.addCommand(new LineToCommand(0, y2));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(Math.min(w, h) / 16, y1));
		path.addCommand(new LineToCommand(Math.min(w, h) / 8, y1));
		path.addCommand(new LineToCommand(Math.min(w, h) / 8, y2));
		path.addCommand(new LineToCommand(Math.min(w, h) / 16, y2));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(x4, y1));
		path.addCommand(new LineToCommand(x5, y1));
		path.addCommand(new LineToCommand(x5, 0));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x5, h));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new CloseCommand());

		return pathList;
	}

	@Override
	public void update() {
		// maxAdj2 caps gdx5 at 84375/100000 of w, so x5 stays at or right of 15625/100000 of w,
		// which is never left of x4. Example: w = 200000, h = 100000 gives maxAdj2 = 168750.
		maxAdj2 = 84375 * w / Math.min(w, h);
		double gdAdj1 = adj1 < 0 ? 0 : (adj1 > 100000 ? 100000 : adj1);
		double gdAdj2 = adj2 < 0 ? 0 : (adj2 > maxAdj2 ? maxAdj2 : adj2);
		double gdx4 = Math.min(w, h) * 5 / 32;
		x4 = gdx4;
		double gdx5 = Math.min(w, h) * gdAdj2 / 100000;
		double gdx10 = w + 0 - gdx5;
		x5 = gdx10;
		// With w = 200000, h = 100000 and both adjustments at 50000, gddy1 = 25000, giving y1 =
		// 25000 and y2 = 75000, with x4 = 15625 and x5 = 150000.
		double gddy1 = h * gdAdj1 / 200000;
		double gdy1 = h / 2 + 0 - gddy1;
		y1 = gdy1;
		double gdy2 = h / 2 + gddy1 - 0;
		y2 = gdy2;
		// By similar triangles this is how far the head's slanted edge lies left of w at height
		// y1. Here gdx6 = 25000·50000/50000 = 25000, so x6 = 175000.
		double gdx6 = gddy1 * gdx5 / (h / 2);
		double gdx9 = w + 0 - gdx6;
		x6 = gdx9;
	}
}
