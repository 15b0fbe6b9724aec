/*
 * Draws an action-button shape whose glyph is a house outline with a roof, a notch on the right
 * roof slope and a window, inside a centred square icon box. update derives every coordinate from
 * the inherited w and h into fields. getPaths only reads those fields, so update must run first
 * and again after any resize. getPaths returns five paths in order: box plus house unstroked, the
 * notch and wall body in DarkenLess, the roof and window in Darken, the house outline with its
 * inner lines, and the box outline.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonHome extends Geometry {

	/**
	 * House, notch, window and icon box coordinates, all written by update and 0 before it runs.
	 */
	private double wallLeftX;
	private double wallRightX;
	private double roofRightX;
	private double roofEdgeY;
	private double doorTopY;
	private double doorBottomY;
	private double doorLeftX;
	private double windowY;
	private double windowLeftX;
	private double windowRightX;
	private double innerTop;
	private double innerBottom;
	private double innerLeft;
	private double innerRight;

	/**
	 * The list is always empty: adj is fixed at 0 and nothing here is adjustable.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> s = new ArrayList<AdjustHandle>();
		return s;
	}

	/**
	 * Right, bottom, left and top edge midpoints, with the angle stepping by 5400000.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> s = new ArrayList<ConnectionSite>();
		s.add(new ConnectionSite(0, w, h / 2));
		s.add(new ConnectionSite(5400000, w / 2, h));
		s.add(new ConnectionSite(10800000, 0, h / 2));
		s.add(new ConnectionSite(16200000, w / 2, 0));
		return s;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text area is the whole bounding box, with both sizes truncated to int.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		{
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setStroke(false);
			s.addCommand(new MoveToCommand( 0,  0));
			s.addCommand(new LineToCommand( w,  0));
			s.addCommand(new LineToCommand( w,  h));
			s.addCommand(new LineToCommand( 0,  h));
			s.addCommand(new CloseCommand());

			// House silhouette as one closed subpath. It starts at the roof apex (w/2, innerTop),
			// goes down the left slope to h/2, then round the walls to innerBottom and back to the
			// right eave (innerRight, h/2). It then climbs to (roofRightX, roofEdgeY) and goes
			// round the notch through doorBottomY and doorLeftX before closing to the apex. With w
			// = h = 128: apex (64, 16), walls from x 28 to 100, notch from x 82 to 94.
			s.addCommand(new MoveToCommand( w / 2,  innerTop));
			s.addCommand(new LineToCommand( innerLeft,  h / 2));
			s.addCommand(new LineToCommand( wallLeftX,  h / 2));
			s.addCommand(new LineToCommand( wallLeftX,  innerBottom));
			s.addCommand(new LineToCommand( wallRightX,  innerBottom));
			s.addCommand(new LineToCommand( wallRightX,  h / 2));
			s.addCommand(new LineToCommand( innerRight,  h / 2));
			s.addCommand(new LineToCommand( roofRightX,  roofEdgeY));
			s.addCommand(new LineToCommand( roofRightX,  doorBottomY));
			s.addCommand(new LineToCommand( doorLeftX,  doorBottomY));
			s.addCommand(new LineToCommand( doorLeftX,  doorTopY));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		{
			// The lighter shade covers the notch and the wall body. The wall subpath detours up
			// round the window, so the window area is left out of it.
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.DarkenLess);
			s.setStroke(false);

			s.addCommand(new MoveToCommand( roofRightX,  roofEdgeY));
			s.addCommand(new LineToCommand( roofRightX,  doorBottomY));
			s.addCommand(new LineToCommand( doorLeftX,  doorBottomY));
			s.addCommand(new LineToCommand( doorLeftX,  doorTopY));
			s.addCommand(new CloseCommand());
			s.addCommand(new MoveToCommand( wallLeftX,  h / 2));
			s.addCommand(new LineToCommand( wallLeftX,  innerBottom));
			s.addCommand(new LineToCommand( windowLeftX,  innerBottom));
			s.addCommand(new LineToCommand( windowLeftX,  windowY));
			s.addCommand(new LineToCommand( windowRightX,  windowY));
			s.addCommand(new LineToCommand( windowRightX,  innerBottom));
			s.addCommand(new LineToCommand( wallRightX,  innerBottom));
			s.addCommand(new LineToCommand( wallRightX,  h / 2));
			s.addCommand(new CloseCommand());
			result.add(s);
		}


		{
			// The stronger shade covers the roof triangle across h/2 and the window rectangle from
			// windowY down to innerBottom.
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.Darken);
			s.setStroke(false);

			s.addCommand(new MoveToCommand( w / 2,  innerTop));
			s.addCommand(new LineToCommand( innerLeft,  h / 2));
			s.addCommand(new LineToCommand( innerRight,  h / 2));
			s.addCommand(new CloseCommand());
			s.addCommand(new MoveToCommand( windowLeftX,  windowY));
			s.addCommand(new LineToCommand( windowRightX,  windowY));
			s.addCommand(new LineToCommand( windowRightX,  innerBottom));
			s.addCommand(new LineToCommand( windowLeftX,  innerBottom));
			s.addCommand(new CloseCommand());
			result.add(s);
		}


		{
			// Outline with fill None: first the closed silhouette, then three open subpaths for
			// the inner lines. These are the notch's lower edge, the wall top at h/2 and three
			// sides of the window. Each MoveTo starts a new piece, so these lines are not joined
			// to the silhouette.
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.None);

			s.addCommand(new MoveToCommand( w / 2,  innerTop));
			s.addCommand(new LineToCommand( doorLeftX,  doorTopY));
			s.addCommand(new LineToCommand( doorLeftX,  doorBottomY));
			s.addCommand(new LineToCommand( roofRightX,  doorBottomY));
			s.addCommand(new LineToCommand( roofRightX,  roofEdgeY));
			s.addCommand(new LineToCommand( innerRight,  h / 2));
			s.addCommand(new LineToCommand( wallRightX,  h / 2));
			s.addCommand(new LineToCommand( wallRightX,  innerBottom));
			s.addCommand(new LineToCommand( wallLeftX,  innerBottom));
			s.addCommand(new LineToCommand( wallLeftX,  h / 2));
			s.addCommand(new LineToCommand( innerLeft,  h / 2));
			s.addCommand(new CloseCommand());
			s.addCommand(new MoveToCommand( doorLeftX,  doorTopY));
			s.addCommand(new LineToCommand( roofRightX,  roofEdgeY));
			s.addCommand(new MoveToCommand( wallRightX,  h / 2));
			s.addCommand(new LineToCommand( wallLeftX,  h / 2));
			s.addCommand(new MoveToCommand( windowLeftX,  innerBottom));
			s.addCommand(new LineToCommand( windowLeftX,  windowY));
			s.addCommand(new LineToCommand( windowRightX,  windowY));
			s.addCommand(new LineToCommand( windowRightX,  innerBottom));
			result.add(s);
		}


		{
			// Last path: the bounding-box outline with fill None.
			CommonPath s = new CommonPath();
			s.setFill(CommonPath.Fill.None);

			s.addCommand(new MoveToCommand(0, 0));
			s.addCommand(new LineToCommand(w, 0));
			s.addCommand(new LineToCommand(w, h));
			s.addCommand(new LineToCommand(0, h));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		return result;
	}


	@Override
	public void update() {
		// The box side is 3/4 of the shorter edge and adj stays 0. With w = h = 128: innerTop and
		// innerLeft are 16, innerBottom and innerRight are 112.
		double length = Math.min(w, h);
		double adj = 0;
		innerTop = 0 + (h) / 2 + adj - (length) * 3 / 8;
		innerBottom = 0 + (h) / 2 - adj + (length) * 3 / 8;
		innerLeft = 0 + (w) / 2 + adj - (length) * 3 / 8;
		innerRight = 0 + (w) / 2 - adj + (length) * 3 / 8;

		// Insets are fractions of 0.75 * length (96 in the example), mostly in sixteenths: 6, 12,
		// 18, 30, 42, 54, 66, then 72, 78 and 84.
		double doorBottomInset = (length) * 3 / 4 * 1 / 16;
		double wallLeftInset = (length) * 3 / 4 * 1 / 8;
		double doorTopInset = (length) * 3 / 4 * 3 / 16;
		double roofRightRadius = (length) * 3 / 4 * 5 / 16;
		double windowLeftInset = (length) * 3 / 4 * 7 / 16;
		double windowRightInset = (length) * 3 / 4 * 9 / 16;
		double doorLeftInset = (length) * 3 / 4 * 11 / 16;
		double wallBottomRadius = (length) * 3 / 4 * 3 / 4;
		// windowTopRadius reuses wallBottomRadius, so the window top sits 3/4 of the way down the
		// icon box: y 88 in the example.
		double windowTopRadius = wallBottomRadius;
		double roofRightInset = (length) * 3 / 4 * 13 / 16;
		double wallRightInset = (length) * 3 / 4 * 7 / 8;
		// Y values from innerTop: doorBottomY 22, doorTopY 34, roofEdgeY 46, windowY 88.
		doorBottomY = innerTop + (doorBottomInset) - adj;
		doorTopY = innerTop + (doorTopInset) - adj;
		roofEdgeY = innerTop + (roofRightRadius) - adj;
		windowY = innerTop + (windowTopRadius) - adj;
		// X values from innerLeft: wallLeftX 28, windowLeftX 58, windowRightX 70, doorLeftX 82,
		// roofRightX 94, wallRightX 100. The notch corners (82, 34) and (94, 46) both lie on the
		// right roof slope from (64, 16) to (112, 64).
		wallLeftX = innerLeft + (wallLeftInset) - adj;
		windowLeftX = innerLeft + (windowLeftInset) - adj;
		windowRightX = innerLeft + (windowRightInset) - adj;
		doorLeftX = innerLeft + (doorLeftInset) - adj;
		roofRightX = innerLeft + (roofRightInset) - adj;
		wallRightX = innerLeft + (wallRightInset) - adj;
	}

}
