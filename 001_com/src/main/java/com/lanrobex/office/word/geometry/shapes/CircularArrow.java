/*
 * Builds a ring-shaped arrow whose outline is an outer arc, a pointed head and an inner arc
 * running back, all sized to the inherited w and h. The five adjust values start from the field
 * defaults or come from either constructor. update() clamps them and writes every point, radius
 * and angle into the private fields. getPaths, getAdjustHandles, getConnectionSites and
 * getTextRectangle only read those fields, so update must run after the size is set and before any
 * of them, or they see zeros or stale results. Angles are in 60000ths of a degree, so 21600000 is
 * a full turn.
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
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircularArrow extends Geometry {
	
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	
	/**
	 * The fields below keep their own literal initial values and do not read these constants, so
	 * the two sets have to be edited together.
	 */
	public static final double ADJ1 = 12500;
	public static final double ADJ2 = 1142319;
	public static final double ADJ3 = 20457681;
	public static final double ADJ4 = 10800000;
	public static final double ADJ5 = 12500;
	
	/**
	 * adj1 and adj5 become thicknesses scaled by min(w, h)/100000. adj2, adj3 and adj4 are angles.
	 */
	private double adj1 = 12500;
	private double adj2 = 1142319;
	private double adj3 = 20457681;
	private double adj4 = 10800000;
	private double adj5 = 12500;
	
	// internal variables
	private double swAng;
	/**
	 * Set in update to twice the clamped adj5, so the band thickness th never exceeds 2 × thh.
	 */
	private double maxAdj1;
	private double xE;
	private double yE;
	private double aI;
	private double ptAng;
	private double iswAng;
	private double xC;
	private double yC;
	private double xI;
	private double yI;
	private double xGp;
	private double yGp;
	private double aA;
	private double maxAng;
	private double xA;
	private double yA;
	private double xB;
	private double yB;
	private double xBp;
	private double yBp;
	private double rw2;
	private double rh2;
	private double xF;
	private double yF;
	private double rw1;
	private double rh1;
	private double stAng;
	private double istAng;
	private double aB;
	private double il;
	private double it;
	private double ir;
	private double ib;
	
	/**
	 * Values are stored as given. Out-of-range input stays in the fields, and update clamps it
	 * only into local copies.
	 */
	public CircularArrow(double adj1, double adj2, double adj3, double adj4, double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}
	
	public CircularArrow() {
		
	}
	
	/**
	 * A key that is missing, or mapped to null, keeps its field default, and other keys are
	 * ignored. A null map throws NullPointerException at the first get.
	 */
	public CircularArrow(Map<String, Double> adjs) {
		this();
		
		Double value = adjs.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;
		Double value1 = adjs.get(NAME_ADJ2);
		if (value1 != null)
			adj2 = value1;
		Double value2 = adjs.get(NAME_ADJ3);
		if (value2 != null)
			adj3 = value2;
		Double value3 = adjs.get(NAME_ADJ4);
		if (value3 != null)
			adj4 = value3;
		Double value4 = adjs.get(NAME_ADJ5);
		if (value4 != null)
			adj5 = value4;
	}

	/**
	 * Handles are built at positions from the last update(): the tip A for adj2 (0 to maxAng), E
	 * for the start angle adj4, F for the end angle adj3 together with the band width adj1 (capped
	 * at maxAdj1), and B for the head size adj5.
	 */
	@Override
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		
		// The handle is built from the arrowhead point's x and y.
		PolarAdjustHandle pah = new PolarAdjustHandle(xA, yA);
		
		pah.setRefAngle(adj2);
		pah.setMinAngle(0);
		pah.setMaxAngle(maxAng);
		
		handles.add(pah);
		
		PolarAdjustHandle pah1 = new PolarAdjustHandle(xE, yE);
		
		pah1.setRefAngle(adj4);
		pah1.setMinAngle(0);
		// 21599999 is one unit short of a full turn, the same bound update uses when clamping.
		pah1.setMaxAngle(21599999);
		
		handles.add(pah1);
		
		PolarAdjustHandle pah2 = new PolarAdjustHandle(xF, yF);
		
		pah2.setRefRadial(adj1);
		pah2.setMinRadial(0);
		pah2.setMaxRadial(maxAdj1);
		pah2.setRefAngle(adj3);
		pah2.setMinAngle(0);
		pah2.setMaxAngle(21599999);
		
		handles.add(pah2);
		
		PolarAdjustHandle pah3 = new PolarAdjustHandle(xB, yB);
		
		pah3.setRefRadial(adj5);
		pah3.setMinRadial(0);
		pah3.setMaxRadial(25000);
		
		handles.add(pah3);
		
		return handles;
	}

	@Override
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		
		sites.add(new ConnectionSite(aI, xI, yI));
		sites.add(new ConnectionSite(ptAng, xGp, yGp));
		sites.add(new ConnectionSite(aA, xA, yA));
		sites.add(new ConnectionSite(aB, xBp, yBp));
		
		return sites;
	}

	/**
	 * The casts truncate the fractional edges computed in update toward zero.
	 */
	@Override
	public Rectangle getTextRectangle() {		
		return new Rectangle((int)il, (int)it, (int)ir, (int)ib);
	}

	/**
	 * The outer arc runs from E with radius rw1 through the positive sweep swAng, then lines go to
	 * Gp, the tip A and Bp. An inner arc from C with sweep iswAng follows, and close returns to E.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(xE, yE));
		path.addCommand(new ArcToCommand(rw1, rh1, stAng, swAng));
		path.addCommand(new LineToCommand(xGp, yGp));
		path.addCommand(new LineToCommand(xA, yA));
		path.addCommand(new LineToCommand(xBp, yBp));
		path.addCommand(new LineToCommand(xC, yC));
		// iswAng is never positive, so this arc runs opposite to the outer one.
		path.addCommand(new ArcToCommand(rw2, rh2, istAng, iswAng));
		path.addCommand(new CloseCommand());
		
		paths.add(path);
		
		return paths;
	}

	@Override
	public void update() {
		// adj5 is clamped first because it sets maxAdj1, the upper bound for adj1.
		double a5 = adj5 < 0 ? 0 : adj5 > 25000 ? 25000 : adj5;
		maxAdj1 = 2 * a5 / 1;
		double a1 = adj1 < 0 ? 0 : adj1 > maxAdj1 ? maxAdj1 : adj1;
		// The end angle's lower bound is 1, while the start angle may be 0.
		double enAng = adj3 < 1 ? 1 : adj3 > 21599999 ? 21599999 : adj3;
		stAng = adj4 < 0 ? 0 : adj4 > 21599999 ? 21599999 : adj4;
		// With w=200000, h=100000 and a1=a5=12500, the shorter side gives th=12500, thh=12500 and
		// th2=6250.
		double th = Math.min(w, h) * a1 / 100000;
		double thh = Math.min(w, h) * a5 / 100000;
		double th2 = 1 * th / 2;
		// Continuing the example gives rw1=93750, rh1=43750, rw2=81250, rh2=31250, and midline
		// radii rw3=87500, rh3=37500. Since rw3 = w/2 − thh, a head of half-width thh reaches
		// exactly the frame edge.
		rw1 = w / 2 + th2 - thh;
		rh1 = h / 2 + th2 - thh;
		rw2 = rw1 + 0 - th;
		rh2 = rh1 + 0 - th;
		double rw3 = rw2 + th2 - 0;
		double rh3 = rh2 + th2 - 0;
		double wtH = rw3 * Math.sin(Math.toRadians(enAng / 60000));
		double htH = rh3 * Math.cos(Math.toRadians(enAng / 60000));
		double dxH = rw3 * Math.cos(Math.atan2(wtH, htH));
		double dyH = rh3 * Math.sin(Math.atan2(wtH, htH));
		double xH = w / 2 + dxH - 0;
		double yH = h / 2 + dyH - 0;
		// Through u1..u18 the value becomes an angle, is shifted positive by a full turn and is
		// measured from enAng. u19..u21 fold anything over a half turn back, so maxAng ends in
		// 0..10800000.
		double rI = Math.min(rw2, rh2);
		double u1 = dxH * dxH / 1;
		double u2 = dyH * dyH / 1;
		double u3 = rI * rI / 1;
		double u4 = 0 + u1 - u3;
		double u5 = 0 + u2 - u3;
		double u6 = u4 * u5 / u1;
		double u7 = 1 * u6 / u2;
		double u8 = 1 - u7;
		double u9 = Math.sqrt(u8);
		double u10 = 1 * u4 / dxH;
		double u11 = 1 * u10 / dyH;
		double u12 = (1 + u9) / u11;
		double u13 = 60000 * Math.toDegrees(Math.atan2(u12, 1));
		double u14 = 21600000 + u13 - 0;
		double u15 = u13 > 0 ? u13 : u14;
		double u16 = 0 + u15 - enAng;
		double u17 = 21600000 + u16 - 0;
		double u18 = u16 > 0 ? u16 : u17;
		double u19 = 0 + u18 - 10800000;
		double u20 = 0 + u18 - 21600000;
		double u21 = u19 > 0 ? u20 : u18;
		maxAng = Math.abs(u21);
		// The head angle is clamped to 0..maxAng and added to enAng, placing the tip A at ptAng on
		// the midline ellipse.
		double aAng = adj2 < 0 ? 0 : adj2 > maxAng ? maxAng : adj2;
		ptAng = enAng + aAng - 0;
		double wtA = rw3 * Math.sin(Math.toRadians(ptAng / 60000));
		double htA = rh3 * Math.cos(Math.toRadians(ptAng / 60000));
		double dxA = rw3 * Math.cos(Math.atan2(wtA, htA));
		double dyA = rh3 * Math.sin(Math.atan2(wtA, htA));
		xA = w / 2 + dxA - 0;
		yA = h / 2 + dyA - 0;
		// E, where the outer arc starts, is the point at stAng on the outer ellipse.
		double wtE = rw1 * Math.sin(Math.toRadians(stAng / 60000));
		double htE = rh1 * Math.cos(Math.toRadians(stAng / 60000));
		double dxE = rw1 * Math.cos(Math.atan2(wtE, htE));
		double dyE = rh1 * Math.sin(Math.atan2(wtE, htE));
		xE = w / 2 + dxE - 0;
		yE = h / 2 + dyE - 0;
		// G and B lie thh either side of H along direction ptAng in plain polar form, with no
		// ellipse correction. They are the head's two base corners.
		double dxG = thh * Math.cos(Math.toRadians(ptAng / 60000));
		double dyG = thh * Math.sin(Math.toRadians(ptAng / 60000));
		double xG = xH + dxG - 0;
		double yG = yH + dyG - 0;
		double dxB = thh * Math.cos(Math.toRadians(ptAng / 60000));
		double dyB = thh * Math.sin(Math.toRadians(ptAng / 60000));
		xB = 0 + xH - dxB;
		yB = 0 + yH - dyB;
		// The head corners are taken relative to the centre and scaled onto a circle of radius rO.
		// The line B–G is then intersected with it by the line–circle formula: D = x1·y2 − x2·y1,
		// discriminant r²d² − D². The discriminant is clamped at 0, so a miss gives the foot of
		// the perpendicular from the centre.
		double sx1 = xB + 0 - w / 2;
		double sy1 = yB + 0 - h / 2;
		double sx2 = 0 + xG - w / 2;
		double sy2 = 0 + yG - h / 2;
		double rO = Math.min(rw1, rh1);
		double x1O = sx1 * rO / rw1;
		double y1O = sy1 * rO / rh1;
		double x2O = sx2 * rO / rw1;
		double y2O = sy2 * rO / rh1;
		double dxO = 0 + x2O - x1O;
		double dyO = 0 + y2O - y1O;
		double dO = Math.sqrt(dxO * dxO + dyO * dyO + 0);
		double q1 = x1O * y2O / 1;
		double q2 = x2O * y1O / 1;
		double DO = 0 + q1 - q2;
		double q3 = rO *rO /1;
		double q4 = dO * dO / 1;
		double q5 = q3 * q4 / 1;
		double q6 = DO * DO / 1;
		double q7 = 0 + q5 - q6;
		double q8 = Math.max(q7, 0);
		double sdelO = Math.sqrt(q8);
		double ndyO = -1 * dyO / 1;
		double sdyO = ndyO > 0 ? -1 : 1;
		double q9 = sdyO * dxO / 1;
		double q10 = q9 * sdelO / 1;
		double q11 = DO * dyO / 1;
		double dxF1 = (q11 + q10) / q4;
		double q12 = 0 + q11 - q10;
		double dxF2 = 1 * q12 / q4;
		double adyO = Math.abs(dyO);
		double q13 = adyO * sdelO / 1;
		double q14 = DO * dxO / -1;
		double dyF1 = (q14 + q13) / q4;
		double q15 = 0 + q14 - q13;
		double dyF2 = 1 * q15 / q4;
		// Of the two intersections, the one nearer G wins: q22 > 0 means the first is closer. It
		// is scaled back to the ellipse as F, where the outer arc ends.
		double q16 = 0 + x2O - dxF1;
		double q17 = 0 + x2O - dxF2;
		double q18 = 0 + y2O - dyF1;
		double q19 = 0 + y2O - dyF2;
		double  q20 = Math.sqrt(q16 * q16 + q18 * q18 + 0);
		double q21 = Math.sqrt(q17 * q17 + q19 * q19 + 0);
		double q22 = 0 + q21 - q20;
		double q23 = q22 > 0 ? dxF1 : dxF2;
		double q24 = q22 > 0 ? dyF1 : dyF2;
		double sdxF = rw1 * q23 / rO;
		double sdyF = rh1 * q24 / rO;
		xF = w / 2 + sdxF - 0;
		yF = h / 2 + sdyF - 0;
		// The same intersection is made on the inner circle rI, but the point nearer B is kept.
		// This gives C, where the inner arc starts.
		double x1I = sx1 * rI / rw2;
		double y1I = sy1 * rI / rh2;
		double x2I = sx2 * rI / rw2;		
		double y2I = sy2 * rI / rh2;
		double dxI = 0 + x2I - x1I;
		double dyI = 0 + y2I - y1I;
		double dI = Math.sqrt(dxI * dxI + dyI * dyI + 0);
		double v1 = x1I * y2I / 1;
		double v2 = x2I * y1I / 1;
		double DI = 0 + v1 - v2;
		double v3 = rI * rI / 1;
		double v4 = dI * dI / 1;
		double v5 = v3 * v4 / 1;
		double v6 = DI * DI / 1;
		double v7 = 0 + v5 - v6;
		double v8 = Math.max(v7, 0);
		double sdelI = Math.sqrt(v8);
		double v9 = sdyO * dxI / 1;
		double v10 = v9 * sdelI / 1;
		double v11 = DI * dyI / 1;
		double dxC1 = (v11 + v10) / v4;
		double v12 = 0 + v11 - v10;
		double dxC2 = 1 * v12 / v4;
		double adyI = Math.abs(dyI);
		double v13 = adyI * sdelI / 1;
		double v14 = DI * dxI / -1;
		double dyC1 = (v14 + v13) / v4;
		double v15 = 0 + v14 - v13;
		double dyC2 = 1 * v15 / v4;
		double v16 = 0 + x1I - dxC1;		
		double v17 = 0 + x1I - dxC2;
		double v18 = 0 + y1I - dyC1;
		double v19 = 0 + y1I - dyC2;
		double v20 = Math.sqrt(v16 * v16 + v18 * v18 + 0);
		double v21 = Math.sqrt(v17 * v17 + v19 * v19 + 0);
		double v22 = 0 + v21 - v20;
		double dxC = v22 > 0 ? dxC1 : dxC2;
		double dyC = v22 > 0 ? dyC1 : dyC2;
		double sdxC = rw2 * dxC / rI;
		double sdyC = rh2 * dyC / rI;
		xC = w / 2 + sdxC - 0;
		yC = h / 2 + sdyC - 0;
		// ist0 is C's polar angle, shifted into (0, 21600000]. If the difference to stAng is
		// positive, a full turn is taken off, which keeps iswAng non-positive.
		double ist0 = 60000 * Math.toDegrees(Math.atan2(sdyC, sdxC));
		double ist1 = 21600000 + ist0 - 0;
		istAng = ist0 > 0 ? ist0 : ist1;
		double isw1 = stAng + 0- istAng;
		double isw2 = 0 + isw1 - 21600000;
		iswAng = isw1 > 0 ? isw2 : isw1;
		// When F and C are more than 2·thh apart, the head's base corners move to F and C. For
		// example, p3=30000 gives p4=15000 > thh=12500. Otherwise the computed G and B are kept.
		double p1 = xF + 0 - xC;
		double p2 = yF + 0 - yC;
		double p3 = Math.sqrt(p1 * p1 + p2 * p2 + 0);
		double p4 = 1 * p3 / 2;
		double p5 = 0 + p4 - thh;
		xGp = p5 > 0 ? xF : xG;
		yGp = p5 > 0 ? yF : yG;
		xBp = p5 > 0 ? xC : xB;
		yBp = p5 > 0 ? yC : yB;
		// swAng is the sweep from stAng to F's polar angle, shifted positive. A zero difference
		// becomes a full turn.
		double en0 = 60000 * Math.toDegrees(Math.atan2(sdyF, sdxF));
		double en1 = 21600000 + en0 - 0;
		double en2 = en0 > 0 ? en0 : en1;
		double d = 0 + en2;
		double sw0 = d - stAng;
		double sw1 = 21600000 + sw0 - 0;
		swAng = sw0 > 0 ? sw0 : sw1;
		// The locals dxI and dyI are reused here for I, the band midline point at stAng.
		double wtI = rw3 * Math.sin(Math.toRadians(stAng / 60000));
		double htI = rh3 * Math.cos(Math.toRadians(stAng / 60000));
		dxI = rw3 * Math.cos(Math.atan2(wtI, htI));
		dyI = rh3 * Math.sin(Math.atan2(wtI, htI));
		xI = w / 2 + dxI - 0;
		yI = h / 2 + dyI - 0;
		// The connection angles are a quarter turn back from the start angle and a quarter and a
		// half turn past the tip angle.
		aI = stAng + 0 - 5400000;
		aA = ptAng + 5400000 - 0;
		aB = ptAng + 10800000 - 0;
		// The text box is inscribed in the outer ellipse at 45°. With rw1=93750 and w=200000,
		// idx≈66291, so il≈33709 and ir≈166291.
		double idx = rw1 * Math.cos(Math.toRadians(45));
		double idy = rh1 * Math.sin(Math.toRadians(45));
		il = w / 2 + 0 - idx;
		ir = w / 2 + idx - 0;
		it = h / 2 + 0 - idy;
		ib = h / 2 + idy - 0;
	}

}
