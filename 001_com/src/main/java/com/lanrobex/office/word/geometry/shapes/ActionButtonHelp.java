/*
 * Draws an action-button shape whose glyph is a curved hook with a stem and a separate dot, inside
 * a centred square icon box. update derives every position and arc size from the inherited w and h
 * and stores them in fields. getPaths reads those fields, so update must run before it and again
 * after any resize. getPaths repeats one glyph command list in three paths: with the box and
 * stroke off, with Darken fill, and as an unfilled outline. A final path outlines the box, and the
 * connection sites are the four edge midpoints.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonHelp extends Geometry {

	/**
	 * Glyph positions and arc sizes written by update; the y values are offsets down from the icon
	 * box top, and the x values are offsets from its left edge.
	 */
	private double topY;
	private double stemTopY;
	private double stemBottomY;
	private double dotY;
	private double leftX;
	private double stemLeftX;
	private double stemRightX;
	private double arcRadiusWide;
	private double arcRadiusMid;
	private double arcRadiusNarrow;
	private double dotRadiusWide;
	private double dotRadiusNarrow;

	/**
	 * No adjust handles, because adj is fixed at 0 in update.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> s = new ArrayList<AdjustHandle>();
		return s;
	}

	/**
	 * Edge-midpoint sites for right, bottom, left and top, with the angle stepping by 5400000.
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
		// The text area is the full bounding box; the int casts drop any fractional part.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		// The three glyph paths below share an identical command list, so any change to the glyph
		// has to be made in all three.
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

			// Hook and stem as one closed subpath: it starts at (leftX, topY), runs through three
			// arcs, down the stem to stemBottomY, across from stemRightX to stemLeftX, up to
			// stemTopY, and back through three more arcs.
			s.addCommand(new MoveToCommand( leftX,  topY));
			s.addCommand(new ArcToCommand( arcRadiusNarrow,  arcRadiusNarrow,  10800000,  10800000));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusMid,  0,  5400000));
			s.addCommand(new ArcToCommand( dotRadiusWide,  dotRadiusNarrow,  16200000,  -5400000));
			s.addCommand(new LineToCommand( stemRightX,  stemBottomY));
			s.addCommand(new LineToCommand( stemLeftX,  stemBottomY));
			s.addCommand(new LineToCommand( stemLeftX,  stemTopY));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusMid,  10800000,  5400000));
			s.addCommand(new ArcToCommand( dotRadiusWide,  dotRadiusNarrow,  5400000,  -5400000));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusWide,  0,  -10800000));
			s.addCommand(new CloseCommand());
			// Dot as its own subpath starting at (w/2, dotY): a single arc whose last value, 360 *
			// 60 * 1000, is four times the 5400000 quarter step used above.
			s.addCommand(new MoveToCommand( w / 2,  dotY));
			s.addCommand(new ArcToCommand( dotRadiusNarrow,  dotRadiusNarrow,  16200000,  360 * 60 * 1000));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		{
			// Same glyph filled with Darken and stroke off.
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.Darken);
			s.setStroke(false);

			s.addCommand(new MoveToCommand( leftX,  topY));
			s.addCommand(new ArcToCommand( arcRadiusNarrow,  arcRadiusNarrow,  10800000,  10800000));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusMid,  0,  5400000));
			s.addCommand(new ArcToCommand( dotRadiusWide,  dotRadiusNarrow,  16200000,  -5400000));
			s.addCommand(new LineToCommand( stemRightX,  stemBottomY));
			s.addCommand(new LineToCommand( stemLeftX,  stemBottomY));
			s.addCommand(new LineToCommand( stemLeftX,  stemTopY));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusMid,  10800000,  5400000));
			s.addCommand(new ArcToCommand( dotRadiusWide,  dotRadiusNarrow,  5400000,  -5400000));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusWide,  0,  -10800000));
			s.addCommand(new CloseCommand());
			s.addCommand(new MoveToCommand( w / 2,  dotY));
			s.addCommand(new ArcToCommand( dotRadiusNarrow,  dotRadiusNarrow,  16200000,  360 * 60 * 1000));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		{
			// Glyph outline with fill None; unlike the triangle buttons, the vertices are traced
			// in the same order as above.
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.None);

			s.addCommand(new MoveToCommand( leftX,  topY));
			s.addCommand(new ArcToCommand( arcRadiusNarrow,  arcRadiusNarrow,  10800000,  10800000));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusMid,  0,  5400000));
			s.addCommand(new ArcToCommand( dotRadiusWide,  dotRadiusNarrow,  16200000,  -5400000));
			s.addCommand(new LineToCommand( stemRightX,  stemBottomY));
			s.addCommand(new LineToCommand( stemLeftX,  stemBottomY));
			s.addCommand(new LineToCommand( stemLeftX,  stemTopY));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusMid,  10800000,  5400000));
			s.addCommand(new ArcToCommand( dotRadiusWide,  dotRadiusNarrow,  5400000,  -5400000));
			s.addCommand(new ArcToCommand( arcRadiusWide,  arcRadiusWide,  0,  -10800000));
			s.addCommand(new CloseCommand());
			s.addCommand(new MoveToCommand( w / 2,  dotY));
			s.addCommand(new ArcToCommand( dotRadiusNarrow,  dotRadiusNarrow,  16200000,  360 * 60 * 1000));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		{
			// Bounding-box outline with fill None.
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
		// The box side is 3/4 of the shorter edge. innerTop and innerLeft are locals here because
		// getPaths only uses the positions derived from them.
		double length = Math.min(w, h);
		double adj = 0;
		double innerTop = 0 + (h) / 2 + adj - (length) * 3 / 8;
		double innerLeft = 0 + (w) / 2 + adj - (length) * 3 / 8;
		// Every size is a fraction of 0.75 * length. With w = h = 112 that is 84, giving
		// arcRadiusWide 12, arcRadiusMid 18, arcRadiusNarrow 24, stem insets 36 and 48, stem radii
		// 51 and 63, and dot radius 66.
		arcRadiusWide = (length) * 3 / 4 * 1 / 7;
		arcRadiusMid = (length) * 3 / 4 * 3 / 14;
		arcRadiusNarrow = (length) * 3 / 4 * 2 / 7;
		double stemLeftInset = (length) * 3 / 4 * 3 / 7;
		double stemRightInset = (length) * 3 / 4 * 4 / 7;
		double stemTopRadius = (length) * 3 / 4 * 17 / 28;
		double stemBottomRadius = (length) * 3 / 4 * 21 / 28;
		double dotRadius = (length) * 3 / 4 * 11 / 14;
		// Y values are offsets from innerTop (14 in the example): topY 38, stemTopY 65,
		// stemBottomY 77, dotY 80.
		topY = innerTop + (arcRadiusNarrow) - adj;
		stemTopY = innerTop + (stemTopRadius) - adj;
		stemBottomY = innerTop + (stemBottomRadius) - adj;
		dotY = innerTop + (dotRadius) - adj;
		// X values are offsets from innerLeft (14): leftX 32, stemLeftX 50, stemRightX 62, so the
		// stem is 12 wide.
		leftX = innerLeft + (arcRadiusMid) - adj;
		stemLeftX = innerLeft + (stemLeftInset) - adj;
		stemRightX = innerLeft + (stemRightInset) - adj;
		// In the example, dotRadiusWide is 6 and dotRadiusNarrow is 9; the dot subpath uses
		// dotRadiusNarrow for both of its sizes.
		dotRadiusWide = (length) * 3 / 4 * 1 / 14;
		dotRadiusNarrow = (length) * 3 / 4 * 3 / 28;
	}

}
