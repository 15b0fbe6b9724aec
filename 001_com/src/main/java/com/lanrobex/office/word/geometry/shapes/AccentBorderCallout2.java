/*
 * Builds a callout shape with a two-segment leader: a rectangle over the whole box, a vertical
 * line at the first point's x spanning the full height, and a polyline through three points that
 * may lie outside the box. Six adjust values fix those points, the odd-numbered ones in
 * hundred-thousandths of the height and the even-numbered ones of the width. update turns them
 * into box coordinates, and getPaths and getAdjustHandles read only the converted values, so
 * update must run after the box size or any adjust changes. Connection sites sit at the side
 * midpoints and the text area is the whole box.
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

public class AccentBorderCallout2 extends Geometry {

	/**
	 * Defaults equal ADJ1 to ADJ6; adj1 and adj3 share 18750, so by default the first two points
	 * sit at the same height.
	 */
	private double adj1 = 18750;

	private double adj2 = -8333;

	private double adj3 = 18750;

	private double adj4 = -16667;

	private double adj5 = 112500;

	private double adj6 = -46667;

	/**
	 * Leader points in box coordinates, written only by update from w, h and the adjusts.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;

	public static final double ADJ1 = 18750;
	public static final double ADJ2 = -8333;
	public static final double ADJ3 = 18750;
	public static final double ADJ4 = -16667;
	public static final double ADJ5 = 112500;
	public static final double ADJ6 = -46667;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final String NAME_ADJ6 = "adj6";

	/**
	 * Values are taken with no range check, so any point inside or outside the box is allowed.
	 */
	public AccentBorderCallout2(double adj1, double adj2, double adj3, double adj4,
			double adj5, double adj6) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
		this.adj6 = adj6;
	}

	public AccentBorderCallout2() {

	}

	/**
	 * 根据给定的调整格式来设置紧随其后的几种参数的值，参看 {@link #NAME_ADJ1},{@link #NAME_ADJ2},
	 * {@link #NAME_ADJ3},{@link #NAME_ADJ4}, {@link #NAME_ADJ5},{@link #NAME_ADJ6}。 如果
	 * 该Map的大小小于这六个调整参数的值，未传递过来的参数值将使用默认值。
	 * 
	 * @param adjs
	 */
	public AccentBorderCallout2(Map<String, Double> adjs) {
		// A null map throws NullPointerException at the first get; each key is looked up on its
		// own, so any subset may be present.
		this();
		Double adj1Value = adjs.get(NAME_ADJ1);
		if (adj1Value != null)
			this.adj1 = adj1Value;
		Double adj2Value = adjs.get(NAME_ADJ2);
		if (adj2Value != null)
			this.adj2 = adj2Value;
		Double adj3Value = adjs.get(NAME_ADJ3);
		if (adj3Value != null)
			this.adj3 = adj3Value;
		Double adj4Value = adjs.get(NAME_ADJ4);
		if (adj4Value != null)
			this.adj4 = adj4Value;
		Double adj5Value = adjs.get(NAME_ADJ5);
		if (adj5Value != null)
			this.adj5 = adj5Value;
		Double adj6Value = adjs.get(NAME_ADJ6);
		if (adj6Value != null)
			this.adj6 = adj6Value;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// Each handle sits at its leader point, and positions are zero until update has run. Bounds are
		// effectively unlimited since the callout may extend beyond the box.
		XYAdjustHandle xyah = new XYAdjustHandle(x1, y1);
		// The first handle stores the current adj2 and adj1 values as its x and y references.
		xyah.setRefX(adj2);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj1);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);

		// The second handle carries adj4 and adj3, and the third below carries adj6 and adj5, each
		// placed at the point those values produce.
		xyah = new XYAdjustHandle(x2, y2);
		xyah.setRefX(adj4);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj3);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);

		xyah = new XYAdjustHandle(x3, y3);
		xyah.setRefX(adj6);
		xyah.setMinX(-Integer.MAX_VALUE);
		xyah.setMaxX(Integer.MAX_VALUE);
		xyah.setRefY(adj5);
		xyah.setMinY(-Integer.MAX_VALUE);
		xyah.setMaxY(Integer.MAX_VALUE);
		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Angles are in sixty-thousandths of a degree: 0 at the right midpoint, 5400000 (90
		// degrees) at the bottom, 10800000 at the left and 16200000 at the top.
		sites.add(new ConnectionSite(0, w, h / 2.0));
		sites.add(new ConnectionSite(5400000.0, w / 2.0, h));
		sites.add(new ConnectionSite(10800000.0, 0.0, h / 2.0));
		sites.add(new ConnectionSite(16200000.0, w / 2.0, 0.0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Casting to int drops fractions, so a box 100.7 wide gives a text width of 100.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);

		// Closed outline of the full box; unlike the other two paths it keeps the default fill.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		// Unfilled path at x1, moving to the top edge and running a line to the bottom edge.
		path.addCommand(new MoveToCommand(x1, 0));
		path.addCommand(new CloseCommand());
		path.addCommand(new LineToCommand(x1, h));
		paths.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		// Unfilled polyline through the three leader points in order, so the first point is also
		// where the vertical line's x comes from.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x3, y3));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Example with w = h = 1000 and the defaults: (x1, y1) = (-83.33, 187.5), (x2, y2) =
		// (-166.67, 187.5), (x3, y3) = (-466.67, 1125), so the first segment runs left at a
		// constant height and the second drops below the box.
		y1 = h * adj1 / 100000.0;
		x1 = w * adj2 / 100000.0;

		y2 = h * adj3 / 100000.0;
		x2 = w * adj4 / 100000.0;

		y3 = h * adj5 / 100000.0;
		x3 = w * adj6 / 100000.0;
	}
}
