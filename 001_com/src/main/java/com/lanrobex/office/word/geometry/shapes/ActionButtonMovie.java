/*
 * Lays out a shape whose glyph is one polygon of 19 vertices inside a square centred in the
 * bounding box. update() scales fixed offsets on a 21600-step scale onto a square of side 3/4 of
 * min(w, h) and stores the results in fields. getPaths() reads those fields to return four paths:
 * an unstroked layer with the bounding rectangle and the glyph, a Darken copy of the glyph, an
 * unfilled outline of the glyph traced in reverse vertex order, and an unfilled frame of
 * (0,0)-(w,h). Connection sites and the text rectangle read `w` and `h` directly. The path fields
 * stay 0.0 until update() runs, so update() must follow any change to `w` or `h` before getPaths()
 * is called.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CommonPath.Fill;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonMovie extends Geometry {

	/**
	 * Left and right edges of the centred square. Every other x field is frameLeft plus a fraction
	 * of the square's side.
	 */
	private double frameLeft;
	private double frameRight;
	/**
	 * x2..x9 increase, so these x fields grow from left to right in declaration order. With w =
	 * 200, h = 100 they run from about 67.55 to 134.01.
	 */
	private double playLeftX;
	private double playInnerLeftX;
	private double playStepX;
	private double playMidX;
	private double playInnerRightX;
	private double playTipX;
	private double playTipRightX;
	private double frameInnerRightX;
	/**
	 * The y fields are the square's top t plus the increasing offsets y2..y10, so they also run
	 * top to bottom in declaration order, from about 30.83 to 66.64 in the example.
	 */
	private double frameTopY;
	private double playUpperY;
	private double playUpperMidY;
	private double playLowerMidY;
	private double playStepTopY;
	private double frameInnerTopY;
	private double playTipTopY;
	private double frameBottomY;
	private double playBottomY;

	/**
	 * Always a new empty list. The layout in update() depends on `w` and `h` only.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * Computed from the current `w` and `h` on each call, independent of update(). The angle steps
	 * by 5400000 through the right, bottom, left and top midpoints.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> vals = new ArrayList<ConnectionSite>();
		vals.add(new ConnectionSite(0d, w, h / 2d));
		vals.add(new ConnectionSite(5400000d, w / 2d, h));
		vals.add(new ConnectionSite(10800000d, 0, h / 2d));
		vals.add(new ConnectionSite(16200000d, w / 2d, 0));
		return vals;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Truncating casts: w = 99.9 yields a width of 99. Text may use the whole bounding box.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		// Unstroked, non-extruded layer: the full rectangle first, then the glyph as a second
		// subpath in the same vertex order as path1.
		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.setStroke(false);
		path0.addCommand(new MoveToCommand(0, 0));
		path0.addCommand(new LineToCommand(w, 0));
		path0.addCommand(new LineToCommand(w, h));
		path0.addCommand(new LineToCommand(0, h));
		path0.addCommand(new CloseCommand());
		// The glyph walk starts at (frameLeft, frameTopY), about (62.5, 30.83) in the example. It
		// ends at the neighbouring vertex (playLeftX, frameTopY) before closing.
		path0.addCommand(new MoveToCommand(frameLeft, frameTopY));
		path0.addCommand(new LineToCommand(frameLeft, frameInnerTopY));
		path0.addCommand(new LineToCommand(playLeftX, frameInnerTopY));
		path0.addCommand(new LineToCommand(playInnerLeftX, playStepTopY));
		path0.addCommand(new LineToCommand(playStepX, playStepTopY));
		path0.addCommand(new LineToCommand(playStepX, playBottomY));
		path0.addCommand(new LineToCommand(playInnerRightX, playBottomY));
		path0.addCommand(new LineToCommand(playInnerRightX, playTipTopY));
		path0.addCommand(new LineToCommand(playTipX, playTipTopY));
		path0.addCommand(new LineToCommand(frameInnerRightX, frameBottomY));
		// frameRight is the largest x used, so these two points form the rightmost edge of the
		// glyph, from frameBottomY up to playUpperMidY.
		path0.addCommand(new LineToCommand(frameRight, frameBottomY));
		path0.addCommand(new LineToCommand(frameRight, playUpperMidY));
		path0.addCommand(new LineToCommand(frameInnerRightX, playUpperMidY));
		path0.addCommand(new LineToCommand(playTipRightX, playLowerMidY));
		path0.addCommand(new LineToCommand(playInnerRightX, playLowerMidY));
		path0.addCommand(new LineToCommand(playInnerRightX, playUpperMidY));
		path0.addCommand(new LineToCommand(playMidX, playUpperY));
		path0.addCommand(new LineToCommand(playInnerLeftX, playUpperY));
		path0.addCommand(new LineToCommand(playLeftX, frameTopY));
		path0.addCommand(new CloseCommand());
		paths.add(path0);

		// Darken layer: the same 19 glyph vertices as path0 without the rectangle, so only the
		// glyph is shaded.
		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(Fill.Darken);
		path1.setStroke(false);
		path1.addCommand(new MoveToCommand(frameLeft, frameTopY));
		path1.addCommand(new LineToCommand(frameLeft, frameInnerTopY));
		path1.addCommand(new LineToCommand(playLeftX, frameInnerTopY));
		path1.addCommand(new LineToCommand(playInnerLeftX, playStepTopY));
		path1.addCommand(new LineToCommand(playStepX, playStepTopY));
		path1.addCommand(new LineToCommand(playStepX, playBottomY));
		path1.addCommand(new LineToCommand(playInnerRightX, playBottomY));
		path1.addCommand(new LineToCommand(playInnerRightX, playTipTopY));
		path1.addCommand(new LineToCommand(playTipX, playTipTopY));
		path1.addCommand(new LineToCommand(frameInnerRightX, frameBottomY));
		path1.addCommand(new LineToCommand(frameRight, frameBottomY));
		path1.addCommand(new LineToCommand(frameRight, playUpperMidY));
		path1.addCommand(new LineToCommand(frameInnerRightX, playUpperMidY));
		path1.addCommand(new LineToCommand(playTipRightX, playLowerMidY));
		path1.addCommand(new LineToCommand(playInnerRightX, playLowerMidY));
		path1.addCommand(new LineToCommand(playInnerRightX, playUpperMidY));
		path1.addCommand(new LineToCommand(playMidX, playUpperY));
		path1.addCommand(new LineToCommand(playInnerLeftX, playUpperY));
		path1.addCommand(new LineToCommand(playLeftX, frameTopY));
		path1.addCommand(new CloseCommand());
		paths.add(path1);

		// Outline layer: after the shared starting corner it visits path1's vertices in reverse,
		// going round the glyph the other way. Fill.None, with stroke at the CommonPath default.
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(Fill.None);
		path2.addCommand(new MoveToCommand(frameLeft, frameTopY));
		path2.addCommand(new LineToCommand(playLeftX, frameTopY));
		path2.addCommand(new LineToCommand(playInnerLeftX, playUpperY));
		path2.addCommand(new LineToCommand(playMidX, playUpperY));
		path2.addCommand(new LineToCommand(playInnerRightX, playUpperMidY));
		path2.addCommand(new LineToCommand(playInnerRightX, playLowerMidY));
		path2.addCommand(new LineToCommand(playTipRightX, playLowerMidY));
		path2.addCommand(new LineToCommand(frameInnerRightX, playUpperMidY));
		path2.addCommand(new LineToCommand(frameRight, playUpperMidY));
		path2.addCommand(new LineToCommand(frameRight, frameBottomY));
		path2.addCommand(new LineToCommand(frameInnerRightX, frameBottomY));
		path2.addCommand(new LineToCommand(playTipX, playTipTopY));
		path2.addCommand(new LineToCommand(playInnerRightX, playTipTopY));
		path2.addCommand(new LineToCommand(playInnerRightX, playBottomY));
		path2.addCommand(new LineToCommand(playStepX, playBottomY));
		path2.addCommand(new LineToCommand(playStepX, playStepTopY));
		path2.addCommand(new LineToCommand(playInnerLeftX, playStepTopY));
		path2.addCommand(new LineToCommand(playLeftX, frameInnerTopY));
		path2.addCommand(new LineToCommand(frameLeft, frameInnerTopY));
		path2.addCommand(new CloseCommand());
		paths.add(path2);

		// Frame of the bounding rectangle, added last, with extrusion and stroke left at their
		// defaults.
		CommonPath path3 = new CommonPath();
		path3.setFill(Fill.None);
		path3.addCommand(new MoveToCommand(0, 0));
		path3.addCommand(new LineToCommand(w, 0));
		path3.addCommand(new LineToCommand(w, h));
		path3.addCommand(new LineToCommand(0, h));
		path3.addCommand(new CloseCommand());
		paths.add(path3);

		return paths;
	}

	@Override
	public void update() {
		// Example with w = 200, h = 100: md = 100, l = 62.5, r = 137.5, t = 12.5 and dx = 75, so
		// the square spans x 62.5..137.5 and y 12.5..87.5.
		final double wd2 = w / 2d + 0;
		final double hd2 = h / 2d + 0;
		final double md = Math.min(w, h);
		// l, r, t and b bound a square of side 3/4 of min(w, h) centred on (w/2, h/2). For a tall
		// shape with w = 100 and h = 300, the square is 75 wide and centred at y = 150.
		final double l = wd2 - md * 3 / 8;
		final double r = wd2 + md * 3 / 8;
		final double t = hd2 - md * 3 / 8;
		final double b = hd2 + md * 3 / 8;

		// dx equals r - l, the square's side. Each offset is n * dx / 21600, placing a point n
		// steps along a 21600-step scale across the square. For example, x2 = 1455 * 75 / 21600 ≈
		// 5.05.
		final double dx = md * 3 / 4;
		final double x2 = 1455 * dx / 21600;
		final double x3 = 1905 * dx / 21600;
		final double x4 = 2325 * dx / 21600;
		final double x5 = 16155 * dx / 21600;
		final double x6 = 17010 * dx / 21600;
		final double x7 = 19335 * dx / 21600;
		final double x8 = 19725 * dx / 21600;
		final double x9 = 20595 * dx / 21600;
		// The y offsets use the same dx scale as x, so the glyph keeps its proportions whatever
		// the ratio of `w` to `h`. In the example, y2 ≈ 18.33 and y10 ≈ 54.14.
		final double y2 = 5280 * dx / 21600;
		final double y3 = 5730 * dx / 21600;
		final double y4 = 6630 * dx / 21600;
		final double y5 = 7492 * dx / 21600;
		final double y6 = 9067 * dx / 21600;
		final double y7 = 9555 * dx / 21600;
		final double y8 = 13342 * dx / 21600;
		final double y9 = 14580 * dx / 21600;
		final double y10 = 15592 * dx / 21600;

		// frameRight equals frameLeft + dx, so x9 ≈ 71.51 puts frameInnerRightX at about 134.01,
		// just inside 137.5.
		this.frameLeft = l;
		this.frameRight = r;
		this.playLeftX = frameLeft + x2 - 0;
		this.playInnerLeftX = frameLeft + x3 - 0;
		this.playStepX = frameLeft + x4 - 0;
		this.playMidX = frameLeft + x5 - 0;
		this.playInnerRightX = frameLeft + x6 - 0;
		this.playTipX = frameLeft + x7 - 0;
		this.playTipRightX = frameLeft + x8 - 0;
		this.frameInnerRightX = frameLeft + x9 - 0;

		// All y fields are measured from t, not from h/2. In the example, frameTopY ≈ 30.83 and
		// frameBottomY ≈ 63.13.
		this.frameTopY = t + y2 - 0;
		this.playUpperY = t + y3 - 0;
		this.playUpperMidY = t + y4 - 0;
		this.playLowerMidY = t + y5 - 0;
		this.playStepTopY = t + y6 - 0;
		this.frameInnerTopY = t + y7 - 0;
		this.playTipTopY = t + y8 - 0;
		this.frameBottomY = t + y9 - 0;
		this.playBottomY = t + y10 - 0;

		final double result = playLeftX + t - 0;
	}

}
