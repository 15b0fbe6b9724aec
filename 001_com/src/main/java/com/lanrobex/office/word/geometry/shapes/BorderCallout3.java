/*
 * Describes a rectangle with a three-segment leader line as a Geometry. Eight adjust values, in
 * 1/100000ths of the height (odd ones) or the width (even ones), are turned by update into four
 * leader points, which getPaths and getAdjustHandles then read. Those points stay zero until
 * update runs, so update has to follow any change to w, h or the adjust values and come before the
 * path and handle calls. The paths are the filled box and an open, unfilled polyline through the
 * four points, and the text rectangle is the whole box.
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

/**
 * Borders 3-piece
 */
public class BorderCallout3 extends Geometry {
	/**
	 * With these defaults the leader starts left of the box near its top and ends below it, since
	 * ADJ7 is above 100000 of the height.
	 */
	public static final double ADJ1 = 18750;
	public static final double ADJ2 = -8333;
	public static final double ADJ3 = 18750;
	public static final double ADJ4 = -16667;
	public static final double ADJ5 = 100000;
	public static final double ADJ6 = -16667;
	public static final double ADJ7 = 112963;
	public static final double ADJ8 = -8333;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";
	public static final String NAME_ADJ7 = "adj7";
	public static final String NAME_ADJ8 = "adj8";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	private double adj6 = ADJ6;
	private double adj7 = ADJ7;
	private double adj8 = ADJ8;

	/**
	 * Leader points in shape coordinates, set only by update.
	 */
	private double x1, x2, x3, x4;
	private double y1, y2, y3, y4;

	/**
	 * Stores the values with no range check, so a point may lie anywhere inside or outside the
	 * box.
	 */
	public BorderCallout3(double adj1, double adj2, double adj3, double adj4, double adj5, double adj6,
			double adj7, double adj8) {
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

	public BorderCallout3() {
	}
	
	/**
	 * Replaces a default only when its key maps to a non-null value, and ignores any other keys; a
	 * null map throws NullPointerException.
	 */
	public BorderCallout3(Map<String, Double> adjs) {
		this();
		Double tmp;
		tmp = adjs.get(NAME_ADJ1);
		if (tmp != null) {
			adj1 = tmp;
		}
		tmp = adjs.get(NAME_ADJ2);
		if (tmp != null) {
			adj2 = tmp;
		}
		tmp = adjs.get(NAME_ADJ3);
		if (tmp != null) {
			adj3 = tmp;
		}
		tmp = adjs.get(NAME_ADJ4);
		if (tmp != null) {
			adj4 = tmp;
		}
		tmp = adjs.get(NAME_ADJ5);
		if (tmp != null) {
			adj5 = tmp;
		}
		tmp = adjs.get(NAME_ADJ6);
		if (tmp != null) {
			adj6 = tmp;
		}
		tmp = adjs.get(NAME_ADJ7);
		if (tmp != null) {
			adj7 = tmp;
		}
		tmp = adjs.get(NAME_ADJ8);
		if (tmp != null) {
			adj8 = tmp;
		}
	}

	/**
	 * Adds one handle per leader point, from first to last, each tied to its width-based adjust
	 * for X and its height-based adjust for Y; bounds of plus and minus Integer.MAX_VALUE leave
	 * them effectively unclamped.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;

		xyah = new XYAdjustHandle(x1, y1);
		xyah.setRefX(adj2);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj1);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		result.add(xyah);

		xyah = new XYAdjustHandle(x2, y2);
		xyah.setRefX(adj4);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj3);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		result.add(xyah);

		xyah = new XYAdjustHandle(x3, y3);
		xyah.setRefX(adj6);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj5);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		result.add(xyah);

		xyah = new XYAdjustHandle(x4, y4);
		xyah.setRefX(adj8);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj7);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		result.add(xyah);

		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Midpoints of the right, bottom, left and top edges, each with its own angle value; they
		// depend only on w and h, not on the leader.
		result.add(new ConnectionSite(0, w, h / 2));
		result.add(new ConnectionSite(5400000, w / 2, h));
		result.add(new ConnectionSite(10800000, 0, h / 2));
		result.add(new ConnectionSite(16200000, w / 2, 0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());

		result.add(path);

		// This path has no CloseCommand and no fill, so only the leader line is drawn; the box
		// above never calls setStroke(false) and so keeps CommonPath's default stroke.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x4, y4));

		result.add(path);

		return result;
	}

	@Override
	public void update() {
		// With w=1000, h=500 and the defaults: y1=93.75, x1=-83.33, y2=93.75, x2=-166.67, y3=500,
		// x3=-166.67, y4=564.8, x4=-83.33, so the leader runs outside the box on the left and ends
		// below it. No clamping is applied.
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
