/*
 * Builds a trapezoid whose bottom spans the full width and whose top edge is narrowed by one
 * adjust value. update() computes maxAdj, clamps adj into [0, maxAdj] and writes the corner,
 * side-midpoint and text-inset fields. The path, handle, sites and text rectangle read those
 * fields, so update() must run first.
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

public class Trapezoid extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000;

	private double adj = ADJ;
	private double maxAdj;

	private double x1, x2, x3, x4;

	private double il, it, ir;

	public Trapezoid(double adj) {
		this();
		this.adj = adj;
	}

	public Trapezoid() {
		super();
	}

	public Trapezoid(Map<String, Double> adjustValueMap) {
		this();
		Double a = adjustValueMap.get(NAME_ADJ);
		if (a != null) {
			this.adj = a.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handleList = new ArrayList<AdjustHandle>();
		XYAdjustHandle handle = new XYAdjustHandle(x2, 0);
		handle.setRefX(adj);
		handle.setMinX(0);
		handle.setMaxX(maxAdj);
		handleList.add(handle);
		return handleList;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000.0, w / 2, 0));
		list.add(new ConnectionSite(10800000.0, x1, h / 2));
		list.add(new ConnectionSite(5400000.0, w / 2, h));
		list.add(new ConnectionSite(0, x4, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) (h));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath m = new CommonPath();
		m.addCommand(new MoveToCommand(0, h));
		m.addCommand(new LineToCommand(x2, 0));
		m.addCommand(new LineToCommand(x3, 0));
		m.addCommand(new LineToCommand(w, h));
		m.addCommand(new CloseCommand());
		list.add(m);
		return list;
	}

	@Override
	public void update() {
		double a;

		// This bound lets the top insets at most meet in the middle: at a = maxAdj, x2 =
		// min·50000·w/min/100000 = w/2.
		maxAdj = 50000 * w / Math.min(w, h);

		if (adj < 0) {
			a = 0;
		} else if (adj > maxAdj) {
			a = maxAdj;
		} else {
			a = adj;
		}

		// Example with w=200, h=100 and adj=25000: maxAdj is 100000, x2 = 25 and x3 = 175, while
		// x1 = 12.5 and x4 = 187.5 are the slanted sides' midpoints at h/2.
		x1 = (Math.min(w, h) * (a)) / 200000.0;
		x2 = (Math.min(w, h) * (a)) / 100000.0;
		x3 = w + 0 - x2;
		x4 = w + 0 - x1;
		// adjust text following the adjust value
		il = ((w / 3) * a) / maxAdj;
		// Same example: il ≈ 16.7, it ≈ 8.3, ir ≈ 183.3. The insets are zero at a = 0 and reach a
		// third of w and h at a = maxAdj.
		it = ((h / 3) * a) / maxAdj;
		ir = 0 + w - il;
	}
}
