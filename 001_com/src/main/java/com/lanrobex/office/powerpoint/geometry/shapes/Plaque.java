/*
 * Outlines a rectangle whose four corners are cut in by concave quarter circles of radius x1. The
 * radius x1 is adj in 100000ths of the shorter side. update() clamps adj and derives x1, x2, y2
 * and the inset text edges. The path, handle and text box read those fields, so update() must run
 * first.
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
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 牌匾形
 *
 */
public class Plaque extends Geometry {

	public final static String NAME_ADJ = "adj";
	private double adj = 16667;	
	public final static double ADJ = 16667;
	
	private double x1, x2, y2;
	private double il, ir, ib;
	
	public Plaque(double adj){
		this();
		this.adj = adj;
	}
	
	public Plaque(){
	}
	
	public Plaque(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if (value != null){
			this.adj = value;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();	
		// The handle rides the top edge at x1; its reference value is adj, limited to 0..50000 to
		// match the clamp in update().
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
		// The top edge reuses il because the text inset is the same on all four sides.
		return new Rectangle((int)il, (int)il, (int)ir, (int)ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();	
		// Each arc has a negative sweep, so it bends inward around a box corner: this first one
		// starts at (0, x1) and turns counterclockwise about (0, 0) to (x1, 0).
		path.addCommand(new MoveToCommand(0, x1));
		path.addCommand(new ArcToCommand(x1, x1, 5400000, -5400000));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, -5400000));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new ArcToCommand(x1, x1, 16200000, -5400000));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new ArcToCommand(x1, x1, 0, -5400000));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		//p:gd name="x1" fmla="min(w,h)*adj/100000"
		//p:gd name="x2" fmla="w-x1"
		//p:gd name="y2" fmla="h-x1"		
		//p:gd name="il" fmla="x1*70711/100000"
	    //p:gd name="ir" fmla="r-il"
	    //p:gd name="ib" fmla="b-il"
	    
	    double a = 0;
	    // The clamp caps x1 at half the shorter side, so arcs at opposite ends of that side can
	    // meet but never cross.
	    if (adj < 0)
	    	a = 0;
	    else if (adj > 50000)
	    	a = 50000;
	    else
	    	a = adj;
	    
		// Example w = 400, h = 200, adj = 16667: x1 ≈ 33.3, x2 ≈ 366.7, y2 ≈ 166.7, il ≈ 23.6, ir
		// ≈ 376.4 and ib ≈ 176.4.
		x1 = Math.min(w, h) * a / 100000;
		x2 = w + 0 - x1;
		y2 = h + 0 - x1;
		il = x1 * 70711 / 100000; 
		ir = w + 0 - il;
		ib = h + 0 - il;
	}
}
