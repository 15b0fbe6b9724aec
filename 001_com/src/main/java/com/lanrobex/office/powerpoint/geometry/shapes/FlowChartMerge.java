/*
 * Describes a downward-pointing triangle, drawn as one closed path in a 2 by 2 unit space with its
 * tip at bottom centre. update() sets rightX to three quarters of w. It must run after w is set
 * and before getConnectionSites or getTextRectangle, which both read rightX.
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

public class FlowChartMerge extends Geometry {
	private double rightX;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(1.62E07, w / 2.0, 0.0));
		// The left site is the midpoint of the edge from (0,0) to the tip at (1,2) in the 2-unit
		// space, which puts it at w/4 and h/2. rightX gives the matching midpoint of the right
		// edge.
		result.add(new ConnectionSite(1.08E07, w / 4.0, h / 2.0));
		result.add(new ConnectionSite(5.4E06, w / 2.0, h));
		result.add(new ConnectionSite(0.0, rightX, h / 2.0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text fills the upper half between the two side midpoints, where the triangle is widest;
		// w=400, h=200 gives (100, 0, 300, 100).
		return 	new Rectangle((int) (w / 4.0), 0, (int) rightX,
				(int) (h / 2.0));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setWidth(2.0);
		path.setHeight(2.0);
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(2.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 2.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update() {
		rightX = w * 3.0 / 4.0;
	}
}
