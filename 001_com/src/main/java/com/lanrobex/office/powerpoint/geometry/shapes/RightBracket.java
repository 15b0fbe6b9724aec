/*
 * Builds a right bracket: curved ends at the top and bottom joined by a vertical edge at x = w.
 * update clamps the single adjust value and stores y1, y2 and the text-rectangle guides that the
 * other methods read; these stay zero until it runs. The adjust sets y1, the vertical value given
 * to each end arc, as min(w,h)*adj/100000.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.Geometry;

public class RightBracket extends Geometry{
	public RightBracket(double adj){
		this();
		this.adj=adj;
	}
	
	
	public RightBracket(){		
		
	}
	
	public RightBracket(java.util.Map<java.lang.String, java.lang.Double> adjs){
		this();
		java.lang.Double adjValue;
		if((adjValue=adjs.get(NAME_ADJ))!=null) this.adj=adjValue;
	}
	
	public static final java.lang.String NAME_ADJ="adj";
	public static final double ADJ=8333.0;
	
	
	private double adj=ADJ;
	
	private double maxAdj;

	
	/**
	 * The single handle sits at (w, y1) and reports the raw adj, ranging from 0 to the maxAdj of
	 * the last update.
	 */
	public java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> getAdjustHandles(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.AdjustHandle> ahLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.AdjustHandle>();
		com.lanrobex.office.powerpoint.geometry.XYAdjustHandle xyah;
		xyah=new com.lanrobex.office.powerpoint.geometry.XYAdjustHandle(w, y1);
		xyah.setRefY(adj);
		xyah.setMinY(0.0);
		xyah.setMaxY(maxAdj);
		ahLst.add(xyah);
		return ahLst;
	}
	
	
	public java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> getConnectionSites(){
		java.util.List<com.lanrobex.office.powerpoint.geometry.ConnectionSite> cxnLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.ConnectionSite>();
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(5400000.0, 0.0, 0.0));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(16200000.0, 0.0, h));
		cxnLst.add(new com.lanrobex.office.powerpoint.geometry.ConnectionSite(10800000.0, w, h/2.0));
		return cxnLst;
	}
	
	
	@Override
	public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle(){
		// it, ir and ib come from update and are truncated to int.
		return new com.lanrobex.office.powerpoint.model.Rectangle(0, (int)(it), (int)(ir), (int)(ib));
	}
	
	
	
	@Override
	public java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath>  getPaths(){
		// This is the same split as the brace. The first path is closed, with stroke and extrusion
		// off. The second sets fill to None and has no close. Each runs an arc, a line at x = w
		// down to y2, then a second arc, all given w and y1.
		java.util.List<com.lanrobex.office.powerpoint.geometry.CommonPath> pathLst=new java.util.ArrayList<com.lanrobex.office.powerpoint.geometry.CommonPath>();
		com.lanrobex.office.powerpoint.geometry.CommonPath path;
		path=new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.MoveToCommand(0.0, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w, y1, 16200000.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w, y2));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w, y1, 0.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.CloseCommand());
		pathLst.add(path);
		path=new com.lanrobex.office.powerpoint.geometry.CommonPath();
		path.setFill(com.lanrobex.office.powerpoint.geometry.CommonPath.Fill.None);
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.MoveToCommand(0.0, 0.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w, y1, 16200000.0, 5400000.0));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.LineToCommand(w, y2));
		path.addCommand(new com.lanrobex.office.powerpoint.geometry.ArcToCommand(w, y1, 0.0, 5400000.0));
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
		// This limit makes y1 at most h/2, so y2 = h − y1 never lies above y1.
		maxAdj=50000.0*pinHeight/Math.min(pinWidth, pinHeight);
		final double a=adj<0?0:adj>maxAdj?maxAdj:adj;
		// Example, w=20 and h=100: min is 20 and maxAdj is 250000, so the default 8333 stays. That
		// gives y1=1.6666 and y2=98.3334.
		y1=Math.min(pinWidth, pinHeight)*a/100000.0;
		y2=pinHeight+0.0-y1;
		// For that example, ir = 20·cos45 ≈ 14.14, it = y1 − y1·sin45 ≈ 0.49 and ib = h − it ≈
		// 99.51.
		final double dx1=pinWidth*Math.cos(Math.toRadians(45.0));
		final double dy1=y1*Math.sin(Math.toRadians(45.0));
		ir=0.0+dx1-0.0;
		it=y1+0.0-dy1;
		ib=pinHeight+dy1-y1;
	}
	
	
	private double y1;
	private double y2;
	private double ir;
	private double it;
	private double ib;

}
