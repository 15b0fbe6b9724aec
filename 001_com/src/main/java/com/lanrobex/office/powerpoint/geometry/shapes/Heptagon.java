/*
 * Computes a seven-sided polygon in the w by h box, with hf and vf scaling it horizontally and
 * vertically in 1/100000ths. update() fills the vertex and inset fields. getPaths() joins the
 * seven vertices, getConnectionSites() puts a site on each one, and getTextRectangle() uses the
 * inner box, so update() must run before any of them.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Heptagon extends Geometry {
	
	public static final String NAME_HF = "hf";
	public static final String NAME_VF = "vf";
	
	public static final double HF = 102572.0;
	public static final double VF = 105210.0;
	
	private double hf = HF;
	private double vf = VF;
	
	public Heptagon(double hf, double vf) {
		this();
		this.hf = hf;
		this.vf = vf;
	}
	
	public Heptagon() {
		super();
	}
	
	/**
	 * Absent or null entries keep the defaults HF and VF; a null map throws NullPointerException.
	 */
	public Heptagon(Map<String, Double> adjs) {
		this();
		
		Double a = adjs.get(NAME_HF);
		if (a != null) {
			hf = a;
		}
		
		Double b = adjs.get(NAME_VF);
		if (b != null) {
			vf = b;
		}
	}

	private double x1, x2, x3, x4, x5, x6, y1, y2, y3, ib;
	
	/**
	 * Returns an empty list, so this shape offers no handles.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjHs = new ArrayList<AdjustHandle>();
		return adjHs;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0.0, x5, y1));
		sites.add(new ConnectionSite(0.0, x6, y2));
		
		sites.add(new ConnectionSite(5.4E06, x4, y3));
		sites.add(new ConnectionSite(5.4E06, x3, y3));
		
		sites.add(new ConnectionSite(1.08E07, x1, y2));
		sites.add(new ConnectionSite(1.08E07, x2, y1));
		
		sites.add(new ConnectionSite(1.62E07, w / 2, 0));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x2, (int) y1, (int) x5, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		// The outline starts at the lower-left vertex (x1, y2). It runs up the left side, over the
		// top vertex (w/2, 0), down the right side, and closes along the bottom edge at y3.
		CommonPath path = new CommonPath();
		// init:
		path.addCommand(new MoveToCommand(x1, y2));
		// path:
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(x5, y1));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// shd2 and svc are the same value. svc is used as the vertical center, so the center sits
		// at h/2*vf/100000 rather than h/2, while the top vertex stays at y=0.
		double swd2 = (w) / 2 * hf / 100000;// *hf/100000
		double shd2 = (h) / 2 * vf / 100000;// *vf/100000
		double svc = (h) / 2 * vf / 100000;// *vf/100000
		// With w=h=100000 and the defaults, swd2=51286 and shd2=52605. That puts x1 near -0.3, x6
		// near 100000.3 and y3 near 100000.5, so the outermost vertices land on the box edges; y1
		// is about 19806.
		double dx1 = 97493 * swd2 / 100000;
		double dx2 = 78183 * swd2 / 100000;
		double dx3 = 43388 * swd2 / 100000;
		double dy1 = 62349 * shd2 / 100000;
		double dy2 = 22252 * shd2 / 100000;
		double dy3 = 90097 * shd2 / 100000;
		x1 = (w) / 2 + 0 - dx1;
		x2 = (w) / 2 + 0 - dx2;
		x3 = (w) / 2 + 0 - dx3;
		x4 = (w) / 2 + dx3 - 0;
		x5 = (w) / 2 + dx2 - 0;
		x6 = (w) / 2 + dx1 - 0;
		y1 = 0 + svc - dy1;
		y2 = svc + dy2 - 0;
		y3 = svc + dy3 - 0;
		// ib mirrors y1 from the bottom: 100000-19806=80194 in the example.
		ib = h + 0 - y1;
	}
	
}
