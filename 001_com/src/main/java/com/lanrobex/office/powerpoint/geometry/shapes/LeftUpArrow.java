/*
 * Describes an L-shaped arrow as one closed outline, with a head pointing left at the bottom and a
 * head pointing up at the right, their shafts meeting at a corner near the bottom-right. Each
 * offset is measured the same distance in from the bottom edge and from the right edge, so in a
 * square box the shape mirrors across the diagonal. update() must run before the getters, which
 * read only the coordinates and limits that it stores.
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

public class LeftUpArrow extends Geometry {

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
	
	public LeftUpArrow(double adj1, double adj2, double adj3) {
		this();
		
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftUpArrow() {
	}
	
	public LeftUpArrow(Map<String, Double> adjs) {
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
	 * The adj1 handle moves vertically from the horizontal shaft's top edge at (x3, y3), and the
	 * adj2 handle moves horizontally from the up head's left corner at (x2, 0).
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle adjust3 = new XYAdjustHandle(x3, y3);
		adjust3.setRefY(adj1);
		adjust3.setMinY(0);
		adjust3.setMaxY(maxAdj1);
		adjusts.add(adjust3);
		
		XYAdjustHandle adjust2 = new XYAdjustHandle(x2, 0);
		adjust2.setRefX(adj2);
		adjust2.setMinX(0);
		adjust2.setMaxX(50000);
		adjusts.add(adjust2);
		
		// This handle sits at (x3, x1), where the shaft meets the up head's base.
		XYAdjustHandle adjust1 = new XYAdjustHandle(x3, x1);
		adjust1.setRefY(adj3);
		adjust1.setMinY(0);
		adjust1.setMaxY(maxAdj3);
		adjusts.add(adjust1);
		
		return adjusts;
	}

	/**
	 * There are eight sites: both tips, the four head corners, and the midpoints of the bottom
	 * edge (cx1) and the right edge (cy1).
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(16200000, x4, 0));
		sites.add(new ConnectionSite(10800000, x2, x1));
		sites.add(new ConnectionSite(16200000, x1, y2));
		sites.add(new ConnectionSite(10800000, 0, y4));
		sites.add(new ConnectionSite(5400000, x1, h));
		sites.add(new ConnectionSite(5400000, cx1, y5));
		sites.add(new ConnectionSite(0, x5, cy1));
		sites.add(new ConnectionSite(0, w, x1));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		// il is where the left head's upper slant crosses y3; if adj2 clamps to 0, both dy1 and
		// dx2 are 0, so il is NaN and the int cast makes it 0.
		return new Rectangle((int) il, (int) y3, (int) x4, (int) y5);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, y4));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(x4, 0));
		path.addCommand(new LineToCommand(w, x1));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x5, y5));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	private double x1;
	private double y2;
	private double y3;
	private double x4;
	private double x5;
	private double x2;
	private double x3;
	private double il;
	private double y5;
	private double y4;
	private double maxAdj1;
	private double maxAdj3;
	private double cx1;
	private double cy1;
	
	@Override
	public void update() {
		// With only one head along each side, maxAdj3 = 100000 - maxAdj1, which keeps adj3 +
		// 2*tadj2 ≤ 100000.
		double tadj2 = adj2 < 0 ? 0 : adj2 > 50000 ? 50000 : adj2;
		maxAdj1 = 2 * tadj2 / 1;
		double tadj1 = adj1 < 0 ? 0 : adj1 > maxAdj1 ? maxAdj1 : adj1;
		double dwh4 = 100000 - maxAdj1;
		maxAdj3 = 1 * dwh4 / 1;
		double adj3 = this.adj3 < 0 ? 0 : this.adj3 > maxAdj3 ? maxAdj3 : this.adj3;
		x1 = Math.min(w, h) * (adj3) / 100000;
		// dy2, dy1 and dx2 are each used on both axes; with w = h = 100 and the defaults, x1 = 25,
		// x2 = y2 = 50, x4 = y4 = 75, x3 = y3 = 62.5 and x5 = y5 = 87.5.
		double dy2 = Math.min(w, h) * (tadj2) / 50000;
		x2 = w + 0 - dy2;
		y2 = h + 0 - dy2;
		double dy1 = Math.min(w, h) * (tadj2) / 100000;
		x4 = w + 0 - dy1;
		y4 = h + 0 - dy1;
		double dx2 = Math.min(w, h) * (tadj1) / 200000;
		x3 = x4 + 0 - dx2;
		x5 = x4 + dx2 - 0;
		y3 = y4 + 0 - dx2;
		y5 = y4 + dx2 - 0;
		il = x1 * dx2 / dy1;
		// cx1 is the midpoint of the bottom edge from x1 to x5, and cy1 is the midpoint of the
		// right edge from y = x1 to y5; both are 56.25 in the example, and il = 12.5.
		cx1 = (x1 + x5) / 2;
		cy1 = (x1 + y5) / 2;
	}
	
}
