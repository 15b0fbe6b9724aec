/*
 * Draws a rectangle whose top-left and bottom-right corners have radius x1 from adj1, and whose
 * top-right and bottom-left corners have radius a from adj2. With the default adj2 of 0 those two
 * corners stay square. The outline starts at (x1, 0) and goes clockwise. update clamps both
 * adjustments to 0..50000 and sets a text inset that is the same on every side, taken from
 * whichever corner pair needs more.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class Round2DiagRect extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 16667.0;
	public static final double ADJ2 = 0.0;

	private double adj1 = ADJ1, adj2 = ADJ2;
	private double dx;
	private double ib, ir;
	/**
	 * Radius of the top-right and bottom-left corners, not a clamped adjustment value.
	 */
	private double a;
	private double x1, x2, y1;

	public Round2DiagRect(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Round2DiagRect() {
		super();
	}

	public Round2DiagRect(Map<String, Double> adjs) {
		this();
		Double adj1V = adjs.get(NAME_ADJ1);
		if (adj1V != null)
			adj1 = adj1V;
		Double adj2V = adjs.get(NAME_ADJ2);
		if (adj2V != null)
			adj2 = adj2V;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// Both handles lie on the top edge: adj1 at the left arc start x1, adj2 at the right arc
		// start x2.
		XYAdjustHandle adj1Handle = new XYAdjustHandle(x1, 0);
		adj1Handle.setRefX(adj1);
		adj1Handle.setMinX(0);
		adj1Handle.setMaxX(50000);
		handles.add(adj1Handle);

		XYAdjustHandle adj2Handle = new XYAdjustHandle(x2, 0);
		adj2Handle.setRefX(adj2);
		adj2Handle.setMinX(0);
		adj2Handle.setMaxX(50000);
		handles.add(adj2Handle);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(0.0, w, h / 2));
		sites.add(new ConnectionSite(5.4E06, w / 2, h));
		sites.add(new ConnectionSite(1.08E07, 0, h / 2));
		sites.add(new ConnectionSite(1.62E07, w / 2, 0));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text box is inset by dx on every side, because ir = w - dx and ib = h - dx.
		return new Rectangle((int) dx, (int) dx, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.addCommand(new MoveToCommand(x1, 0));
			path.addCommand(new LineToCommand(x2, 0));
			path.addCommand(new ArcToCommand(a, a, 1.62E07,
					5.4E06));
			path.addCommand(new LineToCommand(w, y1));
			path.addCommand(new ArcToCommand(x1, x1, 0.0,
					5.4E06));
			path.addCommand(new LineToCommand(a, h));
			path.addCommand(new ArcToCommand(a, a, 5.4E06,
					5.4E06));
			// x1 serves as a y value here because the top-left corner is circular with radius x1.
			path.addCommand(new LineToCommand(0, x1));
			path.addCommand(new ArcToCommand(x1, x1, 1.08E07,
					5.4E06));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		double a1, a2;

		if (adj1 < 0) {
			a1 = 0;
		} else if (adj1 > 50000) {
			a1 = 50000;
		} else {
			a1 = adj1;
		}
		if (adj2 < 0) {
			a2 = 0;
		} else if (adj2 > 50000) {
			a2 = 50000;
		} else {
			a2 = adj2;
		}

		x1 = Math.min(w, h) * a1 / 100000;
		y1 = h - x1;
		// For w=200, h=100, adj1=16667, adj2=0: x1 ≈ 16.67, y1 ≈ 83.33, a = 0, x2 = 200, so the
		// radius-a arcs shrink to points.
		a = Math.min(w, h) * a2 / 100000;
		x2 = w - a;
		double dx1, dx2;
		dx1 = x1 * 29289 / 100000;
		dx2 = a * 29289 / 100000;
		// The larger inset wins so the text clears the bigger corner; on a tie dx2 is taken, which
		// has the same value.
		if (dx1 - dx2 > 0) {
			dx = dx1;
		} else {
			dx = dx2;
		}
		ir = w - dx;
		ib = h - dx;
	}
}
