/*
 * Defines a diamond whose corners are the midpoints of the box edges, drawn on a 2 by 2 grid. Its
 * four connection sites sit on those corners. The text rectangle covers the middle half of the
 * box, using the three-quarter marks stored by update, which must run after w or h changes.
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
 * Name: flowChartDecision
 * Desc: Decision Flowchart Shape 
 *
 */
public class FlowChartDecision extends Geometry{

    private double right;
    private double bottom;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000,w/2,0));
		connectionSites.add(new ConnectionSite(10800000,0,h/2));
		connectionSites.add(new ConnectionSite(5400000,w/2,h));
		connectionSites.add(new ConnectionSite(0,w,h/2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// w=200, h=100 gives 50, 25, 150, 75; the int casts drop any fraction.
		return new Rectangle((int)(w/4.0),(int)(h/4.0),(int)right,(int)bottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(2.0);
		path.setHeight(2.0);
		// Starts at the left corner and goes through the top, right and bottom corners of the 2 by
		// 2 grid.
		path.addCommand(new MoveToCommand(0.0,1.0));
		path.addCommand(new LineToCommand(1.0,0.0));
		path.addCommand(new LineToCommand(2.0,1.0));
		path.addCommand(new LineToCommand(1.0,2.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

    @Override
    public void update() {
        right = w*3.0/4.0;
        bottom = h*3.0/4.0;
    }
}
