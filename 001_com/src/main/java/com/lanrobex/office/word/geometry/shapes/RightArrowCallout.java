/*
 * Builds a box with an arrow pointing right from its right edge, drawn as one closed outline. The
 * four adjustment values come from the constructors, either passed directly or looked up by name
 * in a map, where a missing key keeps its default. update() clamps them against limits that depend
 * on w and h, and stores the limits and the resulting coordinates in fields. The path, handle,
 * connection-site and text-rectangle getters only read those fields, so update must run after w or
 * h change and before any getter, or the getters see stale or zero values.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RightArrowCallout extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	public static final double ADJ1 = 25000.0;
	public static final double ADJ2 = 25000.0;
	public static final double ADJ3 = 25000.0;
	public static final double ADJ4 = 64977.0;

	private double adj1 = ADJ1, adj2 = ADJ2, adj3 = ADJ3, adj4 = ADJ4;
	/**
	 * Upper limits computed in update and handed to the adjust handles; the clamping they drive
	 * goes into locals, so the adjN fields keep whatever the caller supplied.
	 */
	private double maxAdj1, maxAdj2, maxAdj3, maxAdj4;
	/**
	 * x2 is the right edge of the box and x1 its midpoint; x3 is where the arrowhead begins; y1/y4
	 * are the head's outer edges and y2/y3 the shaft's edges, all symmetric about h/2.
	 */
	private double x1, x2, x3;
	private double y1, y2, y3, y4;

	public RightArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public RightArrowCallout() {
		super();
	}

	public RightArrowCallout(Map<String, Double> adjs) {
		this();
		Double adj1V = adjs.get(NAME_ADJ1);
		if (adj1V != null)
			adj1 = adj1V;
		Double adj2V = adjs.get(NAME_ADJ2);
		if (adj2V != null)
			adj2 = adj2V;
		Double adj3V = adjs.get(NAME_ADJ3);
		if (adj3V != null)
			adj3 = adj3V;
		Double adj4V = adjs.get(NAME_ADJ4);
		if (adj4V != null)
			adj4 = adj4V;
	}

	/**
	 * Each handle takes the raw adjustment as its reference and the limit from the last update as
	 * its maximum; adj1 and adj2 move vertically, adj3 and adj4 horizontally.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle adj1Handle = new XYAdjustHandle(x3, y2);
		adj1Handle.setRefY(adj1);
		adj1Handle.setMinY(0);
		adj1Handle.setMaxY(maxAdj1);
		handles.add(adj1Handle);

		XYAdjustHandle adj2Handle = new XYAdjustHandle(w, y1);
		adj2Handle.setRefY(adj2);
		adj2Handle.setMinY(0);
		adj2Handle.setMaxY(maxAdj2);
		handles.add(adj2Handle);

		XYAdjustHandle adj3Handle = new XYAdjustHandle(x3, 0);
		adj3Handle.setRefX(adj3);
		adj3Handle.setMinX(0);
		adj3Handle.setMaxX(maxAdj3);
		handles.add(adj3Handle);

		XYAdjustHandle adj4Handle = new XYAdjustHandle(x2, h);
		adj4Handle.setRefX(adj4);
		adj4Handle.setMinX(0);
		adj4Handle.setMaxX(maxAdj4);
		handles.add(adj4Handle);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(1.62E07, x1, 0));
		sites.add(new ConnectionSite(1.08E07, 0, h / 2));
		sites.add(new ConnectionSite(5.4E06, x1, h));
		sites.add(new ConnectionSite(0.0, w, h / 2));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text goes only in the box part, from 0 to x2, with coordinates truncated to int.
		return new Rectangle(0, 0, (int) x2, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			// The outline runs along the box top, into the shaft, out to the tip at (w, h/2), back
			// along the lower shaft and around the box bottom.
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(x2, 0));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x3, y2));
			path.addCommand(new LineToCommand(x3, y1));
			path.addCommand(new LineToCommand(w, h / 2));
			path.addCommand(new LineToCommand(x3, y4));
			path.addCommand(new LineToCommand(x3, y3));
			path.addCommand(new LineToCommand(x2, y3));
			path.addCommand(new LineToCommand(x2, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		double a1, a2, a2OR, a3, a4;
		double q2, dy1, dy2, dx3;

		// The adj2 limit scales by h/min(w,h); for w=200, h=100 it is 50000, so dy1 can reach 50,
		// and the head then spans the full height.
		maxAdj2 = 50000 * h / Math.min(w, h);
		if (adj2 < 0) {
			a2OR = 0.0;
		} else if (adj2 > maxAdj2) {
			a2OR = maxAdj2;
		} else {
			a2OR = adj2;
		}
		a2 = a2OR;

		// The shaft is capped at twice a2 because dy2 divides by 200000 while dy1 divides by
		// 100000, so the shaft can never be wider than the head; with a2=25000 and min=100, the
		// maximum a1=50000 gives dy1=dy2=25.
		maxAdj1 = 2 * a2 / (1.0);
		if (adj1 < 0) {
			a1 = 0.0;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		// Lets the head length reach the whole width: for w=200, h=100 the limit is 200000, and
		// dx3 = 100*200000/100000 = 200.
		maxAdj3 = 100000 * w / Math.min(w, h);
		if (adj3 < 0) {
			a3 = 0.0;
		} else if (adj3 > maxAdj3) {
			a3 = maxAdj3;
		} else {
			a3 = adj3;
		}
		// q2 is a3 restated as a share of the width, so capping a4 at 100000-q2 keeps x2 at or
		// left of x3; for w=200, h=100, a3=25000: q2=12500, x2 <= 175, x3 = 175.
		q2 = Math.min(w, h) * a3 / w;
		maxAdj4 = 100000 - q2;
		if (adj4 < 0) {
			a4 = 0.0;
		} else if (adj4 > maxAdj4) {
			a4 = maxAdj4;
		} else {
			a4 = adj4;
		}

		dy1 = Math.min(w, h) * a2 / 100000;
		dy2 = Math.min(w, h) * a1 / 200000;
		y1 = h / 2 - dy1;
		y2 = h / 2 - dy2;
		y3 = h / 2 + dy2;
		y4 = h / 2 + dy1;
		dx3 = Math.min(w, h) * a3 / 100000;
		x3 = w - dx3;
		// Unlike the other offsets, the box width scales by w and not by min(w,h).
		x2 = w * a4 / 100000;
		x1 = x2 * 1.0 / 2;
	}
}
