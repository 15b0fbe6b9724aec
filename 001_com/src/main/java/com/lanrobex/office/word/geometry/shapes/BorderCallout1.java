/*
 * Builds a rectangular callout box plus a separate open leader line between two points set by four
 * adjust values. update() turns adj1..adj4, read as 1/100000 fractions of h and w, into the
 * leader's end points. getPaths and getAdjustHandles read those points, so update() must run
 * first; otherwise both ends are (0, 0).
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

public class BorderCallout1 extends Geometry {

	public static final double ADJ1 = 18750.0;
	public static final double ADJ2 = -8333.0;
	public static final double ADJ3 = 112500.0;
	public static final double ADJ4 = -38333.0;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	
	/**
	 * Leader ends computed by update(). y1 and y2 come from adj1 and adj3; x1 and x2 come from
	 * adj2 and adj4.
	 */
	private double x1, y1, x2, y2;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	public BorderCallout1(final double adj1, final double adj2, final double adj3,
			final double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public BorderCallout1() {
		super();
	}
	
	/**
	 * Missing keys keep the defaults. adjs itself must not be null.
	 */
	public BorderCallout1(final Map<String, Double> adjs) {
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
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The handle is built from (x1, y1).
		final XYAdjustHandle one = new XYAdjustHandle(x1, y1);
		// Each handle pairs the even adj as x with the odd adj as y, matching update(). The limits
		// of plus or minus Integer.MAX_VALUE let the points leave the box.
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
		// The leader is a second path with no fill, so only its line shows. The box is the closed
		// first path.
		CommonPath p2 = new CommonPath();
		p2.setExtrusionOk(false);
		p2.setFill(CommonPath.Fill.None);
		p2.addCommand(new MoveToCommand(x1, y1));
		p2.addCommand(new LineToCommand(x2, y2));
		list.add(p2);
		return list;
	}
	
	@Override
	public void update() {
		// Values scale by 1/100000 and may be negative or above 100000. With w = 100, h = 80 and
		// the defaults, (x1, y1) is (-8.333, 15) and (x2, y2) is (-38.333, 90). Both points lie
		// left of the box, and the second lies past h.
		y1 = 1d * h * adj1 / 100000;
		x1 = 1d * w * adj2 / 100000;
		y2 = 1d * h * adj3 / 100000;
		x2 = 1d * w * adj4 / 100000;
	}

}
