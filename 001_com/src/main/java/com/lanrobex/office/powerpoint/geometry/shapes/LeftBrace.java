/*
 * Draws a left brace from lines at x = w/2 and arcs that all take w/2 and y1 as their size, with
 * its middle at height y3 on the left edge where the left connection site and the adj2 handle sit.
 * update() clamps both adjust values and fills y1, y3, y4 and the text inset fields; the getters
 * only read these, so update() must run first. getPaths() returns the same outline twice, first
 * closed and filled without stroke, then open and stroked without fill.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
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

/**
 * This {@link LeftBrace} is a preset shape.
 */
public class LeftBrace extends Geometry {

	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ1 = 8333.0;

	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ2 = 50000.0;

	/**
	 * Raw adjust values; update() clamps copies, so the handles report these unclamped numbers.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double maxAdj1;

	private double y1;
	private double y3;
	private double y4;

	private double il, it, ib;

	public LeftBrace(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public LeftBrace() {
		// nothing.
	}

	public LeftBrace(Map<String, Double> adjs) {
		this();
		Double adj1V = adjs.get(NAME_ADJ1);
		if (adj1V != null) {
			adj1 = adj1V;
		}
		Double adj2V = adjs.get(NAME_ADJ2);
		if (adj2V != null) {
			adj2 = adj2V;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle h1 = new XYAdjustHandle(w / 2, y1);
		h1.setRefY(adj1);
		h1.setMinY(0);
		h1.setMaxY(maxAdj1);
		adjustHandles.add(h1);

		XYAdjustHandle h2 = new XYAdjustHandle(0, y3);
		h2.setRefY(adj2);
		h2.setMinY(0);
		h2.setMaxY(100000);
		adjustHandles.add(h2);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// Angles are degrees times 60000.
		connectionSites.add(new ConnectionSite(90 * 60000, w, 0)); // top
		connectionSites.add(new ConnectionSite(180 * 60000, 0, y3)); // left
		connectionSites.add(new ConnectionSite(270 * 60000, w, h)); // bottom
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) w, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			// Fill-only copy of the outline: closed, no stroke, no extrusion.
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(w, h));
			path.addCommand(new ArcToCommand(w / 2, y1, 90 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(w / 2, y4));
			path.addCommand(new ArcToCommand(w / 2, y1, 0, -90 * 60000));
			path.addCommand(new ArcToCommand(w / 2, y1, 90 * 60000, -90 * 60000));
			path.addCommand(new LineToCommand(w / 2, y1));
			path.addCommand(new ArcToCommand(w / 2, y1, 180 * 60000, 90 * 60000));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		{
			// Stroke-only copy: same commands without the close, so no line is drawn back to the
			// start.
			CommonPath path = new CommonPath();
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(w, h));
			path.addCommand(new ArcToCommand(w / 2, y1, 90 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(w / 2, y4));
			path.addCommand(new ArcToCommand(w / 2, y1, 0, -90 * 60000));
			path.addCommand(new ArcToCommand(w / 2, y1, 90 * 60000, -90 * 60000));
			path.addCommand(new LineToCommand(w / 2, y1));
			path.addCommand(new ArcToCommand(w / 2, y1, 180 * 60000, 90 * 60000));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// clamp adj2
		double a2 = 0.0;
		if (adj2 < 0) {
			a2 = 0;
		} else if (adj2 > 100000.0) {
			a2 = 100000.0;
		} else {
			a2 = adj2;
		}

		// cap3 is the distance from y3 to the nearer end in 100000ths of h; adj2 = 50000 gives
		// cap3 = 50000, adj2 = 90000 gives cap3 = 10000.
		double cap2 = 100000.0 - a2;

		double cap3 = Math.min(cap2, a2);

		// maxAdj1
		double cap1 = 1.0 * cap3 / 2.0;
		// Converts the h-based cap1 to min(w, h) units, so y1 = min * a1 / 100000 is at most h *
		// cap1 / 100000, half the gap between y3 and the nearer end.
		maxAdj1 = h * cap1 / Math.min(w, h);

		// clamp adj1
		double minAdj1 = 0.0;
		double a1 = 0.0;
		if (adj1 < minAdj1) {
			a1 = minAdj1;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		// With w = 100, h = 200 and defaults: maxAdj1 = 50000, a1 = 8333, so y1 ≈ 8.33, y3 = 100,
		// y4 ≈ 108.33, dx1 ≈ 35.36, dy1 ≈ 5.89, il ≈ 64.64, it ≈ 2.44, ib ≈ 197.56.
		y1 = 0 + Math.min(w, h) * a1 / 100000.0;
		y3 = 0 + h * a2 / 100000.0;
		y4 = y3 + y1;

		// Offsets of the 45-degree point on an ellipse with radii w/2 and y1; the text inset
		// starts there.
		double dx1 = w / 2 * Math.cos(Math.toRadians(45.0));
		double dy1 = y1 * Math.sin(Math.toRadians(45.0));

		// text rect.
		il = 0 + w - dx1;
		it = 0 + y1 - dy1;
		ib = h + dy1 - y1;

	} // update()
}
