/*
 * Describes an arrow with heads pointing left, right and up as a single closed outline, with the
 * up shaft rising from the middle of a horizontal shaft. update() clamps adj2 first, then adj1 and
 * adj3 against limits derived from it. It then stores the coordinates and handle limits that all
 * four getters read, so it must run before them and again after w, h or an adjust value changes.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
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

public class LeftRightUpArrow extends Geometry {

	public final static String NAME_ADJ1 = "adj1";
	public final static String NAME_ADJ2 = "adj2";
	public final static String NAME_ADJ3 = "adj3";
	
	/**
	 * All three are in 1/100000 of min(w, h): adj1 is the shaft thickness, adj2 is half a head's
	 * width, and adj3 is the head length.
	 */
	public final static double ADJ1 = 25000d;
	public final static double ADJ2 = 25000d;
	public final static double ADJ3 = 25000d;
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	
	public LeftRightUpArrow(double adj1, double adj2, double adj3) {
		this();
		
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftRightUpArrow() {
	}
	
	public LeftRightUpArrow(Map<String, Double> adjs) {
		this();
		
		Double adj1 = adjs.get(NAME_ADJ1); 
		if (adj1 != null)
			this.adj1 = adj1;
		
		Double adj2 = adjs.get(NAME_ADJ2); 
		if (adj2 != null)
			this.adj2 = adj2;
		
		Double adj3 = adjs.get(NAME_ADJ3); 
		if (adj3 != null)
			this.adj3 = adj3;
	}

	/**
	 * The first two handles move horizontally: one at the up shaft's left edge, limited to
	 * 0..maxAdj1, and one at the up head's left corner, limited to 0..50000.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle adjust3 = new XYAdjustHandle(x3, x1);
		adjust3.setRefX(adj1);
		adjust3.setMinX(0);
		adjust3.setMaxX(maxAdj1);
		adjusts.add(adjust3);
		
		XYAdjustHandle adjust2 = new XYAdjustHandle(x2, 0);
		adjust2.setRefX(adj2);
		adjust2.setMinX(0);
		adjust2.setMaxX(50000);
		adjusts.add(adjust2);
		
		// The handle sits at (w, x1): on the right edge, level with the up head's base.
		XYAdjustHandle adjust1 = new XYAdjustHandle(w, x1);
		adjust1.setRefY(adj3);
		adjust1.setMinY(0);
		adjust1.setMaxY(maxAdj3);
		adjusts.add(adjust1);
		
		return adjusts;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		sites.add(new ConnectionSite(10800000, 0, y4));
		sites.add(new ConnectionSite(5400000, w / 2, y5));
		sites.add(new ConnectionSite(0, w, y4));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		// il is where the left head's upper slant crosses y3, so the text clears both heads; if
		// adj2 clamps to 0, dy1 and dy3 are both 0, il and ir become NaN, and the int casts turn
		// them into 0.
		return new Rectangle((int) il, (int) y3, (int) ir, (int) y5);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The outline runs from the left tip up the left head, along the shaft top, up and over
		// the top tip, across to the right tip, and back along the shaft bottom y5.
		path.addCommand(new MoveToCommand(0, y4));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x4, x1));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x6, h));
		path.addCommand(new LineToCommand(x6, y5));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	private double y4;
	private double y3;
	private double x6;
	private double y2;
	private double x4;
	private double x3;
	private double x2;
	private double x1;
	private double x5;
	private double ir;
	private double il;
	private double y5;
	private double maxAdj1;
	private double maxAdj3;
	
	@Override
	public void update() {
		// adj2 bounds the other two values: the shaft is at most the head width, so maxAdj1 =
		// 2*tadj2, and the two side heads plus the up head must fit, giving 2*adj3 + 2*tadj2 ≤
		// 100000.
		double tadj2 = adj2 < 0 ? 0 : adj2 > 50000 ? 50000 : adj2;
		maxAdj1 = 2 * tadj2 / 1;
		double tadj1 = adj1 < 0 ? 0 : adj1 > maxAdj1 ? maxAdj1 : adj1;
		double dwh4 = 100000 - maxAdj1;
		maxAdj3 = 1 * dwh4 / 2;
		double adj3 = this.adj3 < 0 ? 0 : this.adj3 > maxAdj3 ? maxAdj3 : this.adj3;
		// x1 serves as both the side heads' length and the y of the up head's base; with w = 200,
		// h = 100 and the defaults, x1 = 25, x2 = 75, x5 = 125, x3 = 87.5, x4 = 112.5 and x6 =
		// 175.
		x1 = Math.min(w, h) * (adj3) / 100000;
		double xAdj2 = Math.min(w, h) * (tadj2) / 100000;
		x2 = w / 2 + 0 - xAdj2;
		x5 = w / 2 + xAdj2 - 0;
		double xAdj1 = Math.min(w, h) * (tadj1) / 200000;
		x3 = w / 2 + 0 - xAdj1;
		x4 = w / 2 + xAdj1 - 0;
		x6 = w + 0 - x1;
		// The side heads are 2*dy1 tall and centred on y4; in the example y2 = 50, y4 = 75, y3 =
		// 62.5, y5 = 87.5, il = 12.5 and ir = 187.5.
		double dy2 = Math.min(w, h) * (tadj2) / 50000;
		y2 = h + 0 - dy2;
		double dy1 = Math.min(w, h) * (tadj2) / 100000;
		y4 = h + 0 - dy1;
		double dy3 = Math.min(w, h) * (tadj1) / 200000;
		y3 = y4 + 0 - dy3;
		y5 = y4 + dy3 - 0;
		il = x1 * dy3 / dy1;
		ir = w + 0 - il;
	}
	
}
