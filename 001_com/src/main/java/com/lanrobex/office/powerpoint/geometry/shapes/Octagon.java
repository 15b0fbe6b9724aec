/*
 * Builds an octagon by cutting four equal corners from the inherited w by h box, with the size of
 * the cut set by one adjust value. The constructors store adj: the default ADJ, a given double, or
 * the map entry under NAME_ADJ when present. update() clamps adj and derives the cut and
 * text-bound fields that the other getters read. It must therefore run after w and h are set.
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

public class Octagon extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 29289;
	private double adj = ADJ;

	public Octagon(double adj) {
		this();
		this.adj = adj;
	}

	public Octagon() {
		super();
	}

	public Octagon(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			adj = value.doubleValue();
		}
	}

	/**
	 * x1 is the corner cut on both axes, which is why it also serves as a y-coordinate in the path
	 * and connection sites.
	 */
	private double x1, x2, y2;
	private double ir, il, ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle slides along the top edge at the first cut x1, with the same 0..50000 range
		// that update() clamps to.
		XYAdjustHandle xyah = new XYAdjustHandle(x1, 0);
		xyah.setRefX(adj);
		xyah.setMinX(0);
		xyah.setMaxX(50000);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0, w, x1));
		sites.add(new ConnectionSite(0, w, y2));
		sites.add(new ConnectionSite(5400000, x2, h));
		sites.add(new ConnectionSite(5400000, x1, h));
		sites.add(new ConnectionSite(10800000, 0, y2));
		sites.add(new ConnectionSite(10800000, 0, x1));
		sites.add(new ConnectionSite(16200000, x1, 0));
		sites.add(new ConnectionSite(16200000, x2, 0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// il is passed as both the first and second values because the text inset, half the cut,
		// is the same horizontally and vertically.
		return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, x1));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(w, x1));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new LineToCommand(0, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// The cut is a share of min(w, h), so corners are cut at 45 degrees. Example with w=200,
		// h=100, adj=29289: x1 = 29.289, x2 = 170.711, y2 = 70.711, il ≈ 14.64, ir ≈ 185.36 and ib
		// ≈ 85.36. At 50000, x1 is min(w, h)/2; for a square box x1 equals x2, so the flat edges
		// shrink to points.
		double d = adj < 0 ? 0 : ( adj > 50000 ? 50000 : adj );
		x1 = Math.min(w, h) * d / 100000;
		x2 = w + 0 - x1;
		y2 = h + 0 - x1;
		this.il = x1 * 1 / 2;
		this.ir = w + 0 - x1 * 1 / 2;
		this.ib = 0 + h - x1 * 1 / 2;
	}
}
