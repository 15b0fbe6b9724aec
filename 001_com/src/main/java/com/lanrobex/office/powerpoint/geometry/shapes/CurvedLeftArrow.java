/*
 * Builds a left-pointing curved arrow as a Geometry subclass from three adjust values, each a
 * fraction of the shorter side scaled by 100000 (defaults 25000, 50000, 25000). update() clamps
 * these values and derives every guide coordinate and angle into the private fields.
 * getAdjustHandles, getConnectionSites and getPaths only read those fields. update() must
 * therefore run after w and h are set and before any of them, or every guide is still zero. Angles
 * are in 60000ths of a degree, so 5400000 is 90 degrees.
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

public class CurvedLeftArrow extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ1 = 25000.;
	public static final double ADJ2 = 50000.;
	public static final double ADJ3 = 25000.;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	private double halfHeightRadius;
	private double midpointY;
	private double halfThickness;
	private double sweepAngle;
	private double sweepAngle2;
	private double sweepAngle3;
	private double startAngle3;
	private double innerX;
	private double innerTopY;
	private double leftTipY;
	private double arcEndY;
	private double tipY;
	private double lowerInnerY;

	private double maxAdj2;
	private double clampedAdj2;
	private double maxAdj3;

	/**
	 * Reads only the keys adj1, adj2 and adj3, and a missing key keeps its default. No range check
	 * happens here because update() clamps later. The map itself must not be null, since get is
	 * called on it directly.
	 */
	public CurvedLeftArrow(Map<String, Double> adjustments) {
		this();
		Double tmpAdjustments = adjustments.get(NAME_ADJ1);
		if (tmpAdjustments != null)
			adj1 = tmpAdjustments;
		tmpAdjustments = adjustments.get(NAME_ADJ2);
		if (tmpAdjustments != null)
			adj2 = tmpAdjustments;
		tmpAdjustments = adjustments.get(NAME_ADJ3);
		if (tmpAdjustments != null)
			adj3 = tmpAdjustments;
	}

	public CurvedLeftArrow() {
	}

	/**
	 * Stores the three values unclamped; update() bounds them against the current size.
	 */
	public CurvedLeftArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Places three handles at guide points from the last update(). The first drags adj1 vertically
	 * within 0..clampedAdj2, matching the clamp that keeps thickness at or below the arrowhead
	 * width. The second drags adj2 within 0..maxAdj2, and the third drags adj3 horizontally within
	 * 0..maxAdj3.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle tmpAdjHandle = new XYAdjustHandle(innerX, arcEndY);
		tmpAdjHandle.setRefY(adj1);
		tmpAdjHandle.setMinY(0.0);
		tmpAdjHandle.setMaxY(clampedAdj2);
		list.add(tmpAdjHandle);

		tmpAdjHandle = new XYAdjustHandle(w, leftTipY);
		tmpAdjHandle.setRefY(adj2);
		tmpAdjHandle.setMinY(0.0);
		tmpAdjHandle.setMaxY(maxAdj2);
		list.add(tmpAdjHandle);

		tmpAdjHandle = new XYAdjustHandle(innerX, h);
		tmpAdjHandle.setRefX(adj3);
		tmpAdjHandle.setMinX(0.0);
		tmpAdjHandle.setMaxX(maxAdj3);
		list.add(tmpAdjHandle);

		return list;
	}

	/**
	 * Five sites in 60000ths of a degree: two at 180 degrees ((0, halfThickness) and (innerX,
	 * leftTipY)), one at 120 degrees (5400000 * 4 / 3 = 7200000) at (0, tipY), one at 90 degrees
	 * at (innerX, lowerInnerY), and one at 0 degrees on the right edge.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		ConnectionSite tmpSite = new ConnectionSite(5400000d * 2, 0, halfThickness);
		list.add(tmpSite);

		tmpSite = new ConnectionSite(5400000d * 2, innerX, leftTipY);
		list.add(tmpSite);

		tmpSite = new ConnectionSite(5400000 * 4d / 3, 0, tipY);
		list.add(tmpSite);

		tmpSite = new ConnectionSite(5400000d, innerX, lowerInnerY);
		list.add(tmpSite);

		tmpSite = new ConnectionSite(0, w, midpointY);
		list.add(tmpSite);

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text may use the whole bounding box; the int casts truncate fractional sizes.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		// Three paths share the same guides: an unstroked filled body, an unstroked band with
		// DarkenLess fill, and a path with fill None whose stroke is left at its default.
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath tmpPath = new CommonPath();
		tmpPath.setExtrusionOk(false);
		tmpPath.setStroke(false);
		tmpPath.addCommand(new MoveToCommand(0, tipY));
		tmpPath.addCommand(new LineToCommand(innerX, leftTipY));
		tmpPath.addCommand(new LineToCommand(innerX, arcEndY));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, sweepAngle, sweepAngle2));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, startAngle3, sweepAngle3));
		tmpPath.addCommand(new LineToCommand(innerX, lowerInnerY));
		tmpPath.addCommand(new CloseCommand());
		list.add(tmpPath);

		tmpPath = new CommonPath();
		tmpPath.setExtrusionOk(false);
		tmpPath.setFill(CommonPath.Fill.DarkenLess);
		tmpPath.setStroke(false);
		tmpPath.addCommand(new MoveToCommand(w, innerTopY));
		// These two arcs use fixed angles: from 0 sweeping -90 degrees, then from 270 degrees
		// sweeping +90 degrees.
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 0, -5400000));
		tmpPath.addCommand(new LineToCommand(0, 0));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 5400000 * 3, 5400000));
		tmpPath.addCommand(new CloseCommand());
		list.add(tmpPath);

		tmpPath = new CommonPath();
		tmpPath.setExtrusionOk(false);
		tmpPath.setFill(CommonPath.Fill.None);
		// The outline retraces the band, then the body edges, and is left open, ending on the same
		// arc the body path used.
		tmpPath.addCommand(new MoveToCommand(w, innerTopY));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 0, -5400000));
		tmpPath.addCommand(new LineToCommand(0, 0));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 5400000 * 3, 5400000));
		tmpPath.addCommand(new LineToCommand(w, innerTopY));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 0, sweepAngle));
		tmpPath.addCommand(new LineToCommand(innerX, lowerInnerY));
		tmpPath.addCommand(new LineToCommand(0, tipY));
		tmpPath.addCommand(new LineToCommand(innerX, leftTipY));
		tmpPath.addCommand(new LineToCommand(innerX, arcEndY));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, sweepAngle, sweepAngle2));
		list.add(tmpPath);

		return list;
	}

	@Override
	public void update() {
		// clamp the adjust values and compute the guide values of the shape
		maxAdj2 = 50000. * h / Math.min(w, h);
		// Example with w = h = 100 and defaults: maxAdj2 = 50000, so adj2 stays 50000 and adj1
		// stays 25000. adj1 is capped at the clamped adj2, not at maxAdj2.
		clampedAdj2 = adj2 < 0 ? 0 : (adj2 > maxAdj2 ? maxAdj2 : adj2);
		double clampedAdj1 = adj1 < 0 ? 0 : (adj1 > clampedAdj2 ? clampedAdj2 : adj1);
		// In the example thickness = 25 and arrowWidth = 50. Since clampedAdj1 <= clampedAdj2,
		// thickness never exceeds arrowWidth, so the (arrowWidth - thickness) / 2 offsets below
		// are never negative. A zero w or h makes these double divisions give infinity or NaN
		// instead of throwing.
		double thickness = Math.min(w, h) * clampedAdj1 / 100000;
		double arrowWidth = Math.min(w, h) * clampedAdj2 / 100000;
		double radiusBase = 0;
		double radiusSub = (thickness + arrowWidth) / 4;
		double topY = radiusBase + h / 2;
		// halfHeightRadius = 50 - 75 / 4 = 31.25 in the example.
		halfHeightRadius = topY - radiusSub;
		double temp3 = radiusBase + ((2 * halfHeightRadius) / 1);
		// Example: temp3 = 62.5, temp4 = 3906.25 - 625 = 3281.25 and temp5 ≈ 57.28. That gives
		// temp6 ≈ 91.65 and maxAdj3 ≈ 91650.
		double temp4 = radiusBase + (((temp3 * temp3) / 1) - ((thickness * thickness) / 1));
		double temp5 = Math.sqrt(temp4);
		double temp6 = radiusBase + (w * temp5) / temp3;
		maxAdj3 = 100000 * temp6 / Math.min(w, h);
		double clampedAdj3 = adj3 < 0 ? 0 : (adj3 > maxAdj3 ? maxAdj3 : adj3);
		double adj3Width = Math.min(w, h) * clampedAdj3 / 100000;
		innerTopY = radiusBase + halfHeightRadius + thickness;
		// With adj3Width = 25: temp8 = 9375, temp9 ≈ 96.82 and temp10 ≈ 30.26. These give arcEndY
		// ≈ 61.51, leftTipY ≈ 49.01, lowerInnerY ≈ 99.01, tipY = 75 and innerX = 25.
		double temp8 = radiusBase + (((w * w) / 1) - ((adj3Width * adj3Width) / 1));
		double temp9 = Math.sqrt(temp8);
		double temp10 = radiusBase + (halfHeightRadius * temp9) / w;
		arcEndY = radiusBase + halfHeightRadius + temp10;
		leftTipY = arcEndY - (arrowWidth - thickness) / 2;
		lowerInnerY = radiusBase + (innerTopY + temp10) + (arrowWidth - thickness) / 2;
		tipY = radiusBase + h - arrowWidth / 2;
		innerX = radiusBase + adj3Width;
		// atan2 returns radians; toDegrees times 60000 converts to the path angle unit. In the
		// example this is about 50.44 degrees.
		sweepAngle = Math.toDegrees(Math.atan2(temp10, adj3Width)) * 60000;
		double negatedSweepAngle = radiusBase - sweepAngle;
		double arcEndX = radiusBase + temp6;

		// midpointY and halfThickness are read only by the connection sites.
		midpointY = radiusBase + (innerTopY + halfHeightRadius) / 2;
		halfThickness = radiusBase + thickness / 2;
		// temp13 = atan2(12.5, 91.65) ≈ 7.77 degrees in the example. sweepAngle2 ≈ -42.67 degrees,
		// sweepAngle3 ≈ 58.21 degrees and startAngle3 ≈ -7.77 degrees.
		double temp13 = Math.toDegrees(Math.atan2(halfThickness, temp6)) * 60000;
		sweepAngle2 = radiusBase + temp13 - sweepAngle;
		sweepAngle3 = sweepAngle + temp13 - radiusBase;
		startAngle3 = radiusBase - temp13;
	}
}
