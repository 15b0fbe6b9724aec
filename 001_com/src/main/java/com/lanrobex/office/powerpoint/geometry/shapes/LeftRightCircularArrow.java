/*
 * Builds the outline of a ring-shaped arrow with an arrowhead at each end, using five adjustment
 * values plus the inherited w and h. update() clamps the adjustments and works out the radii,
 * arrowhead corners, arc angles and text box, storing every result in fields. getPaths,
 * getAdjustHandles, getConnectionSites and getTextRectangle only read those fields. update() must
 * therefore run after any change and before they are called; until then every cached value is 0.0.
 * Angles are in 60000ths of a degree, so 21600000 is a full turn.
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
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftRightCircularArrow extends Geometry {

	public final static String NAME_ADJ1 = "adj1";
	public final static String NAME_ADJ2 = "adj2";
	public final static String NAME_ADJ3 = "adj3";
	public final static String NAME_ADJ4 = "adj4";
	public final static String NAME_ADJ5 = "adj5";

	/**
	 * Defaults used when a constructor gets no value. The angle defaults divided by 60000 give
	 * degrees.
	 */
	public final static double ADJ1 = 12500;
	public final static double ADJ2 = 1142319.;
	public final static double ADJ3 = 20457681.;
	public final static double ADJ4 = 11942319.;
	public final static double ADJ5 = 12500;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;

	/**
	 * Connector angles for sites whose angle is not one of the shape angles below; update() sets
	 * them a quarter or half turn away from an arrowhead angle.
	 */
	private double connectAngleA;
	private double connectAngleB;
	private double connectAngleJ;
	private double connectAngleL;

	private double textBottom;
	private double textLeft;
	private double textRight;
	private double innerStartAngle;
	private double innerSweepAngle;
	private double textTop;
	private double leftPointAngle;
	/**
	 * Upper limits for two adjustments. update() derives them, and getAdjustHandles reports them
	 * as handle ranges.
	 */
	private double maxAdj1;
	private double maxAng;
	private double pointAngle;
	private double outerRadiusY;
	private double innerRadiusY;
	private double outerRadiusX;
	private double innerRadiusX;

	private double outerStartAngle;
	private double outerSweepAngle;
	private double pointAX;
	private double pointBX;
	private double pointBPX;
	private double pointCX;
	private double pointEX;

	private double pointFX;
	private double pointGPX;
	private double pointJPX;
	private double pointKPX;
	private double pointLX;

	private double pointAY;
	private double pointBY;
	private double pointBPY;
	private double pointCY;
	private double pointEY;
	private double pointFY;
	private double pointGPY;
	private double pointJPY;
	private double pointKPY;
	private double pointLY;

	public LeftRightCircularArrow(double adj1, double adj2, double adj3,
			double adj4, double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}

	public LeftRightCircularArrow() {
	}

	/**
	 * Only keys present with a non-null value override the defaults, so an empty map gives the
	 * default shape. adjs itself must not be null.
	 */
	public LeftRightCircularArrow(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;

		value = adjs.get(NAME_ADJ2);
		if (value != null)
			adj2 = value;
		value = adjs.get(NAME_ADJ3);
		if (value != null)
			adj3 = value;
		value = adjs.get(NAME_ADJ4);
		if (value != null)
			adj4 = value;
		value = adjs.get(NAME_ADJ5);
		if (value != null)
			adj5 = value;
	}

	/**
	 * Four polar handles, placed at the tip A, the outer arc start E, the outer arrowhead corner F
	 * and the base corner B. They use the raw adjustments, not the clamped copies. The A handle's
	 * angle range depends on maxAng, and the F handle's radial range depends on maxAdj1, so both
	 * limits are current only after update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		PolarAdjustHandle pah = new PolarAdjustHandle(pointAX, pointAY);
		pah.setRefAngle(adj2);
		pah.setMinAngle(0);
		pah.setMaxAngle(maxAng);
		handles.add(pah);
		pah = new PolarAdjustHandle(pointEX, pointEY);
		pah.setRefAngle(adj4);
		pah.setMinAngle(0);
		pah.setMaxAngle(21599999.0);
		handles.add(pah);
		pah = new PolarAdjustHandle(pointFX, pointFY);
		pah.setRefRadial(adj1);
		pah.setMinRadial(0);
		pah.setMaxRadial(maxAdj1);
		pah.setRefAngle(adj3);
		pah.setMinAngle(0);
		pah.setMaxAngle(21599999.0);
		handles.add(pah);
		pah = new PolarAdjustHandle(pointBX, pointBY);
		pah.setRefRadial(adj5);
		pah.setMinRadial(0);
		pah.setMaxRadial(25000.);
		handles.add(pah);
		return handles;
	}

	/**
	 * The six sites are the two arrow tips (L, A) and the points beside each arrowhead base, each
	 * paired with an angle from update().
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(connectAngleL, pointLX, pointLY));
		sites.add(new ConnectionSite(leftPointAngle, pointKPX, pointKPY));
		sites.add(new ConnectionSite(pointAngle, pointGPX, pointGPY));
		sites.add(new ConnectionSite(connectAngleA, pointAX, pointAY));
		sites.add(new ConnectionSite(connectAngleB, pointBPX, pointBPY));
		sites.add(new ConnectionSite(connectAngleJ, pointJPX, pointJPY));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The int casts truncate toward zero, so fractional edges of the inscribed box are
		// dropped.
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();

		path.addCommand(new MoveToCommand(pointLX, pointLY));
		path.addCommand(new LineToCommand(pointKPX, pointKPY));
		path.addCommand(new LineToCommand(pointEX, pointEY));

		path.addCommand(new ArcToCommand(outerRadiusX, outerRadiusY,
				outerStartAngle, outerSweepAngle));

		path.addCommand(new LineToCommand(pointGPX, pointGPY));
		path.addCommand(new LineToCommand(pointAX, pointAY));
		path.addCommand(new LineToCommand(pointBPX, pointBPY));
		path.addCommand(new LineToCommand(pointCX, pointCY));

		path.addCommand(new ArcToCommand(innerRadiusX, innerRadiusY,
				innerStartAngle, innerSweepAngle));

		path.addCommand(new LineToCommand(pointJPX, pointJPY));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double a5;
		if (adj5 < 0)
			a5 = 0;
		else if (adj5 > 25000.)
			a5 = 25000.;
		else
			a5 = adj5;
		// The stem may be at most twice the arrowhead half-size. For example, adj5 12500 gives
		// maxAdj1 25000, so the default adj1 12500 is kept.
		maxAdj1 = 2.0 * a5 / 1.0;
		double a1;
		if (adj1 < 0)
			a1 = 0;
		else if (adj1 > maxAdj1)
			a1 = maxAdj1;
		else
			a1 = adj1;
		// enAng has a floor of 1 rather than 0, while stAng may be 0. Both stay below one full
		// turn.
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
		// For example, min(w,h) = 100000 with a1 = 12500 and a5 = 12500 gives th = 12500 and thh =
		// 12500. The outer radius is then w/2 − 6250 and the inner radius is w/2 − 18750. rw3 and
		// rh3 are the midline radii, halfway between the two.
		double th = Math.min(w, h) * a1 / 100000.0;
		double thh = Math.min(w, h) * a5 / 100000.0;
		double th2 = 1.0 * th / 2.0;
		outerRadiusX = w / 2.0 + th2 - thh;
		outerRadiusY = h / 2.0 + th2 - thh;
		innerRadiusX = outerRadiusX + 0.0 - th;
		innerRadiusY = outerRadiusY + 0.0 - th;
		double rw3 = innerRadiusX + th2 - 0;
		double rh3 = innerRadiusY + th2 - 0;
		double wtH = rw3 * Math.sin(Math.toRadians(enAng / 60000.0));
		double htH = rh3 * Math.cos(Math.toRadians(enAng / 60000.0));
		double dxH = rw3 * Math.cos(Math.atan2(wtH, htH));
		double dyH = rh3 * Math.sin(Math.atan2(wtH, htH));
		double xH = w / 2.0 + dxH - 0.0;
		double yH = h / 2.0 + dyH - 0.0;
		// From here to u21, an angle is derived from the midline end H and the smaller inner
		// radius rI. Its distance from enAng is folded into at most half a turn and becomes
		// maxAng, the largest allowed arrowhead angle.
		double rI = Math.min(innerRadiusX, innerRadiusY);
		double u1 = dxH * dxH / 1.0;
		double u2 = dyH * dyH / 1.0;
		double u3 = rI * rI / 1.0;
		double u4 = +u1 - u3;
		double u5 = +u2 - u3;
		double u6 = u4 * u5 / u1;
		double u7 = 1.0 * u6 / u2;
		double u8 = 1.0 - u7;
		double u9 = Math.sqrt(u8);
		double u10 = 1.0 * u4 / dxH;
		double u11 = 1.0 * u10 / dyH;
		double u12 = (1.0 + u9) / u11;
		double u13 = 60000.0 * Math.toDegrees(Math.atan2(u12, 1));
		// atan2 returns values in the range (−half turn, half turn]. Adding a full turn to values
		// at or below 0 moves them into (0, full turn]. Exactly 0 becomes 21600000.
		double u14 = 21600000.0 + u13 - 0.0;
		double u15;
		if (u13 > 0.0)
			u15 = u13;
		else
			u15 = u14;
		double u16 = +u15 - enAng;
		double u17 = 21600000.0 + u16 - 0.0;
		double u18;
		if (u16 > 0.0)
			u18 = u16;
		else
			u18 = u17;
		// A difference above half a turn is measured the other way round. For example, u18 =
		// 15000000 gives u21 = −6600000, and the abs below gives 6600000.
		double u19 = +u18 - 10800000.0;
		double u20 = +u18 - 21600000.0;
		double u21;
		if (u19 > 0.0)
			u21 = u20;
		else
			u21 = u18;
		maxAng = Math.abs(u21);
		double aAng;
		if (adj2 < 0)
			aAng = 0;
		else if (adj2 > maxAng)
			aAng = maxAng;
		else
			aAng = adj2;
		// The right tip A lies aAng past the right arrowhead base angle enAng.
		pointAngle = enAng + aAng - 0;
		double wtA = rw3 * Math.sin(Math.toRadians(pointAngle / 60000.0));
		double htA = rh3 * Math.cos(Math.toRadians(pointAngle / 60000.0));
		double dxA = rw3 * Math.cos(Math.atan2(wtA, htA));
		double dyA = rh3 * Math.sin(Math.atan2(wtA, htA));
		pointAX = w / 2.0 + dxA - 0.0;
		pointAY = h / 2.0 + dyA - 0.0;
		// G and B sit thh either side of H along the raw pointAngle direction, with no ellipse
		// correction. They form the tentative arrowhead base.
		double dxG = thh * Math.cos(Math.toRadians(pointAngle / 60000.0));
		double dyG = thh * Math.sin(Math.toRadians(pointAngle / 60000.0));
		double xG = xH + dxG - 0;
		double yG = yH + dyG - 0;
		double dxB = thh * Math.cos(Math.toRadians(pointAngle / 60000.0));
		double dyB = thh * Math.sin(Math.toRadians(pointAngle / 60000.0));
		pointBX = xH + 0.0 - dxB;
		pointBY = yH + 0.0 - dyB;
		double sx1 = pointBX + 0.0 - w / 2.0;
		double sy1 = pointBY + 0.0 - h / 2.0;
		double sx2 = xG + 0.0 - w / 2.0;
		double sy2 = yG + 0.0 - h / 2.0;
		// Points are scaled so the outer ellipse becomes a circle of radius rO. Then the standard
		// line–circle intersection, with discriminant rO²·dO² − DO², can be used on the line from
		// B through G.
		double rO = Math.min(outerRadiusX, outerRadiusY);
		double x1O = sx1 * rO / outerRadiusX;
		double y1O = sy1 * rO / outerRadiusY;
		double x2O = sx2 * rO / outerRadiusX;
		double y2O = sy2 * rO / outerRadiusY;
		double dxO = x2O + 0 - x1O;
		double dyO = y2O + 0 - y1O;
		double p17 = dxO * dxO;
		double dO = Math.sqrt(p17 + dyO * dyO + 0);
		double p22 = x1O * y2O / 1.0;
		double q2 = x2O * y1O / 1.0;
		double DO = p22 + 0.0 - q2;
		double q3 = rO * rO / 1.0;
		double q4 = dO * dO / 1.0;
		double q5 = q3 * q4 / 1.0;
		double q6 = DO * DO / 1.0;
		double q7 = q5 + 0.0 - q6;
		// A negative discriminant means the line misses the circle. It is clamped to 0, which
		// yields the nearest tangent-like point instead of NaN.
		double q8 = Math.max(q7, 0.0);
		double sdelO = Math.sqrt(q8);
		// sdyO is the sign of dyO, with 0 counted as +1, as the intersection formula needs.
		double ndyO = -1.0 * dyO / 1.0;
		double sdyO;
		if (ndyO > 0.0)
			sdyO = -1.0;
		else
			sdyO = 1.0;
		double q9 = sdyO * dxO / 1.0;
		double q10 = q9 * sdelO / 1.0;
		double q11 = DO * dyO / 1.0;
		double dxF1 = (q11 + q10) / q4;
		double q12 = q11 + 0.0 - q10;
		double dxF2 = 1.0 * q12 / q4;
		double adyO = Math.abs(dyO);
		double q13 = adyO * sdelO / 1.0;
		double q14 = DO * dxO / -1.0;
		double dyF1 = (q14 + q13) / q4;
		double q15 = q14 + 0.0 - q13;
		double dyF2 = 1.0 * q15 / q4;
		double q16 = x2O + 0.0 - dxF1;
		double q17 = x2O + 0.0 - dxF2;
		double q18 = y2O + 0.0 - dyF1;
		double q19 = y2O + 0.0 - dyF2;
		double q20 = Math.sqrt(q16 * q16 + q18 * q18 + 0.0);
		double q21 = Math.sqrt(q17 * q17 + q19 * q19 + 0.0);
		double q22 = q21 + 0.0 - q20;
		double dxF, dyF;
		// Of the two intersections, the one nearer to G is kept: F1 when q21 exceeds q20,
		// otherwise F2. The result is then scaled back onto the outer ellipse.
		if (q22 > 0.0) {
			dxF = dxF1;
		} else {
			dxF = dxF2;
		}
		if (q22 > 0.0) {
			dyF = dyF1;
		} else {
			dyF = dyF2;
		}
		double sdxF = outerRadiusX * dxF / rO;
		double sdyF = outerRadiusY * dyF / rO;
		pointFX = w / 2.0 + sdxF - 0.0;
		pointFY = h / 2.0 + sdyF - 0.0;
		// The same intersection is repeated against the inner ellipse, reduced to radius rI. Here
		// the root nearer to B is kept, giving C.
		double x1I = sx1 * rI / innerRadiusX;
		double y1I = sy1 * rI / innerRadiusY;
		double x2I = sx2 * rI / innerRadiusX;
		double y2I = sy2 * rI / innerRadiusY;
		double dxI = x2I + 0.0 - x1I;
		double dyI = y2I + 0.0 - y1I;
		double v17 = dxI * dxI;
		double dI = Math.sqrt(v17 + dyI * dyI + 0.0);
		double v22 = x1I * y2I / 1.0;
		double v2 = x2I * y1I / 1.0;
		double DI = v22 + 0.0 - v2;
		double v3 = rI * rI / 1.0;
		double v4 = dI * dI / 1.0;
		double v5 = v3 * v4 / 1.0;
		double v6 = DI * DI / 1.0;
		double v7 = v5 + 0.0 - v6;
		double v8 = Math.max(v7, 0.0);
		double sdelI = Math.sqrt(v8);
		// The sign is taken from the outer line's dyO, not from dyI.
		double v9 = sdyO * dxI / 1.0;
		double v10 = v9 * sdelI / 1.0;
		double v11 = DI * dyI / 1.0;
		double dxC1 = (v11 + v10) / v4;
		double v12 = v11 + 0.0 - v10;
		double dxC2 = 1.0 * v12 / v4;
		double adyI = Math.abs(dyI);
		double v13 = adyI * sdelI / 1.0;
		double v14 = DI * dxI / -1.0;
		double dyC1 = (v14 + v13) / v4;
		double v15 = v14 + 0.0 - v13;
		double dyC2 = 1.0 * v15 / v4;
		double v16 = x1I + 0.0 - dxC1;
		double v17x = x1I + 0.0 - dxC2;
		double v18 = y1I + 0.0 - dyC1;
		double v19 = y1I + 0.0 - dyC2;
		double v20 = Math.sqrt(v16 * v16 + v18 * v18 + 0.0);
		double v21 = Math.sqrt(v17x * v17x + v19 * v19 + 0.0);
		double v22x = v21 + 0.0 - v20;
		double dxC;
		if (v22x > 0.0) {
			dxC = dxC1;
		} else {
			dxC = dxC2;
		}
		double dyC;
		if (v22x > 0.0) {
			dyC = dyC1;
		} else {
			dyC = dyC2;
		}
		double sdxC = innerRadiusX * dxC / rI;
		double sdyC = innerRadiusY * dyC / rI;
		pointCX = w / 2.0 + sdxC - 0.0;
		pointCY = h / 2.0 + sdyC - 0.0;
		double wtI = rw3 * Math.sin(Math.toRadians(stAng / 60000.0));
		double htI = rh3 * Math.cos(Math.toRadians(stAng / 60000.0));
		dxI = rw3 * Math.cos(Math.atan2(wtI, htI));
		dyI = rh3 * Math.sin(Math.atan2(wtI, htI));
		double xI = w / 2.0 + dxI - 0.0;
		double yI = h / 2.0 + dyI - 0.0;
		leftPointAngle = 0.0 + stAng - aAng;
		double wtL = rw3 * Math.sin(Math.toRadians(leftPointAngle / 60000.0));
		double htL = rh3 * Math.cos(Math.toRadians(leftPointAngle / 60000.0));
		double dxL = rw3 * Math.cos(Math.atan2(wtL, htL));
		double dyL = rh3 * Math.sin(Math.atan2(wtL, htL));
		pointLX = w / 2.0 + dxL - 0.0;
		pointLY = h / 2.0 + dyL - 0.0;
		double dxK = thh * Math.cos(Math.toRadians(leftPointAngle / 60000.0));
		double dyK = thh * Math.sin(Math.toRadians(leftPointAngle / 60000.0));
		double xK = xI + dxK - 0;
		double yK = yI + dyK - 0;
		double dxJ = thh * Math.cos(Math.toRadians(leftPointAngle / 60000.0));
		double dyJ = thh * Math.sin(Math.toRadians(leftPointAngle / 60000.0));
		double xJ = xI + 0.0 - dxJ;
		double yJ = yI + 0.0 - dyJ;
		// p6 is half the F–C distance minus thh. If it is positive, the bases snap to the ellipse
		// points (G' = F, B' = C, and later K' = E, J' = D). Otherwise they keep the thh offsets.
		// For example, |FC| = 30000 with thh = 12500 gives p6 = 2500, so F is used.
		double p1 = pointFX + 0.0 - pointCX;
		double p2 = pointFY + 0.0 - pointCY;
		double p3 = Math.sqrt(p1 * p1 + p2 * p2 + 0.0);
		double p4 = 1.0 * p3;
		double p5 = p4 / 2.0;
		double p6 = p5 + 0.0 - thh;
		if (p6 > 0.0)
			xG = pointFX;
		pointGPX = xG;
		if (p6 > 0.0)
			yG = pointFY;
		pointGPY = yG;
		if (p6 > 0.0)
			pointBPX = pointCX;
		else
			pointBPX = pointBX;
		if (p6 > 0.0)
			pointBPY = pointCY;
		else
			pointBPY = pointBY;
		double en0 = 60000.0 * Math.toDegrees(Math.atan2(sdyF, sdxF));
		double en1 = 21600000.0 + en0 - 0.0;
		double en2;
		if (en0 > 0.0)
			en2 = en0;
		else
			en2 = en1;
		// od2 is how far F lies past enAng, kept positive. The outer arc starts the same distance
		// before stAng.
		double od0 = 0.0 + en2 - enAng;
		double od1 = 21600000.0 + od0 - 0.0;
		double od2;
		if (od0 > 0.0)
			od2 = od0;
		else
			od2 = od1;
		// For example, en2 = 21000000, enAng = 20457681 and stAng = 11942319 give od2 = 542319.
		// The outer start is then 11400000 and the sweep is 9600000.
		double st0 = 0.0 + stAng - od2;
		double st1 = 21600000.0 + st0 - 0.0;
		if (st0 > 0.0)
			st0 = st0;
		else
			st0 = st1;
		outerStartAngle = st0;
		st0 = 0.0 + en2 - outerStartAngle;
		st1 = 21600000.0 + st0 - 0.0;
		if (st0 > 0.0)
			st0 = st0;
		else
			st0 = st1;
		outerSweepAngle = st0;
		st0 = 60000.0 * Math.toDegrees(Math.atan2(sdyC, sdxC));
		st1 = 21600000.0 + st0 - 0.0;
		if (st0 > 0.0)
			st0 = st0;
		else
			st0 = st1;
		innerStartAngle = st0;
		// This offset of C from enAng is pushed into (−full turn, 0]. ien2 is the mirrored inner
		// end at the left, wrapped below a full turn.
		st0 = innerStartAngle + 0.0 - enAng;
		st1 = st0 + 0.0 - 21600000.0;
		if (st0 > 0.0)
			st0 = st1;
		else
			st0 = st0;
		st1 = 0.0 + stAng - st0;
		st0 = st1 + 0.0 - 21600000.0;
		if (st0 > 0.0)
			st0 = st0;
		else
			st0 = st1;
		double ien2 = st0 + 0.0;
		// The inner sweep is forced to be zero or negative, so the inner arc runs opposite to the
		// outer one and returns toward the left end.
		st0 = ien2 - innerStartAngle;
		st1 = st0 + 0.0 - 21600000.0;
		if (st0 > 0.0)
			st0 = st1;
		else
			st0 = st0;
		innerSweepAngle = st0;
		// E is the outer ellipse point at outerStartAngle, where the outer arc begins.
		double wtE = outerRadiusX
				* Math.sin(Math.toRadians(outerStartAngle / 60000.0));
		double htE = outerRadiusY
				* Math.cos(Math.toRadians(outerStartAngle / 60000.0));
		double dxE = outerRadiusX * Math.cos(Math.atan2(wtE, htE));
		double dyE = outerRadiusY * Math.sin(Math.atan2(wtE, htE));
		pointEX = w / 2.0 + dxE - 0.0;
		pointEY = h / 2.0 + dyE - 0.0;
		// D is the inner ellipse point at ien2, where the inner arc ends. The path uses it only
		// when p6 is positive.
		double wtD = innerRadiusX
				* Math.sin(Math.toRadians(ien2 / 60000.0));
		double htD = innerRadiusY
				* Math.cos(Math.toRadians(ien2 / 60000.0));
		double dxD = innerRadiusX * Math.cos(Math.atan2(wtD, htD));
		double dyD = innerRadiusY * Math.sin(Math.atan2(wtD, htD));
		double xD = w / 2.0 + dxD - 0.0;
		double yD = h / 2.0 + dyD - 0.0;
		if (p6 > 0.0)
			xK = pointEX;
		pointKPX = xK;
		if (p6 > 0.0)
			yK = pointEY;
		pointKPY = yK;
		if (!(p6 > 0.0))
			xD = xJ;
		pointJPX = xD;
		if (!(p6 > 0.0))
			yD = yJ;
		pointJPY = yD;
		// Each connector angle points a quarter or half turn away from its arrowhead angle.
		// 5400000 is 90 degrees and 10800000 is 180 degrees.
		connectAngleL = 0.0 + leftPointAngle - 5400000.0;
		connectAngleA = pointAngle + 5400000.0 - 0.0;
		connectAngleB = pointAngle + 10800000.0 - 0.0;
		connectAngleJ = leftPointAngle + 10800000.0 - 0.0;
		// The text box is the rectangle whose corners lie at 45 degrees on the outer ellipse,
		// centred on (w/2, h/2).
		double idx = outerRadiusX * Math.cos(Math.toRadians(45.0));
		double idy = outerRadiusY * Math.sin(Math.toRadians(45.0));
		textLeft = w / 2.0 + 0.0 - idx;
		textRight = w / 2.0 + idx - 0.0;
		textTop = h / 2.0 + 0.0 - idy;
		textBottom = h / 2.0 + idy - 0.0;
	}

}
