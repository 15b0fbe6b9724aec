/*
 * Builds a rectangle whose only rounded corner is the top-right one. update clamps adj to 0..50000
 * and derives the corner size dx1 from min(w,h), the point x1 on the top edge where the curve
 * starts, and the text right edge ir. The other methods read those fields and see zeros until
 * update has run.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.Geometry;

public class Round1Rect extends Geometry{
	public Round1Rect(double adj){
		this();
		this.adj=adj;
	}
	
	
	public Round1Rect(){		
		
	}
	
	public Round1Rect(java.util.Map<java.lang.String, java.lang.Double> adjs){
		this();
		java.lang.Double adjValue;
		if((adjValue=adjs.get(NAME_ADJ))!=null) this.adj=adjValue;
	}
	
	public static final java.lang.String NAME_ADJ="adj";
	public static final double ADJ=16667.0;
	
	
	private double adj=ADJ;
	
	

	
	public java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> getAdjustHandles(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> ahLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.AdjustHandle>();
		com.lanrobex.office.powerpoint.geometry.XYAdjustHandle xyah;
		// The handle slides along the top edge at (x1, 0). Its 0..50000 range matches the clamp in
		// update, but it reports the raw adj.
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(x1, 0.0);
		xyah.setRefX(adj);
		xyah.setMinX(0.0);
		xyah.setMaxX(50000.0);
		ahLst.add(xyah);
		return ahLst;
	}
	
	
	public java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> getConnectionSites(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> cxnLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.ConnectionSite>();
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(16200000.0, w/2.0, 0.0));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(10800000.0, 0.0, h/2.0));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(5400000.0, w/2.0, h));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(0.0, w, h/2.0));
		return cxnLst;
	}
	
	
	@Override
	public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle(){
		// Left and top are 0, and only the right edge is pulled in, by ir.
		return new com.lanrobex.office.powerpoint.model.Rectangle(0, 0, (int)(ir), (int)(h));
	}
	
	
	
	@Override
	public java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath>  getPaths(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath> pathLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		com.lanrobex.office.powerpoint.geometry.CommonPath path;
		path=new com.lanrobex.office.powerpoint.geometry.CommonPath();
		// Goes along the top edge to x1, arcs with dx1 for both arc values, then lines to the
		// bottom-right and bottom-left corners and closes. No other corner gets an arc.
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.MoveToCommand(0.0, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(x1, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(dx1, dx1, 16200000.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w, h));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(0.0, h));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.CloseCommand());
		pathLst.add(path);
		return pathLst;
	}
	
	
	/**
	 * Recomputes the guide values from the current size and adjust value.
	 */
	@Override
	public void update(){
		final double pinWidth=w;
		final double pinHeight=h;
		// Capping at 50000 keeps dx1 at most half of min(w,h).
		final double a=adj<0?0:adj>50000?50000:adj;
		// Example, w=300 and h=100 with the default 16667: dx1=16.667, x1=283.333, idx≈4.882 and
		// ir≈295.118.
		dx1=Math.min(pinWidth, pinHeight)*a/100000.0;
		x1=pinWidth+0.0-dx1;
		final double idx=dx1*29289.0/100000.0;
		ir=0.0+pinWidth-idx;
	}
	
	
	private double dx1;
	private double x1;
	private double ir;

}
