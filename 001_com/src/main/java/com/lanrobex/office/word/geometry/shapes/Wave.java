/*
 * Computes one closed outline bounded above and below by cubic curves. It takes adj1 (0..20000,
 * scaled by h) and adj2 (-10000..10000, scaled by w) plus the inherited w and h. update() clamps
 * both values and derives every point into fields that getPaths, the handles, the sites and the
 * text area read, so it must run first. adj2 shifts the ends: positive values move the top's right
 * end and the bottom's left end inward, and negative values move the opposite ends.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Wave extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 12500;
	public static final double ADJ2 = 0;

	public Wave(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Wave() {
		super();
        adj1 = ADJ1;
        adj2 = ADJ2;
	}
	
	public Wave(Map<String, Double> adjs) {
		this();
		final Double adj1 = adjs.get(NAME_ADJ1);
		if(adj1 != null) {
			this.adj1 = adj1;
		}
		final Double adj2 = adjs.get(NAME_ADJ2);
		if(adj2 != null) {
			this.adj2 = adj2;
		}
	}

    private double adj1;
    private double adj2;
    private double xAdj;
    private double xAdj2;


    public List<AdjustHandle> getAdjustHandles() {
    	final List<AdjustHandle> result = new ArrayList<AdjustHandle>();
    	final XYAdjustHandle adjx1 = new XYAdjustHandle((0), y1);
        adjx1.setRefY(adj1);
        adjx1.setMinY(0);
        adjx1.setMaxY(20000);
        result.add(adjx1);
    	// The second handle sits on the bottom edge at xAdj, which moves with adj2 by dx1.
    	final XYAdjustHandle adjx2 = new XYAdjustHandle((xAdj), h);
        adjx2.setRefX(adj2);
        adjx2.setMinX(-10000);
        adjx2.setMaxX(10000);
        result.add(adjx2);
        return result;
    }

    public List<ConnectionSite> getConnectionSites() {
    	final List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(90*60000, xAdj2, y1));
		result.add(new ConnectionSite(180*60000, x1, h/2.0));
		result.add(new ConnectionSite(270*60000, xAdj, y4));
		result.add(new ConnectionSite(0, x9, h/2.0));
		return result;
    }

    @Override
    public Rectangle getTextRectangle() {
		final Rectangle rt = new Rectangle(
				(int) il,
				(int) it,
				(int) ir,
				(int) ib
		);
		return rt;
    }

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> result = new ArrayList<CommonPath>();
		{
			final CommonPath path = new CommonPath();
			// The top curve runs from (x2,y1) to (x5,y1), with one control point at y2 above the
			// edge and one at y3 below it. The bottom curve runs back from (x10,y4) to (x6,y4).
			path.addCommand(new MoveToCommand(x2, y1));
			path.addCommand(new CubicBezToCommand(x3, y2, x4, y3, x5, y1));
			path.addCommand(new LineToCommand(x10, y4));
			path.addCommand(new CubicBezToCommand(x8, y6, x7, y5, x6, y4));
			path.addCommand(new CloseCommand());
			result.add(path);
		}
		return result;
	}

	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y6;
	private double y5;
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x10;
	private double x6;
	private double x7;
	private double x8;
	private double x9;
	private double il;
	private double ir;
	private double it;
	private double ib;

	@Override
	public void update() {
		final double a1 = adj1 < 0 ? 0 : adj1 > 20000 ? 20000 : adj1;
		final double a2 = adj2 < -10000 ? -10000 : adj2 > 10000 ? 10000 : adj2;
		
		y1 = (a1 * h) / 100000.0;
		// Control points lie 10/3 of y1 off the edge. With h=100 and adj1=12500: y1=12.5,
		// dy2≈41.67, y2≈-29.17, y3≈54.17, y4=87.5.
		final double dy2 = (y1*10)/3.0;
		y2 = y1+0-dy2;
		
		y3 = y1+dy2-0;
		y4 = h+0-y1;
		y5 = y4+0-dy2;
		y6 = y4+dy2-0;
		
		// With w=100 and adj2=5000: dx1=5, of2=10, dx2=0, x2=0, dx4=10, x5=90, dx3=30, x3=30,
		// x4=60, x6=10, x10=100, x7=40, x8=70, x9=95, xAdj=55.
		final double dx1 = (a2 * w) / 100000.0;
		final double of2 = (w * a2) / 50000.0;
		x1 = Math.abs(dx1);
		final double dx2 = of2 > 0 ? 0 : of2;
		x2 = 0 - dx2;
		final double dx4 = of2 > 0 ? of2 : 0;
		x5 = w+0-dx4;
		final double dx3 = (x5+dx2)/3.0;
		x3 = x2+dx3-0;
		
		x4 = (x3+x5)/2.0;
		x6 = 0+dx4-0;
		x10 = w+dx2-0;
		x7 = x6+dx3-0;
		
		x8 = (x7+x10)/2.0;
		x9 = w+0-x1;
		xAdj = w/2.0+dx1-0;
		xAdj2 = w/2.0+0-dx1;
		
		// The text spans the overlap of both curves' x ranges, 10..90 in the example, and leaves
		// twice y1 at the top and bottom.
		il = Math.max(x2, x6);
		ir = Math.min(x5, x10);
		it = (a1*h)/50000.0;
		ib = h+0-it;
	}

}
