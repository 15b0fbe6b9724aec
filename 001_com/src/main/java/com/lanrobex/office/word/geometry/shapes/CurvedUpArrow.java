/*
 * Builds an arrow whose body is an elliptical band rising from the bottom of the box to a head at
 * the top right. update() clamps the three adjustments against the width w and height h and stores
 * the derived points and arc angles in fields. getAdjustHandles, getConnectionSites and getPaths
 * only read those fields, so update() has to run after any size or adjustment change and before
 * them. Angles are in 60000ths of a degree, so 5400000 is 90 degrees.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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
 * 弯上箭头
 */
public class CurvedUpArrow extends Geometry {

	/**
	 * 箭身的宽度
	 */
	public static final String NAME_ADJ1 = "adj1";

	/**
	 * Each adjustment is on a 100000 scale of min(w, h): adj1 gives the band thickness th, adj2
	 * the head width aw and adj3 the head length ah.
	 */
	public static final double ADJ1 = 25000;

	/**
	 * 箭头的宽度
	 */
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ2 = 50000;

	/**
	 * 箭头的长度
	 */
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ3 = 25000;

	/**
	 * adjustments值
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	/**
	 * Derived by update() and read by the getters; each stays 0 until the first update().
	 */
	private double maxAdj2;
	private double a2;
	private double th;
	private double wR;

	private double q12;
	private double x7;
	private double x8;

	private double swAng;
	private double stAng3;
	private double swAng3;

	private double y1;
	private double maxAdj3;

	private double ix;
	private double iy;

	private double x6;

	private double stAng2;
	private double swAng2;

	private double x4;

	public CurvedUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedUpArrow() {

	}

	/**
	 * Keys absent from the map keep their defaults; a null map fails on the first get.
	 */
	public CurvedUpArrow(Map<String, Double> adjs) {
		this();
		Double value;
		value = adjs.get(NAME_ADJ1);
		if (value != null)
			this.adj1 = value;

		value = adjs.get(NAME_ADJ2);
		if (value != null)
			this.adj2 = value;

		value = adjs.get(NAME_ADJ3);
		if (value != null)
			this.adj3 = value;
	}

