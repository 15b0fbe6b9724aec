/*
 * Builds a button outline with a single right-pointing triangle centred in the box, as four paths.
 * update() stores the triangle's bounding square, 3/4 of min(w,h) on a side and centred, in
 * private fields that getPaths() reads, so it must run before getPaths() after any change to w or
 * h. The paths are the unstroked box with the triangle as a second subpath, a Darken fill of the
 * triangle, an unfilled outline of it, then an unfilled outer box.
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

public class ActionButtonForwardNext extends Geometry {

	private double innerTop;
	private double innerBottom;
	private double innerLeft;
	private double innerRight;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setStroke(false);
		path1.addCommand(new MoveToCommand(0, 0));
		path1.addCommand(new LineToCommand(w, 0));
		path1.addCommand(new LineToCommand(w, h));
		path1.addCommand(new LineToCommand(0, h));
		path1.addCommand(new CloseCommand());
		// Tip sits at the right edge of the icon square at mid-height; the base is the square's
		// left side.
		path1.addCommand(new MoveToCommand(innerRight, h / 2));
		path1.addCommand(new LineToCommand(innerLeft, innerTop));
		path1.addCommand(new LineToCommand(innerLeft, innerBottom));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.Darken);
		path2.setStroke(false);
		path2.addCommand(new MoveToCommand(innerRight, h / 2));
		path2.addCommand(new LineToCommand(innerLeft, innerTop));
		path2.addCommand(new LineToCommand(innerLeft, innerBottom));
		path2.addCommand(new CloseCommand());
		paths.add(path2);
		CommonPath path3 = new CommonPath();
		path3.setExtrusionOk(false);
		path3.setFill(CommonPath.Fill.None);
		// Outline runs tip, bottom, top, the reverse of the filled subpaths above.
		path3.addCommand(new MoveToCommand(innerRight, h / 2));
		path3.addCommand(new LineToCommand(innerLeft, innerBottom));
		path3.addCommand(new LineToCommand(innerLeft, innerTop));
		path3.addCommand(new CloseCommand());
		paths.add(path3);
		// Leaves extrusion at the CommonPath default, unlike the three paths above, which each set
		// it to false.
		CommonPath path4 = new CommonPath();
		path4.setFill(CommonPath.Fill.None);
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
		// Example with w=200, h=160: halfIconSize 60, innerTop 20, innerBottom 140, innerLeft 40,
		// innerRight 160, so the tip lands at (160, 80).
		double halfIconSize = Math.min(w, h) * 3 / 8;
		innerTop = h / 2 + 0 - halfIconSize;
		innerBottom = h / 2 + halfIconSize - 0;
		innerLeft = w / 2 + 0 - halfIconSize;
		innerRight = w / 2 + halfIconSize - 0;
	}

}
