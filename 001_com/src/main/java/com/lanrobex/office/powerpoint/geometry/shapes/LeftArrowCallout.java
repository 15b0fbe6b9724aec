/*
 * Builds the outline of a callout box with an arrow pointing left, sized from the inherited w and
 * h and four adjust values. The constructors only store raw adjust values. update() clamps them,
 * turns them into the corner coordinates held in the x and y fields and records the current
 * maxima. getPaths(), getAdjustHandles(), getConnectionSites() and getTextRectangle() only read
 * those fields, so update() must run after any size or adjust change and before them, or they see
 * zeros or stale values.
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

/**
 * This {@link LeftArrowCallout} is a preset shape.
 */
public class LeftArrowCallout extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ1 = 25000.0;

	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ2 = 25000.0;

	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ3 = 25000.0;

	public static final String NAME_ADJ4 = "adj4";

	public static final double ADJ4 = 64977.0;

	/**
	 * Raw adjust values, never clamped in place; update() works on clamped copies, so an
	 * out-of-range value stays here and is still reported as a handle's reference.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	/**
	 * Upper limits from the last update(), handed to the adjust handles as their ranges.
	 */
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;

	private double x2;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	private double x1;

	private double x3;

	public LeftArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public LeftArrowCallout() {
		// nothing.
	}

	/**
	 * Keys that are missing or mapped to null keep the defaults.
	 */
	public LeftArrowCallout(Map<String, Double> adjs) {
		this();
		Double adj1V = adjs.get(NAME_ADJ1);
		if (adj1V != null) {
			adj1 = adj1V;
		}
		Double adj2V = adjs.get(NAME_ADJ2);
		if (adj2V != null) {
			adj2 = adj2V;
		}
		Double adj3V = adjs.get(NAME_ADJ3);
		if (adj3V != null) {
			adj3 = adj3V;
		}
		Double adj4V = adjs.get(NAME_ADJ4);
		if (adj4V != null) {
			adj4 = adj4V;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle h3 = new XYAdjustHandle(x1, y2);
		h3.setRefY(adj1);
		h3.setMinY(0);
		h3.setMaxY(maxAdj1);
		adjustHandles.add(h3);

		XYAdjustHandle h1 = new XYAdjustHandle(0, y1);
		h1.setRefY(adj2);
		h1.setMinY(0);
		h1.setMaxY(maxAdj2);
		adjustHandles.add(h1);

		XYAdjustHandle h4 = new XYAdjustHandle(x1, 0);
		h4.setRefX(adj3);
		h4.setMinX(0);
		h4.setMaxX(maxAdj3);
		adjustHandles.add(h4);

		XYAdjustHandle h2 = new XYAdjustHandle(x2, h);
		h2.setRefX(adj4);
		h2.setMinX(0);
		h2.setMaxX(maxAdj4);
		adjustHandles.add(h2);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// Angles are degrees times 60000; top and bottom sites sit at x3, the middle of the box
		// part.
		connectionSites.add(new ConnectionSite(270 * 60000, x3, 0)); // top
		connectionSites.add(new ConnectionSite(180 * 60000, 0, h / 2)); // left
		connectionSites.add(new ConnectionSite(90 * 60000, x3, h)); // bottom
		connectionSites.add(new ConnectionSite(0, w, h / 2)); // right
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (x2), 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Runs from the tip at the left middle over the upper barb, shaft top, box and shaft
		// bottom to the lower barb, then closes back to the tip.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x2, y3));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {

		// clamp adj2
		maxAdj2 = 50000.0 * h / Math.min(w, h);
		double a2 = 0.0;
		if (adj2 < 0) {
			a2 = 0;
		} else if (adj2 > maxAdj2) {
			a2 = maxAdj2;
		} else {
			a2 = adj2;
		}

		// clamp adj1
		maxAdj1 = 2.0 * a2 / 1.0;
		double a1 = 0.0;
		if (adj1 < 0) {
			a1 = 0;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		// clamp adj3
		maxAdj3 = 100000.0 * w / Math.min(w, h);
		double a3 = 0.0;
		if (adj3 < 0) {
			a3 = 0;
		} else if (adj3 > maxAdj3) {
			a3 = maxAdj3;
		} else {
			a3 = adj3;
		}

		// clamp adj4
		double cap4 = Math.min(w, h) * a3 / w;
		maxAdj4 = 100000.0 - cap4;
		double a4 = 0.0;
		if (adj4 < 0) {
			a4 = 0;
		} else if (adj4 > maxAdj4) {
			a4 = maxAdj4;
		} else {
			a4 = adj4;
		}

		// With w = 200, h = 100 and defaults: min is 100, a1 = a2 = a3 = 25000, maxAdj4 = 87500 so
		// a4 stays 64977; dy1 = 25, dy2 = 12.5, dx2 ≈ 129.95, giving y1 to y4 = 25, 37.5, 62.5,
		// 75, x1 = 25, x2 ≈ 70.05.
		double dy1 = Math.min(w, h) * a2 / 100000.0;
		double dy2 = Math.min(w, h) * a1 / 200000.0;
		double dx2 = w * a4 / 100000.0;

		y1 = 0 + h / 2 - dy1;
		y2 = 0 + h / 2 - dy2;
		y3 = 0 + h / 2 + dy2;
		y4 = 0 + h / 2 + dy1;

		x1 = Math.min(w, h) * a3 / 100000.0;
		x2 = w - dx2;

		x3 = (x2 + w) / 2;
	}

}
