/*
 * Builds a seven-pointed star from adj, hf, vf and the inherited w and h. update() derives the
 * outer vertices x1–x6/y1–y3 from hf and vf, and the inner vertices sx1–sx6/sy1–sy4 plus yAdj from
 * adj. The getters only read these cached fields, so update() must run first and after every
 * change to the inputs. Before that, every cached value is 0.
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

public class Star7 extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final String NAME_HF = "hf";
	public static final String NAME_VF = "vf";
	public static final double ADJ = 34601;
	public static final double HF = 102572;
	public static final double VF = 105210;

	private double adj = ADJ;
	private double hf = HF;
	private double vf = VF;

	public Star7(double adj, double hf, double vf) {
		this();
		this.adj = adj;
		this.hf = hf;
		this.vf = vf;
	}

	public Star7() {
	}

	/**
	 * Missing keys keep the ADJ, HF and VF defaults; a null map throws NullPointerException.
	 */
	public Star7(Map<String, Double> gdlst) {
		this();

		Double adj = gdlst.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
		Double hf = gdlst.get(NAME_HF);
		if (hf != null) {
			this.hf = hf;
		}
		Double vf = gdlst.get(NAME_VF);
		if (vf != null) {
			this.vf = vf;
		}
	}

	private double sx1;
	private double sx2;
	private double sx3;
	private double sx4;
	private double sx5;
	private double sx6;
	private double sy1;
	private double sy2;
	private double sy3;
	private double sy4;
	private double yAdj;
	private double y3;
	private double y2;
	private double y1;
	private double x6;
	private double x5;
	private double x4;
	private double x3;
	private double x2;
	private double x1;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handleList = new ArrayList<AdjustHandle>();

		// The handle marks the top inner vertex, reports the raw adj, and limits it to 0–50000
		// like the clamp in update().
		XYAdjustHandle ah1 = new XYAdjustHandle(w / 2, yAdj);
		ah1.setRefY(adj);
		ah1.setMinY(0);
		ah1.setMaxY(50000);

		handleList.add(ah1);

		return handleList;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> siteList = new ArrayList<ConnectionSite>();

		siteList.add(new ConnectionSite(0, x5, y1));
		siteList.add(new ConnectionSite(0, x6, y2));
		siteList.add(new ConnectionSite(5400000, x4, y3));
		siteList.add(new ConnectionSite(5400000, x3, y3));
		siteList.add(new ConnectionSite(10800000, x1, y2));
		siteList.add(new ConnectionSite(10800000, x2, y1));
		siteList.add(new ConnectionSite(16200000, w / 2, 0));

		return siteList;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Uses the second and fifth inner x values and the first and third inner y values,
		// truncated by the casts.
		return new Rectangle((int) sx2, (int) sy1, (int) sx5, (int) sy3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		pathList.add(path);

		// Fourteen vertices alternate outer and inner. The inner bottom point (w/2, sy4) is the
		// only vertex on the centre line below the centre.
		path.addCommand(new MoveToCommand(x1, y2));
		path.addCommand(new LineToCommand(sx1, sy2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(sx3, sy1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand(x5, y1));
		path.addCommand(new LineToCommand(sx6, sy2));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(sx5, sy3));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(w / 2, sy4));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(sx2, sy3));
		path.addCommand(new CloseCommand());

		return pathList;
	}

	@Override
	public void update() {
		// clamp adj to [0, 50000]
		double gdAdj = adj < 0 ? 0 : (adj > 50000 ? 50000 : adj);
		double gdA = gdAdj;
		double gdswd2 = w / 2 * hf / 100000;
		// gdshd2 and gdsvc are the same product. gdsvc serves as the star's vertical centre, so a
		// vf above 100000 pushes the centre below h/2.
		double gdshd2 = h / 2 * vf / 100000;
		double gdsvc = h / 2 * vf / 100000;
		// Each fixed factor is applied per 100000 to the scaled half-size, giving one horizontal
		// offset for each mirrored pair of outer vertices.
		double gddx1 = 97493 * gdswd2 / 100000;
		double gddx2 = 78183 * gdswd2 / 100000;
		double gddx3 = 43388 * gdswd2 / 100000;
		double gddy1 = 62349 * gdshd2 / 100000;
		double gddy2 = 22252 * gdshd2 / 100000;
		double gddy3 = 90097 * gdshd2 / 100000;
		double gdx1 = w / 2 + 0 - gddx1;
		x1 = gdx1;
		double gdx2 = w / 2 + 0 - gddx2;
		x2 = gdx2;
		double gdx3 = w / 2 + 0 - gddx3;
		x3 = gdx3;
		double gdx4 = w / 2 + gddx3 - 0;
		x4 = gdx4;
		double gdx5 = w / 2 + gddx2 - 0;
		x5 = gdx5;
		double gdx6 = w / 2 + gddx1 - 0;
		x6 = gdx6;
		// With w = h = 100000 and the defaults, gdswd2 = 51286 and gdsvc = 52605. That gives x1 ≈
		// 0, x6 ≈ 100000, y1 ≈ 19807 and y3 ≈ 100000, so the top vertex lands at 0 and the bottom
		// pair at about h.
		double gdy1 = 0 + gdsvc - gddy1;
		y1 = gdy1;
		double gdy2 = gdsvc + gddy2 - 0;
		y2 = gdy2;
		double gdy3 = gdsvc + gddy3 - 0;
		y3 = gdy3;
		// Inner half-sizes scale by adj/50000. The defaults above give about 35491 and 36403, so
		// sy4 ≈ 89008 and yAdj ≈ 16202.
		double gdswd2A = gdswd2 * gdA / 50000;
		double gdshd2A = gdshd2 * gdA / 50000;
		double gdsdx1 = 97493 * gdswd2A / 100000;
		double gdsdx2 = 78183 * gdswd2A / 100000;
		double gdsdx3 = 43388 * gdswd2A / 100000;
		double gdx17 = w / 2 + 0 - gdsdx1;
		sx1 = gdx17;
		double gdx14 = w / 2 + 0 - gdsdx2;
		sx2 = gdx14;
		double gdx15 = w / 2 + 0 - gdsdx3;
		sx3 = gdx15;
		double gdx16 = w / 2 + gdsdx3 - 0;
		sx4 = gdx16;
		double gdx18 = w / 2 + gdsdx2 - 0;
		sx5 = gdx18;
		double gdx19 = w / 2 + gdsdx1 - 0;
		sx6 = gdx19;
		// The inner y factors run in the reverse order of gddy1..gddy3, so the inner vertices take
		// different heights from the outer ones.
		double gdsdy1 = 90097 * gdshd2A / 100000;
		double gdsdy2 = 22252 * gdshd2A / 100000;
		double gdsdy3 = 62349 * gdshd2A / 100000;
		double gdy14 = 0 + gdsvc - gdsdy1;
		sy1 = gdy14;
		double gdy15 = 0 + gdsvc - gdsdy2;
		sy2 = gdy15;
		double gdy16 = gdsvc + gdsdy3 - 0;
		sy3 = gdy16;
		double gdy17 = gdsvc + gdshd2A - 0;
		sy4 = gdy17;
		double gdy18 = 0 + gdsvc - gdshd2A;
		yAdj = gdy18;
	}
}
