/*
 * Draws two arcs that share one start angle and sweep, derived from angle adj1: an outer arc on
 * the ellipse that fits the w-by-h box and an inner one scaled by adj2. Angles are in 60000ths of
 * a degree, and 21600000 is a full turn. update() fills every point and radius field that
 * getPaths() and getAdjustHandles() read, so it must run first. The inner radii have to be set
 * before the inner points are placed, which fixes the order of the blocks in update.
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

public class TextArchDownPour extends Geometry {
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 0.0;
	
	public static final String NAME_ADJ2 = "adj2";
	/**
	 * Default inner scale is 25000 out of 100000, so the inner ellipse's radii are a quarter of
	 * the outer ones.
	 */
	public static final double ADJ2 = 25000.0;
	
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double stAng;
	private double swAng;
	/**
	 * (x1, y1) starts the outer arc and (x3, y3) the inner arc, both at stAng; (x2, y2) is the
	 * handle point at adval on the inner ellipse; iwd2 and ihd2 are the inner radii.
	 */
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;
	private double iwd2;
	private double ihd2;

	public TextArchDownPour() {
	}

	/**
	 * Each key is read on its own, so a map that has only one of them keeps the default for the
	 * other.
	 */
	public TextArchDownPour(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if(value != null) {
			this.adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if(value != null) {
			this.adj2 = value;
		}
	}
	
	public TextArchDownPour(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle's radial range is 0..100000 and its angle range 0..21599999; it sits at (x2,
		// y2) from the last update.
		PolarAdjustHandle pah = new PolarAdjustHandle(x2, y2);
		pah.setRefRadial(adj2);
		pah.setMinRadial(0);
		pah.setMaxRadial(100000);
		pah.setRefAngle(adj1);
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
		// The inner arc comes first, then the outer one, each as a separate path that starts with
		// its own move.
		path.addCommand(new MoveToCommand(x3, y3));
		path.addCommand(new ArcToCommand(iwd2, ihd2, stAng, swAng));
		paths.add(path);
		path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(w/2, h/2, stAng, swAng));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Declared outside the block because the handle point at 353 also uses the clamped angle.
		double adval;
		{
			if (adj1 < 0)
				adval = 0.0;
			else if (adj1 > 21599999)
				adval = 21599999;
			else
				adval = adj1;
			double v1 = 10800000.0 - adval;
			double v2 = 32400000.0 - adval;
			double v3;
			// Same start rule as the single arch: 180 degrees minus adval, wrapped up by a full
			// turn when negative; adval 0 gives stAng 10800000 and swAng -10800000.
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
			// stAng is 0 only at adval 10800000, which takes a fixed -180 degree sweep.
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
			// The point on the outer ellipse at stAng; the stAng here is the field set by the
			// first block.
			double dx = w / 2 * Math.sin(Math.toRadians(stAng / 60000));
			double dy = h / 2 * Math.cos(Math.toRadians(stAng / 60000));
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
			TextArchDownPour.this.x1 = x1;
			TextArchDownPour.this.y1 = y1;
		}
		double rx = 1;
		double ry = 1;
		{
			double val;
			// adj2 is clamped to 0..99000, so hR stays below 0.99 and the inner ellipse never
			// reaches the outer one. For example, 25000 gives hR 0.25 and iwd2 = w/8.
			if (adj2 < 0)
				val = 0.0;
			else if (adj2 > 99000)
				val = 99000.0;
			else
				val = adj2;
			final double hR_ = val / (double)(100000);
			final double hR; {
				hR = hR_;
			}
			double iwd2_ = w / 2 * rx * hR;
			double ihd2_ = h / 2 * ry * hR;

			final double iwd2; {
				iwd2 = iwd2_;
			}
			final double ihd2; {
				ihd2 = ihd2_;
			}
			this.iwd2 = iwd2;
			this.ihd2 = ihd2;
		}
		{
			// Uses the inner radii fields set just above and the clamped adval. For example, adval
			// 0 gives (w/2 + iwd2, h/2).
			double dx = iwd2 * Math.sin(Math.toRadians(adval / 60000));
			double dy = ihd2 * Math.cos(Math.toRadians(adval / 60000));
			double dxG = iwd2 * Math.cos(Math.atan2(dx,dy));
			double dyG = ihd2 * Math.sin(Math.atan2(dx,dy));
			final double x2_ = w / 2 + dxG - 0;
			final double y2_ = h / 2 + dyG - 0;
			final double x2; {
				x2 = x2_;
			}
			final double y2; {
				y2 = y2_;
			}
			TextArchDownPour.this.x2 = x2;
			TextArchDownPour.this.y2 = y2;
		}
		{
			// The inner start point at stAng, where the first path begins.
			double dx = iwd2 * Math.sin(Math.toRadians(stAng / 60000));
			double dy = ihd2 * Math.cos(Math.toRadians(stAng / 60000));
			double dxG = iwd2 * Math.cos(Math.atan2(dx,dy));
			double dyG = ihd2 * Math.sin(Math.atan2(dx,dy));
			final double x3_ = w / 2 + dxG - 0;
			final double y3_ = h / 2 + dyG - 0;
			final double x3; {
				x3 = x3_;
			}
			final double y3; {
				y3 = y3_;
			}
			TextArchDownPour.this.x3 = x3;
			TextArchDownPour.this.y3 = y3;
		}

	}
}
