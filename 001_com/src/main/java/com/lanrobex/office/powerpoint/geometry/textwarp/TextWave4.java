/*
 * Computes a text-warp shape of two wavy strokes, one near the top edge and one mirrored near the
 * bottom edge, each built from two joined cubic Bézier segments. adj1 sets the strokes' distance
 * from their edges and their curve depth, and adj2 shifts them sideways in opposite directions.
 * Constructors only store adjust values. update must run after the inherited w and h are set,
 * since getPaths and getAdjustHandles only read the fields it fills.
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

public class TextWave4 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 6250;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 0;
	
	
	/**
	 * Stored unclamped; update clamps local copies, so the handles report the raw values.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double x9;
	private double x10;
	private double x11;
	private double x12;
	private double x13;
	private double x14;
	private double x15;
	private double xAdj;
	private double y2;
	private double y1;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	
	public TextWave4() {
	}
	
	public TextWave4(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	
	public TextWave4(Map<String, Double> adjs) {
		this();
		Double adjVal = adjs.get(NAME_ADJ1);
		if (adjVal != null) {
			this.adj1 = adjVal;
		}
		adjVal = adjs.get(NAME_ADJ2);
		if (adjVal != null) {
			this.adj2 = adjVal;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
		XYAdjustHandle adjHandle = new XYAdjustHandle(0, y1);
		adjHandle.setRefY(adj1);
		adjHandle.setMinY(0);
		// The adj1 range here is 0 to 12500, the same bound update clamps to, and lower than the
		// single-segment wave allows.
		adjHandle.setMaxY(12500);
		ret.add(adjHandle);
		adjHandle = new XYAdjustHandle(xAdj, h);
		adjHandle.setRefX(adj2);
		adjHandle.setMinX(-10000);
		adjHandle.setMaxX(10000);
		ret.add(adjHandle);
		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {	
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> ret = new ArrayList<CommonPath>();
		CommonPath path;
		
		path = new CommonPath();
		path.addCommand(new MoveToCommand(x2, y1));
		// Each stroke is two segments meeting at its midpoint (x5 on top, x12 on the bottom), so
		// the segments share the same vertical control values y3/y2 or y6/y5.
		path.addCommand(new CubicBezToCommand(x3, y3, x4, y2, x5, y1));
		path.addCommand(new CubicBezToCommand(x6, y3, x7, y2, x8, y1));
		ret.add(path);
		
		path = new CommonPath();
		path.addCommand(new MoveToCommand(x9, y4));
		path.addCommand(new CubicBezToCommand(x10, y6, x11, y5, x12, y4));
		path.addCommand(new CubicBezToCommand(x13, y6, x14, y5, x15, y4));
		ret.add(path);
		return ret;
	}

	@Override
	public void update() {
		double adj1 = this.adj1 < 0 ? 0 : (this.adj1 > 12500 ? 12500 : this.adj1);
		double adj2 =  this.adj2 < -10000 ? -10000 : (this.adj2 > 10000 ? 10000 : this.adj2);
		
		// With h = 1000 and adj1 = 6250: y1 = 62.5 and tmpD1 ≈ 208.3, so y2 ≈ -145.8, y3 ≈ 270.8
		// and y4 = 937.5.
		y1 = h * adj1 / 100000;
		double tmpD1 = 10 * y1 / 3;
		y2 = y1 + 0 - tmpD1;
		y3 = y1 + tmpD1 - 0;
		y4 = h + 0 - y1;
		y5 = y4 + 0 - tmpD1;
		y6 = y4 + tmpD1 - 0;
		
		double maxAdj2 = w * adj2 / 100000;
		double a2h = w * adj2 / 50000;
		double maxA2 = Math.abs(maxAdj2);
		double adjust2 = a2h > 0 ? 0 : a2h;
		x2 = 0 - adjust2;
		
		double adjustRight = a2h > 0 ? a2h : 0;
		x8 = w + 0 - adjustRight;
		
		// gd3 is one sixth and gd4 one third of the stroke span. With w = 1200 and adj2 = 0 the
		// top stroke gets x2 = 0, x3 = 200, x4 = 400, x5 = 600, x6 = 800, x7 = 1000 and x8 = 1200.
		double gd3 = (x8 + adjust2) / 6;
		x3 = x2 + gd3 - 0;
		double gd4 = (x8 + adjust2) / 3;
		x4 = x2 + gd4 - 0;
		x5 = (x2 + x8) / 2;
		x6 = x5 + gd3 - 0;
		x7 = (x6 + x8) / 2;
		
		// The bottom stroke repeats the same spacing from x9 to x15. A positive adj2 moves its
		// start right, and a negative one pulls its end left.
		x9 = 0 + adjustRight - 0;
		x15 = w + adjust2 - 0;
		x10 =  x9 + gd3 - 0;
		x11 = x9 + gd4 - 0;
		x12 = (x9 + x15) / 2;
		x13 = x12 + gd3 - 0;
		x14 = (x13 + x15) / 2;
	
		double right = w + 0 - maxA2;
		xAdj = w / 2.0 + maxAdj2 - 0;
	}

}
