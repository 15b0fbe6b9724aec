/*
 * Builds a six-toothed gear outline inside the w×h box. update() turns the two clamped adjust
 * values into ellipse radii, tooth corners and arc angles, and stores them in fields. getPaths(),
 * getAdjustHandles(), getConnectionSites() and getTextRectangle() only read those fields, so
 * update() must run after any change to w, h or the adjust values. Only the teeth at 330° and 270°
 * are computed from the ellipse, and the rest are mirror images across the centre lines. Angles
 * are in 60000ths of a degree, so 19800000 is 330° and 5400000 is 90°.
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
 * Gear 6
 * 
 */
public class Gear6 extends Geometry {
	// / Default value for adj1
	public static final double ADJ1 = 15000.0;
	// / Adjust value name of adj1
	public static final String NAME_ADJ1 = "adj1";

	// / Default value for adj2
	public static final double ADJ2 = 3526.0;
	// / Adjust value name of adj2
	public static final String NAME_ADJ2 = "adj2";

	// / Value of adjust 1
	private double adj1 = ADJ1;
	// / Value of adjust 2
	private double adj2 = ADJ2;

	/**
	 * Radii of the ellipse that the tooth bases sit on: each half-size of the box less th, set in
	 * update().
	 */
	private double rw;
	private double rh;

	/**
	 * Start angles of the six gap arcs, each the atan2 angle of a tooth's D corner where the path
	 * leaves that tooth, in 60000ths of a degree.
	 */
	private double bD1;
	private double bD2;
	private double bD3;
	private double bD4;
	private double bD5;
	private double bD6;

	/**
	 * A and D are base corners on the ellipse, B and C are tip corners, and E and F lie a in from
	 * A and D along the base; some letters exist only as x or y because mirrored teeth reuse them.
	 */
	private double xA6;
	private double xA1;
	private double xD6;
	private double xD1;
	private double xD5;
	private double xD4;
	private double xE6;
	private double xB1;
	private double xC1;
	private double xB4;
	private double xC4;
	private double xC5;
	private double xB5;
	private double xF6;
	private double yD6;
	private double yD1;
	private double yA1;
	private double yD2;
	private double yA2;
	private double yC6;
	private double yC1;
	private double yB1;
	private double yB2;
	private double yC2;
	private double yD3;
	private double yB3;

	private double xCxn1;
	private double xCxn4;

	private double yCxn1;
	private double yCxn2;

	/**
	 * Sweep angles of the gap arcs: swAng1 runs from D6 round to A1, and swAng2 from D1 round to
	 * A2.
	 */
	private double swAng1;
	private double swAng2;

