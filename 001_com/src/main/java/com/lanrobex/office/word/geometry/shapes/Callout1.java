/*
 * Describes a rectangle with a single straight callout line. Four adjust values, in 1/100000ths of
 * the height (odd ones) or the width (even ones), are turned by update into the line's two ends,
 * which getPaths and getAdjustHandles read. The ends stay at zero until update runs, so it has to
 * follow any change to w, h or the adjust values. The paths are a filled, unstroked box and an
 * unfilled line, and the text rectangle is the whole box.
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
 * One Callout
 */
public class Callout1 extends Geometry {
	/**
	 * With these defaults the first end lies left of the box near its top, and the second lies
	 * below the box and further left, since ADJ3 is above 100000.
	 */
	public static final double ADJ1 = 18750;
	public static final double ADJ2 = -8333;
	public static final double ADJ3 = 112500;
	public static final double ADJ4 = -38333;
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	private double x1, x2;
	private double y1, y2;

	/**
	 * Stores the values with no range check, so either end may lie anywhere inside or outside the
	 * box.
	 */
	public Callout1(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public Callout1() {
	}
	
	/**
	 * Replaces a default only when its key maps to a non-null value, and ignores other keys; a
	 * null map throws NullPointerException.
	 */
	public Callout1(Map<String, Double> adjs) {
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
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;

		// One handle per end, first then second, with bounds of plus and minus Integer.MAX_VALUE,
		// so either end can be dragged well outside the box.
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

		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(0, w, h / 2));
		result.add(new ConnectionSite(5400000, w / 2, h));
		result.add(new ConnectionSite(10800000, 0, h / 2));
		result.add(new ConnectionSite(16200000, w / 2, 0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Casting w and h to int truncates any fractional size.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setExtrusionOk(false);
		// The box edge is left undrawn, so only the line path below is stroked.
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());

		result.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);

		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x2, y2));

		result.add(path);

		return result;
	}

	@Override
	public void update() {
		// With w=1000, h=500 and the defaults: y1=93.75, x1=-83.33, y2=562.5 and x2=-383.33. No
		// clamping is applied.
		y1 = h * adj1 / 100000;
		x1 = w * adj2 / 100000;
		y2 = h * adj3 / 100000;
		x2 = w * adj4 / 100000;
	}
}
