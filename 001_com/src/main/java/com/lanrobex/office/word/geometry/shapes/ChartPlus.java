/*
 * Draws a fixed plus-sign chart marker in its own 10×10 path space. The shape has no adjustment
 * values, handles, connection sites or text area, so update() has nothing to compute and the paths
 * are the same for every size.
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

public class ChartPlus extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new java.util.ArrayList<AdjustHandle>();
		
		// Each call returns a new empty list.
		return handles;
	}


	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new java.util.ArrayList<ConnectionSite>();
		
		return sites;
	}


	@Override
	public Rectangle getTextRectangle() {
		// There is no text area, so callers get null rather than a rectangle.
		return null;
	}


	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new java.util.ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		// The paths use a 10×10 coordinate space, so the coordinates below run from 0 to 10.
		path.setWidth(10d);
		path.setHeight(10d);

		// The second move starts a separate segment, giving a vertical and a horizontal line
		// through (5, 5) with fill off.
		path.addCommand(new MoveToCommand(5, 0));
		path.addCommand(new LineToCommand(5, 10));
		path.addCommand(new MoveToCommand(0, 5));
		path.addCommand(new LineToCommand(10, 5));
		paths.add(path);

		path = new CommonPath();
		path.setWidth(10d);
		path.setHeight(10d);
		path.setStroke(false);

		// A closed 10×10 square with stroke off, added after the lines.
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(0, 10));
		path.addCommand(new LineToCommand(10, 10));
		path.addCommand(new LineToCommand(10, 0));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
	}
}
