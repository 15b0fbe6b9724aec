/*
 * Computes a text-warp shape made of two cubic Bézier strokes, one near the top edge and one
 * mirrored near the bottom edge. adj1 sets how far each stroke sits from its edge and how deep it
 * curves, and adj2 shifts the two strokes sideways in opposite directions. The constructors only
 * record adjust values. update must run after the inherited w and h are set, because getPaths and
 * getAdjustHandles only read the coordinates it stores in fields.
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

public class TextWave2 extends Geometry {
	
	
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 12500;
	
	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 0;
	
	
	/**
	 * Raw adjust values as given. update clamps local copies, so out-of-range input stays here and
	 * the handles report it unchanged.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	/**
	 * Derived by update and zero until it has run; getPaths and getAdjustHandles read whatever the
	 * last update left here.
	 */
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double x10;
	private double xAdj;
	private double y2;
	private double y1;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	
	public TextWave2() {
	}
	
	public TextWave2(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public TextWave2(Map<String, Double> adjs) {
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
		// The first handle moves along the left edge and drives adj1 within 0 to 20000. The second
		// sits on the bottom edge at xAdj and drives adj2 within -10000 to 10000, matching the
		// clamps in update.
		XYAdjustHandle adjHandle = new XYAdjustHandle(0, y1);
		adjHandle.setRefY(adj1);
		adjHandle.setMinY(0);
		adjHandle.setMaxY(20000);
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
		path.addCommand(new CubicBezToCommand(x3, y3, x4, y2, x5, y1));
		ret.add(path);
		
		path = new CommonPath();
		path.addCommand(new MoveToCommand(x6, y4));
		path.addCommand(new CubicBezToCommand(x7, y6, x8, y5, x10, y4));
		ret.add(path);
		
		return ret;
	}

	@Override
	public void update() {
		double adj1 = this.adj1 < 0 ? 0 : (this.adj1 > 20000 ? 20000 : this.adj1);
		double adj2 =  this.adj2 < -10000 ? -10000 : (this.adj2 > 10000 ? 10000 : this.adj2);
		
		// With h = 1000 and adj1 = 12500: y1 = 125 and tmpD1 ≈ 416.7, so y2 ≈ -291.7 and y3 ≈
		// 541.7. Mirrored, y4 = 875, y5 ≈ 458.3 and y6 ≈ 1291.7; control points may lie outside
		// 0..h.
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
		// Positive adj2 trims the right end of the top stroke and the left end of the bottom one;
		// negative adj2 does the reverse. With w = 1000 and adj2 = 5000, a2h = 100, x2 = 0, x5 =
		// 900, x3 = 300, x4 = 600, x6 = 100, x7 = 400, x8 = 700, x10 = 1000 and xAdj = 550.
		double adjust2 = a2h > 0 ? 0 : a2h;
		x2 = 0 - adjust2;
		
		double adjustRight = a2h > 0 ? a2h : 0;
		x5 = w + 0 - adjustRight;
		
		// gd3 is one third of each stroke's span, so both strokes keep equal width: with adj2 =
		// -5000 it is (1000 - 100) / 3 = 300.
		double gd3 = (x5 + adjust2) / 3;
		x3 = x2 + gd3 - 0;
		x4 = (x3 + x5) / 2;
		
		x6 = 0 + adjustRight - 0;
		x10 = w + adjust2 - 0;
		x7 = x6 + gd3 - 0;
		x8 = (x7 + x10) / 2;
		double right = w + 0 - maxA2;
		xAdj = w / 2.0 + maxAdj2 - 0;
	}

}
