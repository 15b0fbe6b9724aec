/*
 * Builds the drawing for a square action-button icon of a bent arrow, centred inside the shape's w
 * by h frame. update() derives every icon coordinate from min(w, h), and getPaths() reads those
 * fields to emit four layers: the frame filled together with the icon, a darkened icon fill, the
 * icon outline with fill None, and the frame outline. update() must run after w and h are set and
 * before getPaths(); otherwise every icon field is still 0 and the icon collapses to the origin.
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
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonReturn extends Geometry {
	/**
	 * Returns a new empty list on every call, so this shape has no adjustable handles.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	/**
	 * Puts one site at the midpoint of each frame edge; angles are in 60000ths of a degree: 0 is
	 * right, 5400000 (90°) bottom, 10800000 (180°) left and 16200000 (270°) top. Only w and h are
	 * read, so the result does not depend on update().
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0, w, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(16200000, w / 2, 0));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			// The first layer holds the frame rectangle and, after its Close, a second subpath
			// tracing the icon; stroke is turned off, so this layer only fills.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			path.addCommand(new MoveToCommand(rightEdge, topY));
			path.addCommand(new LineToCommand(midX, topEdge));

			path.addCommand(new LineToCommand(w/2, topY));
			path.addCommand(new LineToCommand(innerLeftX, topY));

			path.addCommand(new LineToCommand(innerLeftX, stepY));
			path.addCommand(new ArcToCommand(smallArcRadius, smallArcRadius, 0, 5400000));
			path.addCommand(new LineToCommand(arcEndX, bendY));
			path.addCommand(new ArcToCommand(smallArcRadius, smallArcRadius, 5400000, 5400000));
			path.addCommand(new LineToCommand(innerRightX, topY));

			path.addCommand(new LineToCommand(leftEdge, topY));
			path.addCommand(new LineToCommand(leftEdge, stepY));
			path.addCommand(new ArcToCommand(arcRadius, arcRadius, 10800000, -5400000));
			path.addCommand(new LineToCommand(w / 2, bottomEdge));
			path.addCommand(new ArcToCommand(arcRadius, arcRadius, 5400000, -5400000));
			path.addCommand(new LineToCommand(stepRightX, topY));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			// Darken fill over the icon alone, using the same command sequence as the icon subpath
			// of the first layer; change both together or the two fills will no longer line up.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.Darken);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(rightEdge, topY));
			path.addCommand(new LineToCommand(midX, topEdge));

			path.addCommand(new LineToCommand(w/2, topY));
			path.addCommand(new LineToCommand(innerLeftX, topY));

			path.addCommand(new LineToCommand(innerLeftX, stepY));
			path.addCommand(new ArcToCommand(smallArcRadius, smallArcRadius, 0, 5400000));
			path.addCommand(new LineToCommand(arcEndX, bendY));
			path.addCommand(new ArcToCommand(smallArcRadius, smallArcRadius, 5400000, 5400000));
			path.addCommand(new LineToCommand(innerRightX, topY));

			path.addCommand(new LineToCommand(leftEdge, topY));
			path.addCommand(new LineToCommand(leftEdge, stepY));
			path.addCommand(new ArcToCommand(arcRadius, arcRadius, 10800000, -5400000));
			path.addCommand(new LineToCommand(w / 2, bottomEdge));
			path.addCommand(new ArcToCommand(arcRadius, arcRadius, 5400000, -5400000));
			path.addCommand(new LineToCommand(stepRightX, topY));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			// Outline layer with fill None and stroke left at the CommonPath default; it retraces
			// the icon, with arc swings whose signs are flipped relative to the fill layers.
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(rightEdge, topY));
			path.addCommand(new LineToCommand(stepRightX, topY));
			path.addCommand(new LineToCommand(stepRightX, stepY));
			path.addCommand(new ArcToCommand(arcRadius, arcRadius, 0, 5400000));
			path.addCommand(new LineToCommand(arcEndX, bottomEdge));
			path.addCommand(new ArcToCommand(arcRadius, arcRadius, 5400000, 5400000));
			path.addCommand(new LineToCommand(leftEdge, topY));
			path.addCommand(new LineToCommand(innerRightX, topY));
			path.addCommand(new LineToCommand(innerRightX, stepY));
			path.addCommand(new ArcToCommand(smallArcRadius, smallArcRadius, 10800000, -5400000));
			path.addCommand(new LineToCommand(w / 2, bendY));
			path.addCommand(new ArcToCommand(smallArcRadius, smallArcRadius, 5400000, -5400000));
			path.addCommand(new LineToCommand(innerLeftX, topY));

			path.addCommand(new LineToCommand(w/2, topY));
			path.addCommand(new LineToCommand(midX, topEdge));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			// Last layer: the frame outline, unfilled, with stroke left at the CommonPath default.
			CommonPath path = new CommonPath();
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}
	
	/**
	 * Derived by update() from w and h; they stay 0 until it runs.
	 */
	private double topEdge;
	private double bottomEdge;
	private double leftEdge;
	private double rightEdge;
	private double arcRadius;
	private double bendY;
	private double stepY;
	private double topY;
	private double stepRightX;
	private double midX;
	private double innerLeftX;
	private double arcEndX;
	private double innerRightX;
	private double smallArcRadius;

	@Override
	public void update() {
		// m is half the icon square's side, so the icon is 3/4 of the shorter side and centred;
		// for w = 800, h = 400: m = 150, topEdge = 50, bottomEdge = 350, leftEdge = 250, rightEdge
		// = 550.
		double m = Math.min(w, h) * 3 / 8;
		topEdge = h / 2 + 0 - m;
		bottomEdge = h / 2 + m - 0;
		leftEdge = w / 2 + 0 - m;
		rightEdge = w / 2 + m - 0;
		
		// p is the full icon side, and every other value is a fraction of p added to topEdge or
		// leftEdge; with p = 300 from the example above: topY = 125, stepY = 237.5, bendY = 275,
		// innerRightX = 325, arcEndX = 362.5, innerLeftX = 437.5, midX = 475, stepRightX = 512.5,
		// arcRadius = 112.5, smallArcRadius = 37.5.
		double p = Math.min(w, h) * 3 / 4;
		double tmp1 = p * 7 / 8;
		double m4 = p * 3 / 4;
		double tmp2 = p * 5 / 8;
		arcRadius = p * 3 / 8;
		double tmp3 = p * 1 / 4;
		bendY = topEdge + m4 - 0;
		stepY = topEdge + tmp2 - 0;
		topY = topEdge + tmp3 - 0;
		stepRightX = leftEdge + tmp1 - 0;
		midX = leftEdge + m4 - 0;
		innerLeftX = leftEdge + tmp2 - 0;
		arcEndX = leftEdge + arcRadius - 0;
		innerRightX = leftEdge + tmp3 - 0;
		smallArcRadius = p * 1 / 8;
	}

}
