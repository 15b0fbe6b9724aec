/*
 * Builds six horizontal guide paths: straight top and bottom edges, plus four quadratic curves
 * whose ends are fixed at 30%, 36%, 63% and 70% of the height. The first pair bends so their
 * middles sit just around dy, and the second pair just around h - dy, with the two curves in each
 * pair 2*dx apart. update() clamps adj to 3000..47000 and fills all fields from h. getPaths() and
 * getAdjustHandles() only read those fields, so update() must run after any size or adjustment
 * change.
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

public class TextDeflateInflateDeflate extends Geometry {
	public static final double ADJ = 25000;
	public static final String NAME_ADJ = "adj";
	
	private double adj = ADJ;
	private double y1, y2, y3, y4, ey1, ey2, ey3, ey4, dy;
	
	
	public TextDeflateInflateDeflate(double adj){
		this();
		this.adj = adj;
	}
	
	public TextDeflateInflateDeflate(){}
	
	public TextDeflateInflateDeflate(Map<String, Double> adjs){
		this();
		Double t = adjs.get(NAME_ADJ);
		if(t != null) adj = t;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ah = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(w/2, dy);
		xyah.setRefY(adj);
		xyah.setMinY(3000);
		xyah.setMaxY(47000);
		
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
		p1.addCommand(new MoveToCommand(0, ey1));
		p1.addCommand(new QuadBezToCommand(w/2,y1,w,ey1) );
		paths.add(p1);
		
		CommonPath p2 = new CommonPath();
		p2.addCommand(new MoveToCommand(0, ey2));
		p2.addCommand(new QuadBezToCommand(w/2,y2,w,ey2) );
		paths.add(p2);
		
		CommonPath p3 = new CommonPath();
		p3.addCommand(new MoveToCommand(0, ey3));
		p3.addCommand(new QuadBezToCommand(w/2,y3,w,ey3) );
		paths.add(p3);
		
		CommonPath p4 = new CommonPath();
		p4.addCommand(new MoveToCommand(0, ey4));
		p4.addCommand(new QuadBezToCommand(w/2,y4,w,ey4) );
		paths.add(p4);
		
		CommonPath p5 = new CommonPath();
		p5.addCommand(new MoveToCommand(0,h ));
		p5.addCommand(new LineToCommand(w, h) );
		paths.add(p5);
		return paths;
	}

	@Override
	public void update() {
		
		double adj = this.adj;
		// At the upper bound 47000, dy + dx and h - dy - dx both equal exactly h/2, so the inner
		// curves of the two pairs meet in the middle but never cross.
		if(adj < 3000) adj = 3000;
		else if(adj >47000) adj = 47000;
		
		dy = adj * h / 100000;
		
		double t = h - dy;
		double dx = 3 * h /100;
		ey1 = 30 * h / 100;
		ey2 = 36 * h / 100;
		ey3 = 63 * h /100;
		ey4 = 70 * h /100;
		
		double es1 = dy + 0 - dx;
		double es2 = dy + dx - 0;
		double es3 = 0 + t - dx;
		double es4 = t + dx - 0;
		
		// Each control equals twice the target minus the curve's end height, so the quadratic's
		// midpoint (ey + 2*y + ey)/4 lands on its es value. Example h=100, adj=25000: dy=25, t=75,
		// dx=3, midpoints at 22, 28, 72 and 78, controls y1=14, y2=20, y3=81, y4=86.
		y1 = es1 + es1 - ey1;
		y2 = es2 + es2 - ey2;
		y3 = es3 + es3 - ey3;
		y4 = es4 + es4 - ey4;
		
	}

}
