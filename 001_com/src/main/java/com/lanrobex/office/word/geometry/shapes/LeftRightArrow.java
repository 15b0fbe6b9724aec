/*
 * Draws a two-headed horizontal arrow. update() clamps adj1, which sets shaft thickness in
 * 100000ths of h, and adj2, which sets head length in 100000ths of min(w, h). It then stores the x
 * and y guides that getPaths, getAdjustHandles, getConnectionSites and getTextRectangle read, so
 * update() must run before them.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftRightArrow extends Geometry {
	public final static String NAME_ADJ1 = "adj1";
	public final static String NAME_ADJ2 = "adj2";
	public final static double ADJ1 = 50000.0;
	public final static double ADJ2 = 50000.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	// guide
	private double maxAdj2;
	private double x1, x2, x3, x4;
	private double y1, y2;
	
	/**
	 * Constructor
	 */
	public LeftRightArrow() {
		
	}
	
	/**
	 * Constructor
	 */
	public LeftRightArrow(double adj1Val, double adj2Val) {
		this();
		adj1 = adj1Val;
		adj2 = adj2Val;
	}
	
	/**
	 * Constructor
	 */
	public LeftRightArrow(Map<String, Double> adjs) {
		this();
		Double adjVal;

		adjVal = adjs.get(NAME_ADJ1);
		if (adjVal != null) {
			adj1 = adjVal;
		}

		adjVal = adjs.get(NAME_ADJ2);
		if (adjVal != null) {
			adj2 = adjVal;
		}
	}

	/**
	 * The first handle moves y1 at x = x3 within [0, 100000]. The second moves x2 along the top
	 * edge up to maxAdj2.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle xyah = new XYAdjustHandle(x3, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0.0);
		xyah.setMaxY(100000.0);
		handles.add(xyah);
		
		xyah = new XYAdjustHandle(x2, 0);
		xyah.setRefX(adj2);
		xyah.setMinX(0.0);
		xyah.setMaxX(maxAdj2);
		handles.add(xyah);
		
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Sites sit at both tips and at the top and bottom corners of each head base.
		sites.add(new ConnectionSite(0.0, w, h / 2.0));
		sites.add(new ConnectionSite(5400000.0, x3, h));
		sites.add(new ConnectionSite(5400000.0, x2, h));
		sites.add(new ConnectionSite(10800000.0, 0.0, h / 2.0));
		sites.add(new ConnectionSite(16200000.0, x2, 0.0));
		sites.add(new ConnectionSite(16200000.0, x3, 0.0));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate toward zero.
		return new Rectangle((int) x1, (int) y1, (int) x4, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		// The outline runs from the left tip over the top of both heads to the right tip, then
		// back along the bottom.
		path.addCommand(new MoveToCommand(0.0, h / 2.0));
		path.addCommand(new LineToCommand(x2, 0.0));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(x3, 0.0));
		path.addCommand(new LineToCommand(w, h / 2.0));
		path.addCommand(new LineToCommand(x3, h));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new CloseCommand());

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// maxAdj2 keeps each head's length dx at most w/2, so the two heads cannot cross. For
		// example, with w = 200 and h = 100, maxAdj2 = 100000 and dx ≤ 100.
		maxAdj2 = 50000.0 * w / Math.min(w, h);
		
		double a1;
		if (adj1 < 0)
			a1 = 0;
		else if (adj1 > 100000.0)
			a1 = 100000.0;
		else
			a1 = adj1;
		
		double a2;
		if (adj2 < 0)
			a2 = 0;
		else if (adj2 > maxAdj2)
			a2 = maxAdj2;
		else
			a2 = adj2;
		
		double dx = Math.min(w, h) * a2 / 100000.0;
		x2 = 0 + dx;
		x3 = w - dx;
		
		// dy is half the shaft thickness; a1 = 50000 gives a shaft spanning the middle half of h.
		double dy = h * a1 / 200000.0;
		y1 = h / 2.0 - dy;
		y2 = h / 2.0 + dy;
		
		// By similar triangles, x1 is where the left head's slanted edge crosses y1. For example,
		// h = 100, dx = 40 and y1 = 25 give dx1 = 20 and x1 = 20. x4 mirrors this on the right.
		double dx1 = y1 * (0 + dx) / (h / 2.0);
		x1 = 0 + dx - dx1;
		x4 = x3 + dx1 - 0;
	}
}
