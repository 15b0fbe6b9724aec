/*
 * Builds a text-warp outline whose top edge is a quadratic curve dipping from the upper corners
 * and whose bottom edge is straight. update() clamps adj to 0..93750, scales it by h alone, and
 * stores the handle height y1 and the control height cp. getPaths() and getAdjustHandles() only
 * read those fields, so update() must be called first.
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

public class TextDeflateTop extends Geometry {
	public static final double ADJ = 50000;
	public static final String NAME_ADJ = "adj";
	
	private double adj = ADJ;
	private double y1, cp;
	
	public TextDeflateTop(double adj){
		this();
		this.adj = adj;
	}
	
	public TextDeflateTop(){}
	
	public TextDeflateTop(Map<String, Double> adjs){
		this();
		Double t = adjs.get(NAME_ADJ);
		if(t!= null) adj = t;
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle xyah = new XYAdjustHandle(this.w/2, y1);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		// These bounds match the clamp in update().
		xyah.setMaxY(93750);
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
		p0.addCommand(new QuadBezToCommand(w/2, cp, w, 0));
		paths.add(p0);
		
		CommonPath	p1 = new CommonPath();
		p1.addCommand(new MoveToCommand(0, h));
		p1.addCommand(new LineToCommand(w, h));
		paths.add(p1);
		
		return paths;
	}

	@Override
	public void update() {
		double adj = this.adj;
		if(adj <0) adj = 0;
		else if(adj > 93750) adj = 93750;
		
		double dy = adj * h /100000;
		y1 = 0+ dy- 0;
		// Setting cp to 2*dy gives the quadratic from (0,0) to (w,0) a midpoint of (0 + 2*cp +
		// 0)/4 = dy, so its lowest point meets the handle. Example h=100, adj=50000: dy=50,
		// cp=100, dip reaches 50. At adj=0 the top edge is a flat line.
		cp = y1 + dy - 0;
		
	}

}