	/**
	 * Constructor
	 * 
	 * @param adj1
	 *            Value of adjust 1
	 * @param adj2
	 *            Value of adjust 2
	 */
	public Gear6(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	/**
	 * Constructor
	 */
	public Gear6() {
	}

	/**
	 * Constructor
	 * 
	 * @param adjs
	 *            Adjusts (name, value)
	 */
	public Gear6(Map<String, Double> adjs) {
		this();

		// A key missing from the map leaves the default, and values are not clamped here but in
		// update().
		Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;

		Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// Sits at corner D6 and drives adj1 vertically over 0 to 20000, the same range update()
		// clamps to; the position comes from the last update().
		XYAdjustHandle handle1 = new XYAdjustHandle(xD6, yD6);
		handle1.setRefY(adj1);
		handle1.setMinY(0);
		handle1.setMaxY(20000.0);
		handles.add(handle1);

		// Sits at (xA6, yD6) and drives adj2 horizontally over 0 to 5358, matching its clamp.
		XYAdjustHandle handle2 = new XYAdjustHandle(xA6, yD6);
		handle2.setRefX(adj2);
		handle2.setMinX(0.0);
		handle2.setMaxX(5358.0);
		handles.add(handle2);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		// One site per tooth, at 330°, 30°, 90°, 150°, 210° and 270°, each in the middle of the
		// tooth tip; the top and bottom sites use the centre x with tip heights yC6 and yB3.
		sites.add(new ConnectionSite(19800000.0, xCxn1, yCxn1));
		sites.add(new ConnectionSite(1800000.0, xCxn1, yCxn2));
		sites.add(new ConnectionSite(5400000.0, w / 2, yB3));
		sites.add(new ConnectionSite(9000000.0, xCxn4, yCxn2));
		sites.add(new ConnectionSite(12600000.0, xCxn4, yCxn1));
		sites.add(new ConnectionSite(16200000.0, w / 2, yC6));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Values are truncated to int; because xD5 = w − xA1 and yD2 = h − yA1, the box is centred
		// on the shape.
		return new Rectangle((int) xD5, (int) yA1, (int) xA1, (int) yD2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		// Each tooth goes base corner, two tip corners, base corner, then an arc along the ellipse
		// whose end is the next tooth's first base corner, which is why no explicit point follows
		// each arc.
		path.addCommand(new MoveToCommand(xA1, yA1));
		path.addCommand(new LineToCommand(xB1, yB1));
		path.addCommand(new LineToCommand(xC1, yC1));
		path.addCommand(new LineToCommand(xD1, yD1));
		path.addCommand(new ArcToCommand(rw, rh, bD1, swAng2));
		path.addCommand(new LineToCommand(xC1, yB2));
		path.addCommand(new LineToCommand(xB1, yC2));
		path.addCommand(new LineToCommand(xA1, yD2));
		path.addCommand(new ArcToCommand(rw, rh, bD2, swAng1));
		path.addCommand(new LineToCommand(xF6, yB3));
		path.addCommand(new LineToCommand(xE6, yB3));
		path.addCommand(new LineToCommand(xA6, yD3));
		path.addCommand(new ArcToCommand(rw, rh, bD3, swAng1));
		path.addCommand(new LineToCommand(xB4, yC2));
		path.addCommand(new LineToCommand(xC4, yB2));
		path.addCommand(new LineToCommand(xD4, yA2));
		path.addCommand(new ArcToCommand(rw, rh, bD4, swAng2));
		path.addCommand(new LineToCommand(xB5, yC1));
		path.addCommand(new LineToCommand(xC5, yB1));
		path.addCommand(new LineToCommand(xD5, yA1));
		path.addCommand(new ArcToCommand(rw, rh, bD5, swAng1));
		path.addCommand(new LineToCommand(xE6, yC6));
		path.addCommand(new LineToCommand(xF6, yC6));
		path.addCommand(new LineToCommand(xD6, yD6));
		path.addCommand(new ArcToCommand(rw, rh, bD6, swAng1));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		// Out-of-range values are pinned, e.g. adj1 = 25000 becomes 20000, so th never exceeds a
		// fifth of the smaller side.
		double gd1;
		if (adj1 < 0.0) {
			gd1 = 0.0;
		} else if (adj1 > 20000.0) {
			gd1 = 20000.0;
		} else {
			gd1 = adj1;
		}

		double gd2;
		if (adj2 < 0.0) {
			gd2 = 0.0;
		} else if (adj2 > 5358.0) {
			gd2 = 5358.0;
		} else {
			gd2 = adj2;
		}

		// Depths scale with the smaller side; with w = h = 1000 and the defaults, th = 150 and a =
		// 35.26.
		double ht = Math.min(w, h);
		double th = ht * gd1 / 100000.0;
		double a = ht * gd2 / 100000.0;
		double t2Rad = 1.0 * th / 2.0;
		double a2 = 1.0 * a / 2.0;
		// wtCd is zero, so every term that adds or subtracts it leaves the value unchanged.
		double wtCd = 0.0;
		double b = t2Rad + a2 - wtCd;
		// In the example, rw = rh = 500 − 150 = 350.
		rh = h / 2.0 + wtCd - th;
		rw = w / 2.0 + wtCd - th;
		// Half the angular width of a tooth base, taken against the smaller radius (rh when rw
		// exceeds it); in the example atan2(92.63, 350) is about 14.8°, stored as about 889000.
		double ha = 60000.0 * Math.toDegrees(Math.atan2(b, rw + wtCd - rh > 0 ? rh
				: rw));

		double aA1, aD1;

		aA1 = 19800000.0 - ha;
		aD1 = 19800000.0 + ha - wtCd;

		// Finds the direction of the point (rw·cos, rh·sin), then steps from the box centre along
		// it by the ellipse's radius rw·rh/√((rh·cos)²+(rw·sin)²), which puts A1 on the ellipse.
		double ta11 = rw * Math.cos(Math.toRadians(aA1 / 60000.0));
		double ta12 = rh * Math.sin(Math.toRadians(aA1 / 60000.0));
		double bA1 = 60000.0 * Math.toDegrees(Math.atan2(ta12, ta11));
		double cta1 = rh * Math.cos(Math.toRadians(bA1 / 60000.0));
		double sta1 = rw * Math.sin(Math.toRadians(bA1 / 60000.0));
		double ma1 = Math.sqrt(cta1 * cta1 + sta1 * sta1 + wtCd);
		double na1 = rw * rh / ma1;
		double dxa1 = na1 * Math.cos(Math.toRadians(bA1 / 60000.0));
		double dya1 = na1 * Math.sin(Math.toRadians(bA1 / 60000.0));

		xA1 = w / 2 + dxa1 - wtCd;
		yA1 = h / 2 + dya1 - wtCd;

		double td11 = rw * Math.cos(Math.toRadians(aD1 / 60000.0));
		double td12 = rh * Math.sin(Math.toRadians(aD1 / 60000.0));
		bD1 = 60000.0 * Math.toDegrees(Math.atan2(td12, td11));
		double ctd1 = rh * Math.cos(Math.toRadians(bD1 / 60000.0));
		double std1 = rw * Math.sin(Math.toRadians(bD1 / 60000.0));
		double md1 = Math.sqrt(ctd1 * ctd1 + std1 * std1 + wtCd);
		double nd1 = rw * rh / md1;
		double dxd1 = nd1 * Math.cos(Math.toRadians(bD1 / 60000.0));
		double dyd1 = nd1 * Math.sin(Math.toRadians(bD1 / 60000.0));
		xD1 = w / 2 + dxd1 - wtCd;
		yD1 = h / 2 + dyd1 - wtCd;

		// The angle comes from atan2(dx, dy), so below sin gives the x part and cos the y part of
		// the unit step from D1 toward A1.
		double xADCd = xA1 + wtCd - xD1;
		double yADCd = yA1 + wtCd - yD1;
		double dAC = Math.sqrt(xADCd * xADCd + yADCd * yADCd + wtCd);
		double aADRad = 60000.0 * Math.toDegrees(Math.atan2(xADCd, yADCd));

		// F1 and E1 lie a in from D1 and A1 along the base; the tip corners C1 and B1 are those
		// points moved th along the base's perpendicular, so the tip is narrower than the base by
		// a at each end.
		double dxF1 = a * Math.sin(Math.toRadians(aADRad / 60000.0));
		double dyF1 = a * Math.cos(Math.toRadians(aADRad / 60000.0));
		double xF1 = xD1 + dxF1 - wtCd;
		double yF1 = yD1 + dyF1 - wtCd;
		double xE1 = xA1 + wtCd - dxF1;
		double yE1 = yA1 + wtCd - dyF1;
		double dyC1 = th * Math.sin(Math.toRadians(aADRad / 60000.0));
		double dxC1 = th * Math.cos(Math.toRadians(aADRad / 60000.0));
		yC1 = yF1 + dyC1 - wtCd;
		xC1 = wtCd + xF1 - dxC1;
		yB1 = yE1 + dyC1 - wtCd;
		xB1 = wtCd + xE1 - dxC1;

		double aD6;
		// Tooth 6 is centred on 270°; its corners are mirrored about x = w/2, and its tip is th
		// straight up from yD6.
		aD6 = 16200000L + ha - wtCd;
		double td61 = rw * Math.cos(Math.toRadians(aD6 / 60000.0));
		double td62 = rh * Math.sin(Math.toRadians(aD6 / 60000.0));
		bD6 = 60000.0 * Math.toDegrees(Math.atan2(td62, td61));
		double ctd6 = rh * Math.cos(Math.toRadians(bD6 / 60000.0));
		double std6 = rw * Math.sin(Math.toRadians(bD6 / 60000.0));
		double md6 = Math.sqrt(ctd6 * ctd6 + std6 * std6 + wtCd);
		double nd6 = rw * rh / md6;
		double dxd6 = nd6 * Math.cos(Math.toRadians(bD6 / 60000.0));
		double dyd6 = nd6 * Math.sin(Math.toRadians(bD6 / 60000.0));
		xD6 = w / 2 + dxd6 - wtCd;
		yD6 = h / 2 + dyd6 - wtCd;
		xA6 = w / 2 + wtCd - dxd6;
		xF6 = xD6 + wtCd - a;
		xE6 = xA6 + a - wtCd;
		yC6 = yD6 + wtCd - th;

		swAng1 = wtCd + bA1 - bD6;

		double aA2, aD2;

		// Tooth 2 at 30° needs only its angles, because its coordinates mirror tooth 1 across y =
		// h/2: A2 takes D1's mirrored height and D2 takes A1's.
		aA2 = 1800000.0 - ha;
		aD2 = 1800000.0 + ha - wtCd;

		double ta21 = rw * Math.cos(Math.toRadians(aA2 / 60000.0));
		double ta22 = rh * Math.sin(Math.toRadians(aA2 / 60000.0));
		double bA2 = 60000.0 * Math.toDegrees(Math.atan2(ta22, ta21));
		yA2 = h + wtCd - yD1;

		double td21 = rw * Math.cos(Math.toRadians(aD2 / 60000.0));
		double td22 = rh * Math.sin(Math.toRadians(aD2 / 60000.0));
		bD2 = 60000.0 * Math.toDegrees(Math.atan2(td22, td21));

		yD2 = h + wtCd - yA1;

		yC2 = h + wtCd - yB1;
		yB2 = h + wtCd - yC1;

		xC1 = wtCd + xF1 - dxC1;

		swAng2 = wtCd + bA2 - bD1;

		double aD3;
		// The teeth at 90°, 150° and 210° likewise need only their D angle for the arc; their
		// coordinates mirror earlier teeth across one or both centre lines.
		aD3 = 5400000.0 + ha - wtCd;

		double td31 = rw * Math.cos(Math.toRadians(aD3 / 60000.0));
		double td32 = rh * Math.sin(Math.toRadians(aD3 / 60000.0));
		bD3 = 60000.0 * Math.toDegrees(Math.atan2(td32, td31));

		yD3 = h + wtCd - yD6;
		yB3 = h + wtCd - yC6;

		double aD4;
		aD4 = 9000000L + ha - wtCd;

		double td41 = rw * Math.cos(Math.toRadians(aD4 / 60000.0));
		double td42 = rh * Math.sin(Math.toRadians(aD4 / 60000.0));
		bD4 = 60000.0 * Math.toDegrees(Math.atan2(td42, td41));
		xD4 = w + wtCd - xD1;
		xC4 = w + wtCd - xC1;
		xB4 = w + wtCd - xB1;

		double aD5;
		aD5 = 12600000.0 + ha - wtCd;

		double td51 = rw * Math.cos(Math.toRadians(aD5 / 60000.0));
		double td52 = rh * Math.sin(Math.toRadians(aD5 / 60000.0));
		bD5 = 60000.0 * Math.toDegrees(Math.atan2(td52, td51));

		xD5 = w + wtCd - xA1;
		xC5 = w + wtCd - xB1;
		xB5 = w + wtCd - xC1;

		// The connection point is the middle of tooth 1's tip, mirrored for the other three side
		// teeth.
		xCxn1 = (xB1 + xC1) / 2;
		yCxn1 = (yB1 + yC1) / 2;
		yCxn2 = h + wtCd - yCxn1;
		xCxn4 = w + wtCd - xCxn1;
	}
}
