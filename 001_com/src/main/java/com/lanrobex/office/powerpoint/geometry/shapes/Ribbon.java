/*
 * Builds a ribbon banner outline with a centre band spanning x2..x9 and y2..h, with curled folds
 * near the top, and two side tails spanning 0..y4 whose outer ends are notched inward to w/8 and
 * x10. update() clamps the two adjust values and derives every coordinate field from them and the
 * inherited w and h. The handle, site, text-box and path methods only read those fields, so they
 * see zeros before the first update() and stale numbers if w, h or the adjust values change
 * without another call. getPaths returns three layers: a filled outline, darker fold patches, and
 * an unfilled outline with fold edges.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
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

public class Ribbon extends Geometry {
	/**
	 * Adjust values are in 100000ths: adj1 sets the fold depth y2 as a share of h, and adj2 sets
	 * the band width 2*dx as a share of w.
	 */
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 16667;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	/**
	 * Set only by update(); hR, a quarter of y2, is the vertical radius of every curl, and w/32 is
	 * the horizontal one.
	 */
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double x9;
	private double x10;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	private double hR;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	/**
	 * Values are stored as given, and update() applies the limits.
	 */
	public Ribbon(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Ribbon() {
	}

	/**
	 * A missing or null entry keeps the default, and other keys are ignored; a null map throws
	 * NullPointerException at the first get.
	 */
	public Ribbon(Map<String, Double> adjs) {
		this();

		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}

		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}

	}

	/**
	 * Handle 1 sits at the fold bottom (w/2, y2) and moves vertically within the same 0..33333
	 * range that update() clamps to; handle 2 sits on the band's left edge at the top and moves
	 * horizontally within 25000..75000.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		final XYAdjustHandle handle1 = new XYAdjustHandle(w / 2, y2);
		handle1.setRefY(adj1);
		handle1.setMinY(0);
		handle1.setMaxY(33333);
		handles.add(handle1);
		final XYAdjustHandle handle2 = new XYAdjustHandle(x2, 0);
		handle2.setRefX(adj2);
		handle2.setMinX(25000);
		handle2.setMaxX(75000);
		handles.add(handle2);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Angles are degrees times 60000; the sites face up at the band top y2, left and right at
		// the notch tips on height y3, and down at the bottom middle.
		list.add(new ConnectionSite(270 * 60000, w / 2, y2));
		list.add(new ConnectionSite(180 * 60000, w / 8, y3));
		list.add(new ConnectionSite(90 * 60000, w / 2, h));
		list.add(new ConnectionSite(0 * 60000, x10, y3));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans x2..x9 and y2..h, and the int casts drop fractions.
		return new Rectangle((int) x2, (int) y2, (int) x9, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			// Fill-only copy of the outline, which runs along the left tail top, curls round the
			// left fold, crosses the band top at y2, curls back on the right, then goes down the
			// right tail and notch, round the band's bottom curls and back to the left notch.
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);

			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(x4, 0));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, 180 * 60000));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x8, y2));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x7, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, 180 * 60000));

			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(x10, y3));
			path.addCommand(new LineToCommand(w, y4));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(x9, y5));
			path.addCommand(new ArcToCommand(w / 32, hR, 0, 90 * 60000));
			path.addCommand(new LineToCommand(x3, h));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new LineToCommand(0, y4));
			path.addCommand(new LineToCommand(w / 8, y3));
			path.addCommand(new CloseCommand());

			paths.add(path);
		}

		{
			// One closed subpath per side fills the fold underside between x5 or x6 and its curl
			// from y1 to y2, with the darker fill.
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);

			path.addCommand(new MoveToCommand(x5, hR));
			path.addCommand(new ArcToCommand(w / 32, hR, 0, 90 * 60000));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x5, y2));
			path.addCommand(new CloseCommand());

			path.addCommand(new MoveToCommand(x6, hR));
			path.addCommand(new ArcToCommand(w / 32, hR, 180 * 60000, -90 * 60000));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, 180 * 60000));
			path.addCommand(new LineToCommand(x6, y2));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			// Retraces the same outline with no fill, then adds four loose segments: the fold
			// edges at x5 and x6, and the band-to-tail joins at x2 and x9 between y4 and y6.
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(x4, 0));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, 180 * 60000));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x8, y2));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x7, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, 180 * 60000));

			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(x10, y3));
			path.addCommand(new LineToCommand(w, y4));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(x9, y5));
			path.addCommand(new ArcToCommand(w / 32, hR, 0, 90 * 60000));
			path.addCommand(new LineToCommand(x3, h));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new LineToCommand(0, y4));
			path.addCommand(new LineToCommand(w / 8, y3));
			path.addCommand(new CloseCommand());

			path.addCommand(new MoveToCommand(x5, hR));
			path.addCommand(new LineToCommand(x5, y2));
			path.addCommand(new MoveToCommand(x6, y2));
			path.addCommand(new LineToCommand(x6, hR));
			path.addCommand(new MoveToCommand(x2, y4));
			path.addCommand(new LineToCommand(x2, y6));
			path.addCommand(new MoveToCommand(x9, y6));
			path.addCommand(new LineToCommand(x9, y4));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// Clamping into locals leaves the stored values untouched, so getAdjustHandles still
		// reports an out-of-range value as it was set.
		double adj1;
		if (this.adj1 < 0) {
			adj1 = 0;
		} else if (this.adj1 > 33333) {
			adj1 = 33333;
		} else {
			adj1 = this.adj1;
		}
		double adj2;
		if (this.adj2 < 25000) {
			adj2 = 25000;
		} else if (this.adj2 > 75000) {
			adj2 = 75000;
		} else {
			adj2 = this.adj2;
		}
		x10 = 0 + w - w / 8;
		// For w = 3200 and adj2 = 50000, dx = 800, which gives x2 = 800, x9 = 2400, x3 = 900, x8 =
		// 2300, x5 = 1200, x6 = 2000, x4 = 1100, x7 = 2100 and x10 = 2800.
		final double dx = (w * adj2) / 200000;
		x2 = 0 + w / 2 - dx;
		x9 = 0 + w / 2 + dx;
		// x3..x6 build on x2 and x9, and x4 and x7 build on x5 and x6, so these lines must keep
		// this order.
		x3 = 0 + x2 + w / 32;
		x8 = 0 + x9 - w / 32;
		x5 = 0 + x2 + w / 8;
		x6 = 0 + x9 - w / 8;
		x4 = 0 + x5 - w / 32;
		x7 = 0 + x6 + w / 32;
		// With h = 1000 and adj1 = 16667 this gives y1 = 83.335, y2 = 166.67, y4 = 833.33, y3 =
		// 416.665 (the tail's midline), hR = 41.6675, y5 = 958.3325 and y6 = 125.0025.
		y1 = (h * adj1) / 200000;
		y2 = (h * adj1) / 100000;
		y4 = 0 + h - y2;
		y3 = ((1d / 2) * y4);
		hR = (h * adj1) / 400000;
		y5 = 0 + h - hR;
		y6 = 0 + y2 - hR;
	}
}
