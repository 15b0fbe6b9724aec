/*
 * Draws a left bracket: lines along x = 0 joined to the right-hand corners by arcs that take w and
 * y1 as their size. update() clamps the single adjust value and sets y1 and the text inset fields,
 * which the getters only read, so it must run before them. getPaths() returns the outline twice,
 * once closed and filled without stroke and once open and stroked without fill.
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
 * This {@link LeftBracket} is a preset shape.
 */
public class LeftBracket extends Geometry {

	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 8333.0;

	/**
	 * Raw adjust value; update() clamps a copy, so the handle reports this unclamped number.
	 */
	private double adj = ADJ;

	private double maxAdj;

	private double y1;

	private double il, it, ib;

	public LeftBracket(double adj) {
		this();
		this.adj = adj;
	}

	public LeftBracket() {
		// nothing.
	}

	public LeftBracket(Map<String, Double> adjs) {
		this();
		Double adjV = adjs.get(NAME_ADJ);
		if (adjV != null) {
			adj = adjV;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah = new XYAdjustHandle(0, y1);
		// The handle's range comes from maxAdj set by the last update().
		ah.setRefY(adj);
		ah.setMinY(0);
		ah.setMaxY(maxAdj);
		adjustHandles.add(ah);
		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// Angles are degrees times 60000.
		connectionSites.add(new ConnectionSite(90 * 60000, w, 0)); // top
		connectionSites.add(new ConnectionSite(180 * 60000, 0, h / 2)); // left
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
			// Fill-only copy of the outline, closed and without extrusion.
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(w, h));
			path.addCommand(new ArcToCommand(w, y1, 90 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(0, y1));
			path.addCommand(new ArcToCommand(w, y1, 180 * 60000, 90 * 60000));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}
		{
			// Stroke-only copy with the same commands but no close.
			CommonPath path = new CommonPath();
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(w, h));
			path.addCommand(new ArcToCommand(w, y1, 90 * 60000, 90 * 60000));
			path.addCommand(new LineToCommand(0, y1));
			path.addCommand(new ArcToCommand(w, y1, 180 * 60000, 90 * 60000));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update() {
		// clamp adj
		double cap2 = 50000.0 * h / Math.min(w, h);
		maxAdj = cap2;
		double minAdj = 0.0;
		double a = adj;
		if (a < minAdj) {
			a = minAdj;
		} else if (a > maxAdj) {
			a = maxAdj;
		}

		// With w = 100, h = 200 and adj = 8333: maxAdj = 100000, y1 ≈ 8.33, dx1 ≈ 70.71, dy1 ≈
		// 5.89, so il ≈ 29.29, it ≈ 2.44, ib ≈ 197.56.
		y1 = 0 + a * Math.min(w, h) / 100000.0;
		double y2 = 0 + h - y1;

		// Offsets of the 45-degree point on an ellipse with radii w and y1, from which the text
		// area is inset on the left, top and bottom.
		double dx1 = w * Math.cos(Math.toRadians(45.0));
		double dy1 = y1 * Math.sin(Math.toRadians(45.0));

		// text rect.
		il = 0 + w - dx1;
		it = 0 + y1 - dy1;
		ib = h + dy1 - y1;

	}

}
