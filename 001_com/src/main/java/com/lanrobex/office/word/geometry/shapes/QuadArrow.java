/*
 * Builds a four-pointed arrow whose tips sit at the midpoints of the 0..w by 0..h box, shaped by
 * three adjust values. update clamps the adjust values and derives every coordinate field from
 * them and from w and h. getPaths, getAdjustHandles and getTextRectangle only read those fields,
 * so update must run after any change to w, h or an adjust value and before those getters;
 * otherwise they see zeros or stale values. The constructors only store raw adjust values, and no
 * clamping happens until update.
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
 * Arrows pointing up, down, left and right
 */
public class QuadArrow extends Geometry
{
	/**
	 * Default adjust values. In update, 100000 maps to the full min(w, h), so 22500 is 22.5
	 * percent of the shorter side.
	 */
	public static final double ADJ1 = 22500;
	public static final double ADJ2 = 22500;
	public static final double ADJ3 = 22500;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	/**
	 * Upper bounds saved by the last update, so each handle's range matches the range that update
	 * clamps to.
	 */
	private double maxAdj1;
	private double maxAdj3;

	// 组成此图形的内部值
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	/**
	 * Left and right edges of the text area. Set only by update.
	 */
	private double il;
	private double ir;

	public QuadArrow(final double adj1, final double adj2, final double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public QuadArrow() {
	}

	/**
	 * Keys missing from the map keep their defaults. A null map throws NullPointerException at the
	 * first get.
	 */
	public QuadArrow(final Map<String, Double> adjs) {
		this();
		final Double adj1Value = adjs.get(NAME_ADJ1);
		if (adj1Value != null) {
			this.adj1 = adj1Value;
		}
		final Double adj2Value = adjs.get(NAME_ADJ2);
		if (adj2Value != null) {
			this.adj2 = adj2Value;
		}
		final Double adj3Value = adjs.get(NAME_ADJ3);
		if (adj3Value != null) {
			this.adj3 = adj3Value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// Sits at the upper shaft corner (x3, x1) and moves along X for adj1, within 0..maxAdj1.
		final XYAdjustHandle xyah = new XYAdjustHandle(x3, x1);
		xyah.setRefX(adj1);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj1);
		handles.add(xyah);

		final XYAdjustHandle xyah1 = new XYAdjustHandle(x2, 0);
		xyah1.setRefX(adj2);
		xyah1.setMinX(0);
		xyah1.setMaxX(50000);
		handles.add(xyah1);

		// Sits on the right edge at head depth x1 and moves along Y for adj3.
		final XYAdjustHandle xyah2 = new XYAdjustHandle(w, x1);
		xyah2.setRefY(adj3);
		xyah2.setMinY(0);
		xyah2.setMaxY(maxAdj3);
		handles.add(xyah2);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		// The four sites coincide with the four arrow tips that getPaths draws.
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// 顶部中心
		sites.add(new ConnectionSite(270 * 60000d, w / 2d, 0));
		// 左中
		sites.add(new ConnectionSite(180 * 60000d, 0, h / 2d));
		// 底部中心
		sites.add(new ConnectionSite(90 * 60000d, w / 2d, h));
		// 右中
		sites.add(new ConnectionSite(0, w, h / 2d));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate each fractional coordinate toward zero.
		return new Rectangle((int) il, (int) y3, (int) ir, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		final CommonPath path = new CommonPath();
		// Walks the outline from the left tip through the top, right and bottom tips in turn. x1
		// also serves as a Y value because one inset sets how far every head reaches in from its
		// edge. x6 = w - x1 and y6 = h - x1 mirror it on the far sides.
		path.addCommand(new MoveToCommand(0, h / 2d));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w / 2d, 0));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x4, x1));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(w, h / 2d));
		path.addCommand(new LineToCommand(x6, y5));
		path.addCommand(new LineToCommand(x6, y4));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new LineToCommand(x5, y6));
		path.addCommand(new LineToCommand(w / 2d, h));
		path.addCommand(new LineToCommand(x2, y6));
		path.addCommand(new LineToCommand(x3, y6));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// 镜像水平方向(暂时不使用)
		final double dx = 0;
		// 镜像垂直方向(暂时不使用)
		final double dy = 0;

		// adj 2
		final double a2;
		if (adj2 < 0) {
			a2 = 0;
		} else if (adj2 > 50000) {
			a2 = 50000;
		} else {
			a2 = adj2;
		}

		// adj 1
		maxAdj1 = 2 * a2 / 1;
		final double a1;
		if (adj1 < 0) {
			a1 = 0;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		// adj 3
		final double q1 = 100000 - maxAdj1;
		maxAdj3 = 1 * q1 / 2;
		final double d;
		if (adj3 < 0) {
			d = 0;
		} else if (adj3 > maxAdj3) {
			d = maxAdj3;
		} else {
			d = adj3;
		}

		// x1
		x1 = Math.min(w, h) * d / 100000;
		final double dx2 = Math.min(w, h) * a2 / 100000;
		x2 = w / 2 + dx - dx2;
		x5 = w / 2 + dx2 - dx;
		final double dx3 = Math.min(w, h) * a1 / 200000;
		x3 = w / 2 + dx - dx3;
		x4 = (w / 2 + dx3 - dx);
		x6 = w + dx - x1;

		// The y values use the same offsets around h / 2. With h = 100 that gives y2 = 27.5, y3 =
		// 38.75, y4 = 61.25, y5 = 72.5 and y6 = 77.5.
		y2 = h / 2 + dy - dx2;
		y5 = h / 2 + dx2 - dy;
		y3 = h / 2 + dy - dx3;
		y4 = (h / 2 + dx3 - dy);
		y6 = h + dy - x1;

		// 计算内部可用矩形
		il = x1 * dx3 / dx2;
		ir = w + dx - il;
	}
}
