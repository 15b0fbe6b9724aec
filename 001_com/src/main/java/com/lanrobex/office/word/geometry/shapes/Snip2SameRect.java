/*
 * Builds an outline whose top corners are cut diagonally by one amount and whose bottom corners
 * are cut by another, along with its handles, edge connection sites and text box. The constructors
 * only store adj1 and adj2, without clamping. update() clamps them and derives every coordinate
 * field from w and h, and the other methods only read those fields, so update must run first.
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

public class Snip2SameRect extends Geometry {

	public static final double ADJ1 = 16667.0;
	public static final double ADJ2 = 0.0;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double tx1;
	private double tx2;
	private double bx1;
	private double bx2;
	private double by1;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double il;
	private double ir;
	private double it;
	private double ib;

	public Snip2SameRect(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Snip2SameRect() {

	}

	/**
	 * Keys missing from the map keep the defaults ADJ1 and ADJ2, and a null map throws
	 * NullPointerException at adjs.get.
	 */
	public Snip2SameRect(Map<String, Double> adjs) {
		this();
		Double adj1Value = adjs.get(NAME_ADJ1);
		if (adj1Value != null) {
			this.adj1 = adj1Value.doubleValue();
		}
		Double adj2Value = adjs.get(NAME_ADJ2);
		if (adj2Value != null) {
			this.adj2 = adj2Value.doubleValue();
		}
	}

	/**
	 * The first handle sits where the top cut meets the top edge and reports adj1, and the second
	 * sits where the bottom cut meets the bottom edge and reports adj2. Both are limited to
	 * 0..50000, the same range update clamps to.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyahAdj1 = new XYAdjustHandle(tx2, 0);
		xyahAdj1.setRefX(adj1);
		xyahAdj1.setMinX(0.0);
		xyahAdj1.setMaxX(50000.0);
		handles.add(xyahAdj1);
		XYAdjustHandle xyahAdj2 = new XYAdjustHandle(bx1, h);
		xyahAdj2.setRefX(adj2);
		xyahAdj2.setMinX(0.0);
		xyahAdj2.setMaxX(50000.0);
		handles.add(xyahAdj2);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0.0, w, h / 2));
		sites.add(new ConnectionSite(5400000.0, w / 2, h));
		sites.add(new ConnectionSite(10800000.0, 0.0, h / 2));
		sites.add(new ConnectionSite(16200000.0, w / 2, 0.0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(tx1, 0.0));
		path.addCommand(new LineToCommand(tx2, 0.0));
		// The y value tx1 matches how far the cut moves in from w, so the top-right cut runs at 45
		// degrees. by1 does the same for the bottom corners.
		path.addCommand(new LineToCommand(w, tx1));
		path.addCommand(new LineToCommand(w, by1));
		path.addCommand(new LineToCommand(bx2, h));
		path.addCommand(new LineToCommand(bx1, h));
		path.addCommand(new LineToCommand(0.0, by1));
		path.addCommand(new LineToCommand(0.0, tx1));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double a1;
		if (adj1 < 0.0) {
			a1 = 0.0;
		} else if (adj1 > 50000.0) {
			a1 = 50000.0;
		} else {
			a1 = adj1;
		}
		double a2;
		if (adj2 < 0.0) {
			a2 = 0.0;
		} else if (adj2 > 50000.0) {
			a2 = 50000.0;
		} else {
			a2 = adj2;
		}
		// For example, with w = 200, h = 100, adj1 = 16667 and adj2 = 0, tx1 = 100 * 16667 /
		// 100000 ≈ 16.667 and tx2 ≈ 183.333. Since bx1 = 0, bx2 = 200 and by1 = 100, so the bottom
		// corners stay square.
		tx1 = Math.min(w, h) * a1 / 100000.0;
		tx2 = w + 0.0 - tx1;
		bx1 = Math.min(w, h) * a2 / 100000.0;
		bx2 = w + 0.0 - bx1;
		by1 = h + 0.0 - bx1;
		// The side inset is half the larger cut; on a tie the else branch picks bx1, which equals
		// tx1. In the example, il ≈ 8.333, ir ≈ 191.667, it ≈ 8.333 and ib = 100.
		il = 1.0 * (tx1 + 0.0 - bx1 > 0.0 ? tx1 : bx1) / 2;
		ir = w + 0.0 - il;
		it = 1.0 * tx1 / 2;
		ib = (by1 + h) / 2;
	}

}
