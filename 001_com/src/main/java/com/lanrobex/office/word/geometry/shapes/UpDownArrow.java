/*
 * Builds a vertical double-headed block arrow inside the inherited width w and height h, with
 * heads at top and bottom mirrored about h/2. adj1 sets shaft width as a fraction of w and adj2
 * sets each head's height as a fraction of min(w, h), scaled by 100000. update() clamps both
 * values and fills the x and y fields and maxAdj2, which the getters only read, so it must run
 * after w or h change and before them.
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

public class UpDownArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	private double adj1 = ADJ1;

	private double adj2 = ADJ2;

	// constants
	public static final double ADJ1 = 50000.0;

	public static final double ADJ2 = 50000.0;

	public UpDownArrow(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public UpDownArrow() {
	}

	private double x2;

	private double x1;

	private double y1;

	private double y4;

	private double y2;

	private double y3;

	private double maxAdj2;

	/**
	 * Missing keys keep the defaults; a null map throws NullPointerException.
	 */
	public UpDownArrow(Map<String, Double> adjs) {
		this();
		final Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		final Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> res = new ArrayList<AdjustHandle>();
		{
			XYAdjustHandle p = new XYAdjustHandle(x1, y3);
			p.setRefX(adj1);
			p.setMinX(0);
			p.setMaxX(100000.0);
			res.add(p);
		}
		{
			XYAdjustHandle p = new XYAdjustHandle(0, y2);
			p.setRefY(adj2);
			p.setMinY(0);
			p.setMaxY(maxAdj2);
			res.add(p);
		}
		return res;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> res = new ArrayList<ConnectionSite>();
		res.add(new ConnectionSite(1.62E07, w / 2, 0.0));
		res.add(new ConnectionSite(1.08E07, 0.0, y2));
		// Two sites sit on the shaft's sides at half height, between the head bases y2 and y3.
		res.add(new ConnectionSite(1.08E07, x1, h / 2));
		res.add(new ConnectionSite(1.08E07, 0.0, y3));
		res.add(new ConnectionSite(5.4E06, w / 2, h));
		res.add(new ConnectionSite(0.0, w, y3));
		res.add(new ConnectionSite(0.0, x2, h / 2));
		res.add(new ConnectionSite(0.0, w, y2));
		return res;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The four coordinates span the shaft between y1 and y4, where each head's slanted edge
		// meets the shaft; they are truncated to int.
		return new Rectangle((int) x1, (int) y1, (int) x2, (int) y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> res = new ArrayList<CommonPath>();
		CommonPath p00 = new CommonPath();
		// Starts at the top head's left corner, goes over the top apex, down the shaft's right
		// side, around the bottom head through (w/2, h), and back up the shaft's left side.
		p00.addCommand(new MoveToCommand(0, y2));
		p00.addCommand(new LineToCommand(w / 2, 0));
		p00.addCommand(new LineToCommand(w, y2));
		p00.addCommand(new LineToCommand(x2, y2));
		p00.addCommand(new LineToCommand(x2, y3));
		p00.addCommand(new LineToCommand(w, y3));
		p00.addCommand(new LineToCommand(w / 2, h));
		p00.addCommand(new LineToCommand(0, y3));
		p00.addCommand(new LineToCommand(x1, y3));
		p00.addCommand(new LineToCommand(x1, y2));
		p00.addCommand(new CloseCommand());
		res.add(p00);
		return res;
	}

	@Override
	public void update() {
		// Caps each head's height dy2 at h/2, so y2 <= y3 and the two heads never overlap.
		maxAdj2 = 50000.0 * h / Math.min(w, h);

		// clamp the adjust values into their allowed ranges
		double a1;
		double a2;
		if (adj1 < 0.0) {
			a1 = 0.0;
		} else if (adj1 > 100000.0) {
			a1 = 100000.0;
		} else {
			a1 = adj1;
		}
		if (adj2 < 0.0) {
			a2 = 0.0;
		} else if (adj2 > maxAdj2) {
			a2 = maxAdj2;
		} else {
			a2 = adj2;
		}

		// With w=200, h=400 and defaults: dx1=50, dx2=100, dy2=100, giving x1=50, x2=150, y2=100
		// and y3=300.
		final double dx1 = w * a1 / 200000.0;
		final double dx2 = w / 2.0;
		final double dy2 = Math.min(w, h) * a2 / 100000.0;
		x1 = 0.0 + dx2 - (dx1);
		x2 = 0.0 + dx2 + (dx1);
		y2 = 0.0 + dy2;
		// y1 is where the top head's left edge crosses x1 (50 in the example); y4 mirrors it for
		// the bottom head, 350 in the example.
		y1 = y2 - (x1 * dy2 / dx2);
		y3 = h - dy2;
		y4 = y3 + (x1 * dy2 / dx2);
	}

}
