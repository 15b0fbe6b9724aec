/*
 * Draws a button whose face is the full w-by-h box with a centred triangle pointing left. Four
 * paths are layered: the filled face carrying the triangle as a second subpath, a darkened
 * triangle, the triangle outline and the face outline. update() derives the triangle's bounding
 * square from the inherited w and h into g9 to g12, so it must run before getPaths().
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Back or Previous Button
 */
public class ActionButtonBackPrevious extends Geometry {

	public ActionButtonBackPrevious() {
		super();
	}

	/**
	 * Bounds of the centred icon square: g9 and g10 are its top and bottom y, g11 and g12 its left
	 * and right x.
	 */
	private double g9;
	private double g10;
	private double g11;
	private double g12;

	/**
	 * The shape has no adjustment values, so the list is always empty.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> al = new ArrayList<AdjustHandle>();

		return al;
	}

	/**
	 * Midpoints of the right, bottom, left and top edges, with angles given as degrees times
	 * 60000.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> css = new ArrayList<ConnectionSite>();
		css.add(new ConnectionSite(0, w, h / 2));
		css.add(new ConnectionSite(90 * 60000, w / 2, h));
		css.add(new ConnectionSite(180 * 60000, 0, h / 2));
		css.add(new ConnectionSite(270 * 60000, w / 2, 0));
		return css;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> as = new ArrayList<CommonPath>();

		// Face fill without an outline; the triangle is appended as a second subpath of the same
		// path.
		CommonPath string = new CommonPath();
		string.setExtrusionOk(false);
		string.setStroke(false);

		string.addCommand(new MoveToCommand(0, 0));
		string.addCommand(new LineToCommand(w, 0));
		string.addCommand(new LineToCommand(w, h));
		string.addCommand(new LineToCommand(0, h));
		string.addCommand(new CloseCommand());
		// Apex on the left side of the icon square and base on its right side, so the triangle
		// points left.
		string.addCommand(new MoveToCommand(g11, h / 2));
		string.addCommand(new LineToCommand(g12, g9));
		string.addCommand(new LineToCommand(g12, g10));
		string.addCommand(new CloseCommand());

		as.add(string);

		// Darkened triangle with no outline, drawn over the face.
		string = new CommonPath();
		string.setExtrusionOk(false);
		string.setFill((CommonPath.Fill.Darken));
		string.setStroke(false);

		string.addCommand(new MoveToCommand(g11, h / 2));
		string.addCommand(new LineToCommand(g12, g9));
		string.addCommand(new LineToCommand(g12, g10));
		string.addCommand(new CloseCommand());

		as.add(string);

		string = new CommonPath();
		string.setExtrusionOk(false);
		string.setFill((CommonPath.Fill.None));

		string.addCommand(new MoveToCommand(g11, h / 2));
		string.addCommand(new LineToCommand(g12, g9));
		string.addCommand(new LineToCommand(g12, g10));
		string.addCommand(new CloseCommand());

		as.add(string);

		// Face outline, added last so it sits on top of the other layers.
		string = new CommonPath();
		string.setFill((CommonPath.Fill.None));

		string.addCommand(new MoveToCommand(0, 0));
		string.addCommand(new LineToCommand(w, 0));
		string.addCommand(new LineToCommand(w, h));
		string.addCommand(new LineToCommand(0, h));
		string.addCommand(new CloseCommand());

		as.add(string);

		return as;
	}

	@Override
	public void update() {

		// half size of the icon square, 3/8 of the shorter side
		double height = 6 * Math.min(w, h) / 16;
		double width = 6 * Math.min(w, h) / 16;
		// Both offsets are zero, so the icon square is centred on (w/2, h/2).
		double xOffs = 0;
		double yOffs = 0;

		// Example: w = 200 and h = 100 give a half size of 37.5, so g9 = 12.5, g10 = 87.5, g11 =
		// 62.5 and g12 = 137.5.
		g9 = h / 2 + yOffs - width;
		g10 = h / 2 + yOffs + width;
		g11 = w / 2 + xOffs - height;
		g12 = w / 2 + xOffs + height;
	}
}
