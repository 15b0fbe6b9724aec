/*
 * Builds a left-pointing block arrow from two adjustments: adj1 sets the shaft thickness as parts
 * of 100000 of h, and adj2 sets the head length as parts of 100000 of min(w, h). update() clamps
 * both and computes the head base x2, the shaft edges y1 and y2, and the text start x1. The path,
 * handle, site and text getters only read those fields, so update() must run first.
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

public class LeftArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ1 = 50000;

	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ2 = 50000;

	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	private double maxAdj2;

	private double x1;
	private double x2;
	private double y1;
	private double y2;

	public LeftArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public LeftArrow() {
	}

	/**
	 * A missing key keeps its default; adjs must not be null.
	 */
	public LeftArrow(Map<String, Double> adjs) {
		this();

		Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}

		Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// This handle sits on the right edge at y1.
		XYAdjustHandle adj1Handles = new XYAdjustHandle(w, y1);
		// refY reports the stored adj1, which update does not alter when clamping.
		adj1Handles.setRefY(adj1);
		adj1Handles.setMinY(0);
		adj1Handles.setMaxY(100000);
		handles.add(adj1Handles);

		// Moves horizontally along the top edge, and its upper limit is maxAdj2 from the last
		// update, so it follows the current aspect ratio.
		XYAdjustHandle adj2Handles = new XYAdjustHandle(x2, 0);
		adj2Handles.setRefX(adj2);
		adj2Handles.setMinX(0);
		adj2Handles.setMaxX(maxAdj2);
		handles.add(adj2Handles);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Sites at the top and bottom head corners, the tip and the middle of the shaft's right
		// end.
		sites.add(new ConnectionSite(16200000, x2, 0));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(5400000, x2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Starts at x1, where the head's slanted edge meets the shaft, and spans to w across and
		// y1 to y2 down.
		return new Rectangle((int) x1, (int) y1, (int) w, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		// Seven-point outline: tip, top head corner, down to the shaft, out to the right end and
		// back, bottom head corner.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(w, y1));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, h));
		path.addCommand(new CloseCommand());
		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// The largest adj2 that keeps the head within w, since dx2 = min(w, h) * maxAdj2 / 100000
		// = w.
		maxAdj2 = 100000 * w / Math.min(w, h);
		double adj1 = this.adj1;
		if (adj1 < 0)
			adj1 = 0;
		else if (adj1 > 100000)
			adj1 = 100000;
		double adj2 = this.adj2;
		if (adj2 < 0)
			adj2 = 0;
		else if (adj2 > maxAdj2)
			adj2 = maxAdj2;
		double dx2 = Math.min(w, h) * adj2 * 1 / 100000;
		x2 = 0 + dx2 - 0;

		// Half the shaft thickness, so adj1 = 100000 makes the shaft as tall as h.
		double dy1 = h * adj1 * 1 / 200000;
		y1 = h / 2 + 0 - dy1;
		y2 = h / 2 + dy1 - 0;

		// Where the head's top edge from (0, h/2) to (x2, 0) crosses y1. With w = 200000, h =
		// 100000 and both adjustments at 50000: dx2 = 50000, y1 = 25000, y2 = 75000, dx1 = 25000,
		// so x1 = 25000.
		double dx1 = y1 * dx2 / (h / 2);
		x1 = x2 + 0 - dx1;
	}
}
