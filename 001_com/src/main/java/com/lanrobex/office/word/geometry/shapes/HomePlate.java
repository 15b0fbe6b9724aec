/*
 * Builds a five-sided arrow: a rectangle from the left edge to x1, plus a point at the middle of
 * the right edge. update() turns the adjustment into x1, x2 and ir, and the path, connection
 * sites, handle and text rectangle read them. It must therefore run once w and h are known.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home plate (pentagon arrow) preset shape with an adjustable point length.
 */
public class HomePlate extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 50000;

	private double x1;
	private double x2;
	private double ir;
	private double adj = ADJ;
	private double maxAdj;

	public HomePlate(double adj) {
		this();
		this.adj = adj;
	}

	public HomePlate() {
	}

	public HomePlate(final Map<String, Double> adjustments) {
		this();
		Double adj = adjustments.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah = new XYAdjustHandle(x1, 0);
		xyah.setRefX(adj);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj);
		ret.add(xyah);

		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		// The top site uses x2, half of x1, so it always falls on the flat top edge.
		ret.add(new ConnectionSite(16200000, x2, 0));
		ret.add(new ConnectionSite(10800000, 0, h / 2));
		ret.add(new ConnectionSite(5400000, x1, h));
		ret.add(new ConnectionSite(0, w, h / 2));

		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text fills the full height from the left edge to ir, halfway between the shoulder x1 and
		// the point.
		return new Rectangle(0, 0, (int) ir, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, 0));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new LineToCommand(0, h));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// For w=200, h=100 and adj=50000: maxAdj=200000, x1=200-50=150, ir=175 and x2=75. Clamping
		// adj to maxAdj makes x1 zero, which leaves only a triangle.
		maxAdj = 100000 * w / Math.min(w, h);

		double adj;
		if (this.adj < 0)
			adj = 0;
		else if (this.adj > maxAdj)
			adj = maxAdj;
		else
			adj = this.adj;

		x1 = w + 0 - adj * Math.min(w, h) / 100000;
		ir = (x1 + w) / 2;
		x2 = x1 * 1 / 2;
	}
}
