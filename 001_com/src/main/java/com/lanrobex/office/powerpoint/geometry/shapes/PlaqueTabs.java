/*
 * Draws four separate quarter-disc tabs, one in each corner of the w by h box. Each tab has radius
 * dx, a twentieth of the box diagonal. update() sets dx and the inner edges x1 and y1, and
 * getPaths, getConnectionSites and getTextRectangle read them, so update() must run first. There
 * is no adjustment value, so the tab size depends only on w and h.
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
 * 四角
 *
 */
public class PlaqueTabs extends Geometry {
	
	private double x1, y1;
	private double dx;

	public PlaqueTabs() {
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> css = new ArrayList<ConnectionSite>();
		// The left and right edges each carry four sites, at both corners and both tab ends; the
		// top and bottom carry only their two tab ends.
		css.add(new ConnectionSite(10800000, 0, 0));
		css.add(new ConnectionSite(10800000, 0, dx));
		css.add(new ConnectionSite(10800000, 0, y1));
		css.add(new ConnectionSite(10800000, 0, h));		
		css.add(new ConnectionSite(16200000, dx, 0));
		css.add(new ConnectionSite(16200000, x1, 0));		
		css.add(new ConnectionSite(5400000, dx, h));
		css.add(new ConnectionSite(5400000, x1, h));		
		css.add(new ConnectionSite(0, w, 0));
		css.add(new ConnectionSite(0, w, dx));
		css.add(new ConnectionSite(0, w, y1));
		css.add(new ConnectionSite(0, w, h));		
		return css;
	}

	@Override
	public Rectangle getTextRectangle() {		
		// The text box is the area between the tabs, from (dx, dx) to (x1, y1).
		return new Rectangle((int)dx, (int)dx, (int)x1, (int)y1);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Each path runs along the box edge, arcs 90 degrees around its own corner as centre and
		// closes back to that corner; this one goes from (0, 0) to (dx, 0) and then around to (0,
		// dx).
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(dx, 0));
		path.addCommand(new ArcToCommand(dx, dx, 0, 5400000));
		path.addCommand(new CloseCommand());
		paths.add(path);
		
		CommonPath path1 = new CommonPath();
		path1.addCommand(new MoveToCommand(0, y1));
		path1.addCommand(new ArcToCommand(dx, dx, 16200000, 5400000));
		path1.addCommand(new LineToCommand(0, h));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		
		CommonPath path2 = new CommonPath();
		path2.addCommand(new MoveToCommand(w, 0));
		path2.addCommand(new LineToCommand(w, dx));
		path2.addCommand(new ArcToCommand(dx, dx, 5400000, 5400000));
		path2.addCommand(new CloseCommand());
		paths.add(path2);	
		
		CommonPath path3 = new CommonPath();
		path3.addCommand(new MoveToCommand(x1, h));
		path3.addCommand(new ArcToCommand(dx, dx, 10800000, 5400000));
		path3.addCommand(new LineToCommand(w, h));
		path3.addCommand(new CloseCommand());
		paths.add(path3);
		return paths;
	}

	@Override
	public void update() {
		//p:gd name="dx" fmla="sqrt(w*w+h*h)*1/20"
		//p:gd name="x1" fmla="r-dx" 
        //p:gd name="y1" fmla="b-dx"
		double md = Math.sqrt(w * w + h * h + 0); 
        // Example w = 300, h = 400: the diagonal is 500, so dx = 25, x1 = 275 and y1 = 375.
        dx = 1. * md / 20;
        y1 = h + 0 - dx;
        x1 = w + 0 - dx;
	}
}
