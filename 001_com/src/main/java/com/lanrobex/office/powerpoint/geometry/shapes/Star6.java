/*
 * Builds a six-pointed star outline from adj, hf and the inherited w and h. update() turns these
 * into cached coordinates, which getPaths, getTextRectangle, getAdjustHandles and
 * getConnectionSites only read. So update() must run after construction and after any change to w,
 * h, adj or hf; until then every cached value is 0. hf sets the outer points and adj the inner
 * ones.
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

public class Star6 extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final String NAME_HF = "hf";
	public static final double ADJ = 28868;
	public static final double HF = 115470;

	private double adj = ADJ;
	private double hf = HF;

	public Star6(double adj, double hf) {
		this();
		this.adj = adj;
		this.hf = hf;
	}

	public Star6() {
	}

	/**
	 * Keys missing from the map keep the ADJ and HF defaults; a null map throws
	 * NullPointerException at the first get.
	 */
	public Star6(Map<String, Double> gdlst) {
		this();

		Double adj = gdlst.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
		Double hf = gdlst.get(NAME_HF);
		if (hf != null) {
			this.hf = hf;
		}
	}

	private double sx1;
	private double sx2;
	private double sx3;
	private double sx4;
	private double sy1;
	private double sy2;
	private double yAdj;
	private double y2;
	private double x1;
	private double x2;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handleList = new ArrayList<AdjustHandle>();

		// The handle sits on the top inner vertex and reports the raw adj, not the clamped one,
		// with the same 0–50000 range that update() clamps to.
		XYAdjustHandle ah1 = new XYAdjustHandle(w / 2, yAdj);
		ah1.setRefY(adj);
		ah1.setMinY(0);
		ah1.setMaxY(50000);

		handleList.add(ah1);

		return handleList;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> siteList = new ArrayList<ConnectionSite>();

		siteList.add(new ConnectionSite(0, x2, h / 4));
		siteList.add(new ConnectionSite(0, x2, y2));
		siteList.add(new ConnectionSite(5400000, w / 2, h));
		siteList.add(new ConnectionSite(10800000, x1, y2));
		siteList.add(new ConnectionSite(10800000, x1, h / 4));
		siteList.add(new ConnectionSite(16200000, w / 2, 0));

		return siteList;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate the inner corner coordinates toward zero.
		return new Rectangle((int) sx1, (int) sy1, (int) sx4, (int) sy2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		pathList.add(path);

		// Twelve vertices alternate outer and inner, from the upper-left outer point through the
		// top, right, bottom and left.
		path.addCommand(new MoveToCommand(x1, h / 4));
		path.addCommand(new LineToCommand(sx2, sy1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(sx3, sy1));
		path.addCommand(new LineToCommand(x2, h / 4));
		path.addCommand(new LineToCommand(sx4, h / 2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(sx3, sy2));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(sx2, sy2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(sx1, h / 2));
		path.addCommand(new CloseCommand());

		return pathList;
	}

	@Override
	public void update() {
		// clamp adj to [0, 50000]
		double gdAdj = adj < 0 ? 0 : (adj > 50000 ? 50000 : adj);
		double gdA = gdAdj;
		// With w = h = 100000 and the default hf, gdswd2 = 57735, and times cos 30° it is about
		// 50000, so x1 ≈ 0 and x2 ≈ 100000 land on the box edges.
		double gdswd2 = w / 2 * hf / 100000;
		double gddy1 = gdswd2 * Math.cos(Math.toRadians(30));
		double gdx1 = w / 2 + 0 - gddy1;
		x1 = gdx1;
		double gdx2 = w / 2 + gddy1 - 0;
		x2 = gdx2;
		double gdy2 = h / 2 + h / 4 - 0;
		y2 = gdy2;
		// With those sizes and the default adj, gdy1 ≈ 33334 and gdx4 = 28868, giving sx1..sx4 ≈
		// 16666, 33333, 66667, 83334, sy1 = 25000, sy2 = 75000 and yAdj ≈ 21132.
		double gdy1 = gdswd2 * gdA / 50000;
		double gdx4 = h / 2 * gdA / 50000;
		double gdx5 = 1 * gdy1 / 2;
		double gdx10 = w / 2 + 0 - gdy1;
		sx1 = gdx10;
		double gdx7 = w / 2 + 0 - gdx5;
		sx2 = gdx7;
		double gdx8 = w / 2 + gdx5 - 0;
		sx3 = gdx8;
		double gdx9 = w / 2 + gdy1 - 0;
		sx4 = gdx9;
		double gdy7 = gdx4 * Math.sin(Math.toRadians(60));
		double gdy4 = h / 2 + 0 - gdy7;
		sy1 = gdy4;
		double gdy8 = h / 2 + gdy7 - 0;
		sy2 = gdy8;
		double gdy3 = h / 2 + 0 - gdx4;
		yAdj = gdy3;
	}
}
