/*
 * Describes an ellipse filling the w by h box, with text inset to the box spanned by the points
 * lying at 45 degrees on the ellipse. update computes those points from the cosine and sine of 45
 * degrees into left, right, top and bottom. getConnectionSites and getTextRectangle read them, so
 * update must run after w or h changes.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Name: flowChartConnector
 * Desc: Connector Flowchart Shape 
 *
 */
public class FlowChartConnector extends Geometry{

    private double left;
    private double right;
    private double top;
    private double bottom;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}

	/**
	 * Eight sites go round the shape: the four edge midpoints plus the four 45-degree points, each
	 * diagonal site reusing the angle value of the nearer top or bottom midpoint.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		connectionSites.add(new ConnectionSite(16200000,w/2,0));
		connectionSites.add(new ConnectionSite(16200000,left, top));
		connectionSites.add(new ConnectionSite(10800000,0,h/2));
		connectionSites.add(new ConnectionSite(5400000,left,bottom));
		connectionSites.add(new ConnectionSite(5400000,w/2,h));
		connectionSites.add(new ConnectionSite(5400000,right,bottom));
		connectionSites.add(new ConnectionSite(0,w,h/2));
		connectionSites.add(new ConnectionSite(16200000,right,top));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)left,(int)top,(int)right,(int)bottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Starts at the left middle and chains four equal arc sweeps with radii w/2 and h/2 back
		// to the start.
		path.addCommand(new MoveToCommand(0.0,h/2.0));
		path.addCommand(new ArcToCommand(w/2.0,h/2.0,10800000,5400000));
		path.addCommand(new ArcToCommand(w/2.0,h/2.0,16200000,5400000));
		path.addCommand(new ArcToCommand(w/2.0,h/2.0,0,5400000));
		path.addCommand(new ArcToCommand(w/2.0,h/2.0,5400000,5400000));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

    @Override
    public void update() {
        // With w=100, h=60: idx ≈ 35.36 and idy ≈ 21.21, so left ≈ 14.64, right ≈ 85.36, top ≈
        // 8.79, bottom ≈ 51.21, and the text rectangle truncates these to 14, 8, 85, 51.
        double idx = (w/2.0)*Math.cos(Math.toRadians(45.0));
        double idy = (h/2.0)*Math.sin(Math.toRadians(45.0));
        left = w/2.0 + 0 - idx;
        right = w/2.0 + idx - 0;
        top = h/2.0 + 0 - idy;
        bottom = h/2.0 + idy - 0;
    }
}
