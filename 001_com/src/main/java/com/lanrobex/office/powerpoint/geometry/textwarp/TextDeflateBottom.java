/*
 * Builds a text-warp outline with a straight top edge and a bottom edge that is a single quadratic
 * curve from the lower corners toward the middle. update() clamps adj to 6250..100000 and scales
 * it by min(w, h) to get the handle height y1 and the curve's control height cp. getPaths() and
 * getAdjustHandles() only read those fields, so update() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextDeflateBottom extends Geometry {
	public static final double ADJ = 50000;
	public static final String NAME_ADJ = "adj";
	
	private double adj = ADJ;
	private double y1, cp;
	
	public TextDeflateBottom(double adj){
		this();
		this.adj = adj;
	}
	
	public TextDeflateBottom(){}
	
	
	public TextDeflateBottom(Map<String, Double> adjs){
		this();
		Double t = adjs.get(NAME_ADJ);
		if(t!= null) adj = t;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle xyah = new XYAdjustHandle(this.w/2, y1);
		xyah.setRefY(adj);
		// These bounds match the clamp in update(), so the handle cannot report a value outside
		// what the geometry uses.
		xyah.setMinY(6250d);
		xyah.setMaxY(100000d);
		
		handles.add(xyah);
		
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> res = new ArrayList<ConnectionSite>();
		
		
		return res;
	}

	@Override
	public Rectangle getTextRectangle() {
		
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		CommonPath 	p0 = new CommonPath();
		p0.addCommand(new MoveToCommand(0, 0));
		p0.addCommand(new LineToCommand(w, 0));
		paths.add(p0);
		
		CommonPath	p1 = new CommonPath();
		p1.addCommand(new MoveToCommand(0, h));
		p1.addCommand(new QuadBezToCommand(w/2, cp, w, h));
		paths.add(p1);
		
		return paths;
	}

	@Override
	public void update() {
		
		double adj = this.adj;
		if(adj < 6250)adj = 6250;
		else if(adj > 100000) adj = 100000;
		
		double es = Math.min(this.w, this.h);
		double dy = adj * es / 100000;
		double t = this.h - dy;
		
		y1 = 0 + dy - 0;
		// This makes cp equal 2*dy - h. The quadratic's midpoint is (h + 2*cp + h)/4, which equals
		// dy, so the curve's middle meets the handle at y1. Example w=h=100, adj=50000: dy=50,
		// t=50, cp=0, middle at 50. At adj=100000 with w >= h, dy=h and cp=h, so the curve lies
		// flat on the bottom edge.
		cp = y1 + 0 - t;
	}

}
