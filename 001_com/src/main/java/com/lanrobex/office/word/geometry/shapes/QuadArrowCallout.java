/*
 * Builds a callout: a central box with an arrow on each side, the tips at the midpoints of the
 * 0..w by 0..h box, shaped by four adjust values. update clamps them in dependency order (adj2,
 * then adj1 and adj3, then adj4) and stores the derived coordinates in fields. getPaths,
 * getAdjustHandles and getTextRectangle read those fields, so update has to run after w, h or an
 * adjust value changes and before those getters. The constructors only store raw values.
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
 * Four direction arrows callout
 */
public class QuadArrowCallout extends Geometry
{
	public static final double ADJ1 = 18515;
	public static final double ADJ2 = 18515;
	public static final double ADJ3 = 18515;
	public static final double ADJ4 = 48123;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	/**
	 * a1 is a field rather than a local because the fourth handle uses it as its lower bound. ah
	 * is the head depth in from each edge and serves as both an X and a Y value.
	 */
	private double a1;
	private double ah;

	private double maxAdj1;
	private double maxAdj3;
	private double maxAdj4;

	// 组成此图形的内部值
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	private double y7;
	private double y8;

	public QuadArrowCallout(final double adj1, final double adj2, final double adj3,
			final double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public QuadArrowCallout() {
	}

	/**
	 * Keys missing from the map keep their defaults. A null map throws NullPointerException at the
	 * first get.
	 */
	public QuadArrowCallout(final Map<String, Double> adjs) {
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
		final Double adj4Value = adjs.get(NAME_ADJ4);
		if (adj4Value != null) {
			this.adj4 = adj4Value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// Sits at the inner shaft corner (x4, ah) and moves along X for adj1, within 0..maxAdj1.
		final XYAdjustHandle xyah = new XYAdjustHandle(x4, ah);
		xyah.setRefX(adj1);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj1);
		handles.add(xyah);

		final XYAdjustHandle xyah1 = new XYAdjustHandle(x3, 0);
		xyah1.setRefX(adj2);
		xyah1.setMinX(0);
		xyah1.setMaxX(50000);
		handles.add(xyah1);

		final XYAdjustHandle xyah2 = new XYAdjustHandle(w, ah);
		xyah2.setRefY(adj3);
		xyah2.setMinY(0);
		xyah2.setMaxY(maxAdj3);
		handles.add(xyah2);

		// Sits on the left edge at the box top y2. Its Y range, a1..maxAdj4, is the same range
		// update clamps adj4 to.
		final XYAdjustHandle xyah3 = new XYAdjustHandle(0, y2);
		xyah3.setRefY(adj4);
		xyah3.setMinY(a1);
		xyah3.setMaxY(maxAdj4);
		handles.add(xyah3);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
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
		// The text area is the body box from (x2, y2) to (x7, y7), with each coordinate truncated
		// by an int cast.
		return new Rectangle((int) x2, (int) y2, (int) x7, (int) y7);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		final CommonPath path = new CommonPath();
		// On each side the outline goes from the tip to a head corner, then along a shaft edge to
		// a box corner, then onto the next shaft. That gives 32 points before the close.
		path.addCommand(new MoveToCommand(0, h / 2d));
		path.addCommand(new LineToCommand(ah, y3));
		path.addCommand(new LineToCommand(ah, y4));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(x4, ah));
		path.addCommand(new LineToCommand(x3, ah));
		path.addCommand(new LineToCommand(w / 2d, 0));
		path.addCommand(new LineToCommand(x6, ah));
		path.addCommand(new LineToCommand(x5, ah));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(x7, y2));
		path.addCommand(new LineToCommand(x7, y4));
		path.addCommand(new LineToCommand(x8, y4));
		path.addCommand(new LineToCommand(x8, y3));
		path.addCommand(new LineToCommand(w, h / 2d));
		path.addCommand(new LineToCommand(x8, y6));
		path.addCommand(new LineToCommand(x8, y5));
		path.addCommand(new LineToCommand(x7, y5));
		path.addCommand(new LineToCommand(x7, y7));
		path.addCommand(new LineToCommand(x5, y7));
		path.addCommand(new LineToCommand(x5, y8));
		path.addCommand(new LineToCommand(x6, y8));
		path.addCommand(new LineToCommand(w / 2d, h));
		path.addCommand(new LineToCommand(x3, y8));
		path.addCommand(new LineToCommand(x4, y8));
		path.addCommand(new LineToCommand(x4, y7));
		path.addCommand(new LineToCommand(x2, y7));
		path.addCommand(new LineToCommand(x2, y5));
		path.addCommand(new LineToCommand(ah, y5));
		path.addCommand(new LineToCommand(ah, y6));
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
		if (adj1 < 0) {
			a1 = 0;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		// adj 3
		maxAdj3 = 50000 - a2;
		final double a3;
		if (adj3 < 0) {
			a3 = 0;
		} else if (adj3 > maxAdj3) {
			a3 = maxAdj3;
		} else {
			a3 = adj3;
		}

		// adj 4
		final double dyC = 2 * a3 / 1;
		maxAdj4 = 100000 - dyC;
		final double a4;
		if (adj4 < a1) {
			a4 = a1;
		} else if (adj4 > maxAdj4) {
			a4 = maxAdj4;
		} else {
			a4 = adj4;
		}

		// Example with the default values, w = 200 and h = 100: a1 = a2 = a3 = 18515 and a4 =
		// 48123. That gives dx2 = 18.515, dx3 = 9.2575, ah = 18.515, dkw = 48.123 and dkh =
		// 24.0615.
		final double dx2 = Math.min(w, h) * a2 / 100000;
		final double dx3 = Math.min(w, h) * a1 / 200000;
		ah = Math.min(w, h) * a3 / 100000;
		// The box uses w and h separately, while the heads and shafts use min(w, h). The box
		// therefore stretches with the shape while the arrow parts follow the shorter side.
		final double dkw = w * a4 / 200000;
		final double dkh = h * a4 / 200000;

		// 显示坐标
		x8 = w + dx - ah;
		x2 = w / 2 + dx - dkw;
		x7 = w / 2 + dkw - dx;
		x3 = w / 2 + dx - dx2;
		x6 = w / 2 + dx2 - dx;
		x4 = w / 2 + dx - dx3;
		x5 = w / 2 + dx3 - dx;

		// 显示坐标
		y8 = h + dy - ah;
		y2 = h / 2 + dy - dkh;
		y7 = h / 2 + dkh - dy;
		y3 = h / 2 + dy - dx2;
		y6 = h / 2 + dx2 - dy;
		y4 = h / 2 + dy - dx3;
		y5 = h / 2 + dx3 - dy;
	}
}
