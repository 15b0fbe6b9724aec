/*
 * Describes a callout shape made of a filled rectangle, an unfilled vertical accent bar and a
 * three-segment leader line, all scaled to the inherited width w and height h. Each of the eight
 * adjustment values is a fraction of w or h in units of 1/100000, set through a constructor or
 * left at the defaults below. update() converts them into x1..x4 and y1..y4, which getPaths() and
 * getAdjustHandles() read afterwards. update() must run once w and h are known and before those
 * getters; until then every point is 0.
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
 * Callout-Line with Accent Bar(3)
 */
public class AccentCallout3 extends Geometry {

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
	public static final double ADJ5 = 100000;

	/** 6º Parâmetro do formato */
	public static final String NAME_ADJ6 = "adj6";
	/** Valor padrão do sexto parâmetro do formato */
	public static final double ADJ6 = -16667;

	/** 7º Parâmetro do formato */
	public static final String NAME_ADJ7 = "adj7";
	/** Valor padrão do sétimo parâmetro do formato */
	public static final double ADJ7 = 112963;

	/** 8º Parâmetro do formato */
	public static final String NAME_ADJ8 = "adj8";
	/** Valor padrão do oitavo parâmetro do formato */
	public static final double ADJ8 = -8333;


	/**
	 * The arguments overwrite the defaults because this() has already run the field initializers;
	 * none of them is range-checked.
	 */
	public AccentCallout3(double adj1, double adj2, double adj3, double adj4,
			double adj5, double adj6, double adj7, double adj8) {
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
		super();
	}

	/**
	 * Only keys mapped to a non-null value replace a default, so a partial map keeps the constants
	 * for the rest; a null map throws NullPointerException on the first get.
	 */
	public AccentCallout3(Map<String, Double> adjs) {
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
		d = adjs.get(NAME_ADJ7);
		if (d != null) {
			adj7 = d;
		}
		d = adjs.get(NAME_ADJ8);
		if (d != null) {
			adj8 = d;
		}

	}

	/**
	 * Odd-numbered values scale h and even-numbered ones scale w, giving the pairs (adj2, adj1),
	 * (adj4, adj3), (adj6, adj5) and (adj8, adj7) for the four leader points.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;
	private double adj7 = ADJ7;
	private double adj8 = ADJ8;

	/**
	 * Absolute coordinates cached by update(); each is 0 until it runs.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	/**
	 * Four handles in path order, from the line's start to its tip; each carries its even adj as
	 * refX and its odd adj as refY, and the bounds of plus or minus Integer.MAX_VALUE leave the
	 * handles effectively unconstrained.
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

		xyah = new XYAdjustHandle(x4, y4);
		xyah.setRefX(adj8);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj7);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);

		al.add(xyah);

		return al;
	}

	/**
	 * Midpoints of the right, bottom, left and top edges, with angles given as degrees times
	 * 60000.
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
		// The text area is the full box, truncated to whole units by the int casts.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> as = new ArrayList<CommonPath>();

		// Filled background rectangle without an outline.
		CommonPath string = new CommonPath();
		string.setExtrusionOk(false);
		string.setStroke(false);

		string.addCommand(new MoveToCommand(0, 0));
		string.addCommand(new LineToCommand(w, 0));
		string.addCommand(new LineToCommand(w, h));
		string.addCommand(new LineToCommand(0, h));
		string.addCommand(new CloseCommand());

		as.add(string);

		// Unfilled accent bar: a vertical line at x1 from top to bottom.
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

		// Unfilled leader line through all four points in order.
		string.addCommand(new MoveToCommand(x1, y1));
		string.addCommand(new LineToCommand(x2, y2));
		string.addCommand(new LineToCommand(x3, y3));
		string.addCommand(new LineToCommand(x4, y4));

		as.add(string);

		return as;
	}

	@Override
	public void update() {
		// Each coordinate is size * adj / 100000; with h = 200 the default adj1 of 18750 gives y1
		// = 37.5, and the default adj7 of 112963 gives y4 = 225.926, below the box.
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
