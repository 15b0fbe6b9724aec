/*
 * Draws one arc of the ellipse that fits the w-by-h box. It starts at the clamped angle adval and
 * sweeps by swAng, which update derives from adj in 60000ths of a degree. update() must run before
 * getPaths() or getAdjustHandles(), since they read adval, swAng and (x1, y1).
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

public class TextArchUp extends Geometry {
	public static final String NAME_ADJ = "adj";
	/**
	 * Default of 10800000 is 180 degrees, which puts the start point at (0, h/2).
	 */
	public static final double ADJ = 10800000;

	private double adj = ADJ;
	/**
	 * adval is the clamped adj and also serves as the arc's start angle, unlike the arch-down
	 * shapes, which use a separate stAng.
	 */
	private double adval;
	private double swAng;
	private double x1;
	private double y1;

	public TextArchUp(double adj) {
		this();
		this.adj = adj;
	}

	public TextArchUp() {
	}

	/**
	 * Absent keys keep the default, and a null map throws NullPointerException at get.
	 */
	public TextArchUp(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if(value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle sits at (x1, y1) from the last update, with its angle bounded to 0..21599999.
		PolarAdjustHandle pah = new PolarAdjustHandle(x1, y1);
		pah.setRefAngle(adj);
		pah.setMinAngle(0);
		pah.setMaxAngle(21599999);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(w/2, h/2, adval, swAng));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		if (adj < 0)
			adval = 0;
		else if (adj > 21599999)
			adval = 21599999;
		else
			adval = adj;
		double v1 = 10800000.0 - adval;
		double v2 = 32400000.0 - adval;
		double v3;
		// a is 180 degrees minus adval, wrapped up by a full turn when not positive; adval
		// 10800000 gives v1 0 and so a = 21600000.
		if (v1 > 0)
			v3 = v1;
		else
			v3 = v2;
		double a = v3;
		double w1 = 5400000.0 - adval;
		double w2 = 16200000.0 - adval;
		double d1 = 0 + a - adval;
		double d2 = d1 + 21600000 - 0;
		double c1;
		if (w2 > 0)
			c1 = d1;
		else
			c1 = d2;
		double c2;
		if (v1 > 0)
			c2 = d2;
		else
			c2 = c1;
		double d = c2 ;
		double v4;
		// For adj 10800000: d1 = 21600000 - 10800000 = 10800000, w2 > 0 gives c1 = d1, v1 is not
		// positive so c2 = c1, and w1 < 0 so swAng = 10800000. adj 0 also gives 10800000, through
		// d1.
		if (w1 > 0)
			v4 = d1;
		else
			v4 = d;
		double e = v4;
		swAng = e;
		double dx = w / 2 * Math.sin(Math.toRadians(adj / 60000));
		double dy = h / 2 * Math.cos(Math.toRadians(adj / 60000));
		// atan2(dx, dy) gives the ellipse parameter, which the radii w/2 and h/2 turn into the
		// start point; for 180 degrees, dy is -h/2 and the point is (0, h/2).
		double dxG = w / 2 * Math.cos(Math.atan2(dx,dy));
		double dyG = h / 2 * Math.sin(Math.atan2(dx,dy));
		final double x1_ = w / 2 + dxG - 0;
		final double y1_ = h / 2 + dyG - 0;
		final double x1; {
			x1 = x1_;
		}
		final double y1; {
			y1 = y1_;
		}
		TextArchUp.this.x1 = x1;
		TextArchUp.this.y1 = y1;
	}
}
