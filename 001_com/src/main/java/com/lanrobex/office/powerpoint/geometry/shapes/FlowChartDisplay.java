/*
 * Defines a shape that is pointed on the left and rounded on the right, drawn on a 6 by 6 grid.
 * The left point sits at the left edge midpoint. The flat top runs from one sixth to five sixths
 * of the width, and an arc forms the right side. update stores the five-sixths mark used as the
 * text box's right edge.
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
 * Name: flowChartDisplay
 * Desc: Display Flowchart Shape 
 *
 */

public class FlowChartDisplay extends Geometry {

    private double rightEdge;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000, w / 2, 0));
		connectionSites.add(new ConnectionSite(10800000, 0, h / 2));
		connectionSites.add(new ConnectionSite(5400000, w / 2, h));
		connectionSites.add(new ConnectionSite(0, w, h / 2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text spans horizontally between the ends of the flat top edge and covers the full
		// height; w=120 gives 20 to 100.
		return new Rectangle((int) (w / 6.0), 0, (int) rightEdge, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(6.0);
		path.setHeight(6.0);
		path.addCommand(new MoveToCommand(0.0, 3.0));
		path.addCommand(new LineToCommand(1.0, 0));
		path.addCommand(new LineToCommand(5.0, 0));
		// Radii of 1 and 3 grid units are one sixth of the width and half the height, bridging the
		// top edge end at x=5 and the bottom edge.
		path.addCommand(new ArcToCommand(1.0, 3.0, 16200000, 10800000));
		path.addCommand(new LineToCommand(1.0, 6.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

    @Override
    public void update() {
        rightEdge = w * 5.0 / 6.0;
    }
}
