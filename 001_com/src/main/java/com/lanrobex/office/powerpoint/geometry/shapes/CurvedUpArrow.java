/*
 * Builds an arrow that curves up to a head at the top right, from three adjustment values and the
 * width w and height h held by the Geometry base. update() clamps the adjustments and derives
 * every coordinate and angle field from w and h. getPaths, getAdjustHandles and getConnectionSites
 * only read those fields, so update() must run first, and again after w, h or an adjustment
 * changes; otherwise they see zero defaults or stale values. Angles are in 60000ths of a degree,
 * as the 60000 factor in update() shows, so 5400000 is 90 degrees.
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

public class CurvedUpArrow extends Geometry {

	public static final double ADJ3 = 25000.0;
	public static final double ADJ2 = 50000.0;
	public static final double ADJ1 = 25000.0;
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ1 = "adj1";
	
	/**
	 * Raw adjustment values. update() works on clamped copies (a1, a2, a3), while the handles
	 * report these unclamped values.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;

	/**
	 * Derived geometry, written only by update(). With the default adjustments and w=200, h=100,
	 * update() gives th=25, wR=81.25, y1=25, x6=175, x4≈147.42, x8≈197.42 and x7≈184.92.
	 */
	private double x4;
	private double x6;
	private double x8;
	private double x7;
	private double y1;
	private double th;
	private double a2;
	private double wR;
	private double swAng3;
	private double stAng3;
	private double swAng2;
	private double stAng2;
	private double ix;
	private double iy;
	private double q12;
	private double maxAdj2;
	private double maxAdj3;
	private double swAng;

	public CurvedUpArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CurvedUpArrow() {
	}
	
	/**
	 * Keys absent from the map keep their defaults, and a null map throws NullPointerException on
	 * the first get.
	 */
	public CurvedUpArrow(Map<String, Double> adjs) {
		this();
		
        Double adj;
		
		adj = adjs.get(NAME_ADJ1);
		if (adj != null) {
			this.adj1 = adj;
		}
		
		adj = adjs.get(NAME_ADJ2);
		if (adj != null) {
			this.adj2 = adj;
		}
		
		adj = adjs.get(NAME_ADJ3);
		if (adj != null) {
			this.adj3 = adj;
		}
	}

	/**
	 * The first handle moves along x to set adj1, up to a2, so the shaft thickness cannot exceed
	 * the clamped head width. The second sets adj2 from the head's left base corner. The third
	 * moves along y at the right edge to set adj3, up to maxAdj3. All limits come from the last
	 * update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		XYAdjustHandle ah = new XYAdjustHandle(x7, y1);
		ah.setRefX(adj1);
		ah.setMinX(0);
		ah.setMaxX(a2);
		list.add(ah);

		ah = new XYAdjustHandle(x4, 0);
		ah.setRefX(adj2);
		ah.setMinX(0);
		ah.setMaxX(maxAdj2);
		list.add(ah);

		ah = new XYAdjustHandle(w, y1);
		ah.setRefY(adj3);
		ah.setMinY(0);
		ah.setMaxY(maxAdj3);
		list.add(ah);
		return list;
	}

	/**
	 * Sites are the head tip, the two base corners of the head, a point on the top edge at q12
	 * (half the shaft thickness), and a point on the bottom edge at ix.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, x6, 0));
		list.add(new ConnectionSite(16200000, x4, y1));
		list.add(new ConnectionSite(16200000, q12, 0));
		list.add(new ConnectionSite(5400000, ix, h));
		list.add(new ConnectionSite(0, x8, y1));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	/**
	 * Three paths share the same points: the first fills the head and outer band without stroke,
	 * the second fills the inner band with the DarkenLess shade, and the third strokes the whole
	 * outline without fill.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(x6, 0));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new LineToCommand(x7, y1));
			path.addCommand(new ArcToCommand(wR, h, stAng3, swAng3));
			path.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(wR, h));
			path.addCommand(new ArcToCommand(wR, h, 5400000, 5400000));
			path.addCommand(new LineToCommand(th, 0));
			path.addCommand(new ArcToCommand(wR, h, 10800000, -5400000));
			path.addCommand(new CloseCommand());
			list.add(path);
		}
		{
			CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(ix, iy));
			path.addCommand(new ArcToCommand(wR, h, stAng2, swAng2));
			path.addCommand(new LineToCommand(x4, y1));
			path.addCommand(new LineToCommand(x6, 0));
			path.addCommand(new LineToCommand(x8, y1));
			path.addCommand(new LineToCommand(x7, y1));
			path.addCommand(new ArcToCommand(wR, h, stAng3, swAng));
			path.addCommand(new LineToCommand(wR, h));
			path.addCommand(new ArcToCommand(wR, h, 5400000, 5400000));
			path.addCommand(new LineToCommand(th, 0));
			path.addCommand(new ArcToCommand(wR, h, 10800000, -5400000));
			list.add(path);
		}
		return list;
	}

	@Override
	public void update() {
		// maxAdj2 grows with the aspect ratio: for w=200, h=100 it is 50000*200/100 = 100000, and
		// for a square it is 50000.
		maxAdj2 = 50000 * w / Math.min(w, h);
		a2 = adj2 < 0 ? 0 : adj2 > maxAdj2 ? maxAdj2 : adj2;
		double a1 = adj1 < 0 ? 0 : adj1 > 100000 ? 100000 : adj1;

		th = Math.min(w, h) * a1 / 100000;
		double aw = Math.min(w, h) * a2 / 100000;
		// wR is half the width less a quarter of shaft plus head width. With the defaults and
		// w=200, h=100: th=25, aw=50, q1=18.75, wR=81.25.
		double q1 = (th + aw) / 4;
		wR = w / 2 + 0 - q1;

		// idy equals h*sqrt(1-(th/(2*wR))^2). With the numbers above, q7=162.5, q10=25781.25 and
		// idy≈98.81, so maxAdj3≈98810 caps adj3.
		double q7 = 2 * wR / 1;
		double q8 = (q7 * q7) / 1;
		double q9 = (th * th) / 1;
		double q10 = 0 + q8 - q9;
		double q11 = Math.sqrt(q10);
		double idy = h * q11 / q7;
		maxAdj3 = 100000 * idy / Math.min(w, h);

		// ah is the head height and becomes y1. dx=wR*sqrt(1-(ah/h)^2) is the offset right of wR
		// at that height. Defaults: ah=25, dx≈78.67, x5≈159.92, x7≈184.92.
		double a3 = adj3 < 0 ? 0 : adj3 > maxAdj3 ? maxAdj3 : adj3;
		double ah = Math.min(w, h) * a3 / 100000;
		double x3 = wR + th - 0;
		double q2 = (h * h) / 1;
		double q3 = (ah * ah) / 1;
		double q4 = 0 + q2 - q3;
		double q5 = Math.sqrt(q4);
		double dx = wR * q5 / h;
		double x5 = wR + dx - 0;
		x7 = x3 + dx - 0;
		// dh is half the difference between head width and shaft thickness, (50-25)/2 = 12.5,
		// which gives x4≈147.42 and x8≈197.42 on either side of the tip x6=175.
		double q6 = 0 + aw - th;
		double dh = (1 * q6) / 2;
		x4 = 0 + x5 - dh;
		x8 = x7 + dh - 0;
		double aw2 = (1 * aw) / 2;
		x6 = w + 0 - aw2;
		y1 = 0 + ah - 0;
		// swAng is atan2(dx, ah) in 60000ths of a degree, and dang2 does the same for (q12, idy).
		// The arc start and sweep angles below are built from these two, offset from 90 degrees.
		swAng = 60000 * Math.toDegrees(Math.atan2(dx, ah));
		double stAng = 0 - swAng;
		iy = 0 + idy - 0;
		ix = (wR + x3) / 2;
		q12 = th * 1 / 2;
		double dang2 = 60000 * Math.toDegrees(Math.atan2(q12, idy));
		swAng2 = 0 + dang2 - swAng;
		double negSwAng2 = 0 - swAng2;
		stAng3 = 5400000 - swAng;
		swAng3 = swAng + dang2 - 0;
		stAng2 = 5400000 - dang2;
	}
}
