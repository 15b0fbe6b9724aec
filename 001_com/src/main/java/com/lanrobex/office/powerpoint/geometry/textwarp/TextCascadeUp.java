/*
 * Builds two straight guide lines for a text warp from one adjust value. update clamps adj and
 * derives the y positions, and getPaths and getAdjustHandles only read those cached fields. update
 * must run after w and h are set and before the getters, or every derived y stays 0. The top line
 * falls from (0, y2) to (w, 0), and the bottom line rises from (0, h) to (w, y1).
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

public class TextCascadeUp extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 44444d;

	/**
	 * Kept as given; update limits it to 28570..100000 each time it runs, and the handle uses the
	 * same limits.
	 */
	private double adj = ADJ;
	private double y1;
	private double y2;

	public TextCascadeUp(double adj) {
		this();
		this.adj = adj;
	}

	public TextCascadeUp() {
	}

	public TextCascadeUp(Map<String, Double> adjValues) {
		this();
		Double adj = adjValues.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		XYAdjustHandle h = new XYAdjustHandle(w, y1);
		h.setRefY(adj);
		h.setMinY(28570d);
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
		path.addCommand(new MoveToCommand(0d, y2));
		path.addCommand(new LineToCommand(w, 0d));
		list.add(path);
		path = new CommonPath();
		path.addCommand(new MoveToCommand(0d, h));
		path.addCommand(new LineToCommand(w, y1));
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double adj;
		if (this.adj < 28570d) {
			adj = 28570d;
		} else if (this.adj > 100000d) {
			adj = 100000d;
		} else {
			adj = this.adj;
		}

		// Example: h = 1000 and adj = 44444 give sl = 444.44, y1 = 444.44 and y2 = (1000 - 444.44)
		// / 4 = 138.89. adj = 10000 is first raised to 28570, so sl = 285.7.
		double sl = h * adj / 100000d;
		this.y1 = 0d + sl - 0d;
		double d = 0d + (h - sl) * 1d / 4d - 0d;
		this.y2 = 0d + d - 0d;
	}

}
