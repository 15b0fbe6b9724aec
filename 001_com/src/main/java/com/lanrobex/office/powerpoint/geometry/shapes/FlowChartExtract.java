/*
 * Defines an upward-pointing triangle on a 2 by 2 grid, with its apex at the top middle and its
 * base along the bottom. The left and right connection sites sit at the midpoints of the slanted
 * sides. The text rectangle fills the lower half between those midpoints, using the three-quarter
 * width stored by update.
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
 * Name: flowChartExtract
 * Desc: Extract Flowchart Shape 
 *
 */
public class FlowChartExtract extends Geometry{

    private double rightEdge;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000,w/2,0));
		// The midpoint of the side from (0,h) to (w/2,0) is (w/4,h/2); the right site mirrors it
		// at rightEdge.
		connectionSites.add(new ConnectionSite(10800000,w/4,h/2));
		connectionSites.add(new ConnectionSite(5400000,w/2,h));
		connectionSites.add(new ConnectionSite(0,rightEdge,h/2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// w=80, h=40 gives 20, 20, 60, 40.
		return new Rectangle((int)(w/4.0),(int)(h/2.0),(int)rightEdge,(int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(2.0);
		path.setHeight(2.0);
		path.addCommand(new MoveToCommand(0.0,2.0));
		path.addCommand(new LineToCommand(1.0,0.0));
		path.addCommand(new LineToCommand(2.0,2.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

    @Override
    public void update() {
        rightEdge = w*3.0/4.0;
    }
}
