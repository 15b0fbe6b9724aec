/*
 * Builds a callout with a filled rectangle that is not stroked, an unfilled accent path at x1, and
 * one straight leader line. Four adjust values, in 1/100000 of w or h, start from the ADJ
 * constants and can be replaced by either constructor. update() scales them into (x1, y1) and (x2,
 * y2). getPaths and getAdjustHandles read only those cached fields, so update must come after the
 * inherited w and h are set and before either call. Until then the points are 0.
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

public class AccentCallout1 extends Geometry {

	/**
	 * Default adjust values; adj1 and adj3 are fractions of h, and adj2 and adj4 are fractions of
	 * w.
	 */
	public static final double ADJ1 = 18750;

	public static final double ADJ2 = -8333;

	public static final double ADJ3 = 112500;

	public static final double ADJ4 = -38333;

	/**
	 * Keys for the Map constructor; any key it does not find keeps its default.
	 */
	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	public static final String NAME_ADJ4 = "adj4";

	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	private double adj3 = ADJ3;

	private double adj4 = ADJ4;

	/**
	 * Cached points, filled in only by update().
	 */
	private double x1, y1, x2, y2;

	public AccentCallout1(double adj1, double adj2, double adj3, double adj4) {
		// Field initializers have already applied the defaults, which the four assignments below
		// then replace.
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public AccentCallout1() {
	}

	public AccentCallout1(Map<String, Double> adjValues) {
		this();

		// Only a non-null value overrides its default; a null map throws NullPointerException at
		// this lookup.
		Double adj1 = adjValues.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}

		Double adj2 = adjValues.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}

		Double adj3 = adjValues.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3;
		}

		Double adj4 = adjValues.get(NAME_ADJ4);
		if (adj4 != null) {
			this.adj4 = adj4;
		}

	}

	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// x1 and y1 give the handle's position; adj2 is the x reference and adj1 the y
		// reference.
		XYAdjustHandle ahXY = new XYAdjustHandle(x1, y1);
		ahXY.setRefX(adj2);
		// ±2147483647 is the full int range, so neither axis is limited in practice.
		ahXY.setMinX(-2147483647);
		ahXY.setMaxX(2147483647);
		ahXY.setRefY(adj1);
		ahXY.setMinY(-2147483647);
		ahXY.setMaxY(2147483647);
		handles.add(ahXY);

		XYAdjustHandle ahXY2 = new XYAdjustHandle(x2, y2);
		ahXY2.setRefX(adj4);
		ahXY2.setMinX(-2147483647);
		ahXY2.setMaxX(2147483647);
		ahXY2.setRefY(adj3);
		ahXY2.setMinY(-2147483647);
		ahXY2.setMaxY(2147483647);
		handles.add(ahXY2);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// One site at the middle of each edge: right, bottom, left, top.
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		return sites;

	}

	@Override
	public Rectangle getTextRectangle() {
		// Text fills the whole box, with w and h truncated to int.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath rectangle = new CommonPath();
		rectangle.setExtrusionOk(false);
		// Stroke is disabled, so the box is filled but has no outline, unlike the border variants
		// that leave the stroke setting alone.
		rectangle.setStroke(false);
		rectangle.addCommand(new MoveToCommand(0, 0));
		rectangle.addCommand(new LineToCommand(w, 0));
		rectangle.addCommand(new LineToCommand(w, h));
		rectangle.addCommand(new LineToCommand(0, h));
		rectangle.addCommand(new CloseCommand());
		paths.add(rectangle);

		CommonPath line1 = new CommonPath();
		line1.setExtrusionOk(false);
		line1.setFill(CommonPath.Fill.None);
		// No fill, so this path shows only as a stroke; its commands use x1 at the top and bottom
		// edges.
		line1.addCommand(new MoveToCommand(this.x1, 0));
		line1.addCommand(new CloseCommand());
		line1.addCommand(new LineToCommand(this.x1, h));
		paths.add(line1);

		CommonPath line2 = new CommonPath();
		line2.setExtrusionOk(false);
		line2.setFill(CommonPath.Fill.None);
		// Straight leader from the first point to the second.
		line2.addCommand(new MoveToCommand(this.x1, this.y1));
		line2.addCommand(new LineToCommand(this.x2, this.y2));
		paths.add(line2);

		return paths;
	}

	@Override
	public void update() {
		// Example with w = 1000, h = 800 and the defaults: y1 = 150, x1 ≈ -83.3, y2 = 800 × 112500
		// / 100000 = 900, x2 ≈ -383.3, so the leader ends below and to the left of the box.
		this.y1 = h * adj1 / 100000;
		this.x1 = w * adj2 / 100000;
		this.y2 = h * adj3 / 100000;
		this.x2 = w * adj4 / 100000;
	}
}
