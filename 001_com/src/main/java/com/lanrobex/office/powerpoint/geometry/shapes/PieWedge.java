/*
 * Draws a quarter of an ellipse centred on the bottom-right corner (w, h), with radii w and h, and
 * closes it through that corner. update() sets the top-left corner of the text box, which
 * getTextRectangle reads, so update() must run first. The right and bottom edges each carry one
 * connection site, and there are no adjust handles.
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
 * 
 * 扇形
 *
 */
public class PieWedge extends Geometry {
	
	private double x1, y1;
	
	public PieWedge(){
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> css = new ArrayList<ConnectionSite>();		
		css.add(new ConnectionSite(0, w, h / 2));
		css.add(new ConnectionSite(5400000, w / 2, h));
		return css;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)x1, (int)y1, (int)w, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h));
		// The arc has a start angle of 180 degrees and a sweep of 90 degrees, in 60000ths, so it
		// runs from (0, h) up to (w, 0).
		path.addCommand(new ArcToCommand(w, h, 10800000, 5400000));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		//p:pos x="r+(r*cos(225deg))" y="b+(b*sin(225deg))"
		double g1 = w * Math.cos(Math.toRadians(225));
        double g2 = h * Math.sin(Math.toRadians(225));
        // For w = h = 1000 this gives about (292.9, 292.9), the 225-degree point of the arc, so
        // the text box covers the inner part of the wedge.
        x1 = w + g1 - 0;
        y1 = h + g2 - 0;        
	}
}