	/**
	 * The first handle drags adj1 along x from 0 up to the clamped a2, the second drags adj2 along
	 * the top edge up to maxAdj2, and the third drags adj3 down the right edge up to maxAdj3.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah1 = new XYAdjustHandle(x7, y1);
		xyah1.setRefX(adj1);
		xyah1.setMinX(0);
		xyah1.setMaxX(a2);
		ahs.add(xyah1);

		XYAdjustHandle xyah2 = new XYAdjustHandle(x4, 0);
		xyah2.setRefX(adj2);
		xyah2.setMinX(0);
		xyah2.setMaxX(maxAdj2);
		ahs.add(xyah2);

		XYAdjustHandle xyah3 = new XYAdjustHandle(w, y1);
		xyah3.setRefY(adj3);
		xyah3.setMinY(0);
		xyah3.setMaxY(maxAdj3);
		ahs.add(xyah3);

		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connSites = new ArrayList<ConnectionSite>();

		connSites.add(new ConnectionSite(5400000 * 3, x6, 0));
		connSites.add(new ConnectionSite(5400000 * 3, x4, y1));
		connSites.add(new ConnectionSite(5400000 * 3, q12, 0));
		connSites.add(new ConnectionSite(5400000 * 1, ix, h));
		connSites.add(new ConnectionSite(0, x8, y1));

		return connSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath p1 = new CommonPath();
		p1.setExtrusionOk(false);
		p1.setStroke(false);

		// Filled but unstroked head and front of the band: from the tip to the head's right corner
		// x8, in to x7, along two arcs of radii wR and h, and back to the head's left corner x4.
		p1.addCommand(new MoveToCommand(x6, 0));
		p1.addCommand(new LineToCommand(x8, y1));
		p1.addCommand(new LineToCommand(x7, y1));
		p1.addCommand(new ArcToCommand(wR, h, stAng3, swAng3));
		p1.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
		p1.addCommand(new LineToCommand(x4, y1));
		p1.addCommand(new CloseCommand());

		paths.add(p1);

		CommonPath p2 = new CommonPath();
		p2.setExtrusionOk(false);
		p2.setFill(CommonPath.Fill.DarkenLess);
		p2.setStroke(false);

		// Darker, unstroked back of the band: a quarter arc from (wR, h) to the top-left corner,
		// across to (th, 0), then a reversed quarter arc that returns to the bottom.
		p2.addCommand(new MoveToCommand(wR, h));
		p2.addCommand(new ArcToCommand(wR, h, 5400000, 5400000));
		p2.addCommand(new LineToCommand(th, 0));
		p2.addCommand(new ArcToCommand(wR, h, 10800000, -5400000));
		p2.addCommand(new CloseCommand());
		paths.add(p2);

		CommonPath p3 = new CommonPath();
		p3.setExtrusionOk(false);
		p3.setFill(CommonPath.Fill.None);

		p3.addCommand(new MoveToCommand(ix, iy));
		p3.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
		p3.addCommand(new LineToCommand(x4, y1));
		p3.addCommand(new LineToCommand(x6, 0));
		p3.addCommand(new LineToCommand(x8, y1));
		p3.addCommand(new LineToCommand(x7, y1));
		p3.addCommand(new ArcToCommand(wR, h, stAng3, swAng));
		p3.addCommand(new LineToCommand(wR, h));
		p3.addCommand(new ArcToCommand(wR, h, 5400000, 5400000));
		p3.addCommand(new LineToCommand(th, 0));
		p3.addCommand(new ArcToCommand(wR, h, 10800000, -5400000));

		paths.add(p3);

		return paths;
	}

	@Override
	public void update() {
		// Worked case, w = 200, h = 100 with defaults: maxAdj2 = 100000, th = 25, aw = 50, wR =
		// 81.25, idy ≈ 98.8, maxAdj3 ≈ 98809, ah = y1 = 25, dx ≈ 78.7, x7 ≈ 184.9, x4 ≈ 147.4, x8
		// ≈ 197.4, tip x6 = 175.
		maxAdj2 = 50000 * (w - 0) / (Math.min(w, h) - 0);
		a2 = (adj2 < 0 ? 0 : (adj2 > maxAdj2 ? maxAdj2 : adj2));
		double a1 = (adj1 < 0 ? 0 : (adj1 > 100000 ? 100000 : adj1));
		th = Math.min(w, h) * a1 / 100000;
		double aw = Math.min(w, h) * a2 / 100000;
		double q1 = (th + aw) / 4;
		wR = 0 + w / 2 - q1;
		double q7 = (2 * wR) / 1;
		double q8 = (q7 * q7) / 1;
		double q9 = (th * th) / 1;
		double q10 = (0 + q8 - q9);
		double q11 = Math.sqrt(q10);
		double idy = h * q11 / q7;
		maxAdj3 = 100000 * idy / Math.min(w, h);
		double a3 = (adj3 < 0 ? 0 : (adj3 > maxAdj3 ? maxAdj3 : adj3));
		double ah = Math.min(w, h) * a3 / 100000;
		double x3 = (0 + wR + th - 0);
		double q2 = (h * h) / 1;
		double q3 = (ah * ah) / 1;
		double q4 = (0 + q2 - q3);
		double q5 = Math.sqrt(q4);
		// dx = wR·sqrt(1 − (ah/h)²) is the horizontal reach of an ellipse with radii wR and h at
		// height ah; x5 and x7 add it to wR and x3.
		double dx = (wR * q5 / h);
		double x5 = (0 + wR + dx - 0);
		x7 = (0 + x3 + dx - 0);
		double q6 = (0 + aw - th);
		double dh = (1 * q6) / 2;
		x4 = (0 + x5 - dh);
		x8 = (0 + x7 + dh - 0);
		double aw2 = (1 * aw) / 2;
		x6 = (0 + w - aw2);
		y1 = (0 + ah - 0);

		// The atan2 results become 60000ths of a degree so they match the ArcToCommand angles.
		swAng = (60000 * Math.toDegrees(Math.atan2(dx, ah)));
		double d = (0 - swAng);
		iy = (0 + idy - 0);
		ix = (0 + (wR + x3) / 2);
		q12 = (th * 1) / 2;
		double dang2 = (60000 * Math.toDegrees(Math.atan2(q12, idy)));
		swAng2 = (0 + dang2 - swAng);
		double d1 = (0 - swAng2);
		stAng3 = (5400000 - swAng);
		swAng3 = (0 + swAng + dang2 - 0);
		stAng2 = (5400000 - dang2);
	}
}
