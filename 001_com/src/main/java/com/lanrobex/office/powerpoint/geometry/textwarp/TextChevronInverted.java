/*
 * Builds an inverted chevron pair: a top polyline (0, 0) to (w/2, y1) to (w, 0) and a bottom one
 * (0, y) to (w/2, h) to (w, y). update clamps adj to 50000..100000, then caches y = h * adj /
 * 100000 and y1 = h - y, which getPaths and getAdjustHandles read. Call update after w and h are
 * set and before those getters. For h >= 0 the clamp keeps y at least h/2 and y1 at most h/2, so
 * the polylines touch only when adj is 50000.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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

public class TextChevronInverted extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 75000d;

	private double adj = ADJ;
	private double y;
	private double y1;

	public TextChevronInverted(double adj) {
		this();
		this.adj = adj;
	}

	public TextChevronInverted() {
	}

	public TextChevronInverted(Map<String, Double> adjValues) {
		this();
		Double adj = adjValues.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// Placed at the left end of the bottom polyline, with the same 50000..100000 limits that
		// update applies.
		XYAdjustHandle h = new XYAdjustHandle(0d, y);
		h.setRefY(adj);
		h.setMinY(50000d);
		h.setMaxY(100000d);
		list.add(h);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		return new ArrayList<ConnectionSite>();
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0d, 0d));
		path.addCommand(new LineToCommand(w / 2d, y1));
		path.addCommand(new LineToCommand(w, 0d));
		list.add(path);
		path = new CommonPath();
		path.addCommand(new MoveToCommand(0d, y));
		path.addCommand(new LineToCommand(w / 2d, h));
		path.addCommand(new LineToCommand(w, y));
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double adj;
		if (this.adj < 50000d) {
			adj = 50000d;
		} else if (this.adj > 100000d) {
			adj = 100000d;
		} else {
			adj = this.adj;
		}

		// Example: h = 1000 with the default 75000 gives y = 750 and y1 = 250. adj = 50000 gives y
		// = y1 = 500.
		double sl = h * adj / 100000d;
		this.y = 0d + sl - 0d;
		double d = 0d + h - sl;
		this.y1 = 0d + d - 0d;
	}

}
