/*
 * Builds a plus-sign outline whose arm inset x1 is adj in 100000ths of the shorter side of the w
 * by h box. update() clamps adj to 0..50000, derives x1, x2 and y2, and picks a text box inside
 * the cross. getPaths, getAdjustHandles and getTextRectangle read those fields, so update() must
 * run first. The four connection sites sit at the edge midpoints.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 十字
 *
 */
public class Plus extends Geometry {
	
	private double x1, x2, y2;
	private double il, ir, it, ib;
	
	public final static String NAME_ADJ = "adj";
	public final static double ADJ = 25000;//默认
	private double adj = 25000;
	
	public Plus(double adj){
		this();
		this.adj = adj;
	}
	
	public Plus(){
	}
	
	/**
	 * A missing key keeps adj at 25000; adjs itself must be non-null.
	 */
	public Plus(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if (value != null){
			this.adj = value;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		// The handle sits on the top edge at x1 and moves only along x within 0..50000.
		XYAdjustHandle xyAH = new XYAdjustHandle(x1, 0);
		xyAH.setRefX(adj);
		xyAH.setMinX(0);
		xyAH.setMaxX(50000);		
		ahs.add(xyAH);
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> css = new ArrayList<ConnectionSite>();
		css.add(new ConnectionSite(16200000, w / 2, 0));
		css.add(new ConnectionSite(10800000, 0, h / 2));
		css.add(new ConnectionSite(5400000, w / 2, h));
		css.add(new ConnectionSite(0, w, h / 2));		
		return css;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int)il, (int)it, (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();	
		// The outline has twelve corners, traced clockwise from the top of the left arm; at adj =
		// 50000 on a square box, x1 equals x2 and y2, so the outline has zero area.
		path.addCommand(new MoveToCommand(0, x1));
		path.addCommand(new LineToCommand(x1, x1));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w, x1));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(0, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		//p:gd name="x1" fmla="min(w,h)*adj/100000"
		//p:gd name="x2" fmla="w-x1"
	    //p:gd name="y2" fmla="h-x1"
	    
	    double a = 0;
	    if (adj < 0)
	    	a = 0;
	    else if (adj > 50000)
	    	a = 50000;
	    else
	    	a = adj;
	    
		// Example w = 400, h = 200, adj = 25000: x1 = 50, x2 = 350 and y2 = 150; d = 200 > 0, so
		// the text box is 0, 50, 400, 150, the horizontal bar.
		x1 = Math.min(w, h) * a / 100000;
		x2 = w + 0 - x1;
		y2 = h + 0 - x1;
		
		// text area spans the full width for wide shapes, the full height otherwise
		double d = w + 0 - h;
		// A square box gives d = 0 and takes the second branch, which gives the vertical bar from
		// x1 to x2 over the full height.
		il = d > 0 ? 0 : x1;
		ir = d > 0 ? w : x2;
		it = d > 0 ? x1 : 0;
		ib = d > 0 ? y2 : h;
	}
}
