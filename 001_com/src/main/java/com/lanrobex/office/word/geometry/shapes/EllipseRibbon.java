/*
 * Builds a ribbon whose band and end pieces follow a shallow parabolic arch, driven by three
 * adjust values read as fractions of 100000. The constructors only store raw values. update()
 * clamps them and derives every coordinate from w and h into fields. getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read those fields, so they reflect the last
 * update() call and give zeros before the first one. getPaths returns an unstroked outer fill, a
 * DarkenLess fill over the fold area, and a stroke-only path with the outline and four fold lines.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EllipseRibbon extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ1 = 25000.0;
	public static final double ADJ2 = 50000.0;
	public static final double ADJ3 = 12500.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	/**
	 * Values are stored unchecked; update() clamps copies of them, while the adjust handles keep
	 * referring to these raw fields.
	 */
	public EllipseRibbon(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public EllipseRibbon() {
	}

	/**
	 * Absent or null entries keep the defaults; a null map throws NullPointerException at the
	 * first get.
	 */
	public EllipseRibbon(Map<String, Double> adjs) {
		this();
		Double adj1Value = adjs.get(NAME_ADJ1);
		if (adj1Value != null) {
			adj1 = adj1Value;
		}
		Double adj2Value = adjs.get(NAME_ADJ2);
		if (adj2Value != null) {
			adj2 = adj2Value;
		}
		Double adj3Value = adjs.get(NAME_ADJ3);
		if (adj3Value != null) {
			adj3 = adj3Value;
		}
	}

	// Calculated adjustments.
	private double clampedAdj1;
	private double minAdj3;

	// Calculated points, in pixel.
	private double leftEdgeX;
	private double innerLeftX;
	private double innerRightX;
	private double rightEdgeX;
	private double rightConnectorX;
	/**
	 * During update() this first holds a temporary arch term and then the thickness h * adj1 /
	 * 100000.
	 */
	private double yOffset;
	private double topCurveY;
	private double ribbonMidY;
	private double bottomCurveY;
	private double lowerBandY;
	private double lowerEdgeY;
	private double ribbonBottomY;
	private double innerBottomY;
	private double bottomInnerY;

	// Calculated control points, in pixel.
	private double ctrlX1, ctrlY1, ctrlX2, ctrlY3;
	private double ctrlX4, ctrlY4, ctrlX5, ctrlY6, ctrlY7;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();

		XYAdjustHandle adjustHandle0 = new XYAdjustHandle(w / 2, yOffset);
		adjustHandle0.setRefY(adj1);
		adjustHandle0.setMinY(0);
		adjustHandle0.setMaxY(100000);
		adjustHandles.add(adjustHandle0);

		XYAdjustHandle adjustHandle1 = new XYAdjustHandle(leftEdgeX, h);
		adjustHandle1.setRefX(adj2);
		adjustHandle1.setMinX(25000);
		adjustHandle1.setMaxX(75000);

		adjustHandles.add(adjustHandle1);

		// Its limits are the same range update() clamps adj3 into, so they follow adj1: adj1 =
		// 80000 allows 70000 to 80000.
		XYAdjustHandle adjustHandle2 = new XYAdjustHandle(0, bottomInnerY);
		adjustHandle2.setRefY(adj3);
		adjustHandle2.setMinY(minAdj3);
		adjustHandle2.setMaxY(clampedAdj1);
		adjustHandles.add(adjustHandle2);
		return adjustHandles;
	}

	/**
	 * The sites are the midpoint of the band's upper curve, the two notch tips, and the midpoint
	 * of the lower curve, which reaches y = h; angles are degrees times 60000.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(270 * 60000, w / 2, yOffset));
		connectionSites.add(new ConnectionSite(180 * 60000, w / 8, ribbonMidY));
		connectionSites.add(new ConnectionSite(90 * 60000, w / 2, h));
		connectionSites.add(new ConnectionSite(0, rightConnectorX, ribbonMidY));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) leftEdgeX, (int) yOffset, (int) rightEdgeX, (int) lowerEdgeY);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		// fill1
		{
			CommonPath shape = new CommonPath();
			shape.setExtrusionOk(false);
			shape.setStroke(false);
			shape.addCommand(new MoveToCommand(0, 0));
			// Each end curve is a quadratic whose control point is where the arch's end tangents
			// meet, so it traces y = a*(x - x*x/w) exactly.
			shape.addCommand(new QuadBezToCommand(ctrlX1, ctrlY1, innerLeftX, topCurveY));
			shape.addCommand(new LineToCommand(leftEdgeX, bottomCurveY));
			shape.addCommand(new QuadBezToCommand(w / 2, ctrlY3, rightEdgeX, bottomCurveY));
			shape.addCommand(new LineToCommand(innerRightX, topCurveY));
			shape.addCommand(new QuadBezToCommand(ctrlX2, ctrlY1, w, 0));
			shape.addCommand(new LineToCommand(rightConnectorX, ribbonMidY));
			shape.addCommand(new LineToCommand(w, ribbonBottomY));
			shape.addCommand(new QuadBezToCommand(ctrlX5, ctrlY4, rightEdgeX, lowerBandY));
			shape.addCommand(new LineToCommand(rightEdgeX, lowerEdgeY));
			shape.addCommand(new QuadBezToCommand(w / 2, ctrlY6, leftEdgeX, lowerEdgeY));
			shape.addCommand(new LineToCommand(leftEdgeX, lowerBandY));
			shape.addCommand(new QuadBezToCommand(ctrlX4, ctrlY4, 0, ribbonBottomY));
			shape.addCommand(new LineToCommand(w / 8, ribbonMidY));
			shape.addCommand(new CloseCommand());
			paths.add(shape);
		}

		// fill2
		{
			CommonPath shape = new CommonPath();
			shape.setExtrusionOk(false);
			// Bounded by the fold diagonals, the band's upper curve and a second curve between the
			// inner verticals; it is listed after fill1 with the DarkenLess fill.
			shape.setFill(CommonPath.Fill.DarkenLess);
			shape.setStroke(false);
			shape.addCommand(new MoveToCommand(innerLeftX, innerBottomY));
			shape.addCommand(new LineToCommand(innerLeftX, topCurveY));
			shape.addCommand(new LineToCommand(leftEdgeX, bottomCurveY));
			shape.addCommand(new QuadBezToCommand(w / 2, ctrlY3, rightEdgeX, bottomCurveY));
			shape.addCommand(new LineToCommand(innerRightX, topCurveY));
			shape.addCommand(new LineToCommand(innerRightX, innerBottomY));
			shape.addCommand(new QuadBezToCommand(w / 2, ctrlY7, innerLeftX, innerBottomY));
			shape.addCommand(new CloseCommand());
			paths.add(shape);
		}

		// stroke
		{
			CommonPath shape = new CommonPath();
			shape.setExtrusionOk(false);
			shape.setFill(CommonPath.Fill.None);
			shape.addCommand(new MoveToCommand(0, 0));
			shape.addCommand(new QuadBezToCommand(ctrlX1, ctrlY1, innerLeftX, topCurveY));
			shape.addCommand(new LineToCommand(leftEdgeX, bottomCurveY));
			shape.addCommand(new QuadBezToCommand(w / 2, ctrlY3, rightEdgeX, bottomCurveY));
			shape.addCommand(new LineToCommand(innerRightX, topCurveY));
			shape.addCommand(new QuadBezToCommand(ctrlX2, ctrlY1, w, 0));
			shape.addCommand(new LineToCommand(rightConnectorX, ribbonMidY));
			shape.addCommand(new LineToCommand(w, ribbonBottomY));
			shape.addCommand(new QuadBezToCommand(ctrlX5, ctrlY4, rightEdgeX, lowerBandY));
			shape.addCommand(new LineToCommand(rightEdgeX, lowerEdgeY));
			shape.addCommand(new QuadBezToCommand(w / 2, ctrlY6, leftEdgeX, lowerEdgeY));
			shape.addCommand(new LineToCommand(leftEdgeX, lowerBandY));
			shape.addCommand(new QuadBezToCommand(ctrlX4, ctrlY4, 0, ribbonBottomY));
			shape.addCommand(new LineToCommand(w / 8, ribbonMidY));
			shape.addCommand(new CloseCommand());
			// Each MoveTo starts a separate open segment, so the four fold lines are stroked apart
			// from the outline.
			shape.addCommand(new MoveToCommand(leftEdgeX, lowerBandY));
			shape.addCommand(new LineToCommand(leftEdgeX, bottomCurveY));
			shape.addCommand(new MoveToCommand(rightEdgeX, bottomCurveY));
			shape.addCommand(new LineToCommand(rightEdgeX, lowerBandY));
			shape.addCommand(new MoveToCommand(innerLeftX, topCurveY));
			shape.addCommand(new LineToCommand(innerLeftX, innerBottomY));
			shape.addCommand(new MoveToCommand(innerRightX, innerBottomY));
			shape.addCommand(new LineToCommand(innerRightX, topCurveY));
			paths.add(shape);
		}
		return paths;
	}

	@Override
	public void update() {
		clampedAdj1 = adj1 < 0 ? 0 : adj1 > 100000 ? 100000 : adj1;
		double clampedAdj2 = adj2 < 25000 ? 25000 : adj2 > 75000 ? 75000 : adj2;
		// adj3 min = a1 - (100000 - a1) / 2, but not below 0.
		minAdj3 = clampedAdj1 - (100000 - clampedAdj1) / 2;
		minAdj3 = Math.max(0, minAdj3);
		// minAdj3 never exceeds clampedAdj1, since (100000 - clampedAdj1) / 2 is not negative, so
		// this range is never empty; adj1 = 25000 gives -12500, which is raised to 0.
		double clampedAdj3 = adj3 < minAdj3 ? minAdj3 : adj3 > clampedAdj1 ? clampedAdj1 : adj3;

		// dx2 = w * adj2/200000
		double dx2 = w * clampedAdj2 / 200000;
		double cx = w / 2;
		// Example with w = 800 and adj2 = 50000: dx2 = 200, leftEdgeX 200, innerLeftX 300,
		// innerRightX 500, rightEdgeX 600, rightConnectorX 700, all symmetric about w/2.
		leftEdgeX = cx - dx2;
		innerLeftX = leftEdgeX + w / 8;
		innerRightX = w - innerLeftX;
		rightEdgeX = w - leftEdgeX;
		rightConnectorX = w - w / 8;

		// dy1 = h * adj3/100000
		double dy1 = h * clampedAdj3 / 100000;
		// a = 4 * dy1 / w
		double a = 4 * dy1 / w;
		// The arch y = a*(x - x*x/w) is 0 at x = 0 and x = w and dy1 at w/2; with h = 400 and adj3
		// = 12500, dy1 = 50 and a = 0.25. wR is 1, so it changes no value.
		double wR = 1;

		// topCurveY must read this temporary yOffset before the thickness overwrites it:
		// 300*300/800 = 112.5, so topCurveY = 0.25*187.5 = 46.875.
		yOffset = (innerLeftX * innerLeftX) / w;
		topCurveY = a * (innerLeftX - yOffset) / wR + 0;

		// The control point is at half of innerLeftX on the tangent y = a*x, where the end
		// tangents of that arch segment meet: (150, 37.5).
		ctrlX1 = innerLeftX * wR / 2;
		ctrlY1 = ctrlX1 * a / wR + 0;

		ctrlX2 = w - ctrlX1;

		// from here on yOffset is the ribbon thickness h * adj1/100000
		yOffset = h * clampedAdj1 / 100000;

		// dy3 is the thickness beyond the arch depth, and bottomCurveY is the arch at leftEdgeX
		// offset by it: 37.5 + 50 = 87.5 with yOffset = 100.
		double dy3 = yOffset - dy1;
		double leftCurveY = a * (leftEdgeX - (leftEdgeX * leftEdgeX) / w) / wR;
		bottomCurveY = leftCurveY + dy3;
		// A quadratic's midpoint is (start + 2*control + end)/4, so this value makes the band's
		// upper curve pass yOffset at x = w/2: (87.5 + 225 + 87.5)/4 = 100.
		ctrlY3 = dy1 + dy3 - bottomCurveY + dy1 + dy3;

		ribbonBottomY = h - yOffset;
		// The notch tips sit halfway between ribbonBottomY (300) and 14/16 of dy1 (43.75), giving
		// 171.875.
		ribbonMidY = (ribbonBottomY + (14 * dy1 / 16)) / 2;

		// The lower edge repeats the upper-edge values offset by ribbonBottomY: lowerBandY 337.5,
		// lowerEdgeY 387.5, and ctrlY6 412.5, which puts the lower curve's midpoint at h = 400.
		lowerBandY = ribbonBottomY + leftCurveY;

		lowerEdgeY = ribbonBottomY + bottomCurveY;

		ctrlX4 = leftEdgeX * wR / 2;
		ctrlY4 = ctrlX4 * a / wR + ribbonBottomY;

		ctrlX5 = w - ctrlX4;

		ctrlY6 = ctrlY3 + ribbonBottomY;

		innerBottomY = topCurveY + dy3;

		// Reflecting innerBottomY (96.875) about yOffset gives 103.125, so the inner curve also
		// passes yOffset at w/2.
		ctrlY7 = yOffset + yOffset - innerBottomY;

		bottomInnerY = h - dy1;
	}

}
