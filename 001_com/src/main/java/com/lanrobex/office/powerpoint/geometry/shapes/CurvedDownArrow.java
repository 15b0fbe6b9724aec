/*
 * Builds a curved band ending in an arrowhead whose tip touches the bottom edge at (x6,h). It is
 * drawn as three paths: a filled outer shape, a darker filled inner face and a stroked outline.
 * Three adjust values in 100000ths of the shorter side set the band thickness (adj1), the head
 * width (adj2) and the head height (adj3). update clamps these values and stores the derived
 * radius, points and angles in fields, which the path, handle and site methods only read. Angles
 * are in 60000ths of a degree.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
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

public class CurvedDownArrow extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 25000;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 25000;

	private double adj1;
	private double adj2;
	private double adj3;

	public CurvedDownArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	/**
	 * Creates a new instance with the default adjust values.
	 */
	public CurvedDownArrow() {
		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
		this.adj3 = ADJ3;
	}

	public CurvedDownArrow(Map<String, Double> adjs) {
		this();
		Double value;
		value = adjs.get(NAME_ADJ1);
		if (value != null) {
			this.adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			this.adj2 = value;
		}
		value = adjs.get(NAME_ADJ3);
		if (value != null) {
			this.adj3 = value;
		}
	}

	private double maxAdj2, x4, maxAdj3, x6, wR, stAng, x7, swAng, y1, mswAng, x5, x3, iy, ix, swAng2, swAng3, stAng2, q12, x8;

	/**
	 * The adj1 handle is capped by adj2 as stored. The adj2 and adj3 handles are capped by maxAdj2
	 * and maxAdj3 from the last update.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;

		xyah = new XYAdjustHandle(this.x7, this.y1);
		xyah.setRefX(this.adj1);
		xyah.setMinX(0);
		xyah.setMaxX(this.adj2);
		handles.add(xyah);

		xyah = new XYAdjustHandle(this.x4, this.h);
		xyah.setRefX(this.adj2);
		xyah.setMinX(0);
		xyah.setMaxX(this.maxAdj2);
		handles.add(xyah);

		xyah = new XYAdjustHandle(this.w, this.y1);
		xyah.setRefY(this.adj3);
		xyah.setMinY(0);
		xyah.setMaxY(this.maxAdj3);
		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Each site pairs a direction with a point: up at (ix,0), down at the band's foot (q12,h),
		// at the left barb (x4,y1) and at the tip (x6,h), and angle 0 at the right barb (x8,y1).
		sites.add(new ConnectionSite(270 * 60000.0, this.ix, 0));
		sites.add(new ConnectionSite(90 * 60000.0, this.q12, this.h));
		sites.add(new ConnectionSite(90 * 60000.0, this.x4, this.y1));
		sites.add(new ConnectionSite(90 * 60000.0, this.x6, this.h));
		sites.add(new ConnectionSite(0.0, this.x8, this.y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) this.w, (int) this.h);
	}

	@Override
	public List<CommonPath> getPaths() {
		// All three paths turn extrusion off. The first two are filled but not stroked, the second
		// with DarkenLess shading, and the third has no fill and retraces their edges as the
		// outline.
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path;
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(this.x6, this.h));
		path.addCommand(new LineToCommand(this.x4, this.y1));
		path.addCommand(new LineToCommand(this.x5, this.y1));
		path.addCommand(new ArcToCommand(this.wR, this.h, this.stAng, this.mswAng));
		path.addCommand(new LineToCommand(this.x3, 0));
		path.addCommand(new ArcToCommand(this.wR, this.h, 270 * 60000.0, this.swAng));
		path.addCommand(new LineToCommand(this.x8, this.y1));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(this.ix, this.iy));
		path.addCommand(new ArcToCommand(this.wR, this.h, this.stAng2, this.swAng2));
		path.addCommand(new LineToCommand(0, this.h));
		path.addCommand(new ArcToCommand(this.wR, this.h, 180 * 60000.0, this.swAng3));
		path.addCommand(new CloseCommand());
		paths.add(path);
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(this.ix, this.iy));
		path.addCommand(new ArcToCommand(this.wR, this.h, this.stAng2, this.swAng2));
		path.addCommand(new LineToCommand(0, this.h));
		path.addCommand(new ArcToCommand(this.wR, this.h, 180 * 60000.0, 90 * 60000.0));
		path.addCommand(new LineToCommand(this.x3, 0));
		path.addCommand(new ArcToCommand(this.wR, this.h, 270 * 60000.0, this.swAng));
		path.addCommand(new LineToCommand(this.x8, this.y1));
		path.addCommand(new LineToCommand(this.x6, this.h));
		path.addCommand(new LineToCommand(this.x4, this.y1));
		path.addCommand(new LineToCommand(this.x5, this.y1));
		path.addCommand(new ArcToCommand(this.wR, this.h, this.stAng, this.mswAng));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// maxAdj2 lets the head width reach w/2: for w=200 and h=100 it is 100000, so aw can reach
		// 100.
		this.maxAdj2 = 50000.0 * this.w / Math.min(this.w, this.h);
		double a2 = this.adj2 < 0 ? 0 : this.adj2 > this.maxAdj2 ? this.maxAdj2 : this.adj2;
		double a1 = this.adj1 < 0 ? 0 : this.adj1 > 100000 ? 100000 : this.adj1;
		// th and aw turn the clamped values into lengths of the shorter side; with w=200, h=100
		// and the defaults, th=25 and aw=50.
		double th = Math.min(this.w, this.h) * a1 / 100000.0;
		double aw = Math.min(this.w, this.h) * a2 / 100000.0;
		double q1 = (th + aw) / 4.0;
		// wR, the horizontal radius passed to every arc, is half the width less a quarter of
		// th+aw: 100-18.75=81.25 in the example.
		this.wR = this.w / 2.0 + (0) - (q1);
		// These steps give idy = h*sqrt((2wR)^2-th^2)/(2wR). In the example that is
		// 100*160.57/162.5≈98.81, so maxAdj3≈98810, which limits the head height ah to at most
		// idy.
		double q7 = this.wR * 2.0 / 1.0;
		double q8 = q7 * q7 / 1.0;
		double q9 = th * th / 1.0;
		double q10 = 0 + q8 - q9;
		double q11 = Math.sqrt(q10);
		double idy = (this.h * q11 / q7);
		this.maxAdj3 = 100000.0 * idy / Math.min(this.w, this.h);
		double ah = this.adj3 < 0 ? 0 : this.adj3 > this.maxAdj3 ? this.maxAdj3 : this.adj3;
		ah = Math.min(this.w, this.h) * ah / 100000.0;
		this.x3 = this.wR + (th) - (0);
		// dx = wR*sqrt(h^2-ah^2)/h. With ah=25 it is about 78.67, giving x5≈159.92 and x7≈184.92.
		double q2 = this.h * this.h / 1.0;
		double q3 = ah * ah / 1.0;
		double q4 = 0 + q2 - q3;
		double q5 = Math.sqrt(q4);
		double dx = (this.wR * q5 / this.h);
		this.x5 = this.wR + (dx) - (0);
		this.x7 = this.x3 + (dx) - (0);
		// dh is half the amount by which the head is wider than the band, so the barbs x4 and x8
		// extend by the same amount past x5 and x7 (147.42 and 197.42 here).
		double q6 = 0 + aw - th;
		double dh = (1.0 * q6 / 2.0);
		this.x4 = this.x5 + (0) - (dh);
		this.x8 = this.x7 + (dh) - (0);
		double aw2 = (1.0 * aw / 2.0);
		this.x6 = this.w + (0) - (aw2);
		this.y1 = this.h + (0) - (ah);
		// atan2 returns radians, so toDegrees times 60000 gives 60000ths of a degree; here swAng
		// is about 72.4 degrees, and mswAng sweeps the same arc the other way.
		this.swAng = (60000.0 * Math.toDegrees(Math.atan2(dx, ah)));
		this.mswAng = (0) - (this.swAng);
		this.iy = this.h + (0) - (idy);
		this.ix = (this.wR + this.x3) / 2.0;
		this.q12 = (1.0 * th / 2.0);
		// dang2 is about 7.2 degrees in the example, giving stAng2≈262.8, swAng2≈-82.8 and
		// swAng3≈97.2 degrees.
		double dang2 = (60000.0 * Math.toDegrees(Math.atan2(this.q12, idy)));
		this.stAng = 270 * 60000.0 + (this.swAng) - (0);
		this.stAng2 = 270 * 60000.0 - (dang2);
		this.swAng2 = 0 + (dang2) - 90 * 60000.0;
		this.swAng3 = 90 * 60000.0 + (dang2) - (0);
	}

}
