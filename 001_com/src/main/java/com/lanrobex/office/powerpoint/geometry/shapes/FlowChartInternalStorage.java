/*
 * Describes a square box with two inner guide lines. getPaths returns three layers over the same
 * outline: a filled unit square with stroke turned off, an unfilled 8 by 8 layer holding one
 * vertical and one horizontal line at 1 unit, and a stroked, unfilled copy of the square.
 * getConnectionSites and getTextRectangle read w and h, inherited from Geometry, each time they
 * are called. update() keeps no state, so the methods need no call order.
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

public class FlowChartInternalStorage extends Geometry {
	/**
	 * Returns a new empty list on each call, so the shape offers no adjust handles.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		// Sites run top centre, left middle, bottom centre, right middle. The first argument drops
		// by 5.4E06 each time, the same step as the 5400000 arc sweeps in the other shapes. With
		// w=800 and h=400 the points are (400,0), (0,200), (400,400) and (800,200).
		result.add(new ConnectionSite(1.62E07, w / 2.0, 0.0));
		result.add(new ConnectionSite(1.08E07, 0.0, h / 2.0));
		result.add(new ConnectionSite(5.4E06, w / 2.0, h));
		result.add(new ConnectionSite(0.0, w, h / 2.0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Starts at one eighth of each side, which matches the inner lines at 1 of 8 units in
		// getPaths; w=800, h=400 gives (100, 50, 800, 400).
		return new Rectangle((int) (w / 8.0), (int) (h / 8.0),
				(int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setWidth(1.0);
		path.setHeight(1.0);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 1.0));
		path.addCommand(new LineToCommand(0.0, 1.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.setWidth(8.0);
		path.setHeight(8.0);
		// Two separate subpaths with no close, so the guide lines are only stroked and never
		// joined into a filled area.
		path.addCommand(new MoveToCommand(1.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 8.0));
		path.addCommand(new MoveToCommand(0.0, 1.0));
		path.addCommand(new LineToCommand(8.0, 1.0));
		result.add(path);

		// Drawn last and without setExtrusionOk(false) or setStroke(false), unlike the first
		// layer, so this copy carries the outline.
		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.setWidth(1.0);
		path.setHeight(1.0);
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 0.0));
		path.addCommand(new LineToCommand(1.0, 1.0));
		path.addCommand(new LineToCommand(0.0, 1.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update() {

	}
}
