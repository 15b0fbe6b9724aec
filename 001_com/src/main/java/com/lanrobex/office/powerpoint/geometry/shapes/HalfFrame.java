/*
 * Builds an L-shaped outline along the top and left edges of the w by h box. adj1 sets the depth
 * of the top arm and adj2 sets the width of the left arm, each in 1/100000ths of the shorter side.
 * update() clamps both values and fills every derived field. The other methods only read those
 * fields, so update() must run first after any change.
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

public class HalfFrame extends Geometry {
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	
	public static final double ADJ1 = 33333.0;
	public static final double ADJ2 = 33333.0;
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double x1;
	private double y1;
	private double x2 ;
	private double y2;
	
	private double maxAdj1;
	private double maxAdj2;

	public HalfFrame(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public HalfFrame() {
		super();
	}

	/**
	 * Keys that are missing, or that map to null, keep the defaults; a null map throws
	 * NullPointerException.
	 */
	public HalfFrame(Map<String, Double> adjs) {
		this();
		
		Double a = adjs.get(NAME_ADJ1);
		if (a != null) {
			adj1 = a;
		}
		
		Double b = adjs.get(NAME_ADJ2);
		if (b != null) {
			adj2 = b;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjHs = new ArrayList<AdjustHandle>();
		
		// The first handle sits on the left edge at y1 and moves only vertically. It reports the
		// unclamped adj1 against the maxAdj1 computed by update().
		XYAdjustHandle h = new XYAdjustHandle(0, y1);
		h.setRefY(adj1);
		h.setMinY(0);
		h.setMaxY(maxAdj1);
		adjHs.add(h);
		
		// The second handle sits on the top edge at x1 and only tracks horizontal drag.
		h = new XYAdjustHandle(x1, 0);
		h.setRefX(adj2);
		h.setMinX(0);
		h.setMaxX(maxAdj2);
		adjHs.add(h);
		
		return adjHs;
	}
	
	private double cx1;
	private double cx2;
	private double cy1;
	private double cy2;
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The first two points are the midpoints of the slanted end edges, (w,0)-(x2,y1) and
		// (x1,y2)-(0,h); the last two are the midpoints of the left and top edges.
		sites.add(new ConnectionSite(0.0, cx2, cy2));
		sites.add(new ConnectionSite(5.4E06, cx1, cy1));
		sites.add(new ConnectionSite(1.08E07, 0, h / 2));
		sites.add(new ConnectionSite(1.62E07, w / 2, 0));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// init:
		path.addCommand(new MoveToCommand(0, 0));
		// path:
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// With w=200 and h=100, maxAdj2 = 100000*200/100 = 200000, which lets x1 reach the full
		// width of 200.
		maxAdj2 = (100 * 1000.0 * w) / Math.min(w, h);
		// clamp adj2 to [0, maxAdj2]
		double _adj2;
		if (adj2 < 0) {
			_adj2 = 0;
		} else if (adj2 > maxAdj2) {
			_adj2 = maxAdj2;
		} else {
			_adj2 = adj2;
		}

		x1 = Math.min(w, h) * _adj2 / 100000;
		// The limit for adj1 depends on the clamped adj2, so y1 can never pass y2. In the example
		// with adj2=33333: x1=33.333, g1=16.667, g2=83.333 and maxAdj1=83333.
		double g1 = h * x1 / w;
		double g2 = h + 0 - g1;
		maxAdj1 = (100 * 1000.0 * g2) / Math.min(w, h);

		// clamp adj1 to [0, maxAdj1]
		double _adj1;
		if (adj1 < 0) {
			_adj1 = 0;
		} else if (adj1 > maxAdj1) {
			_adj1 = maxAdj1;
		} else {
			_adj1 = adj1;
		}

		y1 = Math.min(w, h) * _adj1 / 100000;
		// Both end edges keep the box's slope h/w. With adj1=33333 the example gives y1=33.333,
		// x2=133.333 and y2=83.333.
		double dx2 = y1 * w / h;
		x2 = w + 0 - dx2;
		double dy2 = x1 * h / w;
		y2 = h + 0 - dy2;
		cx1 = x1 * 1 / 2;
		cy1 = (y2 + h) / 2;
		cx2 = (x2 + w) / 2;
		cy2 = y1 * 1 / 2;
	}
	
}
