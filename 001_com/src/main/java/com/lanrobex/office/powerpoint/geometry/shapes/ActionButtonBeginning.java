/*
 * Draws a button whose face is the full w-by-h box with a centred icon: a thin vertical bar on the
 * left and a triangle pointing left towards it. Four paths are layered: the filled face with both
 * icon parts as extra subpaths, a darkened copy of the icon, the icon outline and the face
 * outline. update() computes the icon square g9 to g12 from the inherited w and h and then the bar
 * edge g16 and triangle apex g17, so it must run before getPaths().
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
 * Beginning Button
 */
public class ActionButtonBeginning extends Geometry {

	public ActionButtonBeginning() {
		super();
	}

	/**
	 * g9 to g12 bound the centred icon square (top, bottom, left, right); g16 is the bar's right
	 * edge and g17 the triangle's apex x.
	 */
	private double g9;
	private double g10;
	private double g11;
	private double g12;
	private double g16;
	private double g17;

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

		CommonPath string = new CommonPath();
		string.setExtrusionOk(false);
		string.setStroke(false);

		string.addCommand(new MoveToCommand(0, 0));
		string.addCommand(new LineToCommand(w, 0));
		string.addCommand(new LineToCommand(w, h));
		string.addCommand(new LineToCommand(0, h));
		string.addCommand(new CloseCommand());
		// Triangle with its apex at g17 and its base on the square's right side, followed by the
		// bar from g11 to g16 spanning the full square height.
		string.addCommand(new MoveToCommand(g17, h / 2));
		string.addCommand(new LineToCommand(g12, g9));
		string.addCommand(new LineToCommand(g12, g10));
		string.addCommand(new CloseCommand());
		string.addCommand(new MoveToCommand(g16, g9));
		string.addCommand(new LineToCommand(g11, g9));
		string.addCommand(new LineToCommand(g11, g10));
		string.addCommand(new LineToCommand(g16, g10));
		string.addCommand(new CloseCommand());

		as.add(string);

		// Darkened copy of the icon without an outline, drawn over the face.
		string = new CommonPath();
		string.setExtrusionOk(false);
		string.setFill((CommonPath.Fill.Darken));
		string.setStroke(false);

		string.addCommand(new MoveToCommand(g17, h / 2));
		string.addCommand(new LineToCommand(g12, g9));
		string.addCommand(new LineToCommand(g12, g10));
		string.addCommand(new CloseCommand());
		string.addCommand(new MoveToCommand(g16, g9));
		string.addCommand(new LineToCommand(g11, g9));
		string.addCommand(new LineToCommand(g11, g10));
		string.addCommand(new LineToCommand(g16, g10));
		string.addCommand(new CloseCommand());

		as.add(string);

		string = new CommonPath();
		string.setExtrusionOk(false);
		string.setFill((CommonPath.Fill.None));

		// Icon outline; the bar's corners are visited in the reverse order from the fill paths,
		// which gives the same rectangle.
		string.addCommand(new MoveToCommand(g17, h / 2));
		string.addCommand(new LineToCommand(g12, g9));
		string.addCommand(new LineToCommand(g12, g10));
		string.addCommand(new CloseCommand());
		string.addCommand(new MoveToCommand(g16, g9));
		string.addCommand(new LineToCommand(g16, g10));
		string.addCommand(new LineToCommand(g11, g10));
		string.addCommand(new LineToCommand(g11, g9));
		string.addCommand(new CloseCommand());

		as.add(string);

		// Face outline, added last.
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
		double xOffs = 0;
		double yOffs = 0;

		// Same square as the back button: for w = 200 and h = 100, g9 = 12.5, g10 = 87.5, g11 =
		// 62.5 and g12 = 137.5.
		g9 = h / 2 + yOffs - width;
		g10 = h / 2 + yOffs + width;
		g11 = w / 2 + xOffs - height;
		g12 = w / 2 + xOffs + height;
		// height is reused here only after g9 to g12 have been set; moving this line earlier would
		// change the icon square.
		height = 3 * Math.min(w, h) / 4;
		// The bar width is min(w, h) / 32 and the apex sits min(w, h) * 3 / 16 right of g11,
		// leaving a gap between bar and triangle.
		width = 1.0 * height / 8;
		double height2 = 1.0 * height / 4;
		g16 = g11 + width - xOffs;
		// With min(w, h) = 100 and g11 = 62.5, g16 = 71.875 and g17 = 81.25, so the bar is 9.375
		// wide and the triangle spans x from 81.25 to 137.5.
		g17 = g11 + height2 - xOffs;

	}
}
