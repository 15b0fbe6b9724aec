/*
 * Draws a right-pointing pentagon arrow: a rectangle whose right end tapers from x1 to the tip at
 * (w, h/2). adj sets the taper length in 1/100000ths of the shorter side. update() clamps adj and
 * fills x1, x2, ir and maxAdj, which the other methods read, so it must run first.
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

public class HomePlate extends Geometry {
	
	public static final String NAME_ADJ = "adj";
	
	public static final double ADJ = 50000.0;
	
	private double adj = ADJ;

	private double x1;
	private double x2;
	
	private double ir;
	
	private double maxAdj;
	
	public HomePlate(double adj) {
		this();
		this.adj = adj;
	}
	
	public HomePlate() {
		super();
	}
	
	/**
	 * A missing or null entry keeps the default ADJ; a null map throws NullPointerException.
	 */
	public HomePlate(Map<String, Double> adjs) {
		this();
		Double a = adjs.get(NAME_ADJ);
		if (a != null) {
			adj = a;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjHs = new ArrayList<AdjustHandle>();
		
		// The handle sits on the top edge at x1; it is read after update() sets x1 and maxAdj.
		XYAdjustHandle h = new XYAdjustHandle(x1, 0);
		h.setRefX(adj);
		h.setMinX(0);
		h.setMaxX(maxAdj);
		adjHs.add(h);

		return adjHs;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The sites are the top and bottom edges at x2 (halfway along the straight part), the left
		// edge midpoint and the tip.
		sites.add(new ConnectionSite(1.62E07, x2, 0));
		sites.add(new ConnectionSite(1.08E07, 0, h / 2));
		sites.add(new ConnectionSite(5.4E06, x2, h));
		sites.add(new ConnectionSite(0.0, w, h / 2));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) ir, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// init:
		path.addCommand(new MoveToCommand(0, 0));
		// path:
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}
	
	@Override
	public void update() {
		// maxAdj lets the taper span the full width. With w=200 and h=100 it is 200000, which
		// gives dx1=200 and x1=0, a triangle.
		maxAdj = (100 * 1000.0 * w) / Math.min(w, h);
		
		// clamp adj to [0, maxAdj]
		double _adj2;
		if (adj < 0) {
			_adj2 = 0;
		} else if (adj > maxAdj) {
			_adj2 = maxAdj;
		} else {
			_adj2 = adj;
		}

		// With w=200, h=100 and adj=50000: dx1=50, x1=150, ir=175 (halfway into the taper) and
		// x2=75.
		double dx1 = Math.min(w, h) * _adj2 / 100000.0;
		x1 = w + 0 - dx1;
		ir = (x1 + w) / 2;
		x2 = x1 * 1 / 2;
	}
	
}
