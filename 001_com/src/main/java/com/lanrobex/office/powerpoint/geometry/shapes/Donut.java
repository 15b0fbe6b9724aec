/*
 * Describes an elliptical ring that fills the inherited w by h box, with its thickness set by one
 * adjust value. The constructors only store adj, and update() clamps it and derives every other
 * field from w, h and adj. So update() must run after any of these change and before a getter
 * reads those fields. getPaths() returns one path that holds two closed contours, the outer
 * ellipse and the hole.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Donut extends Geometry {

	public static final double ADJ = 25000;

	public static final String NAME_ADJ = "adj";

	// adjust properties

	private double adj;

	/**
	 * Ring thickness in shape units; also the x where the inner contour starts and where the
	 * handle sits.
	 */
	private double dr;

	private double ib;

	private double ihd2;

	private double il;

	private double ir;

	private double it;

	private double iwd2;

	public Donut(double adj) {
		this();

		this.adj = adj;
	}

	public Donut() {
		// default values

		adj = ADJ;
	}

	public Donut(Map<String, Double> adjValueList) {
		this();

		// adjust value list
		Double adjVal = adjValueList.get(NAME_ADJ);

		if (adjVal != null) {
			adj = adjVal;
		}

	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahlst = new ArrayList<AdjustHandle>();

		PolarAdjustHandle ah1 = new PolarAdjustHandle(dr, h / 2);

		ah1.setRefRadial(adj);
		ah1.setMinRadial(0);
		ah1.setMaxRadial(50000);
		ahlst.add(ah1);

		return ahlst;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cslst = new ArrayList<ConnectionSite>();

		// Four sites sit at the outer ellipse's side midpoints. The other four sit at the text
		// rectangle's corners, which are the ellipse's 45-degree points.
		cslst.add(new ConnectionSite(16200000, w / 2, 0));
		cslst.add(new ConnectionSite(16200000, il, it));
		cslst.add(new ConnectionSite(10800000, 0, h / 2));
		cslst.add(new ConnectionSite(5400000, il, ib));
		cslst.add(new ConnectionSite(5400000, w / 2, h));
		cslst.add(new ConnectionSite(5400000, ir, ib));
		cslst.add(new ConnectionSite(0, w, h / 2));
		cslst.add(new ConnectionSite(16200000, ir, it));

		return cslst;
	}

	@Override
	public Rectangle getTextRectangle() {
		Rectangle r = new Rectangle((int) il, (int) it, (int) ir, (int) ib);

		return r;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pvlst = new ArrayList<CommonPath>();

		CommonPath p0 = new CommonPath();

		MoveToCommand c0 = new MoveToCommand(0, h / 2);

		p0.addCommand(c0);

		ArcToCommand c1 = new ArcToCommand(w / 2, h / 2, 10800000,
				5400000);
		p0.addCommand(c1);

		ArcToCommand c2 = new ArcToCommand(w / 2, h / 2, 16200000,
				5400000);
		p0.addCommand(c2);

		ArcToCommand c3 = new ArcToCommand(w / 2, h / 2, 0, 5400000);
		p0.addCommand(c3);

		ArcToCommand c4 = new ArcToCommand(w / 2, h / 2, 5400000,
				5400000);
		p0.addCommand(c4);

		CloseCommand c5 = new CloseCommand();
		p0.addCommand(c5);

		// The inner contour winds against the outer one through negative sweeps, so the area
		// inside it stays empty under either nonzero or even-odd filling.
		MoveToCommand c6 = new MoveToCommand(dr, h / 2);
		p0.addCommand(c6);

		ArcToCommand c7 = new ArcToCommand(iwd2, ihd2, 10800000, -5400000);
		p0.addCommand(c7);

		ArcToCommand c8 = new ArcToCommand(iwd2, ihd2, 5400000, -5400000);
		p0.addCommand(c8);

		ArcToCommand c9 = new ArcToCommand(iwd2, ihd2, 0, -5400000);
		p0.addCommand(c9);

		ArcToCommand c10 = new ArcToCommand(iwd2, ihd2, 16200000, -5400000);
		p0.addCommand(c10);

		CloseCommand c11 = new CloseCommand();
		p0.addCommand(c11);

		pvlst.add(p0);

		return pvlst;
	}

	// calc values

	@Override
	public void update() {
		double ss = Math.min(w, h);

		// Only this local is clamped and the stored adj stays as given; at 50000, dr is half the
		// shorter side and the hole closes to zero width on that axis.
		double a = (adj < 0) ? 0 : ((adj > 50000) ? 50000 : adj);

		// Example: w = 200, h = 100 and adj = 25000 give ss = 100 and dr = 25, so the hole's
		// half-extents are iwd2 = 75 and ihd2 = 25.
		dr = (a * ss) / 100000;

		double x0 = w / 2 + 0 - dr;

		double y0 = h / 2 + 0 - dr;

		iwd2 = x0;

		ihd2 = y0;

		// inner text box: points at 45 degrees on the outer ellipse
		double q3 = w / 2 * Math.cos(Math.toRadians(45));

		double q4 = h / 2 * Math.sin(Math.toRadians(45));

		il = w / 2 + 0 - q3;

		ir = w / 2 + q3 - 0;

		it = h / 2 + 0 - q4;

		ib = h / 2 + q4 - 0;
	}
}
