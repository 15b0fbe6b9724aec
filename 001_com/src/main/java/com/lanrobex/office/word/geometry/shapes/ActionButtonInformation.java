/*
 * Builds a shape from `w` and `h` alone. update() sizes a circle and an inner glyph to the smaller
 * of the two, centres them, and stores their coordinates in fields that getPaths() reads to emit
 * five paths. Those paths are an unstroked layer with the bounding rectangle and the circle, a
 * Darken layer, a Lighten layer, an unfilled outline of the circle and glyph, and an unfilled
 * frame of (0,0)-(w,h). getConnectionSites() and getTextRectangle() read `w` and `h` directly, but
 * getPaths() uses the cached fields. Those fields stay 0.0 until update() runs, so update() must
 * follow any change to `w` or `h` and come before getPaths().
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

public class ActionButtonInformation extends Geometry {

	/**
	 * Radius of the big circle, 3/8 of min(w, h), so its diameter equals dx in update().
	 */
	private double arcRadius;
	/**
	 * The y fields are circleTop plus a fraction of the circle's diameter, and the x fields are
	 * the circle's left edge plus such a fraction, so the glyph scales with the circle.
	 */
	private double smallCircleTop;
	private double bodyTop;
	private double stemTop;
	private double stemBottom;
	private double baseBottom;
	private double bodyLeft;
	private double stemLeft;
	private double bodyInnerRight;
	private double bodyRight;
	private double smallRadius;
	/**
	 * Top point of the big circle: half of `h` minus arcRadius. Every subpath that draws the
	 * circle starts its arc here.
	 */
	private double circleTop;

	/**
	 * Returns a new empty list on each call. update() reads only `w` and `h`, so there is no
	 * adjustable value to expose.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * Built fresh from the current `w` and `h` on each call, so it does not depend on update().
	 * The angle grows by 5400000 per site, going through the right, bottom, left and top
	 * midpoints.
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
		// The (int) casts truncate, so w = 200.7 gives a width of 200. The text area is the whole
		// bounding box.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		// Neither stroked nor extruded. It holds the bounding rectangle, then the circle as a
		// second subpath.
		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.setStroke(false);
		path0.addCommand(new MoveToCommand(0, 0));
		path0.addCommand(new LineToCommand(w, 0));
		path0.addCommand(new LineToCommand(w, h));
		path0.addCommand(new LineToCommand(0, h));
		path0.addCommand(new CloseCommand());
		// Taking 5400000 as a quarter turn, as in the connection sites, the arc starts at the top
		// (1.62E7) and sweeps a full turn (2.16E7). Since circleTop is arcRadius above h/2, the
		// circle is centred on (w/2, h/2).
		path0.addCommand(new MoveToCommand(w / 2, circleTop));
		path0.addCommand(new ArcToCommand(arcRadius, arcRadius, 1.62E7, 2.16E7));
		path0.addCommand(new CloseCommand());
		paths.add(path0);

		// Darken layer: the circle, the small dot circle and the glyph outline. The outline is
		// traced downward first from (bodyLeft, bodyTop), the opposite order from path2 and path3.
		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(Fill.Darken);
		path1.setStroke(false);
		path1.addCommand(new MoveToCommand(w / 2, circleTop));
		path1.addCommand(new ArcToCommand(arcRadius, arcRadius, 1.62E7, 2.16E7));
		path1.addCommand(new CloseCommand());
		path1.addCommand(new MoveToCommand(w / 2, smallCircleTop));
		path1.addCommand(new ArcToCommand(smallRadius, smallRadius, 1.62E7, 2.16E7));
		path1.addCommand(new MoveToCommand(bodyLeft, bodyTop));
		path1.addCommand(new LineToCommand(bodyLeft, stemTop));
		path1.addCommand(new LineToCommand(stemLeft, stemTop));
		path1.addCommand(new LineToCommand(stemLeft, stemBottom));
		path1.addCommand(new LineToCommand(bodyLeft, stemBottom));
		path1.addCommand(new LineToCommand(bodyLeft, baseBottom));
		path1.addCommand(new LineToCommand(bodyRight, baseBottom));
		path1.addCommand(new LineToCommand(bodyRight, stemBottom));
		path1.addCommand(new LineToCommand(bodyInnerRight, stemBottom));
		path1.addCommand(new LineToCommand(bodyInnerRight, bodyTop));
		path1.addCommand(new CloseCommand());
		paths.add(path1);

		// Lighten layer: only the dot and the glyph, without the big circle, so the lightening is
		// limited to the glyph shape.
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(Fill.Lighten);
		path2.setStroke(false);
		path2.addCommand(new MoveToCommand(w / 2, smallCircleTop));
		path2.addCommand(new ArcToCommand(smallRadius, smallRadius, 1.62E7, 2.16E7));
		path2.addCommand(new MoveToCommand(bodyLeft, bodyTop));
		path2.addCommand(new LineToCommand(bodyInnerRight, bodyTop));
		path2.addCommand(new LineToCommand(bodyInnerRight, stemBottom));
		path2.addCommand(new LineToCommand(bodyRight, stemBottom));
		path2.addCommand(new LineToCommand(bodyRight, baseBottom));
		path2.addCommand(new LineToCommand(bodyLeft, baseBottom));
		path2.addCommand(new LineToCommand(bodyLeft, stemBottom));
		path2.addCommand(new LineToCommand(stemLeft, stemBottom));
		path2.addCommand(new LineToCommand(stemLeft, stemTop));
		path2.addCommand(new LineToCommand(bodyLeft, stemTop));
		path2.addCommand(new CloseCommand());
		paths.add(path2);

		// Outline layer with Fill.None. setStroke is not called, so stroke keeps the CommonPath
		// default, unlike the layers above.
		CommonPath path3 = new CommonPath();
		path3.setExtrusionOk(false);
		path3.setFill(Fill.None);
		path3.addCommand(new MoveToCommand(w / 2, circleTop));
		path3.addCommand(new ArcToCommand(arcRadius, arcRadius, 1.62E7, 2.16E7));
		path3.addCommand(new CloseCommand());
		path3.addCommand(new MoveToCommand(w / 2, smallCircleTop));
		path3.addCommand(new ArcToCommand(smallRadius, smallRadius, 1.62E7, 2.16E7));
		path3.addCommand(new MoveToCommand(bodyLeft, bodyTop));
		path3.addCommand(new LineToCommand(bodyInnerRight, bodyTop));
		path3.addCommand(new LineToCommand(bodyInnerRight, stemBottom));
		path3.addCommand(new LineToCommand(bodyRight, stemBottom));
		path3.addCommand(new LineToCommand(bodyRight, baseBottom));
		path3.addCommand(new LineToCommand(bodyLeft, baseBottom));
		path3.addCommand(new LineToCommand(bodyLeft, stemBottom));
		path3.addCommand(new LineToCommand(stemLeft, stemBottom));
		path3.addCommand(new LineToCommand(stemLeft, stemTop));
		path3.addCommand(new LineToCommand(bodyLeft, stemTop));
		path3.addCommand(new CloseCommand());
		paths.add(path3);

		// Frame of the bounding rectangle, added last. Extrusion and stroke keep their CommonPath
		// defaults.
		CommonPath path4 = new CommonPath();
		path4.setFill(Fill.None);
		path4.addCommand(new MoveToCommand(0, 0));
		path4.addCommand(new LineToCommand(w, 0));
		path4.addCommand(new LineToCommand(w, h));
		path4.addCommand(new LineToCommand(0, h));
		path4.addCommand(new CloseCommand());
		paths.add(path4);

		return paths;
	}

	@Override
	public void update() {
		// Example with w = 200, h = 100: md = 100, arcRadius = 37.5, circleTop = 12.5, l = 62.5
		// and dx = 75.
		final double wd2 = w / 2d + 0;
		final double hd2 = h / 2d + 0;
		final double md = Math.min(w, h);
		arcRadius = md * 3 / 8;
		circleTop = hd2 - arcRadius;
		final double l = wd2 - arcRadius;
		// dx is twice arcRadius, the circle's diameter, and x2..x9 are fractions of it. In the
		// example, x3 = 23.4375 and x9 = 65.625.
		final double dx = md * 3 / 4;
		final double x2 = 1 * dx / 32;
		final double x3 = 5 * dx / 16;
		final double x4 = 3 * dx / 8;
		final double x5 = 13 * dx / 32;
		final double x6 = 19 * dx / 32;
		final double x7 = 11 * dx / 16;
		final double x8 = 13 * dx / 16;
		final double x9 = 7 * dx / 8;

		// In the example: smallCircleTop = 14.84375, bodyTop = 35.9375, stemTop = 40.625,
		// stemBottom = 73.4375 and baseBottom = 78.125.
		this.smallCircleTop = this.circleTop + x2 - 0;
		this.bodyTop = this.circleTop + x3 - 0;
		this.stemTop = this.circleTop + x4 - 0;
		this.stemBottom = this.circleTop + x8 - 0;
		this.baseBottom = this.circleTop + x9 - 0;
		// x3 serves both as a y offset above and as an x offset here. In the example, bodyLeft =
		// 85.9375 and stemLeft = 92.96875.
		this.bodyLeft = l + x3 - 0;
		this.stemLeft = l + x5 - 0;

		// In the example, bodyInnerRight = 107.03125, bodyRight = 114.0625 and smallRadius =
		// 3dx/32 = 7.03125. The dot's arc starts at smallCircleTop, so its centre is at y =
		// 21.875.
		this.bodyInnerRight = l + x6 - 0;
		this.bodyRight = l + x7 - 0;
		this.smallRadius = 3 * dx / 32;
	}

}
