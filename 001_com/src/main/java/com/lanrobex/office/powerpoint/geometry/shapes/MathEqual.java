/*
 * Builds an equals sign as two equal horizontal bars centred in the box. adj1 sets each bar's
 * thickness and adj2 the gap between them. update clamps both values and caches the bar edges and
 * the bar mid-lines yC1 and yC2. The path, connection sites, text box and handles all read those
 * cached fields, so update must run first.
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

public class MathEqual extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 23520;
	public static final double ADJ2 = 11760;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double x1;
	private double x2;
	private double y1;
	private double y2;
	private double y3;
	private double y4;

	/**
	 * Upper limit for adj2, equal to 100000 - 2*a1. update recomputes it, and the second handle
	 * uses it as its maximum.
	 */
	private double mAdj2;

	/**
	 * Vertical mid-lines of the upper and lower bar, used for the side connection sites.
	 */
	private double yC1;
	private double yC2;

	public MathEqual(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public MathEqual() {
	}

	/**
	 * Creates the shape from adjust values keyed by their names.
	 * 
	 * @param adjs
	 */
	public MathEqual(Map<String, Double> adjs) {
		// adjs must not be null; absent keys leave the defaults in place.
		this();
		Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyHandle = new XYAdjustHandle(0, y1);
		xyHandle.setRefY(adj1);
		xyHandle.setMinY(0);
		xyHandle.setMaxY(36745);
		handles.add(xyHandle);

		xyHandle = new XYAdjustHandle(w, y2);
		xyHandle.setRefY(adj2);
		xyHandle.setMinY(0);
		xyHandle.setMaxY(mAdj2);
		handles.add(xyHandle);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Each bar gets a site at both ends of its mid-line. The top and bottom sites sit on the
		// outer bar edges y1 and y4.
		sites.add(new ConnectionSite(0, x2, yC1));
		sites.add(new ConnectionSite(0, x2, yC2));
		sites.add(new ConnectionSite(5400000, w / 2, y4));
		sites.add(new ConnectionSite(10800000, x1, yC1));
		sites.add(new ConnectionSite(10800000, x1, yC2));
		sites.add(new ConnectionSite(16200000, w / 2, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box spans both bars and the gap, from x1,y1 to x2,y4, truncated to int.
		return new Rectangle((int) x1, (int) y1, (int) x2, (int) y4);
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
		path.addCommand(new MoveToCommand(x1, y3));
		path.addCommand(new LineToCommand(x2, y3));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double a1 = adj1 < 0 ? 0 : (adj1 > 36745 ? 36745 : adj1);

		// Capping d at 100000 - 2*a1 keeps the two bars plus the gap, h*(2*a1 + d)/100000, no
		// taller than h, so y1 >= 0 and y4 <= h.
		mAdj2 = 100000 - 2 * a1 / 1;

		double d = adj2 < 0 ? 0 : (adj2 > mAdj2 ? mAdj2 : adj2);

		double dy1 = h * a1 / 100000;
		double dy2 = h * d / 200000;

		double dx1 = w * 73490 / 200000;
		double dx2 = 0;
		double dx3 = 0;

		// With the defaults and w = h = 100000: dy1 = 23520 and dy2 = 5880, so y1 = 20600, y2 =
		// 44120, y3 = 55880, y4 = 79400, yC1 = 32360 and yC2 = 67640. dx2 and dx3 are fixed at 0.
		y2 = 0 - dy2 + h / 2;
		y3 = dy2 - dx2 + h / 2;
		y1 = y2 + dx3 - dy1;
		y4 = y3 + dy1 - dx3;
		x1 = 0 - dx1 + w / 2;
		x2 = dx1 - dx2 + w / 2;

		yC1 = (y1 + y2) / 2;
		yC2 = (y3 + y4) / 2;
	}
}
