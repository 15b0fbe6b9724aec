/*
 * Builds a six-sided outline. update() turns the width, height and two adjustment values into
 * vertex and text-inset fields. The path, connection-site, handle and text-rectangle methods only
 * read those fields. update() must therefore run after w and h are set, because until then every
 * derived field is still zero. The adjustments come from the two-argument constructor, from a map
 * under NAME_ADJ and NAME_VF, or from the defaults.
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
 * Hexagon preset shape with an adjustable side inset and a vertical factor.
 */
public class Hexagon extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000;
	public static final String NAME_VF = "vf";
	public static final double VF = 115470;

	private double x1;
	private double x2;
	private double y1;
	private double y2;
	private double il;
	private double ir;
	private double it;
	private double ib;
	private double adj = ADJ;
	private double vf = VF;
	private double maxAdj;

	public Hexagon(double adj, double vf) {
		this();
		this.adj = adj;
		this.vf = vf;
	}

	public Hexagon() {
	}

	public Hexagon(final Map<String, Double> adjustments) {
		this();
		Double adj = adjustments.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
		Double vf = adjustments.get(NAME_VF);
		if (vf != null) {
			this.vf = vf;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();

		// The handle sits on the top-left vertex and reports the unclamped adj. Its upper limit is
		// the maxAdj computed by the latest update().
		XYAdjustHandle xyah = new XYAdjustHandle(x1, 0);
		xyah.setRefX(adj);
		xyah.setMinX(0);
		xyah.setMaxX(maxAdj);
		ret.add(xyah);

		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		// Sites run from the right point through the bottom-right and bottom-left vertices, the
		// left point, then the top-left and top-right vertices.
		ret.add(new ConnectionSite(0, w, h / 2));
		ret.add(new ConnectionSite(5400000, x2, y2));
		ret.add(new ConnectionSite(5400000, x1, y2));
		ret.add(new ConnectionSite(10800000, 0, h / 2));
		ret.add(new ConnectionSite(16200000, x1, y1));
		ret.add(new ConnectionSite(16200000, x2, y1));

		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Casting truncates each edge, so an inset of 12.5 becomes 12.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(x1, y1));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// maxAdj caps x1 at half the width. For w=200 and h=100, maxAdj is 50000*200/100 = 100000,
		// and x1 = 100000*100/100000 = 100 = w/2, where the two top vertices meet.
		maxAdj = 50000 * w / Math.min(w, h);

		double adj;
		if (this.adj < 0)
			adj = 0;
		else if (this.adj > maxAdj)
			adj = maxAdj;
		else
			adj = this.adj;

		double shd2 = h / 2 * vf / 100000;

		x1 = adj * Math.min(w, h) / 100000;
		x2 = w + 0 - x1;
		// With the default vf of 115470, shd2 is about 1.1547 times h/2, and multiplying by sin
		// 60° gives dy1 of about h/2. That puts y1 near 0 and y2 near h, and a smaller vf pulls
		// both flat edges toward the middle.
		double dy1 = shd2 * Math.sin(Math.toRadians(60));
		y1 = h / 2 + 0 - dy1;
		y2 = h / 2 + dy1 - 0;
		// text rectangle inset derived from the clamped adjustment
		double qx1 = -1 * maxAdj / 2;
		double qx2 = adj + qx1 - 0;
		double pleat1 = qx2 > 0 ? 4 : 2;
		double pleat2 = qx2 > 0 ? 3 : 2;
		double qx3 = adj + (qx2 > 0 ? qx1 : 0);
		// Trace for w=200, h=100, adj=25000: qx1=-50000 and qx2=-25000, so both pleats are 2 and
		// qx3=25000. Then q1=-0.5, q2=1 and q3=3, giving il=25, it=12.5, ir=175 and ib=87.5.
		double q1 = qx3 / qx1;
		double q2 = q1 * pleat2 / -1;
		double q3 = pleat1 + q2 - 0;
		il = w * q3 / 24;
		it = h * q3 / 24;
		ir = w + 0 - il;
		ib = h + 0 - it;
	}
}
