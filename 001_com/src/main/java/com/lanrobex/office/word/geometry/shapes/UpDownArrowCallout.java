/*
 * Builds a callout shape: a text box centred vertically across the full width, with one arrow
 * rising from its top edge to (w/2, 0) and one descending from its bottom edge to (w/2, h).
 * update() clamps the four adjust values in a fixed order, since maxAdj1 needs the clamped adj2
 * and maxAdj4 the clamped adj3, then fills the coordinate and maxAdj fields. The getters only read
 * those fields, so update() must run after w or h change and before any of them.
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

public class UpDownArrowCallout extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	public static final String NAME_ADJ4 = "adj4";

	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	private double adj3 = ADJ3;

	private double adj4 = ADJ4;

	// constants
	public static final double ADJ1 = 25000.0;

	public static final double ADJ2 = 25000.0;

	public static final double ADJ3 = 25000.0;

	public static final double ADJ4 = 48123.0;

	public UpDownArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public UpDownArrowCallout() {
	}

	private double x3;

	private double x2;

	private double x1;

	private double x4;

	private double y2;

	private double y1;

	private double y3;

	private double maxAdj1;

	private double maxAdj2;

	private double maxAdj3;

	private double maxAdj4;

	private double y4;

	/**
	 * Missing keys keep the defaults; a null map throws NullPointerException.
	 */
	public UpDownArrowCallout(Map<String, Double> adjs) {
		this();
		final Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		final Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
		final Double adj3 = adjs.get(NAME_ADJ3);
		if (adj3 != null) {
			this.adj3 = adj3;
		}
		final Double adj4 = adjs.get(NAME_ADJ4);
		if (adj4 != null) {
			this.adj4 = adj4;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> res = new ArrayList<AdjustHandle>();
		{
			// Handles are placed on the top arrow only; both arrows share the same widths and head
			// height, so one set of handles drives both.
			XYAdjustHandle p = new XYAdjustHandle(x2, y1);
			p.setRefX(adj1);
			p.setMinX(0);
			p.setMaxX(maxAdj1);
			res.add(p);
		}
		{
			XYAdjustHandle p = new XYAdjustHandle(x1, 0);
			p.setRefX(adj2);
			p.setMinX(0.0);
			p.setMaxX(maxAdj2);
			res.add(p);
		}
		{
			XYAdjustHandle p = new XYAdjustHandle(w, y1);
			p.setRefY(adj3);
			p.setMinY(0.0);
			p.setMaxY(maxAdj3);
			res.add(p);
		}
		{
			XYAdjustHandle p = new XYAdjustHandle(0, y2);
			p.setRefY(adj4);
			p.setMinY(0.0);
			p.setMaxY(maxAdj4);
			res.add(p);
		}
		return res;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> res = new ArrayList<ConnectionSite>();
		res.add(new ConnectionSite(1.62E07, w / 2, 0.0));
		// The side sites sit at h/2, the box's vertical centre, since y2 and y3 are symmetric
		// about it.
		res.add(new ConnectionSite(1.08E07, 0.0, h / 2));
		res.add(new ConnectionSite(5.4E06, w / 2, h));
		res.add(new ConnectionSite(0.0, w, h / 2));
		return res;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The box spans the full width between y2 and y3, truncated to int.
		return new Rectangle(0, (int) y2, (int) w, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> res = new ArrayList<CommonPath>();
		CommonPath p00 = new CommonPath();
		// Walks the box's top edge, up and around the top arrow, down the right side, then the
		// bottom edge and around the bottom arrow before closing at the left.
		p00.addCommand(new MoveToCommand(0, y2));
		p00.addCommand(new LineToCommand(x2, y2));
		p00.addCommand(new LineToCommand(x2, y1));
		p00.addCommand(new LineToCommand(x1, y1));
		p00.addCommand(new LineToCommand(w / 2, 0));
		p00.addCommand(new LineToCommand(x4, y1));
		p00.addCommand(new LineToCommand(x3, y1));
		p00.addCommand(new LineToCommand(x3, y2));
		p00.addCommand(new LineToCommand(w, y2));
		p00.addCommand(new LineToCommand(w, y3));
		p00.addCommand(new LineToCommand(x3, y3));
		p00.addCommand(new LineToCommand(x3, y4));
		p00.addCommand(new LineToCommand(x4, y4));
		p00.addCommand(new LineToCommand(w / 2, h));
		p00.addCommand(new LineToCommand(x1, y4));
		p00.addCommand(new LineToCommand(x2, y4));
		p00.addCommand(new LineToCommand(x2, y3));
		p00.addCommand(new LineToCommand(0, y3));
		p00.addCommand(new CloseCommand());
		res.add(p00);
		return res;
	}

	@Override
	public void update() {
		// Keeps the head half-width dx1 at most w/2.
		maxAdj2 = 50000.0 * w / Math.min(w, h);

		double a2;
		if (adj2 < 0.0) {
			a2 = 0.0;
		} else if (adj2 > maxAdj2) {
			a2 = maxAdj2;
		} else {
			a2 = adj2;
		}

		// the shaft may be at most as wide as the arrow heads
		maxAdj1 = 2 * a2 / 1.0;
		double a1;
		if (adj1 < 0.0) {
			a1 = 0.0;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		// Keeps each head height y1 at most h/2, so the two heads cannot cross the middle.
		maxAdj3 = 50000.0 * h / Math.min(w, h);
		double a3;
		if (adj3 < 0.0) {
			a3 = 0.0;
		} else if (adj3 > maxAdj3) {
			a3 = maxAdj3;
		} else {
			a3 = adj3;
		}

		// The box half-height dy2 = h * a4 / 200000 must leave room for a head above and below:
		// h/2 - dy2 >= y1 reduces to this bound, so y2 never rises above y1 and y3 never drops
		// below y4.
		maxAdj4 = 100000.0 - Math.min(w, h) * a3 / (h / 2.0);

		double a4;
		if (adj4 < 0.0) {
			a4 = 0.0;
		} else if (adj4 > maxAdj4) {
			a4 = maxAdj4;
		} else {
			a4 = adj4;
		}

		// With w=200, h=400 and defaults: maxAdj4=75000, a4=48123, dx1=50 and dx2=25 give x1=50,
		// x2=75, x3=125, x4=150, y1=50 and y4=350.
		final double dx1 = Math.min(w, h) * a2 / 100000.0;
		final double dx2 = Math.min(w, h) * a1 / 200000.0;
		x1 = w / 2.0 - dx1;
		x2 = w / 2.0 - dx2;
		x3 = w / 2.0 + dx2;
		x4 = w / 2.0 + dx1;
		y1 = Math.min(w, h) * a3 / 100000.0;
		y4 = h - y1;
		// In the example dy2 = 400*48123/200000 = 96.246, so y2 = 103.754 and y3 = 296.246.
		final double dy2 = h * a4 / 200000.0;
		y2 = h / 2.0 - dy2;
		y3 = h / 2.0 + dy2;
	}

}
