/*
 * Builds a parallelogram over the inherited w and h, whose top edge is shifted right by the adjust
 * value. The constructors store adj: the default, a given double, or the map entry under NAME_ADJ
 * when present. update() clamps adj and derives the outline, midpoint, connection and text-bound
 * fields. It must run after w and h are set, because the getters only read these fields.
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

public class Parallelogram extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000;
	private double adj = ADJ;

	public Parallelogram(double adj) {
		this();
		this.adj = adj;
	}

	public Parallelogram() {
		super();
	}

	public Parallelogram(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			adj = value.doubleValue();
		}
	}

	/**
	 * maxAdj is the value at which the slant x2 reaches w, collapsing the top edge to the point
	 * (w, 0).
	 */
	private double maxAdj;
	private double x1, x2, x3, x4, x5, x6;
	private double y1, y2;
	private double il, it, ir, ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(x2, 0);
		xyah.setRefX(adj);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// x1 and x6 are the left and right edge midpoints, and x3 and x4 are the bottom and top
		// edge midpoints. (w/2, y2) and (w/2, y1) are where the vertical centre line meets the
		// outline.
		sites.add(new ConnectionSite(16200000, w / 2, y2));
		sites.add(new ConnectionSite(16200000, x4, 0));
		sites.add(new ConnectionSite(0, x6, h / 2));
		sites.add(new ConnectionSite(5400000, x3, h));
		sites.add(new ConnectionSite(5400000, w / 2, y1));
		sites.add(new ConnectionSite(10800000, x1, h / 2));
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
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(w, 0));
		path.addCommand(new LineToCommand(x5, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Example with w=200, h=100, adj=25000: maxAdj = 200000, x1 = 12.5, x2 = 25, x5 = 175, x6
		// = 187.5, x3 = 87.5 and x4 = 112.5.
		maxAdj = 100000 * w / Math.min(w, h);
		double a = adj < 0 ? 0 : ( adj > maxAdj ? maxAdj : adj );
		x1 = Math.min(w, h) * a / 200000;
		x2 = Math.min(w, h) * a / 100000;
		x6 = w + 0 - x1;
		x5 = w + 0 - x2;
		x3 = x5 * 1 / 2;
		x4 = w + 0 - x3;
		il = w / 2 * a / maxAdj;
		double q1 = 5 * a / maxAdj;
		// q2 runs from 1/12 at a=0 to 1/2 at maxAdj, where the text box narrows to nothing. In the
		// example, q1 = 0.625 and q2 ≈ 0.1354, giving il ≈ 27.08 and it ≈ 13.54.
		double q2 = ( 1 + q1 ) / 12;
		il = w * q2 / 1;
		it = h * q2 / 1;
		ir = w + 0 - w * q2 / 1;
		ib = h + 0 - h * q2 / 1;
		// h - q3 is where the left edge, from (0, h) to (x2, 0), crosses x = w/2. When that
		// crossing lies beyond the edge, q3 exceeds h and is clamped, so y2 becomes 0. In the
		// example q3 = 400, giving y1 = 100 and y2 = 0. At a=0, x2 is 0 and the division yields
		// infinity, which also clamps to h.
		double q3 = h * (w / 2) / x2;
		if (q3 < 0) {
			q3 = 0;
		} else if (q3 > h) {
			q3 = h;
		}
		y1 = q3;
		y2 = h + 0 - q3;
	}
}
