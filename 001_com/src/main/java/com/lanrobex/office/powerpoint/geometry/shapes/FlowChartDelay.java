/*
 * Defines a shape with a flat left side and a rounded right half: straight top and left edges
 * joined by one arc of radii w/2 and h/2. update puts the text box edges at the 45-degree points
 * of that arc. getTextRectangle reads them, so update must run after w or h changes.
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

/**
 * Name: flowChartDelay
 * Desc: Delay Flowchart Shape 
 *
 */

public class FlowChartDelay extends Geometry {

	private double right;
	private double top;
	private double bottom;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000, w / 2, 0));
		connectionSites.add(new ConnectionSite(10800000, 0, h / 2));
		connectionSites.add(new ConnectionSite(5400000, w / 2,
				h));
		connectionSites.add(new ConnectionSite(0, w, h/2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The left edge stays at 0 because that side is straight; w=100, h=60 gives 0, 8, 85, 51.
		return new Rectangle(0, (int) top, (int) right, (int) bottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(w / 2, 0));
		// One sweep, twice the size of the sweeps the connector uses, carries the outline from the
		// top middle round the right side; the next line then returns to the bottom-left corner.
		path.addCommand(new ArcToCommand(w / 2, h / 2, 16200000, 10800000));
		path.addCommand(new LineToCommand(0,h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

    @Override
    public void update() {
        // Same 45-degree offsets as the connector ellipse: w=100, h=60 gives right ≈ 85.36, top ≈
        // 8.79, bottom ≈ 51.21.
        double idx = (w/2.0)*Math.cos(Math.toRadians(45.0));
        double idy = (h/2.0)*Math.sin(Math.toRadians(45.0));
        right = w/2.0 + idx - 0;
        top = h/2.0 + 0 - idy;
        bottom = h/2.0 + idy - 0;
    }
}
