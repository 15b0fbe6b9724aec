/*
 * Builds four horizontal guide paths: straight top and bottom edges, plus two quadratic curves
 * whose ends are fixed at 45% and 55% of the height and whose middles are pulled toward the handle
 * depth dy. update() clamps adj to 5000..95000 and computes every vertical value from h alone, so
 * w affects only horizontal positions. getPaths() and getAdjustHandles() only read the fields
 * update() fills, so update() must be called after any change.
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

public class TextDeflateInflate extends Geometry {
	public static final double ADJ = 35000;
	public static final String NAME_ADJ = "adj";

	private double adj = ADJ;
	private double dy, y3, y4, dh1, dh2;
	
	public TextDeflateInflate(double adj) {
		this();
		this.adj = adj;
	}
	public TextDeflateInflate(){
		super();
	}
	
	public TextDeflateInflate (Map<String, Double> adjs){
		this();
		Double t = adjs.get(NAME_ADJ);
		if(t != null) adj = t;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ah = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(w/2, dy);
		xyah.setRefY(adj);
		xyah.setMinY(5000);
		xyah.setMaxY(95000);
		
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
		p0.addCommand(new LineToCommand(w, 0) );
		paths.add(p0);
		
		CommonPath p1 = new CommonPath();
		p1.addCommand(new MoveToCommand(0, dh1));
		p1.addCommand(new QuadBezToCommand(w/2,y3,w,dh1) );
		paths.add(p1);
		
		CommonPath p2 = new CommonPath();
		p2.addCommand(new MoveToCommand(0, dh2));
		p2.addCommand(new QuadBezToCommand(w/2,y4,w,dh2) );
		paths.add(p2);
		
		CommonPath p3 = new CommonPath();
		p3.addCommand(new MoveToCommand(0,h ));
		p3.addCommand(new LineToCommand(w, h) );
		paths.add(p3);
		
		return paths;
	}

	@Override
	public void update() {
		
		double adj = this.adj;
		if(adj < 5000) adj = 5000;
		else if(adj >95000) adj = 95000;
		
		dy = adj * h / 100000;
		// dx is a fixed gap of 5% of h. The first curve's middle sits at dy - dx and the second's
		// at dy + dx, so the two curves stay 2*dx apart.
		double dx = 5 * h /100;
		dh1 = 45 * h /100;
		dh2 = 55 * h/100;
		
		double es1 = dy + 0 - dx;
		double es2 = dy + dx - 0;
		// Doubling the target and subtracting the endpoint places the control so the quadratic's
		// midpoint, (dh1 + 2*y3 + dh1)/4, equals es1; y4 does the same for es2. Example h=100,
		// adj=35000: dy=35, es1=30, es2=40, y3=15, y4=25.
		y3 = es1 + es1 - dh1;
		y4 = es2 + es2 - dh2;
		
	}

}
