/*
 * Builds a single elliptical arc for circular text. update clamps adj to 0..21599999 and derives
 * the sweep swAng. It also derives the start point (x1, y1) on the ellipse centred at (w/2, h/2)
 * with semi-axes w/2 and h/2. getPaths and getAdjustHandles read these cached fields, so update
 * must run first, after w and h are set. Angles are in units of 1/60000 degree, as the adj/60000
 * conversion to degrees shows.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextCircle extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 10800000d;

	private double adj = ADJ;
	private double x1;
	private double y1;
	private double adval;
	private double swAng;

	public TextCircle(double adj) {
		this();
		this.adj = adj;
	}

	public TextCircle() {
	}

	public TextCircle(Map<String, Double> adjValues) {
		this();
		Double adj = adjValues.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// The handle is configured and then added to the list returned to callers.
		PolarAdjustHandle h = new PolarAdjustHandle(x1, y1);
		h.setRefAngle(adj);
		h.setMinAngle(0d);
		h.setMaxAngle(21599999d);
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
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(w / 2d, h / 2d, adval, swAng));
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double d;
		if (adj < 0d) {
			d = 0d;
		} else if (adj > 21599999d) {
			d = 21599999d;
		} else {
			d = adj;
		}

		this.adval = d;
		// Sweep rule: if adval is past 10800000, the half-sweep is 21600000 - adval. Otherwise it
		// is 10800000 - adval, or 10799999 when that is not positive. Example: adval 5400000 gives
		// swAng 10800000, and the default 10800000 gives 21599998.
		double d0 = adval + 0d - 10800000d;
		double d1 = 10800000d - adval;
		double d2 = 21600000d - adval;
		double stAng;
		if (d1 > 0d) {
			stAng = d1;
		} else {
			stAng = 10799999d;
		}
		if (d0 > 0d) {
			d0 = d2;
		} else {
			d0 = stAng;
		}
		this.swAng = 2d * d0 / 1d;

		// The default adj 10800000 is 180 degrees: x3 is about 0 and y3 = -h/2. atan2 then gives
		// pi, so the start point is (0, h/2).
		double x3 = w / 2d * Math.sin(Math.toRadians(adj/60000d));
		double y3 = h / 2d * Math.cos(Math.toRadians(adj/60000d));
		double x1 = w / 2d * Math.cos(Math.atan2(x3, y3));
		double y1 = h / 2d * Math.sin(Math.atan2(x3, y3));
		this.x1 = w / 2d + x1 - 0d;
		this.y1 = h / 2d + y1 - 0d;
	}

}
