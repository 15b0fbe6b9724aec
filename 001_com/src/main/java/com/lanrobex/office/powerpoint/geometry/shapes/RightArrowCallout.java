/*
 * Builds a right-pointing callout outline: a rectangular body on the left, joined by a narrower
 * shaft to a triangular arrowhead whose tip sits at (w, h/2). update() clamps the four adjust
 * values against limits derived from the current w and h, then fills the guide fields x1–x3 and
 * y1–y4. getPaths, getAdjustHandles, getConnectionSites and getTextRectangle only read those
 * fields, so update must run after any change to size or adjusts; until it runs, every guide and
 * limit reads as zero. Adjust values are scaled by 100000 against min(w, h), except adj4, which is
 * scaled against w.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.Geometry;

public class RightArrowCallout extends Geometry{
	public RightArrowCallout(double adj1,double adj2,double adj3,double adj4){
		this();
		this.adj1=adj1;
		this.adj2=adj2;
		this.adj3=adj3;
		this.adj4=adj4;
	}
	
	
	public RightArrowCallout(){		
		
	}
	
	/**
	 * Only keys that are present with a non-null value override the defaults set by the field
	 * initializers. A null map throws NullPointerException at the first get.
	 */
	public RightArrowCallout(java.util.Map<java.lang.String, java.lang.Double> adjs){
		this();
		java.lang.Double adjValue;
		if((adjValue=adjs.get(NAME_ADJ1))!=null) this.adj1=adjValue;
		if((adjValue=adjs.get(NAME_ADJ2))!=null) this.adj2=adjValue;
		if((adjValue=adjs.get(NAME_ADJ3))!=null) this.adj3=adjValue;
		if((adjValue=adjs.get(NAME_ADJ4))!=null) this.adj4=adjValue;
	}
	
	public static final java.lang.String NAME_ADJ1="adj1";
	public static final java.lang.String NAME_ADJ2="adj2";
	public static final java.lang.String NAME_ADJ3="adj3";
	public static final java.lang.String NAME_ADJ4="adj4";
	public static final double ADJ1=25000.0;
	public static final double ADJ2=25000.0;
	public static final double ADJ3=25000.0;
	public static final double ADJ4=64977.0;
	
	
	private double adj1=ADJ1;
	private double adj2=ADJ2;
	private double adj3=ADJ3;
	private double adj4=ADJ4;
	
	private double maxAdj1;
	private double maxAdj2;
	private double maxAdj3;
	private double maxAdj4;

	
	/**
	 * Each handle reports the raw, unclamped adjust value as its reference, with its upper limit
	 * taken from the maxAdj fields of the last update. adj1 and adj2 move vertically from the
	 * shaft corner (x3, y2) and the head corner (w, y1). adj3 and adj4 move horizontally from the
	 * head base (x3, 0) and the body edge (x2, h).
	 */
	public java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> getAdjustHandles(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> ahLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.AdjustHandle>();
		com.lanrobex.office.powerpoint.geometry.XYAdjustHandle xyah;
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(x3, y2);
		xyah.setRefY(adj1);
		xyah.setMinY(0.0);
		xyah.setMaxY(maxAdj1);
		ahLst.add(xyah);
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(w, y1);
		xyah.setRefY(adj2);
		xyah.setMinY(0.0);
		xyah.setMaxY(maxAdj2);
		ahLst.add(xyah);
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(x3, 0.0);
		xyah.setRefX(adj3);
		xyah.setMinX(0.0);
		xyah.setMaxX(maxAdj3);
		ahLst.add(xyah);
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(x2, h);
		xyah.setRefX(adj4);
		xyah.setMinX(0.0);
		xyah.setMaxX(maxAdj4);
		ahLst.add(xyah);
		return ahLst;
	}
	
	
	/**
	 * x1 is half of x2, so the top and bottom sites sit at the middle of the body, not of the
	 * whole shape.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> getConnectionSites(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> cxnLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.ConnectionSite>();
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(16200000.0, x1, 0.0));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(10800000.0, 0.0, h/2.0));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(5400000.0, x1, h));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(0.0, w, h/2.0));
		return cxnLst;
	}
	
	
	@Override
	public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle(){
		// The int casts truncate toward zero; with x2 at 129.954 the rectangle gets 129.
		return new com.lanrobex.office.powerpoint.model.Rectangle(0, 0, (int)(x2), (int)(h));
	}
	
	
	
	@Override
	public java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath>  getPaths(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath> pathLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		com.lanrobex.office.powerpoint.geometry.CommonPath path;
		path=new com.lanrobex.office.powerpoint.geometry.CommonPath();
		// Traces the outline from the top-left: across the body top to x2, down to the shaft edge
		// y2, out to the head base x3, up to y1, to the tip, then back through the mirrored points
		// y4 and y3 to the body bottom.
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.MoveToCommand(0.0, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x2, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x2, y2));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x3, y2));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x3, y1));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w, h/2.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x3, y4));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x3, y3));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x2, y3));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x2, h));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(0.0, h));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.CloseCommand());
		pathLst.add(path);
		return pathLst;
	}
	
	
	/**
	 * Recomputes the guide values from the current size and adjust values.
	 */
	@Override
	public void update(){
		final double pinWidth=w;
		final double pinHeight=h;
		// This limit keeps dy1 = min(w,h)*a2/100000 at most h/2, so y1 and y4 stay within 0..h.
		maxAdj2=50000.0*pinHeight/Math.min(pinWidth, pinHeight);
		final double a2=adj2<0?0:adj2>maxAdj2?maxAdj2:adj2;
		// Capping adj1 at twice a2 means dy2, which divides by 200000, never exceeds dy1, so the
		// shaft is never taller than the head.
		maxAdj1=2.0*a2/1.0;
		final double a1=adj1<0?0:adj1>maxAdj1?maxAdj1:adj1;
		// This keeps dx3 at most w, so x3 never goes left of 0.
		maxAdj3=100000.0*pinWidth/Math.min(pinWidth, pinHeight);
		final double a3=adj3<0?0:adj3>maxAdj3?maxAdj3:adj3;
		final double q2=Math.min(pinWidth, pinHeight)*a3/pinWidth;
		final double q3=100000-q2;
		// Here a3 is re-expressed relative to w, so x2 = w*ad4/100000 can be at most x3 and the
		// body never extends past the head base.
		maxAdj4=q3;
		final double ad4=adj4<0?0:adj4>maxAdj4?maxAdj4:adj4;
		// Example, w=200 and h=100 with the defaults: min is 100, maxAdj4 is 87500 so ad4 stays
		// 64977, dy1=25 and dy2=12.5. That gives y1=25, y2=37.5, y3=62.5, y4=75, x3=175,
		// x2=129.954 and x1=64.977.
		final double dy1=Math.min(pinWidth, pinHeight)*a2/100000.0;
		final double dy2=Math.min(pinWidth, pinHeight)*a1/200000.0;
		y1=h/2.0+0.0-dy1;
		y2=h/2.0+0.0-dy2;
		y3=h/2.0+dy2-0.0;
		y4=h/2.0+dy1-0.0;
		final double dx3=Math.min(pinWidth, pinHeight)*a3/100000.0;
		x3=w+0.0-dx3;
		x2=pinWidth*ad4/100000.0;
		x1=x2*1.0/2.0;
	}
	
	
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

}
