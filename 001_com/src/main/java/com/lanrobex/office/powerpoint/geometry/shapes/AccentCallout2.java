/*
 * Describes a callout shape made of a filled rectangle, an unfilled vertical accent bar and a
 * two-segment leader line, all scaled to the inherited width w and height h. Each of the six
 * adjustment values is a fraction of w or h in units of 1/100000, set through a constructor or
 * left at the defaults below. update() turns them into the point fields x1..x3 and y1..y3, which
 * getPaths() and getAdjustHandles() then read. update() must run after w and h are set and before
 * those getters, or every point is still 0.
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
 * Callout-Line with Accent Bar(2)
 */
public class AccentCallout2 extends Geometry {

	/** 1º Parâmetro do formato */
	public static final String NAME_ADJ1 = "adj1";
	/** Valor padrão do primeiro parâmetro do formato */
	public static final double ADJ1 = 18750;

	/** 2º Parâmetro do formato */
	public static final String NAME_ADJ2 = "adj2";
	/** Valor padrão do segundo parâmetro do formato */
	public static final double ADJ2 = -8333;

	/** 3º Parâmetro do formato */
	public static final String NAME_ADJ3 = "adj3";
	/** Valor padrão do terceiro parâmetro do formato */
	public static final double ADJ3 = 18750;

	/** 4º Parâmetro do formato */
	public static final String NAME_ADJ4 = "adj4";
	/** Valor padrão do quarto parâmetro do formato */
	public static final double ADJ4 = -16667;

	/** 5º Parâmetro do formato */
	public static final String NAME_ADJ5 = "adj5";
	/** Valor padrão do quinto parâmetro do formato */
	public static final double ADJ5 = 112500;

	/** 6º Parâmetro do formato */
	public static final String NAME_ADJ6 = "adj6";
	/** Valor padrão do sexto parâmetro do formato */
	public static final double ADJ6 = -46667;

	/**
	 * Values given here replace the defaults because this() has already run the field
	 * initializers; nothing checks their range, so values below 0 or above 100000 put points
	 * outside the box.
	 */
	public AccentCallout2(double adj1, double adj2, double adj3, double adj4, double adj5, double adj6) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
	}

	public AccentCallout2() {
		super();
	}

	/**
	 * A key overrides its default only when the map holds a non-null value for it, so missing keys
	 * keep the constants above; a null map throws NullPointerException on the first get.
	 */
	public AccentCallout2(Map<String, Double> adjs) {
		this();
		Double d = adjs.get(NAME_ADJ1);
		if (d != null) {
			adj1 = d;
		}
		d = adjs.get(NAME_ADJ2);
		if (d != null) {
			adj2 = d;
		}
		d = adjs.get(NAME_ADJ3);
		if (d != null) {
			adj3 = d;
		}
		d = adjs.get(NAME_ADJ4);
		if (d != null) {
			adj4 = d;
		}
		d = adjs.get(NAME_ADJ5);
		if (d != null) {
			adj5 = d;
		}
		d = adjs.get(NAME_ADJ6);
		if (d != null) {
			adj6 = d;
		}
	}

	/**
	 * Odd-numbered values scale h and even-numbered ones scale w, pairing as (adj2, adj1), (adj4,
	 * adj3) and (adj6, adj5) for the three leader points.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;

	/**
	 * Absolute coordinates cached by update(); each stays 0 until it runs.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;

	/**
	 * One handle per leader point, in the order start, bend, tip; each reports its even adj as
	 * refX and its odd adj as refY, and the limits of plus or minus Integer.MAX_VALUE let a handle
	 * go anywhere, including outside the box.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> al = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah = new XYAdjustHandle(x1, y1);
		xyah.setRefX(adj2);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj1);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);

		al.add(xyah);

		xyah = new XYAdjustHandle(x2, y2);
		xyah.setRefX(adj4);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj3);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);

		al.add(xyah);

		xyah = new XYAdjustHandle(x3, y3);
		xyah.setRefX(adj6);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj5);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);

		al.add(xyah);

		return al;
	}

	/**
	 * Midpoints of the right, bottom, left and top edges; angles are degrees times 60000, so 90 *
	 * 60000 = 5400000 stands for 90 degrees.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> css = new ArrayList<ConnectionSite>();
		css.add(new ConnectionSite(0, w, h / 2));
		css.add(new ConnectionSite(90 * 60000, w / 2, h));
		css.add(new ConnectionSite(180 * 60000, 0, h / 2));
		css.add(new ConnectionSite(270 * 60000, w / 2, 0));
		return css;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text uses the whole box; the int casts truncate, so w = 100.7 gives a width of 100.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> as = new ArrayList<CommonPath>();

		// Filled background rectangle with no outline.
		CommonPath string = new CommonPath();
		string.setExtrusionOk(false);
		string.setStroke(false);

		string.addCommand(new MoveToCommand(0, 0));
		string.addCommand(new LineToCommand(w, 0));
		string.addCommand(new LineToCommand(w, h));
		string.addCommand(new LineToCommand(0, h));
		string.addCommand(new CloseCommand());

		as.add(string);

		// Unfilled accent bar at x1, running the full height.
		string = new CommonPath();
		string.setExtrusionOk(false);
		string.setFill((CommonPath.Fill.None));

		string.addCommand(new MoveToCommand(x1, 0));
		string.addCommand(new CloseCommand());
		string.addCommand(new LineToCommand(x1, h));

		as.add(string);

		string = new CommonPath();
		string.setExtrusionOk(false);
		string.setFill((CommonPath.Fill.None));

		// Unfilled leader line from the start point through the bend to the tip.
		string.addCommand(new MoveToCommand(x1, y1));
		string.addCommand(new LineToCommand(x2, y2));
		string.addCommand(new LineToCommand(x3, y3));

		as.add(string);

		return as;
	}

	@Override
	public void update() {
		// Each coordinate is size * adj / 100000; with h = 200 and adj1 = 18750, y1 = 37.5, and
		// with w = 1200 and adj2 = -8333, x1 = -99.996, left of the box.
		y1 = h * adj1 / 100000;
		x1 = w * adj2 / 100000;

		y2 = h * adj3 / 100000;
		x2 = w * adj4 / 100000;

		y3 = h * adj5 / 100000;
		x3 = w * adj6 / 100000;
	}
}
