/*
 * Computes a six-sided outline with pointed left and right ends. adj sets how far the top and
 * bottom edges are inset from the sides, in 1/100000ths of the shorter side, and vf scales the
 * height. update() clamps adj and fills the vertex, handle-bound and text-inset fields that the
 * other methods read, so it must run first.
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

public class Hexagon extends Geometry {
	
	public static final String NAME_ADJ = "adj";
	public static final String NAME_VF = "vf";
	
	public static final double ADJ = 25000.0;
	public static final double VF = 115470.0;
	
	private double adj = ADJ;
	private double vf = VF;
	
	public Hexagon(double adj, double vf) {
		this();
		this.adj = adj;
		this.vf = vf;
	}
	
	public Hexagon() {
		super();
	}
	
	public Hexagon(Map<String, Double> adjs) {
		this();
		
		Double a = adjs.get(NAME_ADJ);
		if (a != null) {
			adj = a;
		}
		
		Double b = adjs.get(NAME_VF);
		if (b != null) {
			vf = b;
		}
	}
	
	private double x1, x2, y1, y2;
	private double il, ir, it, ib;
	private double maxAdj;
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjHs = new ArrayList<AdjustHandle>();
		
		// A single horizontal handle at (x1, 0) reports the unclamped adj, bounded by maxAdj.
		XYAdjustHandle h = new XYAdjustHandle(x1, 0);
		h.setRefX(adj);
		h.setMinX(0);
		h.setMaxX(maxAdj);
		adjHs.add(h);
		
		return adjHs;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0.0, w, h / 2));
		sites.add(new ConnectionSite(5.4E06, x2, y2));
		sites.add(new ConnectionSite(5.4E06, x1, y2));
		sites.add(new ConnectionSite(1.08E07, 0, h / 2));
		sites.add(new ConnectionSite(1.62E07, x1, y1));
		sites.add(new ConnectionSite(1.62E07, x2, y1));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// init:
		path.addCommand(new MoveToCommand(0, h / 2));
		// path:
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// maxAdj lets x1 reach w/2, where the top and bottom edges shrink to a single point.
		maxAdj = (50 * 1000.0 * w * 1) / Math.min(w, h);
		double _adj;

		// clamp adj to [0, maxAdj]
		if (adj < 0) {
			_adj = 0;
		} else if (adj > maxAdj) {
			_adj = maxAdj;
		} else {
			_adj = adj;
		}

		double shd2 = h / 2 * vf / 100000;
		x1 = Math.min(w, h) * _adj / 100000;
		x2 = w + 0 - x1;
		// With w=h=100000 and the default vf, shd2=57735 and dy1 is about 50000, so y1 is 0 and y2
		// is h. A larger vf pushes them outside the box.
		double dy1 = shd2 * Math.sin(Math.toRadians(60.0));
		y1 = h / 2 + 0 - dy1;
		y2 = h / 2 + dy1 - 0;

		// The text inset factor q8 is piecewise linear in _adj. With maxAdj=50000 it is 2 at adj 0
		// and 4 at adj 25000 (q2=0, q6=-1, q7=2). It reaches 7 at adj 50000, where q2>0 gives
		// q3=4, q4=3, q5=-25000, q6=-1 and q7=3.
		double q1 = maxAdj * -1 / 2;
		double q2 = _adj + q1 - 0;
		double q3, q4;
		if (q2 > 0) {
			q3 = 4;
			q4 = 3;
		} else {
			q3 = 2;
			q4 = 2;
		}

		double q5;
		if (q2 > 0) {
			q5 = q1;
		} else {
			q5 = 0;
		}
		double q6 = (_adj + q5) / q1;
		double q7 = q6 * q4 / -1;// q6*q4/-1
		double q8 = q3 + q7 - 0;

		// Each inset is q8/24 of its side. With q8=4 and w=h=100000, il=it=16667 and ir=ib=83333.
		il = w * q8 / 24;
		it = h * q8 / 24;
		ir = w + 0 - il;
		ib = h + 0 - it;
	}
	
}
