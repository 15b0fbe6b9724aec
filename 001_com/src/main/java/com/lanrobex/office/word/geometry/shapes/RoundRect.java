/*
 * Builds a rectangle whose four corners are rounded with one shared radius, taken from a single
 * adjust value. update() clamps the value and stores the radius, the far edge positions and the
 * text insets in fields. getPaths, getAdjustHandles and getTextRectangle read those fields, so
 * update() must run after w and h are set; before that every derived field is 0.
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

public class RoundRect extends Geometry {

	public static final double ADJ = 16667;

	/**
	 * The corner size.
	 */
	public static final String NAME_ADJ = "adj";

	private double adj = ADJ;

	private double x1;
	private double x2;
	private double y2;

	private double il;
	private double ir;
	private double ib;

	public RoundRect(double adj) {
		this();

		this.adj = adj;
	}

	public RoundRect() {
	}

	/**
	 * Without an "adj" entry the default ADJ stays, and the map must not be null.
	 */
	public RoundRect(Map<String, Double> adjs) {
		this();

		Double v = adjs.get(NAME_ADJ);
		if (v != null) {
			this.adj = v;
		}
	}

	@Override
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The handle sits on the top edge where the top-left arc ends; its reference is the
		// unclamped adj.
		XYAdjustHandle ah = new XYAdjustHandle(x1, 0);
		ah.setRefX(adj);
		ah.setMinX(0);
		ah.setMaxX(50000);
		list.add(ah);
		return list;
	}

	@Override
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, w / 2, 0));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(0, w, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// A single inset il serves as both left and top margin, because all corners share one
		// radius.
		return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Starts on the left edge at y = x1 and runs clockwise, with an arc of radius x1 at each
		// corner joined by straight edges, then closes.
		path.addCommand(new MoveToCommand(0, x1));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, 5400000));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new ArcToCommand(x1, x1, 16200000, 5400000));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new ArcToCommand(x1, x1, 0, 5400000));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new ArcToCommand(x1, x1, 5400000, 5400000));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double a;
		if (adj < 0) {
			a = 0;
		} else if (adj > 50000) {
			a = 50000;
		} else {
			a = adj;
		}

		// For w = 300, h = 120 and adj = 16667: x1 ≈ 20.0, x2 ≈ 280.0 and y2 ≈ 100.0. The 50000
		// clamp caps x1 at 60, half the shorter side.
		x1 = Math.min(w, h) * a / 100000;
		x2 = 0 + w - x1;
		y2 = 0 + h - x1;

		double d = 29289;
		// The inset is the radius scaled by 29289 / 100000, about 5.86 in the example. That gives
		// ir ≈ 294.14 and ib ≈ 114.14.
		il = x1 * d / 100000;
		ir = 0 + w - il;
		ib = 0 + h - il;
	}
}
