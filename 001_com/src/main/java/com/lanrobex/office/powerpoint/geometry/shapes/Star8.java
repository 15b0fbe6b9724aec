/*
 * Builds an eight-pointed star from adj and the inherited w and h. update() fills cached outer
 * coordinates x1, x2, y1, y2 and inner coordinates sx1–sx4, sy1–sy4 and yAdj. The path, text
 * rectangle, handle and connection sites are read from these caches, so update() must run first
 * and again after any input change. Until then each cached value is 0.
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

public class Star8 extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 37500;

	private double adj = ADJ;

	public Star8(double adj) {
		this();
		this.adj = adj;
	}

	public Star8() {
	}

	/**
	 * A missing key keeps ADJ; a null map throws NullPointerException.
	 */
	public Star8(Map<String, Double> gdlst) {
		this();

		Double adj = gdlst.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	private double sx1;
	private double sx2;
	private double sx3;
	private double sx4;
	private double sy1;
	private double sy2;
	private double sy3;
	private double sy4;
	private double yAdj;
	private double y2;
	private double y1;
	private double x2;
	private double x1;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handleList = new ArrayList<AdjustHandle>();

		// The handle sits on the topmost inner point and reports the unclamped adj within 0–50000.
		XYAdjustHandle ah1 = new XYAdjustHandle(w / 2, yAdj);
		ah1.setRefY(adj);
		ah1.setMinY(0);
		ah1.setMaxY(50000);

		handleList.add(ah1);

		return handleList;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> siteList = new ArrayList<ConnectionSite>();

		siteList.add(new ConnectionSite(0, w, h / 2));
		siteList.add(new ConnectionSite(5400000, x2, y2));
		siteList.add(new ConnectionSite(5400000, w / 2, h));
		siteList.add(new ConnectionSite(5400000, x1, y2));
		siteList.add(new ConnectionSite(10800000, 0, h / 2));
		siteList.add(new ConnectionSite(16200000, x1, y1));
		siteList.add(new ConnectionSite(16200000, w / 2, 0));
		siteList.add(new ConnectionSite(16200000, x2, y1));

		return siteList;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The casts truncate the inner corner coordinates toward zero.
		return new Rectangle((int) sx1, (int) sy1, (int) sx4, (int) sy4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		pathList.add(path);

		// Sixteen vertices alternate outer and inner, starting at the left midpoint (0, h/2) and
		// passing the top, right and bottom midpoints.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(sx1, sy2));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(sx2, sy1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(sx3, sy1));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(sx4, sy2));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(sx4, sy3));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(sx3, sy4));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(sx2, sy4));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(sx1, sy3));
		path.addCommand(new CloseCommand());

		return pathList;
	}

	@Override
	public void update() {
		// clamp adj to [0, 50000]
		double gdAdj = adj < 0 ? 0 : (adj > 50000 ? 50000 : adj);
		double gdA = gdAdj;
		// The diagonal outer points use 45° on half of w and half of h. With w = h = 100000, x1 =
		// y1 ≈ 14645 and x2 = y2 ≈ 85355.
		double gdy1 = w / 2 * Math.cos(Math.toRadians(45));
		double gdx1 = w / 2 + 0 - gdy1;
		x1 = gdx1;
		double gdx2 = w / 2 + gdy1 - 0;
		x2 = gdx2;
		double gdy2 = h / 2 * Math.sin(Math.toRadians(45));
		double gdy5 = h / 2 + 0 - gdy2;
		y1 = gdy5;
		double gdy6 = h / 2 + gdy2 - 0;
		y2 = gdy6;
		// Inner radii scale by adj/50000, then by the two per-100000 factors. With those sizes and
		// adj = 37500, gdx4 = 37500, giving sx1..sx4 ≈ 15354, 35649, 64351, 84646, the same values
		// for sy1..sy4, and yAdj = 12500.
		double gdx4 = w / 2 * gdA / 50000;
		double gdy7 = h / 2 * gdA / 50000;
		double gdx5 = gdx4 * 92388 / 100000;
		double gdx6 = gdx4 * 38268 / 100000;
		double gdy8 = gdy7 * 92388 / 100000;
		double gdy9 = gdy7 * 38268 / 100000;
		double gdx7 = w / 2 + 0 - gdx5;
		sx1 = gdx7;
		double gdx8 = w / 2 + 0 - gdx6;
		sx2 = gdx8;
		double gdx9 = w / 2 + gdx6 - 0;
		sx3 = gdx9;
		double gdx10 = w / 2 + gdx5 - 0;
		sx4 = gdx10;
		double gdy10 = h / 2 + 0 - gdy8;
		sy1 = gdy10;
		double gdy11 = h / 2 + 0 - gdy9;
		sy2 = gdy11;
		double gdy12 = h / 2 + gdy9 - 0;
		sy3 = gdy12;
		double gdy13 = h / 2 + gdy8 - 0;
		sy4 = gdy13;
		double gdy14 = h / 2 + 0 - gdy7;
		yAdj = gdy14;
	}
}
