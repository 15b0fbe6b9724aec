/*
 * Lays out a shape whose glyph is a U-shaped band with rounded bottom corners beside a triangular
 * head. The glyph is drawn inside a square of side 3/4 of min(w, h), centred in the bounding box.
 * update() computes the square's edges, offsets in steps of dx/8 and two arc radii into fields.
 * getPaths() reads those fields to emit an unstroked layer with the rectangle and glyph, a Darken
 * copy of the glyph, an unfilled outline traced in the opposite direction, and an unfilled frame
 * of (0,0)-(w,h). The fields are 0.0 until update() runs, so it must follow any change to `w` or
 * `h` and come before getPaths().
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class ActionButtonReturn extends Geometry {

	/**
	 * y offsets from the square's top t in steps of dx/8. arrowTopY is the level where the head's
	 * base and the tops of both arms of the band lie.
	 */
	private double arrowBottomY;
	private double arrowLowerY;
	private double arrowTopY;
	/**
	 * x offsets from the square's left edge l. arrowInnerRightX and arrowInnerLeftX sit one
	 * arrowCornerRadius either side of w/2, and arrowRightX sits one arrowRadius to the right of
	 * it.
	 */
	private double arrowRightX;
	private double arrowTipLeftX;
	private double arrowInnerRightX;
	private double arrowInnerLeftX;
	private double arrowLeftX;
	/**
	 * Equal to the square's bottom b and top t: the band's outer bottom runs along circleBottom,
	 * and the head's apex reaches circleTop.
	 */
	private double circleBottom;
	private double frameLeft;
	private double frameRight;
	/**
	 * arrowRadius rounds the outer bottom corners of the band and arrowCornerRadius the inner
	 * ones. Their difference, dx/4, is the band's width, for example frameLeft 62.5 to arrowLeftX
	 * 81.25.
	 */
	private double arrowRadius;
	private double arrowCornerRadius;
	private double circleTop;

	/**
	 * A new empty list each time. update() uses no input beyond `w` and `h`.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * Reads `w` and `h` at call time, not the cached fields. The angle advances 5400000 per site:
	 * right, bottom, left, top.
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
		// The integer casts drop fractions. The text area is the full bounding box.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		// Unstroked, non-extruded layer: the rectangle, then the glyph in the same order as path1.
		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.setStroke(false);
		path0.addCommand(new MoveToCommand(0, 0));
		path0.addCommand(new LineToCommand(w, 0));
		path0.addCommand(new LineToCommand(w, h));
		path0.addCommand(new LineToCommand(0, h));
		path0.addCommand(new CloseCommand());
		// The head comes first: from (frameRight, arrowTopY) up to the apex (arrowTipLeftX,
		// circleTop), down to (w/2, arrowTopY), then along the base. In the example these points
		// are (137.5, 31.25), (118.75, 12.5) and (100, 31.25).
		path0.addCommand(new MoveToCommand(frameRight, arrowTopY));
		path0.addCommand(new LineToCommand(arrowTipLeftX, circleTop));
		path0.addCommand(new LineToCommand(w / 2, arrowTopY));
		path0.addCommand(new LineToCommand(arrowInnerRightX, arrowTopY));
		path0.addCommand(new LineToCommand(arrowInnerRightX, arrowLowerY));
		// With 5400000 as a quarter turn, this inner arc goes from its rightmost to its lowest
		// point around centre (w/2, arrowLowerY). It ends at (w/2, arrowBottomY), (100, 68.75) in
		// the example.
		path0.addCommand(new ArcToCommand(arrowCornerRadius, arrowCornerRadius, 0, 5400000));
		path0.addCommand(new LineToCommand(arrowInnerLeftX, arrowBottomY));
		// The second inner arc runs from bottom to left and ends at (arrowLeftX, arrowLowerY) =
		// (81.25, 59.375), directly below the next line's target.
		path0.addCommand(new ArcToCommand(arrowCornerRadius, arrowCornerRadius, 5400000, 5400000));
		path0.addCommand(new LineToCommand(arrowLeftX, arrowTopY));
		path0.addCommand(new LineToCommand(frameLeft, arrowTopY));
		path0.addCommand(new LineToCommand(frameLeft, arrowLowerY));
		// The outer arcs use negative sweeps and turn the other way. The first ends at
		// (arrowInnerLeftX, circleBottom) = (90.625, 87.5). After the flat bottom, the second
		// rises to (arrowRightX, arrowLowerY) = (128.125, 59.375).
		path0.addCommand(new ArcToCommand(arrowRadius, arrowRadius, 10800000, -5400000));
		path0.addCommand(new LineToCommand(w / 2, circleBottom));
		path0.addCommand(new ArcToCommand(arrowRadius, arrowRadius, 5400000, -5400000));
		path0.addCommand(new LineToCommand(arrowRightX, arrowTopY));
		path0.addCommand(new CloseCommand());
		paths.add(path0);

		// Darken layer: the glyph alone, in the same order as path0, so the rectangle is not
		// shaded.
		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(Fill.Darken);
		path1.setStroke(false);
		path1.addCommand(new MoveToCommand(frameRight, arrowTopY));
		path1.addCommand(new LineToCommand(arrowTipLeftX, circleTop));
		path1.addCommand(new LineToCommand(w / 2, arrowTopY));
		path1.addCommand(new LineToCommand(arrowInnerRightX, arrowTopY));
		path1.addCommand(new LineToCommand(arrowInnerRightX, arrowLowerY));
		path1.addCommand(new ArcToCommand(arrowCornerRadius, arrowCornerRadius, 0, 5400000));
		path1.addCommand(new LineToCommand(arrowInnerLeftX, arrowBottomY));
		path1.addCommand(new ArcToCommand(arrowCornerRadius, arrowCornerRadius, 5400000, 5400000));
		path1.addCommand(new LineToCommand(arrowLeftX, arrowTopY));
		path1.addCommand(new LineToCommand(frameLeft, arrowTopY));
		path1.addCommand(new LineToCommand(frameLeft, arrowLowerY));
		path1.addCommand(new ArcToCommand(arrowRadius, arrowRadius, 10800000, -5400000));
		path1.addCommand(new LineToCommand(w / 2, circleBottom));
		path1.addCommand(new ArcToCommand(arrowRadius, arrowRadius, 5400000, -5400000));
		path1.addCommand(new LineToCommand(arrowRightX, arrowTopY));
		path1.addCommand(new CloseCommand());
		paths.add(path1);

		// Outline layer traced the other way: from the head's base corner down the right arm
		// first, with positive sweeps on the outer arcs and negative sweeps on the inner ones.
		// Fill.None, with stroke left at its default.
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(Fill.None);
		path2.addCommand(new MoveToCommand(frameRight, arrowTopY));
		path2.addCommand(new LineToCommand(arrowRightX, arrowTopY));
		path2.addCommand(new LineToCommand(arrowRightX, arrowLowerY));
		path2.addCommand(new ArcToCommand(arrowRadius, arrowRadius, 0, 5400000));
		path2.addCommand(new LineToCommand(arrowInnerLeftX, circleBottom));
		path2.addCommand(new ArcToCommand(arrowRadius, arrowRadius, 5400000, 5400000));
		path2.addCommand(new LineToCommand(frameLeft, arrowTopY));
		path2.addCommand(new LineToCommand(arrowLeftX, arrowTopY));
		path2.addCommand(new LineToCommand(arrowLeftX, arrowLowerY));
		path2.addCommand(new ArcToCommand(arrowCornerRadius, arrowCornerRadius, 10800000, -5400000));
		path2.addCommand(new LineToCommand(w / 2, arrowBottomY));
		path2.addCommand(new ArcToCommand(arrowCornerRadius, arrowCornerRadius, 5400000, -5400000));
		path2.addCommand(new LineToCommand(arrowInnerRightX, arrowTopY));
		path2.addCommand(new LineToCommand(w / 2, arrowTopY));
		path2.addCommand(new LineToCommand(arrowTipLeftX, circleTop));
		path2.addCommand(new CloseCommand());
		paths.add(path2);

		// Frame of the bounding rectangle, added last, with default extrusion and stroke.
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
		// Example with w = 200, h = 100: md = 100, l = 62.5, r = 137.5, t = 12.5, b = 87.5 and dx
		// = 75.
		final double wd2 = w / 2d + 0;
		final double hd2 = h / 2d + 0;
		final double md = Math.min(w, h);
		final double l = wd2 - md * 3 / 8;
		final double r = wd2 + md * 3 / 8;
		final double t = hd2 - md * 3 / 8;
		final double b = hd2 + md * 3 / 8;

		final double dx = md * 3 / 4;
		// Multiples of dx/8: in the example, x2 = 65.625, x3 = 56.25, x4 = 46.875, arrowRadius =
		// 28.125 and x6 = 18.75. x3, x4 and x6 serve as both x and y offsets.
		final double x2 = 7 * dx / 8;
		final double x3 = 3 * dx / 4;
		final double x4 = 5 * dx / 8;
		this.arrowRadius = 3 * dx / 8;
		final double x6 = 1 * dx / 4;

		this.circleTop = t;
		this.circleBottom = b;
		this.frameLeft = l;
		this.frameRight = r;
		// In the example, arrowBottomY = 68.75, arrowLowerY = 59.375 and arrowTopY = 31.25.
		this.arrowBottomY = t + x3 - 0;
		this.arrowLowerY = t + x4 - 0;
		this.arrowTopY = t + x6 - 0;
		// In the example, arrowRightX = 128.125, arrowTipLeftX = 118.75, arrowInnerRightX =
		// 109.375, arrowInnerLeftX = 90.625 and arrowLeftX = 81.25.
		this.arrowRightX = l + x2 - 0;
		this.arrowTipLeftX = l + x3 - 0;
		this.arrowInnerRightX = l + x4 - 0;
		this.arrowInnerLeftX = l + arrowRadius - 0;
		this.arrowLeftX = l + x6 - 0;
		// dx/8 = 9.375. Since arrowInnerRightX = l + 5dx/8, subtracting this radius gives l + dx/2
		// = w/2, the x where the first inner arc ends and the flat inner bottom begins.
		this.arrowCornerRadius = 1 * dx / 8;

	}

}
