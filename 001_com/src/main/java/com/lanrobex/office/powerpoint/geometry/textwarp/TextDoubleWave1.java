/*
 * Builds two horizontal waves, each made of two cubic segments: one along height y1 near the top
 * and a mirror along h - y1 near the bottom. adj1 sets the wave amplitude from h. adj2 shifts the
 * waves sideways by trimming 2*|w*adj2/100000| from opposite ends: a positive value shortens the
 * top wave on the right and the bottom wave on the left, and a negative value does the reverse.
 * update() clamps both adjustments and fills every coordinate field, and getPaths() and
 * getAdjustHandles() only read them, so update() must run first.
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

public class TextDoubleWave1 extends Geometry {
	public static final double ADJ1 = 6250, ADJ2 = 0;
	public static final String NAME_ADJ1 = "adj1", NAME_ADJ2 = "adj2";
	
	
	private double adj1 = ADJ1, adj2 = ADJ2;
	private double x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12, x13, x14, x15, y1, y2, y3, y4, y5, y6, xAdj;
	
	
	public TextDoubleWave1(double adj1, double adj2){
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	
	}
	
	public TextDoubleWave1(){
		super();
	}
	
	public TextDoubleWave1(Map<String, Double> adjs){
		this();
		Double t = adjs.get(NAME_ADJ1);
		if(t!= null) adj1 = t;
		t = adjs.get(NAME_ADJ2);
		if (t != null) adj2 = t;
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ah = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(0, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(12500);
		
		ah.add(xyah);
		// The second handle sits on the bottom edge at w/2 plus the offset, and its bounds match
		// the adj2 clamp.
		XYAdjustHandle xyah1 = new XYAdjustHandle ( this.xAdj, h);
		xyah1.setRefX(adj2);
		xyah1.setMinX(-10000);
		xyah1.setMaxX(10000);
		ah.add (xyah1);
		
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
		p0.addCommand(new MoveToCommand(this.x2, this.y1));
		p0.addCommand(new CubicBezToCommand(x3, y2, x4, y3, x5, y1) );
		p0.addCommand(new CubicBezToCommand(x6, y2, x7, y3, x8, y1));
		paths.add(p0);
		
		CommonPath p1 = new CommonPath();
		p1.addCommand(new MoveToCommand(x9, y4));
		p1.addCommand(new CubicBezToCommand(x10, y5, x11, y6, x12, y4) );
		p1.addCommand(new CubicBezToCommand(x13, y5, x14, y6, x15, y4));
		paths.add(p1);
		
		return paths;
	}

	@Override
	public void update() {
		
		double _adj1 = this.adj1;
		if(_adj1 < 0) _adj1 = 0;
		else if(_adj1 > 12500) _adj1 = 12500;
		
		double _adj2 = this.adj2;
		if(_adj2 < -10000) _adj2 = -10000;
		else if(_adj2 > 10000) _adj2 = 10000;
		
		y1 = h  * _adj1 / 100000;
		// Both controls of each segment lie dy2 = 10/3 * y1 away from the baseline, one above and
		// one below, so every segment swings to one side and then the other before returning to
		// the baseline.
		double dy2 = y1 * 10 / 3;
		y2 = y1 + 0 - dy2;
		y3 = y1 + dy2 - 0;
		y4 = h + 0 - y1;
		y5 = y4 + 0 - dy2;
		y6 = y4 + dy2 - 0;
		
		
		// Example w=1000, h=200, adj1=6250, adj2=5000: y1=12.5, y4=187.5, of=50, of2=100. The top
		// wave runs 0..900 with its middle at x5=450, the bottom wave runs 100..1000 with its
		// middle at x12=550, and xAdj=550.
		double of = w * _adj2 / 100000;
		double of2 = w * _adj2 / 50000;
		double absOf = Math.abs(of);
		// negative part of the doubled offset
		double dx2 = of2;
		if(dx2 > 0)	dx2 = 0;
		x2 = 0 - dx2;
		// positive part of the doubled offset
		if(!(of2 > 0)) of2 = 0;
		x8 = w + 0 - of2;
		// x8 + dx2 equals the wave length, w minus |of2|, whatever the sign of adj2. Within each
		// half, the controls sit one sixth and one third of that length past the half's start,
		// since x7 works out to x5 plus a third.
		double dx3 = (x8 + dx2)  /6;
		x3 = x2 + dx3 - 0;
		double dx4 = (x8 + dx2) /3;
		x4 = x2 + dx4 - 0;
		x5 = (x2 + x8) / 2;
		x6 = x5 + dx3 - 0;
		x7 = (x6 + x8) / 2;
		// The bottom wave starts after the positive part of the offset and ends short of w by the
		// negative part. It has the same length as the top wave, so it reuses dx3 and dx4.
		x9 = 0 + of2 -0;
		x15 = w + dx2 - 0;
		x10 = x9 + dx3 - 0;
		x11 = x9 + dx4 - 0;
		x12 = (x9 + x15) / 2;
		x13 = x12 + dx3 - 0;
		x14 = (x13 + x15) / 2;
		
		double adjX = w + 0 - absOf;
		xAdj = w /2 + of - 0;	
	}

}
