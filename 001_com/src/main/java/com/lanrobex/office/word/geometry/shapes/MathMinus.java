/*
 * Builds a minus sign as a single rectangle centred in the shape, 73490/100000 of w wide, with a
 * height set by one adjust value. update clamps that value and computes the rectangle's edges. The
 * handle, connection sites, text box and path then read those edges, and until update runs they
 * are all 0.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MathMinus extends Geometry {
	public static final double ADJ1=23520.0D;
	private double adj1;
	public static final String NAME_ADJ1="adj1";
	private double x1;
	private double x2;
	private double y1;
	private double y2;
	public MathMinus(double adj1) {this();
	this.adj1 = adj1;
}
	public MathMinus(){
	adj1=ADJ1;
	}
	/**
	 * An absent key or a null value leaves the default 23520 in place; a null map throws
	 * NullPointerException.
	 */
	public MathMinus(Map<String,Double>adjs) {this();
	Double value=adjs.get(NAME_ADJ1);
	if(value!=null){
	adj1=value;}
}
	public List<AdjustHandle> getAdjustHandles(){List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
	XYAdjustHandle xyah;
	xyah = new XYAdjustHandle(0.0D,y1);
	xyah.setRefY(adj1);
	xyah.setMinY(0.0D);
	// The range matches the clamp in update; at 100000 the bar fills the full height, from y1 = 0
	// to y2 = h.
	xyah.setMaxY(100000.0D);
	handles.add(xyah);
	return handles;}
	public List<ConnectionSite> getConnectionSites() {List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
	// The sites are the midpoints of the bar's right, bottom, left and top edges.
	sites.add(new ConnectionSite(0.0D,x2,h/2.0D));
	sites.add(new ConnectionSite(5400000.0D,w/2.0D,y2));
	sites.add(new ConnectionSite(10800000.0D,x1,h/2.0D));
	sites.add(new ConnectionSite(16200000.0D,w/2.0D,y1));
	return sites;}
	/**
	 * The text box is the bar itself, with each coordinate truncated to int.
	 */
	public Rectangle getTextRectangle() { return new Rectangle((int)x1,(int)y1,(int)x2,(int)y2);
	}
	public List<CommonPath> getPaths() {
	List<CommonPath> paths = new ArrayList<CommonPath>();
	CommonPath path;
	path = new CommonPath();
	// MoveTo
	 path.addCommand(new MoveToCommand(x1,y1));
	// LineTo
	 path.addCommand(new LineToCommand(x2,y1));
	// LineTo
	 path.addCommand(new LineToCommand(x2,y2));
	// LineTo
	 path.addCommand(new LineToCommand(x1,y2));
	// Close
	path.addCommand(new CloseCommand());
	
	paths.add(path);
	
	return paths;	}
	public void update(){		double d;
		double dy1;
		double dx1;
		if (adj1 < 0.0D) d = 0.0D;else if(adj1 > 100000.0D) d = 100000.0D;else d = adj1;
		// dy1 is half the bar thickness. With the default 23520 and h = 100000, dy1 = 11760, so y1
		// = 38240 and y2 = 61760. With w = 100000, x1 = 13255 and x2 = 86745.
		dy1 =h* d   / 200000.0D;
		dx1 =w*73490.0D/ 200000.0D;
		y1 = h / 2.0D + 0.0D -dy1;
		y2 = h / 2.0D + dy1 - 0.0D;
		x1 = w / 2.0D + 0.0D -dx1;
		x2 = w / 2.0D + dx1 - 0.0D;
		;
}}
