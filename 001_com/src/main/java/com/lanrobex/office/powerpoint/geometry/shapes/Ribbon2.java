/*
 * Builds the vertical mirror of Ribbon, with the centre band spanning x2..x9 and 0..y2, its folds
 * and curls at the bottom, and tails spanning y4..h notched inward to w/8 and x10. update() clamps
 * adj1 to 0..33333 and adj2 to 25000..75000 into locals, then derives every coordinate field from
 * them and the inherited w and h. The other methods only read those fields, so update() must run
 * after any size or adjust change and before them. getPaths returns a filled outline, darker fold
 * patches, and an unfilled outline with fold edges.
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

public class Ribbon2 extends Geometry {
	/**
	 * adj1 sets the fold depth as 100000ths of h, measured up from the bottom, and adj2 sets the
	 * band width as 100000ths of w.
	 */
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 16667;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	/**
	 * Hold the results of the last update() and stay 0 before it. hR is the vertical curl radius,
	 * and w/32 is the horizontal one.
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
	private double y6;
	private double y7;
	private double hR;
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	/**
	 * Stored unclamped, so limits apply only inside update().
	 */
	public Ribbon2(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Ribbon2() {
	}

	/**
	 * Absent or null entries keep the defaults; a null map fails with NullPointerException.
	 */
	public Ribbon2(Map<String, Double> adjs) {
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
	 * Handle 1 sits at the band's bottom edge (w/2, y2) and moves vertically within 0..33333.
	 * Handle 2 sits at the band's left edge on the shape's bottom line h and moves horizontally
	 * within 25000..75000, which matches the clamps in update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		final XYAdjustHandle handle1 = new XYAdjustHandle(w / 2, y2);
		handle1.setRefY(adj1);
		handle1.setMinY(0);
		handle1.setMaxY(33333);
		handles.add(handle1);
		final XYAdjustHandle handle2 = new XYAdjustHandle(x2, h);
		handle2.setRefX(adj2);
		handle2.setMinX(25000);
		handle2.setMaxX(75000);
		handles.add(handle2);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// The sites face up at the top middle, left and right at the notch tips on y3, and down at
		// the band bottom y2, with angles given as degrees times 60000.
		list.add(new ConnectionSite(270 * 60000, w / 2, 0));
		list.add(new ConnectionSite(180 * 60000, w / 8, y3));
		list.add(new ConnectionSite(90 * 60000, w / 2, y2));
		list.add(new ConnectionSite(0 * 60000, x10, y3));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Covers the band from x2 to x9 and from the top down to y2, truncated to int.
		return new Rectangle((int) x2, 0, (int) x9, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);

			// Fill-only outline that starts at the bottom left, runs along the left tail bottom,
			// curls round the left fold up to y2 and back on the right, then climbs the right tail
			// and its notch, rounds the band's top corners and returns down the left tail to its
			// notch.
			path.addCommand(new MoveToCommand(0, h));
			path.addCommand(new LineToCommand(x4, h));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, 180 * 60000));
			path.addCommand(new LineToCommand(x8, y2));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, 180 * 60000));
			path.addCommand(new LineToCommand(x7, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, -180 * 60000));

			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(x10, y3));
			path.addCommand(new LineToCommand(w, y4));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(x9, hR));
			path.addCommand(new ArcToCommand(w / 32, hR, 0, -90 * 60000));
			path.addCommand(new LineToCommand(x3, 0));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, -90 * 60000));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new LineToCommand(0, y4));
			path.addCommand(new LineToCommand(w / 8, y3));
			path.addCommand(new CloseCommand());

			paths.add(path);
		}

		{
			// Two closed subpaths darken the fold undersides, bounded by x5 or x6 and the curl
			// between y1 and y2.
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);

			path.addCommand(new MoveToCommand(x5, y6));
			path.addCommand(new ArcToCommand(w / 32, hR, 0, -90 * 60000));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, 180 * 60000));
			path.addCommand(new LineToCommand(x5, y2));
			path.addCommand(new CloseCommand());

			path.addCommand(new MoveToCommand(x6, y6));
			path.addCommand(new ArcToCommand(w / 32, hR, 180 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x6, y2));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			// Unfilled pass over the same outline, traced in a different order from path 1, then
			// four open segments: fold edges at x5 and x6 and band-to-tail joins at x2 and x9
			// between y7 and y4.
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(0, h));
			path.addCommand(new LineToCommand(w / 8, y3));
			path.addCommand(new LineToCommand(0, y4));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new LineToCommand(x2, hR));
			path.addCommand(new ArcToCommand(w / 32, hR, 180 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(x8, 0));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(x9, y4));
			path.addCommand(new LineToCommand(w, y4));
			path.addCommand(new LineToCommand(x10, y3));
			path.addCommand(new LineToCommand(w, h));

			path.addCommand(new LineToCommand(x7, h));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, 180 * 60000));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 90 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x3, y2));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, -180 * 60000));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new ArcToCommand(w / 32, hR, 270 * 60000, 180 * 60000));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(x5, y2));
			path.addCommand(new LineToCommand(x5, y6));
			path.addCommand(new MoveToCommand(x6, y6));
			path.addCommand(new LineToCommand(x6, y2));
			path.addCommand(new MoveToCommand(x2, y7));
			path.addCommand(new LineToCommand(x2, y4));
			path.addCommand(new MoveToCommand(x9, y4));
			path.addCommand(new LineToCommand(x9, y7));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// Clamping into locals keeps the stored adjust values as they were set.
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
		// 2300, x5 = 1200, x6 = 2000, x4 = 1100, x7 = 2100 and x10 = 2800. Later x values depend
		// on earlier ones, so the order matters.
		final double dx = (w * adj2) / 200000;
		x2 = 0 + w / 2 - dx;
		x9 = 0 + w / 2 + dx;
		x3 = 0 + x2 + w / 32;
		x8 = 0 + x9 - w / 32;
		x5 = 0 + x2 + w / 8;
		x6 = 0 + x9 - w / 8;
		x4 = 0 + x5 - w / 32;
		x7 = 0 + x6 + w / 32;
		// With h = 1000 and adj1 = 16667 this gives dy1 = 83.335 and y1 = 916.665, dy2 = 166.67
		// and y2 = 833.33, y4 = 166.67, y3 = 583.335, hR = 41.6675, y6 = 958.3325 and y7 = 875.0.
		final double dy1 = (h * adj1) / 200000;
		y1 = 0 + h - dy1;
		final double dy2 = (h * adj1) / 100000;
		y2 = 0 + h - dy2;
		y4 = 0 + dy2 - 0;
		// y3 lies midway between the tail's top y4 and the bottom h, which puts the notch tip at
		// the tail's centre line.
		y3 = ((1d / 2) * (y4 + h));
		hR = (h * adj1) / 400000;
		y6 = 0 + h - hR;
		y7 = 0 + y1 - hR;
	}
}
