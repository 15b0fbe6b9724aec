/*
 * Describes a cylinder-like disk: a body between an upper and a lower curved edge, plus a visible
 * front curve of the top. update() must run after w and h are set and before getTextRectangle,
 * because the text box bottom comes from lowerY, which stays 0.0 until then. getPaths returns
 * three layers in a 6 by 6 unit space: a filled body with no stroke, an unfilled single arc, and a
 * stroked, unfilled copy of the body outline.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartMagneticDisk extends Geometry {
	/**
	 * Five sixths of h and set only by update(). This matches y=5 of the 6 path units, where the
	 * body's lower side begins.
	 */
	private double lowerY;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Two top sites: one at a third of the height, where the text box begins, and one on the
		// top edge. With h=600 they sit at y=200 and y=0.
		result.add(new ConnectionSite(1.62E07, w / 2.0, h / 3.0));
		result.add(new ConnectionSite(1.62E07, w / 2.0, 0.0));
		result.add(new ConnectionSite(1.08E07, 0.0, h / 2.0));
		result.add(new ConnectionSite(5.4E06, w / 2.0, h));
		result.add(new ConnectionSite(0.0, w, h / 2.0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// With h=600 the text runs from y=200 down to lowerY=500, between the top curve and the
		// bottom curve.
		return new Rectangle(0, (int) (h / 3.0), (int) w,
				(int) lowerY);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setWidth(6.0);
		path.setHeight(6.0);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0.0, 1.0));
		// The values 3 and 1 are half the 6-unit width and the start height y=1. The later arcs at
		// y=5 and on the second layer reuse them, so all curves share one shape.
		path.addCommand(new ArcToCommand(3.0, 1.0, 10800000.0, 10800000.0));
		path.addCommand(new LineToCommand(6.0, 5.0));
		path.addCommand(new ArcToCommand(3.0, 1.0, 0.0, 10800000.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(6.0);
		path.setHeight(6.0);
		// Starts at the right end of the top edge and repeats the body's lower-arc values at y=1.
		// This draws the front curve of the lid, which the filled layer does not stroke.
		path.addCommand(new MoveToCommand(6.0, 1.0));
		path.addCommand(new ArcToCommand(3.0, 1.0, 0.0, 10800000.0));
		result.add(path);

		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.setWidth(6.0);
		path.setHeight(6.0);
		path.addCommand(new MoveToCommand(0.0, 1.0));
		path.addCommand(new ArcToCommand(3.0, 1.0, 10800000.0, 10800000.0));
		path.addCommand(new LineToCommand(6.0, 5.0));
		path.addCommand(new ArcToCommand(3.0, 1.0, 0.0, 10800000.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update() {
		lowerY = h * 5.0 / 6.0;
	}

}
