/*
 * Describes a box whose top edge slopes up from left to right, drawn as one closed path in a 5 by
 * 5 unit space. The top-left corner sits at y=1, one fifth of the height, and the text box and the
 * top connection site follow from that. update() keeps no state, so every method reads w and h
 * directly and no call order is needed.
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

public class FlowChartManualInput extends Geometry {
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Midpoint of the sloped top edge, which falls from one fifth of h at the left to 0 at the
		// right. With h=500 it sits at y=50.
		result.add(new ConnectionSite(1.62E07, w / 2.0, h / 10.0));
		result.add(new ConnectionSite(1.08E07, 0.0, h / 2.0));
		result.add(new ConnectionSite(5.4E06, w / 2.0, h));
		result.add(new ConnectionSite(0.0, w, h / 2.0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text starts at h/5, below the lowest point of the sloped top; h=500 gives a top of 100.
		return new Rectangle(0, (int) (h / 5.0), (int) w,
				(int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setWidth(5.0);
		path.setHeight(5.0);
		path.addCommand(new MoveToCommand(0.0, 1.0));
		path.addCommand(new LineToCommand(5.0, 0.0));
		path.addCommand(new LineToCommand(5.0, 5.0));
		path.addCommand(new LineToCommand(0.0, 5.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update() {

	}
}
