/*
 * Builds a sun: eight closed triangular rays around a closed elliptical disc, all sized from the
 * inherited w and h and one adjust value. update() clamps the adjust value and writes every
 * coordinate field. getPaths(), getTextRectangle() and getAdjustHandles() only read those fields,
 * so update() must run after any change of size or adjust value and before them. If it has not
 * run, they see zeros or stale values. getConnectionSites() reads w and h directly.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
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

public class Sun extends Geometry {

	public static final String NAME_ADJ = "adj";
	/**
	 * Default adjust value, in the 1/100000-of-size units update() divides by; 25000 gives a disc
	 * with radii w/4 and h/4.
	 */
	public static final double ADJ = 25000;

	private double adj = ADJ;
	private double ox1, ox2, oy1, oy2;

	// Formula variables.
	private double x8, x9, x10, x12, x13, x14, x15, x16, x17, x18, x19;
	private double y8, y9, y10, y12, y13, y14, y15, y16, y17, y18;
	private double wR, hR;

	public Sun(double adj) {
		this();
		this.adj = adj;
	}

	public Sun() {
		super();
	}

	/**
	 * Only the "adj" key is read; a missing key keeps ADJ, and a null map throws
	 * NullPointerException.
	 */
	public Sun(Map<String, Double> adjustValueMap) {
		this();
		Double a = adjustValueMap.get(NAME_ADJ);
		if (a != null) {
			this.adj = a.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The handle sits at (x19, h/2); x19 is only valid after update() has run.
		XYAdjustHandle handle = new XYAdjustHandle(x19, h / 2);
		// The handle reports the raw adj while its position uses the clamped value; these bounds
		// match the clamp in update().
		handle.setRefX(adj);
		handle.setMinX(12500);
		handle.setMaxX(46875);
		list.add(handle);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000.0, w / 2, 0));
		list.add(new ConnectionSite(10800000.0, 0, h / 2));
		list.add(new ConnectionSite(5400000.0, w / 2, h));
		list.add(new ConnectionSite(0, w, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x9, (int) y9, (int) x8, (int) y8);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath m = new CommonPath();
		// Each ray is a MoveTo to its tip and two LineTos to its base, then closed; the rays go in
		// turn around the box from the right side. The four diagonal tips (ox1/ox2, oy1/oy2)
		// depend only on w and h, not on adj.
		m.addCommand(new MoveToCommand(w, h / 2));
		m.addCommand(new LineToCommand(x15, y18));
		m.addCommand(new LineToCommand(x15, y14));
		m.addCommand(new CloseCommand());
		m.addCommand(new MoveToCommand(ox1, oy1));
		m.addCommand(new LineToCommand(x16, y13));
		m.addCommand(new LineToCommand(x17, y12));
		m.addCommand(new CloseCommand());
		m.addCommand(new MoveToCommand(w / 2, 0));
		m.addCommand(new LineToCommand(x18, y10));
		m.addCommand(new LineToCommand(x14, y10));
		m.addCommand(new CloseCommand());
		m.addCommand(new MoveToCommand(ox2, oy1));
		m.addCommand(new LineToCommand(x13, y12));
		m.addCommand(new LineToCommand(x12, y13));
		m.addCommand(new CloseCommand());
		m.addCommand(new MoveToCommand(0, h / 2));
		m.addCommand(new LineToCommand(x10, y14));
		m.addCommand(new LineToCommand(x10, y18));
		m.addCommand(new CloseCommand());
		m.addCommand(new MoveToCommand(ox2, oy2));
		m.addCommand(new LineToCommand(x12, y17));
		m.addCommand(new LineToCommand(x13, y16));
		m.addCommand(new CloseCommand());
		m.addCommand(new MoveToCommand(w / 2, h));
		m.addCommand(new LineToCommand(x14, y15));
		m.addCommand(new LineToCommand(x18, y15));
		m.addCommand(new CloseCommand());
		m.addCommand(new MoveToCommand(ox1, oy2));
		m.addCommand(new LineToCommand(x17, y16));
		m.addCommand(new LineToCommand(x16, y17));
		m.addCommand(new CloseCommand());
		// The disc starts at its left edge at 180° and sweeps a full turn. Since x19 + wR =
		// 50000·w/100000, its centre stays at (w/2, h/2) for any adj.
		m.addCommand(new MoveToCommand(x19, h / 2));
		m.addCommand(new ArcToCommand(wR, hR, 10800000.0, 21600000.0));
		m.addCommand(new CloseCommand());
		list.add(m);
		return list;
	}

	@Override
	public void update() {
		double a;
		// Clamp example: adj 60000 becomes 46875, so g1 = 3125 and the disc is tiny; adj 5000
		// becomes 12500, so g1 = 37500.
		if (adj < 12500) {
			a = 12500;
		} else if (adj > 46875) {
			a = 46875;
		} else {
			a = adj;
		}
		// g1 is the disc radius in 1/100000 units. Every g-value below is in those units;
		// multiplying by w or h and dividing by 100000 makes x-values scale with w and y-values
		// with h.
		double g1 = 50000 - a;
		double g2 = (30274 * g1) / 32768;
		double g3 = (12540 * g1) / 32768;
		double g4 = 50000 + g2 - 0;
		double g5 = 50000 + g3 - 0;
		double g7 = 50000 - g2;
		double g8 = 50000 - g3;
		double g9 = (23170 * g1) / 32768;
		double g10 = 50000 + g9 - 0;
		double g11 = 50000 - g9;
		double g12 = (3 * g7) / 4;
		double g13 = (3 * g8) / 4;
		double g15 = 3662 + g12 - 0;
		double g16 = 3662 + g13 - 0;
		double g17 = 12500 + g13 - 0;
		double g18 = 100000 - g12;
		double g19 = 100000 - g15;
		double g20 = 100000 - g16;
		double g21 = 100000 - g17;
		double gdRelCirX = (18436 * w) / 21600.0;
		double gdRelCirY = (3163 * h) / 21600.0;
		double gdRelLightX = (3163 * w) / 21600.0;
		double gdRelLightY = (18436 * h) / 21600.0;
		// x8/y8 and x9/y9 lie at 50000 ± g9 around the centre, and g9 < g1, so the text rectangle
		// stays within the disc's bounds.
		x8 = (g10 * w) / 100000.0;
		x9 = (g11 * w) / 100000.0;
		x10 = (g12 * w) / 100000.0;
		x12 = (g15 * w) / 100000.0;
		x13 = (g16 * w) / 100000.0;
		x14 = (g17 * w) / 100000.0;
		x15 = (g18 * w) / 100000.0;
		x16 = (g19 * w) / 100000.0;
		x17 = (g20 * w) / 100000.0;
		x18 = (g21 * w) / 100000.0;
		x19 = (a * w) / 100000.0;
		ox1 = gdRelCirX;
		ox2 = gdRelLightX;
		oy1 = gdRelCirY;
		oy2 = gdRelLightY;
		wR = (g1 * w) / 100000.0;
		hR = (g1 * h) / 100000.0;
		y8 = (g10 * h) / 100000.0;
		y9 = (g11 * h) / 100000.0;
		y10 = (g12 * h) / 100000.0;
		y12 = (g15 * h) / 100000.0;
		y13 = (g16 * h) / 100000.0;
		y14 = (g17 * h) / 100000.0;
		y15 = (g18 * h) / 100000.0;
		y16 = (g19 * h) / 100000.0;
		y17 = (g20 * h) / 100000.0;
		y18 = (g21 * h) / 100000.0;
	}
}
