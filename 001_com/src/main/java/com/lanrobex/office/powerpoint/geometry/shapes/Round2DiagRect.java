/*
 * Builds a rectangle whose two diagonal corner pairs are rounded independently. adj1 sizes the
 * top-left and bottom-right corners as x1; adj2 sizes the top-right and bottom-left corners as a.
 * update clamps both to 0..50000 and stores the corner guides plus one inset, dx, used on all four
 * text edges. The other methods read those fields after update has run.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.Geometry;

public class Round2DiagRect extends Geometry{
	public Round2DiagRect(double adj1,double adj2){
		this();
		this.adj1=adj1;
		this.adj2=adj2;
	}
	
	
	public Round2DiagRect(){		
		
	}
	
	public Round2DiagRect(java.util.Map<java.lang.String, java.lang.Double> adjs){
		this();
		java.lang.Double adjValue;
		if((adjValue=adjs.get(NAME_ADJ1))!=null) this.adj1=adjValue;
		if((adjValue=adjs.get(NAME_ADJ2))!=null) this.adj2=adjValue;
	}
	
	public static final java.lang.String NAME_ADJ1="adj1";
	public static final java.lang.String NAME_ADJ2="adj2";
	public static final double ADJ1=16667.0;
	public static final double ADJ2=0.0;
	
	
	private double adj1=ADJ1;
	private double adj2=ADJ2;
	
	

	
	public java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> getAdjustHandles(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> ahLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.AdjustHandle>();
		com.lanrobex.office.powerpoint.geometry.XYAdjustHandle xyah;
		// Both handles slide along the top edge, adj1 at (x1, 0) and adj2 at (x2, 0). Each has the
		// same 0..50000 range as the clamps in update.
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(x1, 0.0);
		xyah.setRefX(adj1);
		xyah.setMinX(0.0);
		xyah.setMaxX(50000.0);
		ahLst.add(xyah);
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(x2, 0.0);
		xyah.setRefX(adj2);
		xyah.setMinX(0.0);
		xyah.setMaxX(50000.0);
		ahLst.add(xyah);
		return ahLst;
	}
	
	
	public java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> getConnectionSites(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> cxnLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.ConnectionSite>();
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(0.0, w, h/2.0));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(5400000.0, w/2.0, h));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(10800000.0, 0.0, h/2.0));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(16200000.0, w/2.0, 0.0));
		return cxnLst;
	}
	
	
	@Override
	public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle(){
		// dx insets the left and top edges as well as, through ir and ib, the right and bottom
		// ones; the int casts truncate.
		return new com.lanrobex.office.powerpoint.model.Rectangle((int)(dx), (int)(dx), (int)(ir), (int)(ib));
	}
	
	
	
	@Override
	public java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath>  getPaths(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath> pathLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		com.lanrobex.office.powerpoint.geometry.CommonPath path;
		path=new com.lanrobex.office.powerpoint.geometry.CommonPath();
		// Starts just past the top-left corner at (x1, 0), runs to x2, arcs with a, goes down to
		// y1, arcs with x1, goes along the bottom to a, arcs with a, goes up to height x1 and
		// closes with an x1 arc. Each corner size comes from min(w,h), so x1 works as both a
		// horizontal and a vertical offset.
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.MoveToCommand(x1, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x2, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(a, a, 16200000.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w, y1));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(x1, x1, 0.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(a, h));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(a, a, 5400000.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(0.0, x1));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(x1, x1, 10800000.0, 5400000.0));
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
		final double a1=adj1<0?0:adj1>50000?50000:adj1;
		final double a2=adj2<0?0:adj2>50000?50000:adj2;
		// Example, w=200 and h=100 with the defaults: min is 100, x1=16.667 and y1=83.333. The
		// default adj2 of 0 gives a=0 and x2=200, so the top-right and bottom-left arcs have zero
		// size.
		x1=Math.min(pinWidth, pinHeight)*a1/100000.0;
		y1=pinHeight+0.0-x1;
		a=Math.min(pinWidth, pinHeight)*a2/100000.0;
		x2=pinWidth+0.0-a;
		final double y2=pinHeight+0.0-a;
		// For that example, dx1≈4.882 and dx2=0, so dx≈4.882, ir≈195.118 and ib≈95.118.
		final double dx1=x1*29289.0/100000.0;
		final double dx2=a*29289.0/100000.0;
		// text inset is the larger of the two corner insets
		dx=0.0+dx1-dx2>0.0?dx1:dx2;
		ir=pinWidth+0.0-dx;
		ib=pinHeight+0.0-dx;
	}
	
	
	private double x1;
	private double y1;
	private double x2;
	private double a;
	private double dx;
	private double ir;
	private double ib;

}
