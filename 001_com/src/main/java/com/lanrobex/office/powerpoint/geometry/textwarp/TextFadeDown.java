/*
 * Builds two straight lines: a full-width top edge and a bottom edge inset equally from both
 * sides, giving an outline that narrows toward the bottom. update() clamps adj and computes the
 * bottom line's ends x1 and x2 from w. getPaths() and getAdjustHandles() only read those fields,
 * so update() must be called first.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextFadeDown extends Geometry {
	public static final double ADJ = 33333;
	public static final String NAME_ADJ = "adj";
	
	private double adj = ADJ;
	private double x1, x2;
	
	public TextFadeDown(double adj){
		this();
		this.adj = adj;
	}
	
	public TextFadeDown(){}
	
	public TextFadeDown(Map<String, Double>adjs){
		this();
		Double t = adjs.get(NAME_ADJ);
		if(t!= null) adj = t;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle xyah = new XYAdjustHandle(this.x1, h);
		xyah.setRefX(adj);
		xyah.setMinX(0);
		// A limit of 49999 rather than 50000 keeps x1 strictly left of x2 for any positive w, so
		// the bottom line never shrinks to a single point.
		xyah.setMaxX(49999);
		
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
		
		CommonPath p0 = new CommonPath();
		p0.addCommand(new MoveToCommand(0, 0));
		p0.addCommand(new LineToCommand(w, 0));
		paths.add(p0);
		
		CommonPath p1 = new CommonPath();
		p1.addCommand(new MoveToCommand(x1, h));
		p1.addCommand(new LineToCommand(x2, h) );
		paths.add(p1);
						
		return paths;
	}
	
	@Override
	public void update() {
		double adj = this.adj;
		if(adj <0) adj = 0;
		else if(adj > 49999) adj = 49999;
		
		// Example w=300, adj=33333: dx is about 100, so the bottom line runs from about 100 to
		// about 200.
		double dx = w * adj /100000;
		x1 = 0 + dx- 0;
		x2 = 0 + w - dx;
		
	}


}
