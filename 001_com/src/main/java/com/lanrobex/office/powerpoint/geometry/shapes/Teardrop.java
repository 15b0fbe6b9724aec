/*
 * Builds a teardrop: an ellipse filling the box with its top-right quarter replaced by two
 * quadratic curves meeting at a tip. update() clamps the adjust value and writes the tip (x1, y1),
 * the curve controls (x2, y2) and the il/it/ir/ib points. The path, handle, connection sites and
 * text rectangle all read these, so update() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Teardrop extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 100000;

	private double adj = ADJ;

	private double x1, x2, y1, y2;

	private double il, it, ir, ib;

	public Teardrop(double adj) {
		this();
		this.adj = adj;
	}

	public Teardrop() {
		super();
	}

	public Teardrop(Map<String, Double> adjustValueMap) {
		this();
		Double a = adjustValueMap.get(NAME_ADJ);
		if (a != null) {
			this.adj = a.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = new XYAdjustHandle(x1, 0);
		handle.setRefX(adj);
		handle.setMinX(0);
		handle.setMaxX(200000);
		list.add(handle);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0, w, h / 2));
		list.add(new ConnectionSite(5400000.0, ir, ib));
		list.add(new ConnectionSite(5400000.0, w / 2, h));
		list.add(new ConnectionSite(5400000.0, il, ib));
		list.add(new ConnectionSite(10800000.0, 0, h / 2));
		list.add(new ConnectionSite(16200000.0, il, it));
		list.add(new ConnectionSite(16200000.0, w / 2, 0));
		list.add(new ConnectionSite(16200000.0, x1, y1));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath m = new CommonPath();
		m.addCommand(new MoveToCommand(0, h / 2));
		// The arcs use radii w/2 and h/2. The first sweeps 90° from the left point to the top
		// centre, the curves go to the tip and down to (w, h/2), and the last two arcs close the
		// lower half.
		m.addCommand(new ArcToCommand(w / 2, h / 2, 10800000.0, 5400000.0));
		m.addCommand(new QuadBezToCommand(x2, 0, x1, y1));
		m.addCommand(new QuadBezToCommand(w, y2, w, h / 2));
		m.addCommand(new ArcToCommand(w / 2, h / 2, 0, 5400000.0));
		m.addCommand(new ArcToCommand(w / 2, h / 2, 5400000.0, 5400000.0));
		m.addCommand(new CloseCommand());
		list.add(m);
		return list;
	}

	@Override
	public void update() {
		double a;
		if (adj < 0) {
			a = 0;
		} else if (adj > 200000) {
			a = 200000;
		} else {
			a = adj;
		}

		// g3·cos45 reduces to (w/2)·a/100000 because √2·cos45 = 1. So a=0 puts the tip at the
		// centre, 100000 at the corner (w, 0), and 200000 at (1.5w, −h/2), outside the box.
		double g0 = Math.sqrt(2);
		double g1 = ((w / 2) * g0) / 1;
		double g2 = ((h / 2) * g0) / 1;
		double g3 = (g1 * a) / 100000.0;
		double g4 = (g2 * a) / 100000.0;
		double g5 = g3 * (Math.cos(Math.toRadians(45)));
		double g6 = g4 * (Math.sin(Math.toRadians(45)));
		x1 = w / 2 + g5 - 0;
		y1 = h / 2 + 0 - g6;
		// Each control lies midway between the centre and the tip on its axis.
		x2 = (w / 2 + x1) / 2;
		y2 = (h / 2 + y1) / 2;
		// These are the ellipse's points at 45°, the corners of the largest axis-aligned box
		// inside it; they do not depend on adj.
		double g7 = (w / 2) * (Math.cos(Math.toRadians(45)));
		double g8 = (h / 2) * (Math.sin(Math.toRadians(45)));
		il = w / 2 + 0 - g7;
		ir = w / 2 + g7 - 0;
		it = h / 2 + 0 - g8;
		ib = h / 2 + g8 - 0;
	}
}
