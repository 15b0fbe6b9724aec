/*
 * Produces the top-to-bottom mirror of the EllipseRibbon outline. Each y is h minus the matching
 * EllipseRibbon height, while the x values, the adjustment clamps and the three-path layout stay
 * the same. update() caches every coordinate, including dy1 for the third handle. All getters read
 * those fields, so update() must run after w, h or an adjustment changes and before any getter.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EllipseRibbon2 extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000;
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 12500;
	/**
	 * The raw adjustments are not range-checked here; update() clamps working copies.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	/**
	 * dy1 is kept as a field because the third handle sits at (0, dy1).
	 */
	private double pinnedAdj1, dy1, x1, x2, x4, x5, y1, y3, y4, y6, y7,
			midY, innerBottomY;

	private double leftX, rightX, topY, lowerY, tipRightX, arcTopY, innerArcY, sideY, bottomArcY, innerLeftX, innerRightX;
	private double minAdj3;

	public EllipseRibbon2() {
		super();
	}

	public EllipseRibbon2(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Keys absent from the map keep their defaults; a null map throws NullPointerException at the
	 * first get.
	 */
	public EllipseRibbon2(Map<String, Double> map) {
		this();
		Double adj1 = map.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = map.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
		Double adj3 = map.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<>();

		// The handle positions mirror EllipseRibbon's: (w/2, lowerY), (leftX, 0) and (0, dy1). The
		// third handle's range minAdj3..pinnedAdj1 comes from the last update().
		XYAdjustHandle x = new XYAdjustHandle(w / 2 + 0, lowerY);
		x.setRefY(adj1);
		x.setMinY(0);
		x.setMaxY(100000);
		adjustHandles.add(x);

		XYAdjustHandle arc = new XYAdjustHandle(leftX + 0, 0);
		arc.setRefX(adj2);
		arc.setMinX(ADJ2 / 2);
		arc.setMaxX(100000);
		adjustHandles.add(arc);

		XYAdjustHandle height = new XYAdjustHandle(0 + 0, dy1);
		height.setRefY(adj3);
		height.setMinY(minAdj3);
		height.setMaxY(pinnedAdj1);
		adjustHandles.add(height);

		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<>();
		// With w=800, h=400 and the defaults, the sites are (400,0), (100,228.125), (400,300) and
		// (700,228.125).
		connectionSites.add(new ConnectionSite(16200000, w / 2, 0));
		connectionSites.add(new ConnectionSite(10800000, w / 8, midY));
		connectionSites.add(new ConnectionSite(5400000, w / 2, lowerY));
		connectionSites.add(new ConnectionSite(0, tipRightX, midY));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// In the sample the values are 200, 12, 600 and 300, since the cast truncates bottomArcY
		// 12.5.
		return new Rectangle((int) leftX, (int) bottomArcY, (int) rightX, (int) lowerY);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pathList = new ArrayList<>();
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		// Starts at (0,h) rather than (0,0) and then visits EllipseRibbon's points with mirrored y
		// values.
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new QuadBezToCommand(x1, y1, innerLeftX, arcTopY));
		path.addCommand(new LineToCommand(leftX, innerArcY));
		path.addCommand(new QuadBezToCommand(w / 2 + 0, y3, rightX, innerArcY));
		path.addCommand(new LineToCommand(innerRightX, arcTopY));
		path.addCommand(new QuadBezToCommand(x2, y1, w, h));
		path.addCommand(new LineToCommand(tipRightX, midY));
		path.addCommand(new LineToCommand(w, topY));
		path.addCommand(new QuadBezToCommand(x5, y4, rightX, sideY));
		path.addCommand(new LineToCommand(rightX, bottomArcY));
		path.addCommand(new QuadBezToCommand(w / 2 + 0, y6, leftX, bottomArcY));
		path.addCommand(new LineToCommand(leftX, sideY));
		path.addCommand(new QuadBezToCommand(x4, y4, 0, topY));
		path.addCommand(new LineToCommand(w / 8, midY));
		path.addCommand(new CloseCommand());
		pathList.add(path);

		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.DarkenLess);
		path2.setStroke(false);
		path2.addCommand(new MoveToCommand(innerLeftX, innerBottomY));
		path2.addCommand(new LineToCommand(innerLeftX, arcTopY));
		path2.addCommand(new LineToCommand(leftX, innerArcY));
		path2.addCommand(new QuadBezToCommand(w / 2 + 0, y3, rightX, innerArcY));
		path2.addCommand(new LineToCommand(innerRightX, arcTopY));
		path2.addCommand(new LineToCommand(innerRightX, innerBottomY));
		path2.addCommand(new QuadBezToCommand(w / 2 + 0, y7, innerLeftX, innerBottomY));
		path2.addCommand(new CloseCommand());
		pathList.add(path2);

		CommonPath path3 = new CommonPath();
		path3.setExtrusionOk(false);
		path3.setFill(CommonPath.Fill.None);
		// Traverses the same outline in the opposite order from the first path: the left notch
		// first, ending with the curve back to (0,h).
		path3.addCommand(new MoveToCommand(0, h));
		path3.addCommand(new LineToCommand(w / 8, midY));
		path3.addCommand(new LineToCommand(0, topY));
		path3.addCommand(new QuadBezToCommand(x4, y4, leftX, sideY));
		path3.addCommand(new LineToCommand(leftX, bottomArcY));
		path3.addCommand(new QuadBezToCommand(w / 2 + 0, y6, rightX, bottomArcY));
		path3.addCommand(new LineToCommand(rightX, sideY));
		path3.addCommand(new QuadBezToCommand(x5, y4, w, topY));
		path3.addCommand(new LineToCommand(tipRightX, midY));
		path3.addCommand(new LineToCommand(w, h));
		path3.addCommand(new QuadBezToCommand(x2, y1, innerRightX, arcTopY));
		path3.addCommand(new LineToCommand(rightX, innerArcY));
		path3.addCommand(new QuadBezToCommand(w / 2 + 0, y3, leftX, innerArcY));
		path3.addCommand(new LineToCommand(innerLeftX, arcTopY));
		path3.addCommand(new QuadBezToCommand(x1, y1, 0, h));
		path3.addCommand(new CloseCommand());

		// After CloseCommand, each MoveTo begins a separate open segment, so these four lines are
		// not part of the closed outline.
		path3.addCommand(new MoveToCommand(leftX, innerArcY));
		path3.addCommand(new LineToCommand(leftX, sideY));

		path3.addCommand(new MoveToCommand(rightX, sideY));
		path3.addCommand(new LineToCommand(rightX, innerArcY));

		path3.addCommand(new MoveToCommand(innerLeftX, innerBottomY));
		path3.addCommand(new LineToCommand(innerLeftX, arcTopY));

		path3.addCommand(new MoveToCommand(innerRightX, arcTopY));
		path3.addCommand(new LineToCommand(innerRightX, innerBottomY));
		pathList.add(path3);

		return pathList;
	}

	@Override
	public void update() {
		// The clamps match EllipseRibbon: adj1 to 0..100000, adj2 to 25000..75000, and adj3 to
		// minAdj3..pinnedAdj1.
		pinnedAdj1 = adj1 < 0 ? 0 : (adj1 > 100000 ? 100000 : adj1);
		// adjust2
		double _adj2;
		if (adj2 < ADJ2 / 2) {
			_adj2 = ADJ2 / 2;
		} else if (adj2 > ADJ2 / 2 + 50000) {
			_adj2 = ADJ2 / 2 + 50000;
		} else {
			_adj2 = adj2;
		}
		double maxAdj3 = (100000 - pinnedAdj1) * 1;
		minAdj3 = Math.max(0, pinnedAdj1 - maxAdj3 / 2);
		double _adj3;
		if (adj3 < minAdj3) {
			_adj3 = minAdj3;
		} else if (adj3 > pinnedAdj1) {
			_adj3 = pinnedAdj1;
		} else {
			_adj3 = adj3;
		}
		// The x values are not mirrored, so for w=800 they match EllipseRibbon: 200, 300, 500, 600
		// and 700.
		leftX = w / 2 + 0 - (w * _adj2 / 200000);
		innerLeftX = leftX + (w / 8) - 0;
		innerRightX = w + 0 - innerLeftX;
		rightX = w + 0 - leftX;
		tipRightX = w + 0 - w / 8;
		dy1 = h * _adj3 / 100000;
		double slope = 4 * dy1 / w;
		// topY briefly holds innerLeftX²/w = 112.5 to get arcTopRise = 46.875 before it is
		// reassigned; with h=400, arcTopY = 353.125.
		topY = (innerLeftX * innerLeftX) / w;
		// offsets measured upwards from the bottom edge
		double arcTopRise = slope * (innerLeftX + 0 - topY) / 1;
		arcTopY = h + 0 - arcTopRise;
		x1 = innerLeftX * 1 / 2;
		y1 = h + 0 - (slope * x1 / 1);
		x2 = w + 0 - x1;
		// topY = 100 is used without subtracting from h, so (0, topY) and (w, topY) mirror
		// EllipseRibbon's lowerY corners.
		topY = h * pinnedAdj1 / 100000;
		double dy3 = topY + 0 - dy1;
		double arcSag = slope * (leftX + 0 - ((leftX * leftX) / w)) / 1;
		double innerArcRise = arcSag + dy3 - 0;
		// innerArcY = 400 - 87.5 = 312.5 and y3 = 400 - 112.5 = 287.5.
		innerArcY = h + 0 - innerArcRise;
		double innerArcCtrlRise = dy1 + (dy1 + dy3 - innerArcRise) - 0 + dy3 - 0;
		y3 = h + 0 - innerArcCtrlRise;
		lowerY = h + 0 - topY;
		// In the sample, midY = 400 - 171.875 = 228.125.
		midY = h + 0 - ((lowerY + (14 * dy1 / 16)) / 2);
		// sideY = 62.5, bottomArcY = 12.5, y4 = 75 and y6 = -12.5. The negative control point is
		// what puts the curve's midpoint, (12.5 - 25 + 12.5)/4, at exactly 0.
		sideY = h + 0 - (lowerY + arcSag - 0);
		bottomArcY = h + 0 - (lowerY + innerArcRise - 0);
		x4 = leftX * 1 / 2;
		y4 = h + 0 - (lowerY + slope * x4 / 1 - 0);
		x5 = w + 0 - x4;
		y6 = h + 0 - (lowerY + innerArcCtrlRise - 0);
		// innerBottomY = 303.125 and y7 = 296.875, so the band's closing curve peaks at (303.125 +
		// 593.75 + 303.125)/4 = 300 at x = w/2.
		double innerBottomRise = arcTopRise + dy3 - 0;
		innerBottomY = h + 0 - innerBottomRise;
		y7 = h + 0 - (topY + topY - innerBottomRise);
	}
}
