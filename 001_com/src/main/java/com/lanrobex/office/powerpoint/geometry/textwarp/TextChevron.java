/*
 * Builds a chevron-shaped pair of guide polylines from one adjust value. update clamps adj to
 * 0..50000, then caches y = h * adj / 100000 and y1 = h - y. getPaths and getAdjustHandles only
 * read those fields, so update must run after w and h are set and before them. The top polyline
 * runs (0, y) to (w/2, 0) to (w, y), and the bottom one runs (0, h) to (w/2, y1) to (w, h).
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

public class TextChevron extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000d;

	/**
	 * Stored as given; out-of-range values are clamped only inside update, so the field itself may
	 * lie outside 0..50000.
	 */
	private double adj = ADJ;
	private double y;
	private double y1;

	public TextChevron(double adj) {
		this();
		this.adj = adj;
	}

	public TextChevron() {
	}

	public TextChevron(Map<String, Double> adjValues) {
		this();
		Double adj = adjValues.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle h = new XYAdjustHandle(0d, y);
		h.setRefY(adj);
		h.setMinY(0d);
		h.setMaxY(50000d);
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
		path.addCommand(new MoveToCommand(0d, y));
		path.addCommand(new LineToCommand(w / 2d, 0d));
		path.addCommand(new LineToCommand(w, y));
		list.add(path);
		path = new CommonPath();
		path.addCommand(new MoveToCommand(0d, h));
		path.addCommand(new LineToCommand(w / 2d, y1));
		path.addCommand(new LineToCommand(w, h));
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double adj;
		if (this.adj < 0d) {
			adj = 0d;
		} else if (this.adj > 50000d) {
			adj = 50000d;
		} else {
			adj = this.adj;
		}

		// Example: h = 1000 and adj = 25000 give y = 250 and y1 = 750. adj = 0 gives y = 0 and y1
		// = h, so both polylines are flat.
		double sl = h * adj / 100000d;
		this.y = 0d + sl - 0d;
		double d = 0d + h - sl;
		this.y1 = 0d + d - 0d;
	}

}
