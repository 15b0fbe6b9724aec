/*
 * Draws an action-button shape holding a single right-pointing triangle inside a centred square
 * icon box. update derives the box edges from the inherited w and h and stores them in fields, and
 * getPaths reads those fields, so update has to run first and again after a resize. getPaths
 * returns the box plus triangle unstroked, then the triangle with Darken fill, then the triangle
 * outline, then the box outline. There are no adjust handles, and the four connection sites are at
 * the edge midpoints.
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

public class ActionButtonForwardNext extends Geometry {

	/**
	 * Icon box edges, set by update and 0 before it runs.
	 */
	private double innerTop;
	private double innerBottom;
	private double innerLeft;
	private double innerRight;

	/**
	 * The shape has no adjustable value, so the list is always empty.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> s = new ArrayList<AdjustHandle>();
		return s;
	}

	/**
	 * Sites at the right, bottom, left and top edge midpoints, with the angle stepping by 5400000.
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
		// The whole bounding box, with w and h truncated to int.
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

			// Triangle with its tip at (innerRight, h/2) and its base along innerLeft from
			// innerTop to innerBottom.
			s.addCommand(new MoveToCommand( innerRight,  h / 2));
			s.addCommand(new LineToCommand( innerLeft,  innerTop));
			s.addCommand(new LineToCommand( innerLeft,  innerBottom));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		{
			// Same triangle, filled with Darken and with stroke off.
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.Darken);
			s.setStroke(false);

			s.addCommand(new MoveToCommand( innerRight,  h / 2));
			s.addCommand(new LineToCommand( innerLeft,  innerTop));
			s.addCommand(new LineToCommand( innerLeft,  innerBottom));
			s.addCommand(new CloseCommand());
			result.add(s);
		}

		{
			CommonPath s = new CommonPath();
			s.setExtrusionOk(false);
			s.setFill(CommonPath.Fill.None);

			// Outline of the triangle with fill None, traced in the reverse vertex order.
			s.addCommand(new MoveToCommand( innerRight,  h / 2));
			s.addCommand(new LineToCommand( innerLeft,  innerBottom));
			s.addCommand(new LineToCommand( innerLeft,  innerTop));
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
		// Example: w = 100, h = 60 gives length 60 and a box of side 45, so innerTop 7.5,
		// innerBottom 52.5, innerLeft 27.5, innerRight 72.5 and a tip at (72.5, 30). adj stays 0,
		// so its terms have no effect.
		double length = Math.min(w, h);
		double adj = 0;
		innerTop = 0 + (h) / 2 + adj - (length) * 3 / 8;
		innerBottom = 0 + (h) / 2 - adj + (length) * 3 / 8;
		innerLeft = 0 + (w) / 2 + adj - (length) * 3 / 8;
		innerRight = 0 + (w) / 2 - adj + (length) * 3 / 8;
	}

}
