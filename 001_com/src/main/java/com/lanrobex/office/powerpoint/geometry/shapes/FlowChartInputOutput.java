/*
 * Defines a parallelogram slanted to the right on a 5 by 5 grid. Its top runs from one fifth of
 * the width to the right edge, and its bottom from the left edge to four fifths. update stores the
 * fractions of w used for the connection sites and the text box, so it must run after w changes.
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
 * Name: flowChartInputOutput
 * Desc: Input/Output Flowchart Shape 
 *
 */
public class FlowChartInputOutput extends Geometry {

    private double bottomLeftX;
    private double topRightX;
    private double textRight;
    private double rightSideX;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		return adjustHandles;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// Besides the top and bottom midpoints, extra sites sit at 3/5 of the width on the top and
		// 2/5 on the bottom. The side sites are the midpoints of the slanted sides, (w/10, h/2)
		// and (9w/10, h/2).
		connectionSites.add(new ConnectionSite(16200000,topRightX,0));
		connectionSites.add(new ConnectionSite(16200000,w/2,0));
		connectionSites.add(new ConnectionSite(10800000,w/10,h/2));
		connectionSites.add(new ConnectionSite(5400000,bottomLeftX,h));
		connectionSites.add(new ConnectionSite(5400000,w/2,h));
		connectionSites.add(new ConnectionSite(0,rightSideX,h/2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text spans the horizontal band shared by the top and bottom edges, over the full height;
		// w=100 gives 20 to 80.
		return new Rectangle((int)(w/5.0),0,(int)textRight,(int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setWidth(5.0);
		path.setHeight(5.0);
		path.addCommand(new MoveToCommand(0.0,5.0));
		path.addCommand(new LineToCommand(1.0,0.0));
		path.addCommand(new LineToCommand(5.0,0.0));
		path.addCommand(new LineToCommand(4.0,5.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

    @Override
    public void update() {
        bottomLeftX = w*2.0/5.0;
        topRightX = w*3.0/5.0;
        textRight = w*4.0/5.0;
        rightSideX = w*9.0/10.0;
    }
}
