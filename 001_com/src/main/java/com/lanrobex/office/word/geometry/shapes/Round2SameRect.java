/*
 * Builds a rectangle outline whose two top corners share one rounding size and whose two bottom
 * corners share another, each size taken from its own adjust value. update() clamps those values
 * and stores the corner radii, the text-box edges and the handle positions in fields. getPaths,
 * getAdjustHandles and getTextRectangle only read those fields, so update() has to run after the
 * width w and height h are set and before any getter; until then every derived field is 0.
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
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Round2SameRect extends Geometry {

	public static final double ADJ1 = 16667;
	public static final double ADJ2 = 0;

	/**
	 * The corner size.
	 */
	public static final String NAME_ADJ1 = "adj1";
	
	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double tx1;
	private double tx2;
	private double bx1;
	private double by1;

	private double il;
	private double ir;
	private double ib;

	private double tdx;

	/**
	 * Both values are stored as given; the 0..50000 range is applied only later, in update().
	 */
	public Round2SameRect(double adj1, double adj2) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Round2SameRect() {
	}

	/**
	 * A key missing from the map keeps its default, and the map itself must not be null.
	 */
	public Round2SameRect(Map<String, Double> adjs) {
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
		{
			// The first handle sits where the top edge meets the top-right arc. Its reference is
			// the unclamped adj1, while its position comes from the clamped radius tx1.
			XYAdjustHandle ah = new XYAdjustHandle(tx2, 0);
			ah.setRefX(adj1);
			ah.setMinX(0);
			ah.setMaxX(50000);
			list.add(ah);
		}
		{
			// The second handle sits on the bottom edge at x = bx1, where the bottom-left arc
			// ends, and refers to adj2.
			XYAdjustHandle ah = new XYAdjustHandle(bx1, h);
			ah.setRefX(adj2);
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
		// The top inset is always tdx, from the top corners, and the bottom uses bdx through ib.
		// Left and right take whichever corner pair is rounder. The int casts drop fractions.
		return new Rectangle((int) il, (int) tdx, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Traced clockwise from the top-left: the top edge, the top-right arc of radius tx1, the
		// right edge down to by1, and the bottom-right arc of radius bx1. Then comes the bottom
		// edge, the bottom-left arc, the left edge up to tx1, and the top-left arc back to the
		// start.
		path.addCommand(new MoveToCommand(tx1, 0));
		path.addCommand(new LineToCommand(tx2, 0));
		path.addCommand(new ArcToCommand(tx1, tx1, 16200000, 5400000));
		path.addCommand(new LineToCommand(w, by1));
		path.addCommand(new ArcToCommand(bx1, bx1, 0, 5400000));
		path.addCommand(new LineToCommand(bx1, h));
		path.addCommand(new ArcToCommand(bx1, bx1, 5400000, 5400000));
		path.addCommand(new LineToCommand(0, tx1));
		path.addCommand(new ArcToCommand(tx1, tx1, 10800000, 5400000));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double a1;
		{
			// Clamping to 0..50000 keeps each radius at most half the shorter side, so the two
			// arcs on one edge cannot cross.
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

		// Radii scale with the shorter side. For w = 200, h = 100 and adj1 = 16667, tx1 = 100 *
		// 16667 / 100000 ≈ 16.67 and tx2 ≈ 183.33. With adj2 = 0, bx1 = 0 and by1 = 100, so the
		// bottom corners are square.
		tx1 = Math.min(w, h) * a1 / 100000;
		tx2 = 0 + w - tx1;
		bx1 = Math.min(w, h) * a2 / 100000;
		by1 = 0 + h - bx1;

		double x = tx1 - bx1;

		double d = 29289;

		// tdx and bdx are the insets for the top and bottom corners. In the example tdx ≈ 16.67 *
		// 29289 / 100000 ≈ 4.88 and bdx = 0.
		tdx = tx1 * d / 100000;
		double bdx = bx1 * d / 100000;

		// Left and right insets follow the larger radius. Here x ≈ 16.67 > 0 picks tdx, giving il
		// ≈ 4.88, ir ≈ 195.12 and ib = 100.
		il = x > 0 ? tdx : bdx;
		ir = 0 + w - il;
		ib = 0 + h - bdx;
	}
}
