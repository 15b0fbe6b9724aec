/*
 * Describes a rectangle drawn with a beveled frame: an inner face inset from every edge by the
 * same amount, joined to the outer edges by four trapezoids that each get a different shade.
 * update turns the adjust value and the inherited width w and height h into the inset x1 and the
 * far inner edges x2 and y2. The handle, connection-site, text and path methods only read those
 * fields, so update must run after any size or adjust change and before they are called.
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

public class Bevel extends Geometry {

	/**
	 * Default bevel depth as a fraction of min(w, h) in 1/100000 units, so 12500 is one eighth of
	 * the shorter side.
	 */
	public static final double ADJ = 12500D;
	public static final String NAME_ADJ = "adj";

	/**
	 * Raw adjust value; it is stored unclamped and only limited to 0..50000 inside update.
	 */
	private double adj = ADJ;
	/**
	 * Inset from the outer edge, equal on all four sides; x1, y2 and x2 stay zero until update
	 * runs.
	 */
	private double x1;
	private double y2;
	private double x2;

	public Bevel() {
		super();
	}

	public Bevel(double adj) {
		this();
		this.adj = adj;
	}

	/**
	 * Keys missing from the map keep the default; a null map throws NullPointerException from get.
	 */
	public Bevel(Map<String, Double> adjs) {
		this();
		final Double d = adjs.get(NAME_ADJ);
		if (d != null) {
			this.adj = d;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The handle sits on the top edge at the inset and drags horizontally; its 0..50000 limits
		// match the clamp in update.
		final XYAdjustHandle e = new XYAdjustHandle(x1, 0);
		e.setRefX(adj);
		e.setMinX(0D);
		e.setMaxX(50000D);
		list.add(e);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Each side gets two sites, one on the outer edge and one on the inner face, at angles of
		// 0, 90, 180 and 270 degrees in 60000ths of a degree.
		list.add(new ConnectionSite(0D, w, h / 2));
		list.add(new ConnectionSite(0D, x2, h / 2));
		list.add(new ConnectionSite(5400000D, w / 2, h));
		list.add(new ConnectionSite(5400000D, w / 2, y2));
		list.add(new ConnectionSite(10800000D, 0D, h / 2));
		list.add(new ConnectionSite(10800000D, x1, h / 2));
		list.add(new ConnectionSite(16200000D, w / 2, 0D));
		// The inset is the same on every side, so x1 also serves as the y of the inner face's top
		// edge.
		list.add(new ConnectionSite(16200000D, w / 2, x1));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text goes in the inner face; the int casts truncate, so x2 = 187.5 becomes a right edge
		// of 187.
		final int l = (int) x1;
		final int t = (int) x1;
		final int r = (int) x2;
		final int b = (int) y2;
		return new Rectangle(l, t, r, b);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> list = new ArrayList<CommonPath>();

		// Inner face, filled but not stroked; p1 to p4 also turn stroke off, so p5 is the only
		// path that can draw lines.
		final CommonPath p0 = new CommonPath();
		p0.setExtrusionOk(false);
		p0.setStroke(false);
		p0.addCommand(new MoveToCommand(x1, x1));
		p0.addCommand(new LineToCommand(x2, x1));
		p0.addCommand(new LineToCommand(x2, y2));
		p0.addCommand(new LineToCommand(x1, y2));
		p0.addCommand(new CloseCommand());
		list.add(p0);

		// Top bevel, a trapezoid from the outer top corners in to the inner top corners.
		final CommonPath p1 = new CommonPath();
		p1.setExtrusionOk(false);
		p1.setFill(CommonPath.Fill.LightenLess);
		p1.setStroke(false);
		p1.addCommand(new MoveToCommand(0D, 0D));
		p1.addCommand(new LineToCommand(w, 0D));
		p1.addCommand(new LineToCommand(x2, x1));
		p1.addCommand(new LineToCommand(x1, x1));
		p1.addCommand(new CloseCommand());
		list.add(p1);

		// Bottom bevel, shaded DarkenLess as the counterpart to the lighter top.
		final CommonPath p2 = new CommonPath();
		p2.setExtrusionOk(false);
		p2.setFill(CommonPath.Fill.DarkenLess);
		p2.setStroke(false);
		p2.addCommand(new MoveToCommand(0D, h));
		p2.addCommand(new LineToCommand(x1, y2));
		p2.addCommand(new LineToCommand(x2, y2));
		p2.addCommand(new LineToCommand(w, h));
		p2.addCommand(new CloseCommand());
		list.add(p2);

		// Left bevel, between the outer left edge and the inner face's left edge.
		final CommonPath p3 = new CommonPath();
		p3.setExtrusionOk(false);
		p3.setFill(CommonPath.Fill.Lighten);
		p3.setStroke(false);
		p3.addCommand(new MoveToCommand(0D, 0D));
		p3.addCommand(new LineToCommand(x1, x1));
		p3.addCommand(new LineToCommand(x1, y2));
		p3.addCommand(new LineToCommand(0D, h));
		p3.addCommand(new CloseCommand());
		list.add(p3);

		// Right bevel, the darkest of the four.
		final CommonPath p4 = new CommonPath();
		p4.setExtrusionOk(false);
		p4.setFill(CommonPath.Fill.Darken);
		p4.setStroke(false);
		p4.addCommand(new MoveToCommand(w, 0D));
		p4.addCommand(new LineToCommand(w, h));
		p4.addCommand(new LineToCommand(x2, y2));
		p4.addCommand(new LineToCommand(x2, x1));
		p4.addCommand(new CloseCommand());
		list.add(p4);

		// Outline only: the outer rectangle, then the inner rectangle, then four open corner
		// diagonals, each started with its own MoveTo so none is closed back into a shape.
		final CommonPath p5 = new CommonPath();
		p5.setExtrusionOk(false);
		p5.setFill(CommonPath.Fill.None);
		p5.addCommand(new MoveToCommand(0D, 0D));
		p5.addCommand(new LineToCommand(w, 0D));
		p5.addCommand(new LineToCommand(w, h));
		p5.addCommand(new LineToCommand(0D, h));
		p5.addCommand(new CloseCommand());
		p5.addCommand(new MoveToCommand(x1, x1));
		p5.addCommand(new LineToCommand(x2, x1));
		p5.addCommand(new LineToCommand(x2, y2));
		p5.addCommand(new LineToCommand(x1, y2));
		p5.addCommand(new CloseCommand());
		p5.addCommand(new MoveToCommand(0D, 0D));
		p5.addCommand(new LineToCommand(x1, x1));
		p5.addCommand(new MoveToCommand(0D, h));
		p5.addCommand(new LineToCommand(x1, y2));
		p5.addCommand(new MoveToCommand(w, 0D));
		p5.addCommand(new LineToCommand(x2, x1));
		p5.addCommand(new MoveToCommand(w, h));
		p5.addCommand(new LineToCommand(x2, y2));
		list.add(p5);

		return list;
	}

	@Override
	public void update() {
		double f;
		// Clamps adj to 0..50000 so the inset never goes beyond half the shorter side.
		if (adj < 0D) {
			f = 0D;
		} else if (adj > 50000D) {
			f = 50000D;
		} else {
			f = adj;
		}
		// Example: w = 200, h = 100, adj = 12500 gives x1 = 12.5, x2 = 187.5, y2 = 87.5; adj =
		// 60000 clamps to 50000, giving x1 = 50 and y2 = 50, so the inner face shrinks to a
		// horizontal line.
		x1 = Math.min(w, h) * f / 100000D;
		x2 = w - x1;
		y2 = h - x1;
	}

}
