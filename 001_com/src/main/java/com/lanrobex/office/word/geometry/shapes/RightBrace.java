/*
 * Draws a right curly brace: arcs at the top and bottom corners, vertical lines at w/2, and a
 * point at (w, y3). getPaths returns the same outline twice. The first copy is filled, unstroked
 * and closed back to the origin, while the second is stroked, unfilled and left open, so the
 * filled area and the visible line are drawn separately. update clamps adj2 to 0..100000, then
 * clamps adj1 to a limit that depends on the clamped adj2, and stores the coordinates that the
 * getters read. It must therefore run before them.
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

public class RightBrace extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 8333.0;
	public static final double ADJ2 = 50000.0;

	private double adj1 = ADJ1, adj2 = ADJ2;
	private double maxAdj1;
	/**
	 * it/ir/ib are the top, right and bottom of the text rectangle; y1 is the vertical arc radius,
	 * y2 and y4 end the straight runs, and y3 is the height of the tip.
	 */
	private double ib, ir, it;
	private double y1, y2, y3, y4;

	public RightBrace(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public RightBrace() {
		super();
	}

	public RightBrace(Map<String, Double> adjs) {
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

		// Placed at the lower end of the top arc; its maximum is the adj2-dependent limit from the
		// last update.
		XYAdjustHandle adj1Handle = new XYAdjustHandle(w / 2, y1);
		adj1Handle.setRefY(adj1);
		adj1Handle.setMinY(0.0);
		adj1Handle.setMaxY(maxAdj1);
		handles.add(adj1Handle);

		// Fixed maximum of 100000, matching the size-independent clamp on adj2 in update.
		XYAdjustHandle adj2Handle = new XYAdjustHandle(w, y3);
		adj2Handle.setRefY(adj2);
		adj2Handle.setMinY(0);
		adj2Handle.setMaxY(100000);
		handles.add(adj2Handle);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(5.4E06, 0, 0));
		sites.add(new ConnectionSite(1.08E07, w, y3));
		sites.add(new ConnectionSite(1.62E07, 0, h));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);

			path.addCommand(new MoveToCommand(0, 0));
			// Every arc uses radii w/2 and y1; the sequence descends from the top-left corner to
			// the tip at (w, y3) and on to (0, h).
			path.addCommand(new ArcToCommand(w / 2, y1, 1.62E07,
					5.4E06));
			path.addCommand(new LineToCommand(w / 2, y2));

			path.addCommand(new ArcToCommand(w / 2, y1, 1.08E07,
					-5.4E06));
			path.addCommand(new ArcToCommand(w / 2, y1, 1.62E07,
					-5.4E06));

			path.addCommand(new LineToCommand(w / 2, y4));
			path.addCommand(new ArcToCommand(w / 2, y1, 0.0,
					5.4E06));
			// Only the fill copy closes; the stroke copy below stays open, so no line is drawn
			// back to the origin.
			path.addCommand(new CloseCommand());

			paths.add(path);
		}
		{
			CommonPath path = new CommonPath();
			path.setFill(CommonPath.Fill.None);

			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new ArcToCommand(w / 2, y1, 1.62E07,
					5.4E06));
			path.addCommand(new LineToCommand(w / 2, y2));

			path.addCommand(new ArcToCommand(w / 2, y1, 1.08E07,
					-5.4E06));
			path.addCommand(new ArcToCommand(w / 2, y1, 1.62E07,
					-5.4E06));

			path.addCommand(new LineToCommand(w / 2, y4));
			path.addCommand(new ArcToCommand(w / 2, y1, 0.0,
					5.4E06));

			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		double a1, a2;
		double q1, q2, q3;
		double dx1, dy1;

		if (adj2 < 0) {
			a2 = 0;
		} else if (adj2 > 100000) {
			a2 = 100000;
		} else {
			a2 = adj2;
		}
		// q3 is half the smaller of a2 and 100000-a2, so the arc pairs above and below the tip fit
		// on their side: a2=50000 gives q3=25000, a2=90000 gives 5000.
		q1 = 100000 - a2;
		q2 = Math.min(q1, a2);
		q3 = 1 * q2 / 2;

		// Converts q3 into min(w,h)-based units; for w=50, h=200 the limit is 100000, giving y1 =
		// 50, which is h*q3/100000.
		maxAdj1 = h * q3 / Math.min(w, h);
		if (adj1 < 0) {
			a1 = 0;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		y1 = Math.min(w, h) * a1 / 100000;
		y3 = h * a2 / 100000;
		y2 = y3 - y1;
		y4 = h - y1;
		// The text box is inset to the points on the arcs taken with cos and sin of 45 degrees.
		dx1 = w / 2 * Math.cos(Math.toRadians(45));
		dy1 = y1 * Math.sin(Math.toRadians(45));
		ir = dx1;
		it = y1 - dy1;
		ib = h + dy1 - y1;
	}
}
