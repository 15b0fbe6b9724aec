/*
 * Builds a right brace: a vertical stroke at x = w/2, with curved ends reaching back to (0,0) and
 * (0,h) and a middle point at (w, y3). update clamps adj2 to 0..100000, limits adj1 from it, and
 * stores the guide fields that getPaths, getAdjustHandles, getConnectionSites and getTextRectangle
 * read, so it must run after any size or adjust change. adj2 sets where along h the middle point
 * falls. adj1 sets y1, the vertical value passed to every arc.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.Geometry;

public class RightBrace extends Geometry{
	public RightBrace(double adj1,double adj2){
		this();
		this.adj1=adj1;
		this.adj2=adj2;
	}
	
	
	public RightBrace(){		
		
	}
	
	public RightBrace(java.util.Map<java.lang.String, java.lang.Double> adjs){
		this();
		java.lang.Double adjValue;
		if((adjValue=adjs.get(NAME_ADJ1))!=null) this.adj1=adjValue;
		if((adjValue=adjs.get(NAME_ADJ2))!=null) this.adj2=adjValue;
	}
	
	public static final java.lang.String NAME_ADJ1="adj1";
	public static final java.lang.String NAME_ADJ2="adj2";
	public static final double ADJ1=8333.0;
	public static final double ADJ2=50000.0;
	
	
	private double adj1=ADJ1;
	private double adj2=ADJ2;
	
	private double maxAdj1;

	
	/**
	 * Both handles report raw adjust values. The first moves adj1 vertically from (w/2, y1) up to
	 * maxAdj1 from the last update. The second moves adj2 from the middle point (w, y3) over the
	 * same 0..100000 range that update clamps to.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> getAdjustHandles(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> ahLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.AdjustHandle>();
		com.lanrobex.office.powerpoint.geometry.XYAdjustHandle xyah;
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(w/2.0, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0.0);
		xyah.setMaxY(maxAdj1);
		ahLst.add(xyah);
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(w, y3);
		xyah.setRefY(adj2);
		xyah.setMinY(0.0);
		xyah.setMaxY(100000.0);
		ahLst.add(xyah);
		return ahLst;
	}
	
	
	public java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> getConnectionSites(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> cxnLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.ConnectionSite>();
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(5400000.0, 0.0, 0.0));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(10800000.0, w, y3));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(16200000.0, 0.0, h));
		return cxnLst;
	}
	
	
	@Override
	public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle(){
		// it, ir and ib come from update and are truncated to int here.
		return new com.lanrobex.office.powerpoint.model.Rectangle(0, (int)(it), (int)(ir), (int)(ib));
	}
	
	
	
	@Override
	public java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath>  getPaths(){
		// Builds two paths from identical commands. The first turns stroke and extrusion off and
		// is closed. The second sets fill to None and has no close command, so its outline stops
		// at the last arc instead of returning to (0,0).
		java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath> pathLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		com.lanrobex.office.powerpoint.geometry.CommonPath path;
		path=new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.MoveToCommand(0.0, 0.0));
		// Every arc command is given w/2 and y1. The straight lines at x = w/2 run to y2, just
		// above the middle pair of arcs, and to y4, just above the final arc.
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w/2.0, y1, 16200000.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w/2.0, y2));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w/2.0, y1, 10800000.0, -5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w/2.0, y1, 16200000.0, -5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w/2.0, y4));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w/2.0, y1, 0.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.CloseCommand());
		pathLst.add(path);
		path=new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setFill(com.lanrobex.office.powerpoint.geometry.CommonPath.Fill.None);
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.MoveToCommand(0.0, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w/2.0, y1, 16200000.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w/2.0, y2));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w/2.0, y1, 10800000.0, -5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w/2.0, y1, 16200000.0, -5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w/2.0, y4));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w/2.0, y1, 0.0, 5400000.0));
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
		double ad2=adj2<0?0:adj2>100000?100000:adj2;
		// q3 is half the smaller of ad2 and its complement, so maxAdj1 caps y1 at min(ad2,
		// 100000−ad2)*h/200000. That keeps y2 = y3 − y1 at least y1 and y4 = h − y1 at least y3 +
		// y1, so neighbouring arcs cannot overlap.
		final double q1=100000.0-ad2;
		final double q2=Math.min(q1, ad2);
		final double q3=1.0*q2/2.0;
		maxAdj1=pinHeight*q3/Math.min(pinWidth, pinHeight);
		final double a1=adj1<0?0:adj1>maxAdj1?maxAdj1:adj1;
		// Example, w=50 and h=200 with the defaults: min is 50 and maxAdj1 is 100000, so a1 stays
		// 8333. That gives y1=4.1665, y3=100, y2=95.8335 and y4=195.8335.
		y1=Math.min(pinWidth, pinHeight)*a1/100000.0;
		y3=pinHeight*ad2/100000.0;
		y2=y3+0.0-y1;
		y4=pinHeight+0.0-y1;
		// The text inset uses the 45° point of the arcs. For that example, ir = 25·cos45 ≈ 17.68,
		// it = y1 − y1·sin45 ≈ 1.22 and ib = h − it ≈ 198.78.
		final double dx1=pinWidth/2.0*Math.cos(Math.toRadians(45.0));
		final double dy1=y1*Math.sin(Math.toRadians(45.0));
		ir=0.0+dx1-0.0;
		it=y1+0.0-dy1;
		ib=pinHeight+dy1-y1;
	}
	
	
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double ir;
	private double it;
	private double ib;

}
