/*
 * Describes a callout shape: a filled rectangle, one vertical accent line and an open
 * three-segment leader line, all scaled from the inherited w and h by eight adjust values. The
 * constructors set those values from the defaults, from explicit arguments, or from a map keyed by
 * NAME_ADJ1 to NAME_ADJ8. update turns them into the four points x1..x4, y1..y4, and getPaths and
 * getAdjustHandles read those points. update therefore has to run after w and h are set and before
 * either getter; until it runs, every point is 0.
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

public class AccentCallout3 extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";
	public static final String NAME_ADJ7 = "adj7";
	public static final String NAME_ADJ8 = "adj8";

	/**
	 * Defaults are in units where 100000 spans the full w or h: ADJ5 of 100000 lands exactly on h,
	 * ADJ7 of 112963 lies past it, and negative x values fall left of 0.
	 */
	public static final double ADJ1 = 18750.0;
	public static final double ADJ2 = -8333.0;
	public static final double ADJ3 = 18750.0;
	public static final double ADJ4 = -16667.0;
	public static final double ADJ5 = 100000.0;
	public static final double ADJ6 = -16667.0;
	public static final double ADJ7 = 112963.0;
	public static final double ADJ8 = -8333.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;
	private double adj7 = ADJ7;
	private double adj8 = ADJ8;

	/**
	 * Set only by update from the adjust values; each pair (xN, yN) is one vertex of the leader
	 * line.
	 */
	private double x1, x2, x3, x4;
	private double y1, y2, y3, y4;

	/**
	 * Calls the no-argument constructor first, then overwrites every default with the given values
	 * in adj1..adj8 order.
	 */
	public AccentCallout3(final double adj1, final double adj2, final double adj3, final double adj4, final double adj5,
			final double adj6, final double adj7, final double adj8) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
		this.adj7 = adj7;
		this.adj8 = adj8;
	}

	public AccentCallout3() {
	}

	/**
	 * Keys that are missing or map to null keep their defaults, and other keys are ignored; a null
	 * map throws NullPointerException at the first get.
	 */
	public AccentCallout3(final Map<String, Double> adjs) {
		this();
		final Double adj1Value = adjs.get(NAME_ADJ1);
		if (adj1Value != null)
			adj1 = adj1Value;
		final Double adj2Value = adjs.get(NAME_ADJ2);
		if (adj2Value != null)
			adj2 = adj2Value;
		final Double adj3Value = adjs.get(NAME_ADJ3);
		if (adj3Value != null)
			adj3 = adj3Value;
		final Double adj4Value = adjs.get(NAME_ADJ4);
		if (adj4Value != null)
			adj4 = adj4Value;
		final Double adj5Value = adjs.get(NAME_ADJ5);
		if (adj5Value != null)
			adj5 = adj5Value;
		final Double adj6Value = adjs.get(NAME_ADJ6);
		if (adj6Value != null)
			adj6 = adj6Value;
		final Double adj7Value = adjs.get(NAME_ADJ7);
		if (adj7Value != null)
			adj7 = adj7Value;
		final Double adj8Value = adjs.get(NAME_ADJ8);
		if (adj8Value != null)
			adj8 = adj8Value;
	}

	/**
	 * Returns one handle per leader vertex, built from the point computed by the last update. Each
	 * handle pairs its x with the even adjust value and its y with the odd one, matching how
	 * update derives xN and yN. Limits of plus or minus Integer.MAX_VALUE leave the drag range
	 * effectively unbounded.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		{
			// The constructor takes the point's x and y coordinates.
			final XYAdjustHandle handle1 = new XYAdjustHandle(x1, y1);
			handle1.setRefX(adj2);
			handle1.setMinX(-Integer.MAX_VALUE);
			handle1.setMaxX(Integer.MAX_VALUE);
			handle1.setRefY(adj1);
			handle1.setMinY(-Integer.MAX_VALUE);
			handle1.setMaxY(Integer.MAX_VALUE);
			handles.add(handle1);
		}
		{
			final XYAdjustHandle handle1 = new XYAdjustHandle(x2, y2);
			handle1.setRefX(adj4);
			handle1.setMinX(-Integer.MAX_VALUE);
			handle1.setMaxX(Integer.MAX_VALUE);
			handle1.setRefY(adj3);
			handle1.setMinY(-Integer.MAX_VALUE);
			handle1.setMaxY(Integer.MAX_VALUE);
			handles.add(handle1);
		}
		{
			final XYAdjustHandle handle1 = new XYAdjustHandle(x3, y3);
			handle1.setRefX(adj6);
			handle1.setMinX(-Integer.MAX_VALUE);
			handle1.setMaxX(Integer.MAX_VALUE);
			handle1.setRefY(adj5);
			handle1.setMinY(-Integer.MAX_VALUE);
			handle1.setMaxY(Integer.MAX_VALUE);
			handles.add(handle1);
		}
		{
			final XYAdjustHandle handle1 = new XYAdjustHandle(x4, y4);
			handle1.setRefX(adj8);
			handle1.setMinX(-Integer.MAX_VALUE);
			handle1.setMaxX(Integer.MAX_VALUE);
			handle1.setRefY(adj7);
			handle1.setMinY(-Integer.MAX_VALUE);
			handle1.setMaxY(Integer.MAX_VALUE);
			handles.add(handle1);
		}
		return handles;
	}

	/**
	 * Places four sites at the midpoints of the right, bottom, left and top edges, with the first
	 * argument rising by 5400000 per site in that order.
	 */
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0, w, h / 2.0));
		sites.add(new ConnectionSite(5400000, w / 2.0, h));
		sites.add(new ConnectionSite(10800000, 0.0, h / 2.0));
		sites.add(new ConnectionSite(16200000, w / 2.0, 0.0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		{
			// Rectangle over the whole box, filled but without stroke.
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			// Unfilled path whose commands lie on the vertical x = x1, at heights 0 and h.
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(x1, 0));
			path.addCommand(new CloseCommand());
			path.addCommand(new LineToCommand(x1, h));
			paths.add(path);
		}

		{
			// Open polyline through all four derived points; with no Close, the last segment ends
			// at (x4, y4).
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(x1, y1));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x3, y3));
			path.addCommand(new LineToCommand(x4, y4));
			paths.add(path);
		}

		return paths;
	}

	@Override
	public void update() {
		// Each coordinate is the inherited dimension times its adjust value over 100000. With h =
		// 200 and the default adj1 of 18750, y1 = 37.5; with w = 300 and adj2 of -8333, x1 is
		// about -25, left of the box.
		y1 = h * adj1 / 100000;
		x1 = w * adj2 / 100000;
		y2 = h * adj3 / 100000;
		x2 = w * adj4 / 100000;
		y3 = h * adj5 / 100000;
		x3 = w * adj6 / 100000;
		y4 = h * adj7 / 100000;
		x4 = w * adj8 / 100000;
	}

}
