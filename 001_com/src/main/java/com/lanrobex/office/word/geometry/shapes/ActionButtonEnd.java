/*
 * Draws an action-button shape: a rectangle that fills the bounds, with a glyph of a
 * right-pointing triangle and then a vertical bar inside a centred square icon box. update reads
 * the inherited w and h and stores the glyph coordinates in fields, which getPaths then reads. So
 * update must run before getPaths, and again after any size change. getPaths returns four paths:
 * the box plus glyph unstroked, the glyph alone with Darken fill, the glyph outline with no fill,
 * and finally the box outline. Connection sites sit at the edge midpoints, and there are no adjust
 * handles.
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

public class ActionButtonEnd extends Geometry {

	/**
	 * Corners of the centred icon box and the x positions of the triangle tip and the bar; update
	 * writes them and getPaths reads them, so they stay 0 until update first runs.
	 */
	private double innerTop;
	private double innerBottom;
	private double innerLeft;
	private double innerRight;
	private double markLeftX;
	private double markRightX;

	/**
	 * There are no handles because update fixes adj at 0; each call returns a new empty list.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> s = new ArrayList<AdjustHandle>();
		return s;
	}

	/**
	 * Four sites at the midpoints of the right, bottom, left and top edges, with the angle rising
	 * by 5400000 from one to the next in that order.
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
		// Text may use the whole bounding box; the int casts truncate, so w = 200.7 gives a width
		// of 200.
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

			// Triangle with its tip at (markLeftX, h/2) and its base on innerLeft; with w = 200
			// and h = 100 the tip is (118.75, 50) and the base runs from (62.5, 12.5) to (62.5,
			// 87.5).
			s.addCommand(new MoveToCommand( markLeftX,  h / 2));
			s.addCommand(new LineToCommand( innerLeft,  innerTop));
			s.addCommand(new LineToCommand( innerLeft,  innerBottom));
			s.addCommand(new CloseCommand());
			// Bar from markRightX to innerRight over the full icon height, here x 128.125 to
			// 137.5, which leaves a 9.375 gap after the tip.
			s.addCommand(new MoveToCommand( markRightX,  innerTop));
			s.addCommand(new LineToCommand( innerRight,  innerTop));
			s.addCommand(new LineToCommand( innerRight,  innerBottom));
			s.addCommand(new LineToCommand( markRightX,  innerBottom));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		{
			// Same triangle and bar again with fill Darken and stroke off, so that only the glyph
			// takes the darker shade.
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.Darken);
			s.setStroke(false);

			s.addCommand(new MoveToCommand( markLeftX,  h / 2));
			s.addCommand(new LineToCommand( innerLeft,  innerTop));
			s.addCommand(new LineToCommand( innerLeft,  innerBottom));
			s.addCommand(new CloseCommand());
			s.addCommand(new MoveToCommand( markRightX,  innerTop));
			s.addCommand(new LineToCommand( innerRight,  innerTop));
			s.addCommand(new LineToCommand( innerRight,  innerBottom));
			s.addCommand(new LineToCommand( markRightX,  innerBottom));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		{
			// Glyph outline with fill None; the triangle is traced in the opposite vertex order to
			// the two paths above.
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.None);

			s.addCommand(new MoveToCommand( markLeftX,  h / 2));
			s.addCommand(new LineToCommand( innerLeft,  innerBottom));
			s.addCommand(new LineToCommand( innerLeft,  innerTop));
			s.addCommand(new CloseCommand());
			s.addCommand(new MoveToCommand( markRightX,  innerTop));
			s.addCommand(new LineToCommand( innerRight,  innerTop));
			s.addCommand(new LineToCommand( innerRight,  innerBottom));
			s.addCommand(new LineToCommand( markRightX,  innerBottom));
			s.addCommand(new CloseCommand());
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
		// The icon box is a square whose side is 3/4 of the shorter edge, centred in the shape;
		// adj is fixed at 0, so its plus and minus terms change nothing. For w = 200, h = 100:
		// length 100, innerTop 12.5, innerBottom 87.5, innerLeft 62.5, innerRight 137.5.
		double length = Math.min(w, h);
		double adj = 0;
		innerTop = 0 + (h) / 2 + adj - (length) * 3 / 8;
		innerBottom = 0 + (h) / 2 - adj + (length) * 3 / 8;
		innerLeft = 0 + (w) / 2 + adj - (length) * 3 / 8;
		innerRight = 0 + (w) / 2 - adj + (length) * 3 / 8;
		// Both marks are offsets from innerLeft in fractions of the box side 0.75 * length: 3/4 of
		// it gives 118.75 and 7/8 gives 128.125 in the example.
		markLeftX = innerLeft + (length) * 3 / 4 * 3 / 4 - adj;
		markRightX = innerLeft + (length) * 3 / 4 * 7 / 8 - adj;
	}

}
