/*
 * Draws one arc of the ellipse that fits the w-by-h box, with its start and sweep taken from the
 * single angle adj. Angles are in 60000ths of a degree, since update divides them by 60000 before
 * Math.toRadians; 21600000 is a full turn. update() must run before getPaths() or
 * getAdjustHandles(), because both read fields that only update() sets.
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

public class TextArchDown extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 0.0;
	
	private double adj = ADJ;
	/**
	 * stAng and swAng hold the arc's start and sweep, (x2, y2) its start point, and (x1, y1) the
	 * handle point at angle adj.
	 */
	private double stAng;
	private double swAng;
	private double x1;
	private double x2;
	private double y1;
	private double y2;

	public TextArchDown(double adj) {
		this();
		this.adj = adj;
	}

	public TextArchDown() {
	}

	/**
	 * Absent keys keep the default, and a null map throws NullPointerException at get.
	 */
	public TextArchDown(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if(value != null) {
			this.adj = value;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// Anchors the polar handle at (x1, y1) from the last update, with its angle bounded to
		// 0..21599999.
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
		path.addCommand(new MoveToCommand(x2, y2));
		path.addCommand(new ArcToCommand(w/2, h/2, stAng, swAng));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		{
			double adval;
			if (adj < 0)
				adval = 0.0;
			else if (adj > 21599999)
				adval = 21599999;
			else
				adval = adj;
			double v1 = 10800000.0 - adval;
			double v2 = 32400000.0 - adval;
			double v3;
			// Start is 180 degrees minus adval, raised by a full turn when negative: adval 0 gives
			// 10800000, and adval 16200000 gives v3 = v2 = 16200000.
			if (0 - v1 > 0)
				v3 = v2;
			else
				v3 = v1;
			final double stAng_ = v3;
			final double stAng; {
				stAng = stAng_;
			}
			this.stAng = stAng;
			double w1 = 5400000.0 - adval;
			double w2 = 16200000.0 - adval;
			double d1 = 0 + adval - stAng;
			double d2 = 0 + d1 - 21600000;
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
			if (w1 > 0)
				v4 = d1;
			else
				v4 = d;
			double e = v4;
			double swAng_;
			// stAng is 0 only when adval is exactly 10800000, which takes the fixed -180 degree
			// sweep; adj 0 gives d1 -10800000, and because w1 > 0 swAng is also -10800000.
			if (stAng > 0)
				swAng_ = e;
			else
				swAng_ = -10800000.0;
			final double swAng;
			{
				swAng = swAng_;
			}
			this.swAng = swAng;
		}
		{
			double dx = w / 2 * Math.sin(Math.toRadians(adj / 60000));
			double dy = h / 2 * Math.cos(Math.toRadians(adj / 60000));
			// atan2(dx, dy) gives the ellipse parameter, and w/2 and h/2 scale it to a point. For
			// example, adj 0 gives dx 0, parameter 0 and (x1, y1) = (w, h/2).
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
			TextArchDown.this.x1 = x1;
			TextArchDown.this.y1 = y1;
		}
		{
			// Reads the stAng field, so it must come after the first block; stAng 10800000 gives
			// (0, h/2).
			double dx = w / 2 * Math.sin(Math.toRadians(stAng / 60000));
			double dy = h / 2 * Math.cos(Math.toRadians(stAng / 60000));
			double dxG = w / 2 * Math.cos(Math.atan2(dx,dy));
			double dyG = h / 2 * Math.sin(Math.atan2(dx,dy));
			final double x2_ = w / 2 + dxG - 0;
			final double y2_ = h / 2 + dyG - 0;
			final double x2; {
				x2 = x2_;
			}
			final double y2; {
				y2 = y2_;
			}
			TextArchDown.this.x2 = x2;
			TextArchDown.this.y2 = y2;
		}

	}
}
