/*
 * Builds a division sign: a dot above and a dot below a horizontal bar, all in one path. The
 * constructors set three adjust values. update clamps them and turns them, together with w and h,
 * into the bar edges, the dot radius and positions, and the limits maxAdj2 and maxAdj3 used by the
 * second and third handles. Every other method reads these fields, so update has to run after
 * construction and after any change to w, h or the adjust values.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MathDivide extends Geometry {
	public static final double ADJ1=23520.0D;
	private double adj1;
	public static final String NAME_ADJ1="adj1";
	public static final double ADJ2=5880.0D;
	private double adj2;
	public static final String NAME_ADJ2="adj2";
	private double maxAdj2;
	public static final double ADJ3=11760.0D;
	private double adj3;
	public static final String NAME_ADJ3="adj3";
	private double maxAdj3;
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double rad;
	public MathDivide(double adj1,double adj2,double adj3) {this();
	this.adj1 = adj1;
	this.adj2 = adj2;
	this.adj3 = adj3;
}
	public MathDivide(){
	adj1=ADJ1;
	adj2=ADJ2;
	adj3=ADJ3;
	}
	/**
	 * Starts from the defaults and replaces only values whose keys are present with a non-null
	 * value; a null map throws NullPointerException at the first get.
	 */
	public MathDivide(Map<String,Double>adjs) {this();
	Double value=adjs.get(NAME_ADJ1);
	if(value!=null){
	adj1=value;}
	value=adjs.get(NAME_ADJ2);
	if(value!=null){
	adj2=value;}
	value=adjs.get(NAME_ADJ3);
	if(value!=null){
	adj3=value;}
}
	public List<AdjustHandle> getAdjustHandles(){List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
	XYAdjustHandle xyah;
	// Handle one sits at the bar top on the left edge, handle two at the upper dot's centre on the
	// right edge, and handle three at the upper dot's left x on the top edge. The upper limits of
	// the last two come from update.
	xyah = new XYAdjustHandle(0.0D,y3);
	xyah.setRefY(adj1);
	xyah.setMinY(1000.0D);
	xyah.setMaxY(36745.0D);
	handles.add(xyah);
	xyah = new XYAdjustHandle(w,y2);
	xyah.setRefY(adj2);
	xyah.setMinY(0.0D);
	xyah.setMaxY(maxAdj2);
	handles.add(xyah);
	xyah = new XYAdjustHandle(x2,0.0D);
	xyah.setRefX(adj3);
	xyah.setMinX(1000.0D);
	xyah.setMaxX(maxAdj3);
	handles.add(xyah);
	return handles;}
	public List<ConnectionSite> getConnectionSites() {List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
	sites.add(new ConnectionSite(0.0D,x3,h/2.0D));
	sites.add(new ConnectionSite(5400000.0D,w/2.0D,y5));
	sites.add(new ConnectionSite(10800000.0D,x1,h/2.0D));
	sites.add(new ConnectionSite(16200000.0D,w/2.0D,y1));
	return sites;}
	/**
	 * The text box is the bar itself, from (x1, y3) to (x3, y4), truncated to int.
	 */
	public Rectangle getTextRectangle() { return new Rectangle((int)x1,(int)y3,(int)x3,(int)y4);
	}
	public List<CommonPath> getPaths() {
	List<CommonPath> paths = new ArrayList<CommonPath>();
	CommonPath path;
	path = new CommonPath();
	// MoveTo
	 path.addCommand(new MoveToCommand(w/2.0D,y1));
	// ArcTo
	path.addCommand(new ArcToCommand(rad,rad,16200000.0D,21600000.0D));
	// Close
	path.addCommand(new CloseCommand());
	// MoveTo
	 path.addCommand(new MoveToCommand(w/2.0D,y5));
	// ArcTo
	path.addCommand(new ArcToCommand(rad,rad,5400000.0D,21600000.0D));
	// Close
	path.addCommand(new CloseCommand());
	// MoveTo
	 path.addCommand(new MoveToCommand(x1,y3));
	// LineTo
	 path.addCommand(new LineToCommand(x3,y3));
	// LineTo
	 path.addCommand(new LineToCommand(x3,y4));
	// LineTo
	 path.addCommand(new LineToCommand(x1,y4));
	// Close
	path.addCommand(new CloseCommand());
	
	paths.add(path);
	
	return paths;	}
	public void update(){		double a1;
		double ma1;
		double ma3h;
		double ma3w;
		double a3;
		double m4a3;
		double d;
		double dy1;
		double yg;
		double a;
		double dx1;
		// Limiting a1 to 1000..36745 keeps the bar half-thickness dy1 between h/200 and about
		// 0.18h.
		if (adj1 < 1000.0D) a1 = 1000.0D;else if(adj1 > 36745.0D) a1 = 36745.0D;else a1 = adj1;
		ma1 = 0.0D -a1;
		// maxAdj3 is the smaller of two caps. The height cap keeps maxAdj2 at or above 0. The
		// width cap, 36745 * w / h, keeps the dot diameter within 73490/100000 of w, which is the
		// bar's width.
		ma3h = (73490.0D+ma1)/4.0D;
		ma3w = 36745.0D *w/h;
		 maxAdj3 = Math.min(ma3h,ma3w);
		if (adj3 < 1000.0D) a3 = 1000.0D;else if( adj3 > maxAdj3) a3 = maxAdj3;else a3 = adj3;
		m4a3 =-4.0D* a3 / 1.0D;
		 // Worked example with the defaults and w = h = 100000: a1 = 23520, maxAdj3 = min(12492.5,
		 // 36745) = 12492.5, a3 = 11760, and maxAdj2 = 73490 - 47040 - 23520 = 2930. The default
		 // adj2 of 5880 is therefore clamped to d = 2930.
		 maxAdj2 =73490.0D+m4a3-a1;
		if (adj2 < 0.0D) d = 0.0D;else if(adj2 > maxAdj2) d = maxAdj2;else d = adj2;
		dy1 =h* a1   / 200000.0D;
		yg =h*  d    / 100000.0D;
		rad=h*a3    / 100000.0D;
		dx1=w*73490.0D/ 200000.0D;
		// The bar edges y3 and y4 are h/2 minus and plus dy1. y2 lies rad + yg above the bar top,
		// and y1 lies a further rad above that. Continuing the example: y3 = 38240, y4 = 61760, y2
		// = 23550, y1 = 11790, y5 = 88210, x1 = 13255, x3 = 86745 and x2 = 38240.
		y3 = h / 2.0D + 0.0D -dy1;
		y4 = h / 2.0D + dy1 - 0.0D;
		a= rad +yg -0.0D;
		y2 =y3+0.0D -a;
		y1 = y2 + 0.0D -rad;
		y5 =h +0.0D  -y1;
		x1 = w / 2.0D + 0.0D -dx1;
		x3 = w / 2.0D + dx1 - 0.0D;
		x2 = w / 2.0D + 0.0D -rad;
		;
}}
