/*
 * Builds a swoosh arrow: a curved band rising from the bottom-left corner to an arrowhead near the
 * top right, shaped by two adjust values. update() clamps both values and writes the point fields
 * and maxAdj2. getPaths(), getAdjustHandles() and getConnectionSites() read those fields, so
 * update() must run first whenever w, h or an adjust value changes.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SwooshArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 25000;
	public static final double ADJ2 = 16667;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double xB, xC, xE, xF, xP1, xP2;

	private double yB, yD, yE, yF, yP1, yP2;

	private double maxAdj2;

	public SwooshArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public SwooshArrow() {
		super();
	}

	public SwooshArrow(Map<String, Double> adjustValueMap) {
		this();
		Double d1 = adjustValueMap.get(NAME_ADJ1);
		if (d1 != null) {
			this.adj1 = d1.doubleValue();
		}

		Double d2 = adjustValueMap.get(NAME_ADJ2);
		if (d2 != null) {
			this.adj2 = d2.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		// Handle 1 sets adj1, the vertical distance from B to F, which is the band's thickness at
		// the head. Handle 2 sets adj2, the head's distance from the right edge, bounded by the
		// maxAdj2 of the last update().
		XYAdjustHandle handle1 = new XYAdjustHandle(xF, yF);
		handle1.setRefY(adj1);
		handle1.setMinY(1);
		handle1.setMaxY(75000);
		list.add(handle1);

		XYAdjustHandle handle2 = new XYAdjustHandle(xB, yB);
		handle2.setRefX(adj2);
		handle2.setMinX(0);
		handle2.setMaxX(maxAdj2);
		list.add(handle2);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(5400000.0, 0, h));
		list.add(new ConnectionSite(16200000.0, xC, 0));
		list.add(new ConnectionSite(0, w, yD));
		list.add(new ConnectionSite(5400000.0, xE, yE));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath m = new CommonPath();
		m.addCommand(new MoveToCommand(0, h));
		m.addCommand(new QuadBezToCommand(xP1, yP1, xB, yB));
		m.addCommand(new LineToCommand(xC, 0));
		m.addCommand(new LineToCommand(w, yD));
		m.addCommand(new LineToCommand(xE, yE));
		m.addCommand(new LineToCommand(xF, yF));
		m.addCommand(new QuadBezToCommand(xP2, yP2, 0, h));
		m.addCommand(new CloseCommand());
		list.add(m);
		return list;
	}

	@Override
	public void update() {
		double d1;
		if (adj1 < 1) {
			d1 = 1;
		} else if (adj1 > 75000) {
			d1 = 75000;
		} else {
			d1 = adj1;
		}

		// The upper bound grows with the aspect ratio. For example, w=200 and h=100 give maxAdj2 =
		// 140000, so g1 can reach 140.
		maxAdj2 = 70000 * w / Math.min(w, h);

		double d2;
		if (adj2 < 0) {
			d2 = 0;
		} else if (adj2 > maxAdj2) {
			d2 = maxAdj2;
		} else {
			d2 = adj2;
		}

		double g0 = (d1 * h) / 100000.0;
		double g1 = (d2 * Math.min(w, h)) / 100000.0;
		// With w=200, h=100 and adj2=16667, g1 ≈ 16.67, so B lands at about (183.3, 12.5).
		xB = w + 0 - g1;
		yB = 0 + Math.min(w, h) / 8 - 0;
		double alfa = 385714.28571428574;
		// C is B moved back by (g2, min(w,h)/8), and E is F moved forward by the same vector, so
		// both barbs share one slant; alfa/60000 gives degrees for toRadians.
		double g2 = Math.min(w, h) / 8 * (Math.tan(Math.toRadians(alfa / 60000.0)));
		xC = xB + 0 - g2;
		double g3 = g0 * (Math.tan(Math.toRadians(alfa / 60000.0)));
		yF = yB + g0 - 0;
		xF = xB + g3 - 0;
		xE = xF + g2 - 0;
		yE = yF + Math.min(w, h) / 8 - 0;
		xP1 = w / 6;
		xP2 = w / 4;
		// yD, the tip on the right edge, sits h/20 above the midpoint of 0 and yE. The controls
		// bend the lower curve at y = h/3 and the upper one h/12 below F.
		double g4 = yE + 0 - 0;
		double g5 = (1 * g4) / 2;
		double g6 = (h * 1) / 20;
		yD = 0 + g5 - g6;
		double g7 = (h / 6 * 1) / 1;
		yP1 = h / 6 + g7 - 0;
		double g8 = (h / 6 * 1) / 2;
		yP2 = yF + g8 - 0;
	}
}
