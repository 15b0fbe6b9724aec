/*
 * Draws a fixed plus sign inside a square, in a path space 10 units wide and high set on each path
 * instead of the shape's w and h. The shape has no adjust values, handles or connection sites, and
 * update() has nothing to compute. The stroked cross is listed before the filled square.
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

public class ChartPlus extends Geometry {
	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {

		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {

		// Returns null rather than a rectangle, so callers must handle a missing text area.
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> commonPaths = new ArrayList<CommonPath>();

		CommonPath commonPath;

		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setFill(CommonPath.Fill.None);
		// Path coordinates use a 10 by 10 space, so 5 is the centre line on each axis.
		commonPath.setWidth(10);
		commonPath.setHeight(10);
		commonPath.addCommand(new MoveToCommand(5, 0));
		commonPath.addCommand(new LineToCommand(5, 10));
		// The second MoveTo starts a separate stroke, giving two crossing lines rather than one
		// bent line.
		commonPath.addCommand(new MoveToCommand(0, 5));
		commonPath.addCommand(new LineToCommand(10, 5));

		commonPaths.add(commonPath);

		// Square behind the cross, filled with stroke off.
		commonPath = new CommonPath();
		commonPath.setWidth(10);
		commonPath.setHeight(10);
		commonPath.setStroke(false);

		commonPath.addCommand(new MoveToCommand(0, 0));
		commonPath.addCommand(new LineToCommand(0, 10));
		commonPath.addCommand(new LineToCommand(10, 10));
		commonPath.addCommand(new LineToCommand(10, 0));
		commonPath.addCommand(new CloseCommand());

		commonPaths.add(commonPath);

		return commonPaths;
	}

	@Override
	public void update() {
		
	}

}
