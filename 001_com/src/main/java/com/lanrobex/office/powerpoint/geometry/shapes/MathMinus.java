/*
 * Builds a minus sign as one horizontal bar centred in the box. Its thickness is adj1 as a
 * fraction of h out of 100000, and its width is fixed at 73490/100000 of w. update clamps adj1 and
 * caches the bar corners x1, y1, x2 and y2, which the path, text box, sites and handle all read.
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

public class MathMinus extends Geometry {
	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ1 = 23520;

	private double adj1 = ADJ1;

	private double x1;
	private double x2;
	private double y1;
	private double y2;

	public MathMinus(double adj1) {
		this();
		this.adj1 = adj1;
	}

	public MathMinus() {
	}

	/**
	 * Creates the shape from adjust values keyed by their names.
	 * 
	 * @param adjs
	 */
	public MathMinus(Map<String, Double> adjs) {
		// adjs must not be null; without the key, the default of 23520 stays.
		this();
		Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyHandle = new XYAdjustHandle(0, y1);
		xyHandle.setRefY(adj1);
		xyHandle.setMinY(0);
		// The handle range of 0 to 100000 matches the clamp applied in update.
		xyHandle.setMaxY(100000);
		handles.add(xyHandle);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// The four sites sit at the midpoints of the bar's edges.
		sites.add(new ConnectionSite(0, x2, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, y2));
		sites.add(new ConnectionSite(10800000, x1, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y1, (int) x2, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Out-of-range adj1 is clamped, so the bar height h*d/100000 never exceeds h.
		double d = adj1 < 0 ? 0 : (adj1 > 100000 ? 100000 : adj1);

		double dy1 = h * d / 200000;

		double dx1 = w * 73490 / 200000;
		double dx2 = 0;
		double dx3 = 0;

		// With the defaults and w = h = 100000: dy1 = 11760, so y1 = 38240, y2 = 61760, x1 = 13255
		// and x2 = 86745. dx2 and dx3 are always 0.
		y1 = 0 + dx3 - dy1 + h / 2;
		y2 = dy1 - dx2 + h / 2;
		x1 = 0 + dx3 - dx1 + w / 2;
		x2 = dx1 - dx2 + w / 2;
	}
}
