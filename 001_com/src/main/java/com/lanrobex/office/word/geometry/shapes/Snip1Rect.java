/*
 * Builds a rectangle whose top-right corner is cut off by a straight diagonal, its size set by one
 * adjust value. update() clamps the value and stores the cut length, the point where the cut meets
 * the top edge, and the text-box edges. getPaths, getAdjustHandles and getTextRectangle read those
 * fields, so update() must run after w and h are set.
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

public class Snip1Rect extends Geometry {

	public static final double ADJ = 16667;

	/**
	 * The size of the corner.
	 */
	public static final String NAME_ADJ = "adj";

	private double adj = ADJ;

	private double x1;

	private double dx1;

	private double ir;
	private double it;

	public Snip1Rect(double adj) {
		this();
		this.adj = adj;
	}

	public Snip1Rect() {
	}

	public Snip1Rect(Map<String, Double> adjs) {
		this();

		{
			Double v = adjs.get(NAME_ADJ);
			if (v != null) {
				this.adj = v;
			}
		}
	}

	@Override
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		{
			// The handle sits where the cut starts on the top edge and refers to the unclamped
			// adj.
			XYAdjustHandle ah = new XYAdjustHandle(x1, 0);
			ah.setRefX(adj);
			ah.setMinX(0);
			ah.setMaxX(50000);
			list.add(ah);
		}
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
		// Only the top and right edges of the text box depend on the cut; left is 0 and bottom is
		// the full height h.
		return new Rectangle(0, (int) it, (int) ir, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Runs clockwise from the top-left: along the top to x1 and diagonally down to (w, dx1).
		// It then goes down the right edge, along the bottom and back up the left.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(w, dx1));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {

		double a;
		{
			if (adj < 0) {
				a = 0;
			} else if (adj > 50000) {
				a = 50000;
			} else {
				a = adj;
			}
		}

		// The cut scales with the shorter side: for w = 200, h = 80 and adj = 16667, dx1 ≈ 13.33
		// and x1 ≈ 186.67.
		dx1 = Math.min(w, h) * a / 100000;

		x1 = 0 + w - dx1;
		// The text box stops halfway into the cut: it ≈ 6.67 and ir ≈ 193.33 in the example.
		it = dx1 * 1d / 2;
		ir = (x1 + 0 + w) / 2;
	}
}
