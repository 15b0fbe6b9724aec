/*
 * Describes a shape with straight top, left and bottom edges and an elliptical arc on the right,
 * drawn directly in w and h coordinates. update derives it, ir and ib from the same 45-degree
 * ellipse points the connector uses. getTextRectangle reads those values, so update must run after
 * w or h change. Connection sites sit at the four side midpoints.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartDelay extends Geometry {
	private double ir;
	private double it;
	private double ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62e7, w/2, 0));
		sites.add(new ConnectionSite(1.08e7, 0, h/2));
		sites.add(new ConnectionSite(5.4e6, w/2, h));
		sites.add(new ConnectionSite(0, w, h/2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The left value is 0 because the left side is straight. For w=200, h=100 this passes 0,
		// about 14.64, 170.71 and 85.36.
		return new Rectangle(0, (int)it, (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0,0));
		path.addCommand(new LineToCommand(w/2, 0));
		// The arc begins at (w/2, 0), where the straight top ends, with radii w/2 and h/2.
		path.addCommand(new ArcToCommand(w/2, h/2, 
				1.62e7, 1.08e7));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double idx = w/2*Math.cos(Math.toRadians(45));
		double idy = h/2*Math.sin(Math.toRadians(45));
		ir = w/2+idx-0;
		it = h/2+0-idy;
		ib = h/2+idy-0;
	}

}
