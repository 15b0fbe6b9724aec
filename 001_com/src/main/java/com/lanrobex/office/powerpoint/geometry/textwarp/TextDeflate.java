/*
 * Builds a text-warp outline from two cubic curves: a top edge that dips down from both upper
 * corners and a bottom edge that rises up from both lower corners, each by the same depth.
 * update() clamps the adjustment and combines it with the inherited width w and height h into
 * control coordinates kept in fields. getPaths() and getAdjustHandles() only read those fields, so
 * update() must run after any size or adjustment change; otherwise they see zeros or stale values.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextDeflate extends Geometry {
	public static final double ADJ = 18750;
	public static final String NAME_ADJ = "adj";

	/**
	 * Raw value from a constructor. Clamping to 0..37500 happens only on a local copy inside
	 * update(), so this field, and the handle's reference value, can hold an out-of-range number.
	 */
	private double adj = ADJ;
	private double adjY, y0, y1, x0, x1;
	
	public TextDeflate(double adj) {
		this();
		this.adj = adj;
	}
	public TextDeflate(){
		super();
	}
	
	public TextDeflate(Map<String, Double> adjs){
		this();
		Double t = adjs.get(NAME_ADJ);
		if(t != null) adj = t;
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ah = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(w/2, adjY);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(37500);
		
		ah.add(xyah);
		
		return ah;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cs = new ArrayList<ConnectionSite>();
		
		return cs;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		CommonPath p0 = new CommonPath();
		p0.addCommand(new MoveToCommand(0, 0));
		p0.addCommand(new CubicBezToCommand(x0, y0, x1, y0, w, 0) );
		paths.add(p0);
		
		CommonPath p1 = new CommonPath();
		p1.addCommand(new MoveToCommand(0, h));
		p1.addCommand(new CubicBezToCommand(x0, y1, x1, y1, w, h) );
		paths.add(p1);
				
		return paths;
	}

	@Override
	public void update() {
		
		double adj = this.adj;
		if(adj < 0) adj = 0;
		else if(adj >37500)adj = 37500;
		
		double min = Math.min(w, h);
		double dy = adj * min /100000;
		// When both control points of a cubic sit at height t0, its midpoint lands at 3/4 of t0,
		// so scaling by 4/3 puts the curve's deepest point exactly at dy. Example w=200, h=100,
		// adj=18750: dy=18.75, t0=25, t1=75, and the controls sit at x 66.67 and 133.33.
		double t0 = 4 * dy / 3;
		double t1 = h - t0;
		
		adjY = 0 + dy - 0;
		y0 = 0 + t0 - 0;
		y1 = 0 + t1 - 0;
		x0 = 0 + (w/3) - 0;
		x1  = 0 + w - (w/3);
		
	}

}
