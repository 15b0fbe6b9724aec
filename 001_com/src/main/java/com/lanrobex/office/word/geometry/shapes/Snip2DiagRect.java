/*
 * Builds a rectangle outline with corner cuts sized by two adjust values; adj1 defaults to 0 and
 * adj2 to 16667. update() clamps both values, turns them into cut lengths lx1 and rx1 and the
 * points derived from them, and computes the text box. getPaths, getAdjustHandles and
 * getTextRectangle only read those fields, so update() must run after w and h are set.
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

public class Snip2DiagRect extends Geometry {

	public static final double ADJ1 = 0;
	public static final double ADJ2 = 16667;

	/**
	 * The size of the corner.
	 */
	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double lx1;
	private double lx2;
	private double ly1;

	private double rx1;
	private double rx2;
	private double ry1;

	private double il;
	private double ir;
	private double ib;

	public Snip2DiagRect(double adj1, double adj2) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Snip2DiagRect() {
	}

	/**
	 * Missing keys keep their defaults, and the map must not be null.
	 */
	public Snip2DiagRect(Map<String, Double> adjs) {
		this();

		{
			Double v = adjs.get(NAME_ADJ1);
			if (v != null) {
				this.adj1 = v;
			}
		}
		{
			Double v = adjs.get(NAME_ADJ2);
			if (v != null) {
				this.adj2 = v;
			}
		}
	}

	@Override
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// Each handle sits on the top edge where its cut meets it: the first at lx1 for adj1, the
		// second at rx2 for adj2. Both report the unclamped values.
		XYAdjustHandle ah = new XYAdjustHandle(lx1, 0);
		ah.setRefX(adj1);
		ah.setMinX(0);
		ah.setMaxX(50000);
		list.add(ah);
		XYAdjustHandle ah2 = new XYAdjustHandle(rx2, 0);
		ah2.setRefX(adj2);
		ah2.setMinX(0);
		ah2.setMaxX(50000);
		list.add(ah2);
		return list;
	}

	@Override
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0, w, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(16200000, w / 2, 0));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// One inset il serves as both left and top margin, and it comes from the larger cut.
		return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Traced clockwise from the top edge. The top-left and bottom-right cuts use lx1 and the
		// top-right and bottom-left use rx1, so with adj1 = 0 two corners stay square.
		path.addCommand(new MoveToCommand(lx1, 0));
		path.addCommand(new LineToCommand(rx2, 0));
		path.addCommand(new LineToCommand(w, rx1));
		path.addCommand(new LineToCommand(w, ly1));
		path.addCommand(new LineToCommand(lx2, h));
		path.addCommand(new LineToCommand(rx1, h));
		path.addCommand(new LineToCommand(0, ry1));
		path.addCommand(new LineToCommand(0, lx1));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {

		double a1;
		{
			if (adj1 < 0) {
				a1 = 0;
			} else if (adj1 > 50000) {
				a1 = 50000;
			} else {
				a1 = adj1;
			}
		}

		double a2;
		{
			if (adj2 < 0) {
				a2 = 0;
			} else if (adj2 > 50000) {
				a2 = 50000;
			} else {
				a2 = adj2;
			}
		}

		// For w = 300, h = 150, adj1 = 0 and adj2 = 16667: lx1 = 0, lx2 = 300 and ly1 = 150. Then
		// rx1 = 150 * 16667 / 100000 ≈ 25.0, rx2 ≈ 275.0 and ry1 ≈ 125.0.
		lx1 = Math.min(w, h) * a1 / 100000;
		lx2 = 0 + w - lx1;
		ly1 = 0 + h - lx1;
		rx1 = Math.min(w, h) * a2 / 100000;
		rx2 = 0 + w - rx1;
		ry1 = 0 + h - rx1;

		double x = lx1 - rx1;

		double d = 1;

		// The inset is half the larger cut. Here rx1 wins, so il ≈ 12.5, ir ≈ 287.5 and ib ≈
		// 137.5; when the cuts are equal, rx1 is picked and gives the same value.
		double ldx = x > 0 ? lx1 : rx1;

		il = d * ldx / 2;
		ir = 0 + w - il;
		ib = 0 + h - il;
	}
}
