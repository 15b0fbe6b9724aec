/*
 * Builds a rectangular callout box plus an open leader polyline through three points set by six
 * adjust values. update() turns each odd adj into a y as a 1/100000 fraction of h, and each even
 * adj into an x as a fraction of w. getPaths and getAdjustHandles read the resulting points, so
 * update() must run first; otherwise every point is (0, 0).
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

public class BorderCallout2 extends Geometry {

	public static final double ADJ1 = 18750.0;
	public static final double ADJ2 = -8333.0;
	public static final double ADJ3 = 18750.0;
	public static final double ADJ4 = -16667.0;
	public static final double ADJ5 = 112500.0;
	public static final double ADJ6 = -46667.0;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";
	 
	/**
	 * Leader points in drawing order, valid only after update().
	 */
	private double x1, y1, x2, y2, x3, y3;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;
	
	public BorderCallout2(final double adj1, final double adj2, final double adj3, final double adj4,
			final double adj5, final double adj6) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
	}

	public BorderCallout2() {
		super();
	}
	
	/**
	 * Absent keys keep their defaults. adjs itself must not be null, and values are not
	 * range-checked.
	 */
	public BorderCallout2(final Map<String, Double> adjs) {
		this();
		final Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1.doubleValue();
		}
		final Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2.doubleValue();
		}
		final Double adj3 = adjs.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3.doubleValue();
		}
		final Double adj4 = adjs.get(NAME_ADJ4);
		if (adj4 != null) {
			this.adj4 = adj4.doubleValue();
		}
		final Double adj5 = adjs.get(NAME_ADJ5);
		if (adj5 != null) {
			this.adj5 = adj5.doubleValue();
		}
		final Double adj6 = adjs.get(NAME_ADJ6);
		if (adj6 != null) {
			this.adj6 = adj6.doubleValue();
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// Each handle is built from its point's (x, y).
		final XYAdjustHandle one = new XYAdjustHandle(x1, y1);
		// Each handle maps x to the even adj and y to the odd one before it, as update() does. The
		// limits of plus or minus Integer.MAX_VALUE let leader points sit far outside the box.
		one.setRefX(adj2);
		one.setMinX(-Integer.MAX_VALUE);
		one.setMaxX(Integer.MAX_VALUE);
		one.setRefY(adj1);
		one.setMinY(-Integer.MAX_VALUE);
		one.setMaxY(Integer.MAX_VALUE);
		
		list.add(one);
		
		final XYAdjustHandle two = new XYAdjustHandle(x2, y2);
		two.setRefX(adj4);
		two.setMinX(-Integer.MAX_VALUE);
		two.setMaxX(Integer.MAX_VALUE);
		two.setRefY(adj3);
		two.setMinY(-Integer.MAX_VALUE);
		two.setMaxY(Integer.MAX_VALUE);
		list.add(two);
		
		final XYAdjustHandle three = new XYAdjustHandle(x3, y3);
		three.setRefX(adj6);
		three.setMinX(-Integer.MAX_VALUE);
		three.setMaxX(Integer.MAX_VALUE);
		three.setRefY(adj5);
		three.setMinY(-Integer.MAX_VALUE);
		three.setMaxY(Integer.MAX_VALUE);
		list.add(three);
		return list;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Sites sit at the midpoints of the right, bottom, left and top sides, with angle values
		// stepping by 5400000.
		list.add(new ConnectionSite(0, w, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(16200000, w / 2, 0));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text uses the whole box; the leader points do not change it.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();
		p1.setExtrusionOk(false);
		p1.addCommand(new MoveToCommand(0, 0));
		p1.addCommand(new LineToCommand(w, 0));
		p1.addCommand(new LineToCommand(w, h));
		p1.addCommand(new LineToCommand(0, h));
		p1.addCommand(new CloseCommand());
		list.add(p1);
		// The second path is unfilled and not closed. It draws the leader from point 1 through
		// point 2 to point 3.
		CommonPath p2 = new CommonPath();
		p2.setExtrusionOk(false);
		p2.setFill(CommonPath.Fill.None);
		p2.addCommand(new MoveToCommand(x1, y1));
		p2.addCommand(new LineToCommand(x2, y2));
		p2.addCommand(new LineToCommand(x3, y3));
		list.add(p2);
		return list;
	}
	
	@Override
	public void update() {
		// With w = 100, h = 80 and the defaults, the points are (-8.333, 15), (-16.667, 15) and
		// (-46.667, 90). That gives a level segment leading left away from the box, then a slant
		// past h.
		y1 = 1d * h * adj1 / 100000;
		x1 = 1d * w * adj2 / 100000;
		y2 = 1d * h * adj3 / 100000;
		x2 = 1d * w * adj4 / 100000;
		y3 = 1d * h * adj5 / 100000;
		x3 = 1d * w * adj6 / 100000;
	}

}
