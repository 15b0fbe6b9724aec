/*
 * Draws a curved arrow whose shaft is the band between two ellipses around (w/2, h/2), with a head
 * at one end. update() clamps the five adjust values, derives every guide point and arc angle from
 * them and from w and h, and stores the results in fields. getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read those fields, so update() must run first and
 * again after w, h or any adjust value changes; until then every guide is zero. Angles are in
 * 60000ths of a degree, so 21600000 is a full turn.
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

public class LeftCircularArrow extends Geometry {
	public final static String NAME_ADJ1 = "adj1";
	public final static String NAME_ADJ2 = "adj2";
	public final static String NAME_ADJ3 = "adj3";
	public final static String NAME_ADJ4 = "adj4";
	public final static String NAME_ADJ5 = "adj5";
	/**
	 * adj1 and adj5 scale min(w, h) in 100000ths, while adj2 to adj4 are angles; for example ADJ4
	 * of 10800000 is 180 degrees.
	 */
	public final static double ADJ1 = 12500.0;
	public final static double ADJ2 = -1142319.0;
	public final static double ADJ3 = 1142319.0;
	public final static double ADJ4 = 10800000.0;
	public final static double ADJ5 = 12500.0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;

	// guide
	private double maxAdj1;
	/**
	 * Most negative head sweep that update() allows; it also bounds the first adjust handle.
	 */
	private double minAng;
	/**
	 * Outer ellipse radii (rw1, rh1) and inner ellipse radii (rw2, rh2); each inner radius is the
	 * outer one minus the shaft thickness th.
	 */
	private double rw1, rh1, rw2, rh2;
	/**
	 * Start and sweep of the outer arc that getPaths draws last; the sweep is never negative.
	 */
	private double stAng0, swAng0;
	private double ptAng;
	private double xA, yA, xB, yB, xD, yD, xE, yE, xF, yF;
	private double xGp, yGp, xBp, yBp;

	/**
	 * Inner arc start and sweep; the sweep is zero or negative, so this arc runs backwards.
	 */
	private double istAng;
	private double iswAng;

	// text-rect
	private double il, ir, it, ib;

	// connection-site
	private double xI, yI;
	/**
	 * Connection-site angles for I, A and B'.
	 */
	private double aI, aA, aB;

	/**
	 * Constructor
	 */
	public LeftCircularArrow() {

	}

	/**
	 * Constructor
	 */
	public LeftCircularArrow(double adj1Val, double adj2Val, double adj3Val, double adj4Val, double adj5Val) {
		this();
		adj1 = adj1Val;
		adj2 = adj2Val;
		adj3 = adj3Val;
		adj4 = adj4Val;
		adj5 = adj5Val;
	}

	/**
	 * Constructor
	 */
	public LeftCircularArrow(Map<String, Double> adjs) {
		this();
		Double adjVal;

		// A key that is missing, or mapped to null, keeps its default; a null map throws
		// NullPointerException.
		adjVal = adjs.get(NAME_ADJ1);
		if (adjVal != null) {
			adj1 = adjVal;
		}

		adjVal = adjs.get(NAME_ADJ2);
		if (adjVal != null) {
			adj2 = adjVal;
		}

		adjVal = adjs.get(NAME_ADJ3);
		if (adjVal != null) {
			adj3 = adjVal;
		}

		adjVal = adjs.get(NAME_ADJ4);
		if (adjVal != null) {
			adj4 = adjVal;
		}

		adjVal = adjs.get(NAME_ADJ5);
		if (adjVal != null) {
			adj5 = adjVal;
		}
	}

	/**
	 * Each handle is anchored at a guide point from the last update(). Its bounds match the clamps
	 * that update() applies to the same adjust value.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		PolarAdjustHandle pah = new PolarAdjustHandle(xA, yA);
		pah.setRefAngle(adj2);
		pah.setMinAngle(minAng);
		pah.setMaxAngle(0.0);
		handles.add(pah);

		pah = new PolarAdjustHandle(xE, yE);
		pah.setRefAngle(adj4);
		pah.setMinAngle(0.0);
		pah.setMaxAngle(21599999.0);
		handles.add(pah);

		pah = new PolarAdjustHandle(xF, yF);
		pah.setRefRadial(adj1);
		pah.setMinRadial(0.0);
		pah.setMaxRadial(maxAdj1);
		pah.setRefAngle(adj3);
		pah.setMinAngle(0.0);
		pah.setMaxAngle(21599999.0);
		handles.add(pah);

		pah = new PolarAdjustHandle(xB, yB);
		pah.setRefRadial(adj5);
		pah.setMinRadial(0.0);
		pah.setMaxRadial(25000.0);
		handles.add(pah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(aI, xI, yI));
		sites.add(new ConnectionSite(ptAng, xGp, yGp));
		sites.add(new ConnectionSite(aA, xA, yA));
		sites.add(new ConnectionSite(aB, xBp, yBp));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate fractional coordinates toward zero.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();

		// Starts at E on the outer ellipse and steps in to D on the inner ellipse at the same
		// angle. It then runs the inner arc backwards, passes through the head points B', A and G'
		// to F, and follows the outer arc forward to stAng to meet E again.
		path.addCommand(new MoveToCommand(xE, yE));
		path.addCommand(new LineToCommand(xD, yD));
		path.addCommand(new ArcToCommand(rw2, rh2, istAng, iswAng));
		path.addCommand(new LineToCommand(xBp, yBp));
		path.addCommand(new LineToCommand(xA, yA));
		path.addCommand(new LineToCommand(xGp, yGp));
		path.addCommand(new LineToCommand(xF, yF));
		path.addCommand(new ArcToCommand(rw1, rh1, stAng0, swAng0));
		path.addCommand(new CloseCommand());

		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// a5 is clamped to [0, 25000], and maxAdj1 = 2 * a5 caps a1. For example, adj5 = 12500
		// allows adj1 up to 25000.
		double a5;
		if (adj5 < 0)
			a5 = 0;
		else if (adj5 > 25000.0)
			a5 = 25000.0;
		else
			a5 = adj5;

		maxAdj1 = 2.0 * a5 / 1.0;

		double a1;
		if (adj1 < 0)
			a1 = 0;
		else if (adj1 > maxAdj1)
			a1 = maxAdj1;
		else
			a1 = adj1;

		// The end angle enAng is kept in [1, 21599999], and the start angle stAng is kept in [0,
		// 21599999].
		double enAng;
		if (adj3 < 1.0)
			enAng = 1.0;
		else if (adj3 > 21599999.0)
			enAng = 21599999.0;
		else
			enAng = adj3;

		double stAng;
		if (adj4 < 0)
			stAng = 0;
		else if (adj4 > 21599999.0)
			stAng = 21599999.0;
		else
			stAng = adj4;

		// With min(w, h) = 100000 and a1 = a5 = 12500, th = thh = 12500 and th2 = 6250.
		double th = a1 * Math.min(w, h) / 100000.0;
		double thh = a5 * Math.min(w, h) / 100000.0;
		double th2 = th / 2;

		// rw3 = rw1 - th2 = w/2 - thh is the shaft midline. A head corner thh off that midline
		// therefore reaches at most w/2.
		rw1 = w / 2.0 + th2 - thh;
		rh1 = h / 2.0 + th2 - thh;
		rw2 = rw1 - th + 0;
		rh2 = rh1 - th + 0;
		double rw3 = rw2 + 0 + th2;
		double rh3 = rh2 + 0 + th2;

		// The atan2 of (rw3 sin, rh3 cos) turns the polar angle enAng into the ellipse parameter
		// t. The point (rw3 cos t, rh3 sin t) then lies on the midline ellipse exactly in
		// direction enAng. The same pattern places A, E, D and I.
		double wtH = rw3 * Math.sin(Math.toRadians(enAng / 60000d));
		double htH = rh3 * Math.cos(Math.toRadians(enAng / 60000d));
		double dxH = rw3 * Math.cos(Math.atan2(wtH, htH));
		double dyH = rh3 * Math.sin(Math.atan2(wtH, htH));

		double xH = w / 2 + dxH - 0;
		double yH = h / 2 + dyH - 0;

		// The u chain derives an angle u15 from H's offsets and rI, then wraps its difference from
		// enAng into (0, 21600000]. It folds anything past a half turn the short way round. For
		// example, a difference of 20000000 folds to -1600000, giving minAng = -1600000.
		double rI = Math.min(rw2, rh2);

		double u1 = dxH * dxH / 1.0;
		double u2 = dyH * dyH / 1.0;
		double u3 = rI * rI / 1.0;
		double u4 = 0 + u1 - u3;
		double u5 = 0 + u2 - u3;
		double u6 = u4 * u5 / u1;
		double u7 = 1.0 * u6 / u2;
		double u8 = 1.0 - u7;
		double u9 = Math.sqrt(u8);
		double u10 = 1.0 * u4 / dxH;
		double u11 = 1.0 * u10 / dyH;
		double u12 = (1.0 + u9) / u11;
		double u13 = 60000.0 * Math.toDegrees(Math.atan2(u12, 1.0));
		double u14 = 21600000 + u13 - 0;
		double u15 = u13 > 0 ? u13 : u14;
		double u16 = 0 + u15 - enAng;
		double u17 = 21600000 + u16 - 0;
		double u18 = u16 > 0 ? u16 : u17;
		double u19 = 0 + u18 - 10800000.0;
		double u20 = 0 + u18 - 21600000.0;
		double u21 = u19 > 0 ? u20 : u18;
		double u22 = Math.abs(u21);
		minAng = -1.0 * u22 / 1.0;
		// Only the size of adj2 counts: a2 = -|adj2|, clamped to [minAng, 0]. The head tip angle
		// ptAng therefore lies at or before enAng.
		double u23 = Math.abs(adj2);
		double a2 = -1.0 * u23 / 1.0;
		double aAng = a2 < minAng ? minAng : (a2 > 0 ? 0 : a2);
		ptAng = enAng + aAng - 0;
		
		double wtA = rw3 * Math.sin(Math.toRadians(ptAng / 60000.0));
		double htA = rh3 * Math.cos(Math.toRadians(ptAng / 60000.0));
		double dxA = rw3 * Math.cos(Math.atan2(wtA, htA));
		double dyA = rh3 * Math.sin(Math.atan2(wtA, htA));
		xA = w / 2 + dxA - 0;
		yA = h / 2 + dyA - 0;
		
		// E and D are the outer and inner ellipse points at the tail angle stAng.
		double wtE = rw1 * Math.sin(Math.toRadians(stAng / 60000.0));
		double htE = rh1 * Math.cos(Math.toRadians(stAng / 60000.0));
		double dxE = rw1 * Math.cos(Math.atan2(wtE, htE));
		double dyE = rh1 * Math.sin(Math.atan2(wtE, htE));
		xE = w / 2 + dxE - 0;
		yE = h / 2 + dyE - 0;
		
		double wtD = rw2 * Math.sin(Math.toRadians(stAng / 60000.0));
		double htD = rh2 * Math.cos(Math.toRadians(stAng / 60000.0));
		double dxD = rw2 * Math.cos(Math.atan2(wtD, htD));
		double dyD = rh2 * Math.sin(Math.atan2(wtD, htD));
		xD = w / 2 + dxD - 0;
		yD = h / 2 + dyD - 0;
		
		// G and B sit thh either side of H along direction ptAng, as the two base corners of the
		// head.
		double dxG = thh * Math.cos(Math.toRadians(ptAng / 60000.0));
		double dyG = thh * Math.sin(Math.toRadians(ptAng / 60000.0));
		double xG = xH + dxG - 0;
		double yG = yH + dyG - 0;
		double dxB = thh * Math.cos(Math.toRadians(ptAng / 60000.0));
		double dyB = thh * Math.sin(Math.toRadians(ptAng / 60000.0));
		xB = 0 + xH - dxB;
		yB = 0 + yH - dyB;
		
		// B and G are scaled onto a circle of radius rO. The line through them is intersected with
		// that circle using the determinant DO and the discriminant q7. When the line misses, q7
		// is clamped to 0, which yields the nearest point. Of the two roots, the one nearer G wins
		// (q22 > 0 picks F1), and scaling back gives F on the outer ellipse.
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
		double q1 = x1O * y2O / 1.0;
		double q2 = x2O * y1O / 1.0;
		double DO = 0 + q1 - q2;
		double q3 = rO * rO / 1.0;
		double q4 = dO * dO / 1.0;
		double q5 = q3 * q4 / 1.0;
		double q6 = DO * DO / 1.0;
		double q7 = 0 + q5 - q6;
		double q8 = Math.max(q7, 0);
		double sdelO = Math.sqrt(q8);
		double ndyO = -1.0 * dyO / 1.0;
		double sdyO = ndyO > 0 ? -1 : 1;
		double q9 = sdyO * dxO / 1.0;
		double q10 = q9 * sdelO / 1.0;
		double q11 = DO * dyO / 1.0;
		double dxF1 = (q11 + q10) / q4;
		double q12 = 0 + q11 - q10;
		double dxF2 = 1.0 * q12 / q4;
		double adyO = Math.abs(dyO);
		double q13 = adyO * sdelO / 1.0;
		double q14 = DO * dxO / -1.0;
		double dyF1 = (q14 + q13) / q4;
		double q15 = 0 + q14 - q13;
		double dyF2 = 1.0 * q15 / q4;
		double q16 = 0 + x2O - dxF1;
		double q17 = 0 + x2O - dxF2;
		double q18 = 0 + y2O - dyF1;
		double q19 = 0 + y2O - dyF2;
		double q20 = Math.sqrt(q16 * q16 + q18 * q18 + 0);
		double q21 = Math.sqrt(q17 * q17 + q19 * q19 + 0);
		double q22 = 0 + q21 - q20;
		double dxF = q22 > 0 ? dxF1 : dxF2;
		double dyF = q22 > 0 ? dyF1 : dyF2;
		double sdxF = rw1 * dxF / rO;
		double sdyF = rh1 * dyF / rO;
		xF = w / 2 + sdxF - 0;
		yF = h / 2 + sdyF - 0;
		
		// The same intersection is done against the inner circle of radius rI. This time the root
		// nearer B is kept, giving C on the inner ellipse.
		double x1I = sx1 * rI / rw2;
		double y1I = sy1 * rI / rh2;
		double x2I = sx2 * rI / rw2;
		double y2I = sy2 * rI / rh2;
		double dxI = 0 + x2I - x1I;
		double dyI = 0 + y2I - y1I;
		double dI = Math.sqrt(dxI * dxI + dyI * dyI + 0);
		double v1 = x1I * y2I / 1.0;
		double v2 = x2I * y1I / 1.0;
		double DI = 0 + v1 - v2;
		double v3 = rI * rI / 1.0;
		double v4 = dI * dI / 1.0;
		double v5 = v3 * v4 / 1.0;
		double v6 = DI * DI / 1.0;
		double v7 = 0 + v5 - v6;
		double v8 = Math.max(v7, 0);
		double sdelI = Math.sqrt(v8);
		double v9 = sdyO * dxI / 1.0;
		double v10 = v9 * sdelI / 1.0;
		double v11 = DI * dyI / 1.0;
		double dxC1 = (v11 + v10) / v4;
		double v12 = 0 + v11 - v10;
		double dxC2 = 1.0 * v12 / v4;
		double adyI = Math.abs(dyI);
		double v13 = adyI * sdelI / 1.0;
		double v14 = DI * dxI / -1.0;
		double dyC1 = (v14 + v13) / v4;
		double v15 = 0 + v14 - v13;
		double dyC2 = 1.0 * v15 / v4;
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
		double xC = w / 2 + sdxC - 0;
		double yC = h / 2 + sdyC - 0;
		
		// C's angle is wrapped into (0, 21600000], and iswAng0 is the positive sweep from there to
		// stAng. The inner arc therefore starts at D's angle and sweeps back by iswAng0 to C.
		double ist0 = 60000.0 * Math.toDegrees(Math.atan2(sdyC, sdxC));
		double ist1 = 21600000 + ist0 - 0;
		double istAng0 = ist0 > 0 ? ist0 : ist1;

		double isw1 = 0 + stAng - istAng0;
		double isw2 = 21600000 + isw1 - 0;
		double iswAng0 = isw1 > 0 ? isw1 : isw2;

		istAng = istAng0 + iswAng0 - 0;
		iswAng = 0 - iswAng0;
		
		// When half of |FC| exceeds thh, the head base uses F and C; otherwise it uses G and B.
		// For example, |FC| = 30000 and thh = 12500 give 15000 > 12500, so F and C are used.
		double p1 = xF + 0 - xC;
		double p2 = yF + 0 - yC;
		double p3 = Math.sqrt(p1 * p1 + p2 * p2 + 0);
		double p4 = 1.0 * p3 / 2.0;
		double p5 = (0 + p4 - thh);
		xGp = ((p5 > 0) ? xF : xG);
		yGp = ((p5 > 0) ? yF : yG);
		xBp = ((p5 > 0) ? xC : xB);
		yBp = ((p5 > 0) ? yC : yB);

		// sw2 is F's angle minus stAng, wrapped into (-21600000, 0]. The outer arc starts at F's
		// angle and sweeps -sw2 forward to stAng, closing the outline at E.
		double en0 = 60000.0 * Math.toDegrees(Math.atan2(sdyF, sdxF));
		double en1 = 21600000 + en0 - 0;
		double en2 = en0 > 0 ? en0 : en1;

		double sw0 = 0 + en2 - stAng;
		double sw1 = 0 + sw0 - 21600000;
		double sw2 = sw0 > 0 ? sw1 : sw0;

		stAng0 = stAng + sw2 - 0;
		swAng0 = 0 - sw2;
		
		double wtI = rw3 * Math.sin(Math.toRadians(stAng / 60000.0));
		double htI = rh3 * Math.cos(Math.toRadians(stAng / 60000.0));
		dxI = rw3 * Math.cos(Math.atan2(wtI, htI));
		dyI = rh3 * Math.sin(Math.atan2(wtI, htI));
		
		xI = w / 2 + dxI - 0;
		yI = h / 2 + dyI - 0;
		
		// Each connection angle is the guide angle plus or minus a quarter turn, or plus a half
		// turn.
		aI = 5400000 + stAng - 0;
		aA = ptAng + 0 - 5400000;
		aB = ptAng + 10800000.0 - 0;
		
		// The text box spans ±rw1 cos 45° and ±rh1 sin 45° about the centre, so its corners lie on
		// the outer ellipse.
		double idx = rw1 * Math.cos(Math.toRadians(45.0));
		double idy = rh1 * Math.sin(Math.toRadians(45.0));
		il = w / 2 + 0 - idx;
		ir = w / 2 + idx - 0;
		it = h / 2 + 0 - idy;
		ib = h / 2 + idy - 0;
	}
}
