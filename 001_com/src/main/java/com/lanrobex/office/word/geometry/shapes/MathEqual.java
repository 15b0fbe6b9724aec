/*
 * Builds an equals sign as two equal-width horizontal bars in one path. update clamps the two
 * adjust values, bar thickness adj1 and gap adj2, and derives from w and h the bar edges, their
 * midlines and the gap limit mAdj2. The handles, connection sites, text box and path all read
 * those fields, so update must run before them and again after any change to w, h or the adjust
 * values.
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

public class MathEqual extends Geometry {
	public static final double ADJ1=23520.0D;
	private double adj1;
	public static final String NAME_ADJ1="adj1";
	public static final double ADJ2=11760.0D;
	private double adj2;
	public static final String NAME_ADJ2="adj2";
	private double mAdj2;
	private double x1;
	private double x2;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double yC1;
	private double yC2;
	public MathEqual(double adj1,double adj2) {this();
	this.adj1 = adj1;
	this.adj2 = adj2;
}
	public MathEqual(){
	adj1=ADJ1;
	adj2=ADJ2;
	}
	/**
	 * Only keys present with a non-null value replace the defaults set by this(); a null map
	 * throws NullPointerException.
	 */
	public MathEqual(Map<String,Double>adjs) {this();
	Double value=adjs.get(NAME_ADJ1);
	if(value!=null){
	adj1=value;}
	value=adjs.get(NAME_ADJ2);
	if(value!=null){
	adj2=value;}
}
	public List<AdjustHandle> getAdjustHandles(){List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
	XYAdjustHandle xyah;
	// The first handle tracks the top of the upper bar and the second the bottom of the upper bar.
	// The second handle's limit, mAdj2, shrinks as the bars thicken.
	xyah = new XYAdjustHandle(0.0D,y1);
	xyah.setRefY(adj1);
	xyah.setMinY(0.0D);
	xyah.setMaxY(36745.0D);
	handles.add(xyah);
	xyah = new XYAdjustHandle(w,y2);
	xyah.setRefY(adj2);
	xyah.setMinY(0.0D);
	xyah.setMaxY(mAdj2);
	handles.add(xyah);
	return handles;}
	public List<ConnectionSite> getConnectionSites() {List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
	// Side sites sit on each bar's midline, yC1 or yC2: two on the right at x2 and two on the left
	// at x1. The last two sites are the bottom and top centres.
	sites.add(new ConnectionSite(0.0D,x2,yC1));
	sites.add(new ConnectionSite(0.0D,x2,yC2));
	sites.add(new ConnectionSite(5400000.0D,w/2.0D,y4));
	sites.add(new ConnectionSite(10800000.0D,x1,yC1));
	sites.add(new ConnectionSite(10800000.0D,x1,yC2));
	sites.add(new ConnectionSite(16200000.0D,w/2.0D,y1));
	return sites;}
	/**
	 * The box spans both bars and the gap, from (x1, y1) to (x2, y4), truncated to int.
	 */
	public Rectangle getTextRectangle() { return new Rectangle((int)x1,(int)y1,(int)x2,(int)y4);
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
	// MoveTo
	 path.addCommand(new MoveToCommand(x1,y3));
	// LineTo
	 path.addCommand(new LineToCommand(x2,y3));
	// LineTo
	 path.addCommand(new LineToCommand(x2,y4));
	// LineTo
	 path.addCommand(new LineToCommand(x1,y4));
	// Close
	path.addCommand(new CloseCommand());
	
	paths.add(path);
	
	return paths;	}
	public void update(){		double a1;
		double _2a1;
		double d;
		double dy1;
		double dy2;
		double dx1;
		if (adj1 < 0.0D) a1 = 0.0D;else if(adj1 > 36745.0D) a1 = 36745.0D;else a1 = adj1;
		_2a1 =2.0D* a1 / 1.0D;
		// Capping d at 100000 - 2 * a1 keeps 2 * dy1 + 2 * dy2 at most h, so y1 stays at or above
		// 0 and y4 at or below h.
		mAdj2 =100000.0D-_2a1;
		if (adj2 < 0.0D) d = 0.0D;else if(adj2 > mAdj2) d = mAdj2;else d = adj2;
		// dy1 is the full thickness of one bar and dy2 is half the gap between the bars.
		dy1 =h* a1   / 100000.0D;
		dy2 =h* d   / 200000.0D;
		dx1 =w*73490.0D/ 200000.0D;
		// Worked example with the defaults and w = h = 100000: d = 11760, dy1 = 23520 and dy2 =
		// 5880. That gives y1 = 20600, y2 = 44120, y3 = 55880, y4 = 79400, yC1 = 32360, yC2 =
		// 67640, x1 = 13255 and x2 = 86745.
		y2 = h / 2.0D + 0.0D -dy2;
		y3 = h / 2.0D + dy2 - 0.0D;
		y1 = y2 +0.0D-dy1;
		y4 = y3 + dy1 - 0.0D;
		x1 = w / 2.0D + 0.0D -dx1;
		x2 = w / 2.0D + dx1 - 0.0D;
		yC1 = (y1 + y2) / 2.0D;
		yC2 = (y3 + y4) / 2.0D;
		;
}}
