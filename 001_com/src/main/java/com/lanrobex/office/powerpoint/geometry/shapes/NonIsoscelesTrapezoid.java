/*
 * Builds a trapezoid over the inherited w and h, with its top edge inset from each side separately
 * by two adjust values. The constructors store adj1 and adj2: the defaults, given doubles, or the
 * map entries under NAME_ADJ1 and NAME_ADJ2 when present. update() clamps both values and derives
 * the corner, leg-midpoint and text-bound fields that the other getters read. It must therefore
 * run after w and h are set.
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

public class NonIsoscelesTrapezoid extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000;
	private double adj1 = ADJ1;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 25000;
	private double adj2 = ADJ2;

	public NonIsoscelesTrapezoid() {
		super();
	}

	public NonIsoscelesTrapezoid(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public NonIsoscelesTrapezoid(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value.doubleValue();
		}

		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value.doubleValue();
		}
	}

	/**
	 * maxAdj is set by update() and caps both values, so that neither inset exceeds half the
	 * width.
	 */
	private double maxAdj;
	private double x1, x2, x3, x4;
	private double il, ir, it;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// Both handles move along the top edge, one at each top corner (x2 and x3).
		XYAdjustHandle xyah = new XYAdjustHandle(x2, 0);
		xyah.setRefX(adj1);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj);
		handles.add(xyah);
		XYAdjustHandle xyah1 = new XYAdjustHandle(x3, 0);
		xyah1.setRefX(adj2);
		xyah1.setMinX(0);
		xyah1.setMaxX(maxAdj);
		handles.add(xyah1);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// x1 and x4 are the midpoints of the left and right legs, at height h/2.
		sites.add(new ConnectionSite(0, x4, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(10800000, x1, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The bottom edge spans the full width and the top edge runs from x2 to x3. With both
		// insets at maxAdj, x2 and x3 both equal w/2 and the outline becomes a triangle.
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Example with w=200, h=100: maxAdj = 50000*200/100 = 100000. With adj1 = adj2 = 25000, x1
		// = 12.5, x2 = 25, x3 = 175 and x4 = 187.5.
		maxAdj = 50000 * w / Math.min(w, h);
		double a1 = adj1 < 0 ? 0 : ( adj1 > maxAdj ? maxAdj : adj1 );
		double d = adj2 < 0 ? 0 : ( adj2 > maxAdj ? maxAdj : adj2 );
		x1 = Math.min(w, h) * a1 / 200000;
		x2 = Math.min(w, h) * a1 / 100000;
		double dx3 = Math.min(w, h) * d / 100000;
		x3 = w + 0 - dx3;
		x4 = ( w + x3 ) / 2;
		// Each text inset grows with its adjust value, up to w/3 at maxAdj, and the top inset
		// follows the larger of the two values. In the example above, il ≈ 16.67, ir ≈ 183.33 and
		// it ≈ 8.33.
		il = w / 3 * a1 / maxAdj;
		double irt = w / 3 * d / maxAdj;
		ir = w + 0 - irt;
		double adjm = Math.max(a1, d);
		it = h / 3 * adjm / maxAdj;
	}
}
