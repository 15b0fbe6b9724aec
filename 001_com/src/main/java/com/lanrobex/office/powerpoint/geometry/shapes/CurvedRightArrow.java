/*
 * Builds the right-pointing counterpart of the curved arrow from the same three clamped adjust
 * values and guide formulas, but with x mirrored so innerX lies adj3Width in from the right edge.
 * update() writes the guide fields, including thickness and rightArcY, which the path builder
 * reads directly. Handles, connection sites and paths only read these fields. update() must
 * therefore run after w and h are set and before any getter, or every guide reads as zero. Angles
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

public class CurvedRightArrow extends Geometry {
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
	private double startAngle;
	private double sweepAngle;
	private double sweepAngle2;
	private double sweepAngle3;
	private double startAngle3;
	private double innerX;
	private double leftTipY;
	private double arcEndY;
	private double tipY;
	private double lowerInnerY;

	private double maxAdj2;
	private double clampedAdj2;
	private double maxAdj3;
	private double negatedSweepAngle;
	private double thickness;
	private double rightArcY;

	/**
	 * Reads only adj1, adj2 and adj3; absent keys keep their defaults. Values are not
	 * range-checked until update(), and a null map fails on the first get.
	 */
	public CurvedRightArrow(Map<String, Double> adjustments) {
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

	public CurvedRightArrow() {
	}

	/**
	 * Values are stored as given; update() does the clamping.
	 */
	public CurvedRightArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Uses the same three handles and limits as the left arrow. Here innerX lies at w - adj3Width,
	 * so the first and third handles sit near the right edge.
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
	 * Sites at 180 degrees on the left edge at midpointY and at 90 degrees at (innerX,
	 * lowerInnerY). Three more sit at 0 degrees: the tip (w, tipY), (innerX, leftTipY) and the
	 * right edge at halfThickness.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(5400000 * 2d, 0, midpointY));
		connectionSites.add(new ConnectionSite(5400000 * 1d, innerX, lowerInnerY));
		connectionSites.add(new ConnectionSite(0, w, tipY));
		connectionSites.add(new ConnectionSite(0, innerX, leftTipY));
		connectionSites.add(new ConnectionSite(0, w, halfThickness));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Whole bounding box, with fractional sizes truncated by the int casts.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		// Builds an unstroked filled body, an unstroked DarkenLess band, and a path with fill None
		// and stroke at its default, all from the guides of the last update().
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath tmpPath = new CommonPath();
		tmpPath.setExtrusionOk(false);
		tmpPath.setStroke(false);
		tmpPath.addCommand(new MoveToCommand(0, halfHeightRadius));
		// negatedSweepAngle is -sweepAngle, so this arc starts at 180 degrees and turns back by
		// the angle computed in update().
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 5400000 * 2, negatedSweepAngle));
		tmpPath.addCommand(new LineToCommand(innerX, leftTipY));
		tmpPath.addCommand(new LineToCommand(w, tipY));
		tmpPath.addCommand(new LineToCommand(innerX, lowerInnerY));
		tmpPath.addCommand(new LineToCommand(innerX, rightArcY));
		// startAngle = 10800000 - sweepAngle ≈ 7774000 (about 129.6 degrees) in the w = h = 100
		// example.
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, startAngle, sweepAngle));
		tmpPath.addCommand(new CloseCommand());
		list.add(tmpPath);

		tmpPath = new CommonPath();
		tmpPath.setExtrusionOk(false);
		tmpPath.setFill(CommonPath.Fill.DarkenLess);
		tmpPath.setStroke(false);
		// The band starts at (w, thickness), a field that update() keeps for this purpose. Its two
		// arcs take their angles from temp13.
		tmpPath.addCommand(new MoveToCommand(w, thickness));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 5400000 * 3, sweepAngle2));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, startAngle3, sweepAngle3));
		tmpPath.addCommand(new CloseCommand());
		list.add(tmpPath);

		tmpPath = new CommonPath();
		tmpPath.setExtrusionOk(false);
		tmpPath.setFill(CommonPath.Fill.None);
		// The outline repeats the body, then continues with the band edges, and is left open after
		// the band's first arc.
		tmpPath.addCommand(new MoveToCommand(0, halfHeightRadius));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 5400000 * 2, negatedSweepAngle));
		tmpPath.addCommand(new LineToCommand(innerX, leftTipY));
		tmpPath.addCommand(new LineToCommand(w, tipY));
		tmpPath.addCommand(new LineToCommand(innerX, lowerInnerY));
		tmpPath.addCommand(new LineToCommand(innerX, rightArcY));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, startAngle, sweepAngle));
		tmpPath.addCommand(new LineToCommand(0, halfHeightRadius));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 5400000 * 2, 5400000));
		tmpPath.addCommand(new LineToCommand(w, thickness));
		tmpPath.addCommand(new ArcToCommand(w, halfHeightRadius, 5400000 * 3, sweepAngle2));
		list.add(tmpPath);

		return list;
	}

	@Override
	public void update() {
		// clamp the adjust values and compute the guide values of the shape
		maxAdj2 = 50000. * h / Math.min(w, h);
		// Example with w = h = 100 and defaults: maxAdj2 = 50000, so adj2 = 50000 and adj1 =
		// 25000. adj1 can never exceed the clamped adj2.
		clampedAdj2 = adj2 < 0 ? 0 : (adj2 > maxAdj2 ? maxAdj2 : adj2);
		double clampedAdj1 = adj1 < 0 ? 0 : (adj1 > clampedAdj2 ? clampedAdj2 : adj1);
		// thickness is stored in a field because getPaths uses it as a y coordinate. In the
		// example thickness = 25 and arrowWidth = 50, and thickness <= arrowWidth always holds
		// after clamping. A zero w or h turns these double divisions into infinity or NaN.
		thickness = Math.min(w, h) * clampedAdj1 / 100000;
		double arrowWidth = Math.min(w, h) * clampedAdj2 / 100000;
		double radiusBase = 0;
		double radiusSub = (thickness + arrowWidth) / 4;
		double topY = radiusBase + h / 2;
		// halfHeightRadius = 50 - 75 / 4 = 31.25 in the example.
		halfHeightRadius = topY - radiusSub;
		double temp3 = radiusBase + ((2 * halfHeightRadius) / 1);
		// Example: temp3 = 62.5, temp4 = 3281.25, temp5 ≈ 57.28 and temp6 ≈ 91.65, so maxAdj3 ≈
		// 91650.
		double temp4 = radiusBase + (((temp3 * temp3) / 1) - ((thickness * thickness) / 1));
		double temp5 = Math.sqrt(temp4);
		double temp6 = radiusBase + (w * temp5) / temp3;
		maxAdj3 = 100000 * temp6 / Math.min(w, h);
		double clampedAdj3 = adj3 < 0 ? 0 : (adj3 > maxAdj3 ? maxAdj3 : adj3);
		double adj3Width = Math.min(w, h) * clampedAdj3 / 100000;
		double innerTopY = radiusBase + halfHeightRadius + thickness;
		// With adj3Width = 25: temp8 = 9375, temp9 ≈ 96.82, temp10 ≈ 30.26 and arcEndY ≈ 61.51.
		double temp8 = radiusBase + (((w * w) / 1) - ((adj3Width * adj3Width) / 1));
		double temp9 = Math.sqrt(temp8);
		double temp10 = radiusBase + (halfHeightRadius * temp9) / w;
		arcEndY = radiusBase + halfHeightRadius + temp10;
		// rightArcY = innerTopY + temp10 ≈ 56.25 + 30.26 = 86.51. lowerInnerY sits (arrowWidth -
		// thickness) / 2 = 12.5 lower at ≈ 99.01, and leftTipY ≈ 49.01.
		rightArcY = radiusBase + (innerTopY + temp10);
		leftTipY = arcEndY - (arrowWidth - thickness) / 2;
		lowerInnerY = rightArcY + (arrowWidth - thickness) / 2;
		tipY = radiusBase + h - arrowWidth / 2;
		// Mirrored from the left arrow: innerX = 100 - 25 = 75 in the example.
		innerX = radiusBase + w - adj3Width;
		// atan2(30.26, 25) ≈ 50.44 degrees, scaled by 60000 to ≈ 3026000.
		sweepAngle = Math.toDegrees(Math.atan2(temp10, adj3Width)) * 60000;
		startAngle = (5400000 * 2) - sweepAngle;
		negatedSweepAngle = radiusBase - sweepAngle;
		double arcEndX = radiusBase + w - temp6;

		// midpointY = (56.25 + 31.25) / 2 = 43.75 and halfThickness = 12.5 in the example; both
		// are read only by the connection sites.
		midpointY = radiusBase + (innerTopY + halfHeightRadius) / 2;
		halfThickness = radiusBase + thickness / 2;
		// temp13 = atan2(12.5, 91.65) ≈ 7.77 degrees. That gives sweepAngle2 ≈ -82.23 degrees,
		// sweepAngle3 ≈ 97.77 degrees and startAngle3 ≈ 172.23 degrees.
		double temp13 = Math.toDegrees(Math.atan2(halfThickness, temp6)) * 60000;
		sweepAngle2 = radiusBase + temp13 - 5400000;
		sweepAngle3 = 5400000 + temp13 - radiusBase;
		startAngle3 = (5400000 * 2) - temp13;
	}
}
