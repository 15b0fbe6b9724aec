/*
 * Builds a ring-shaped arrow with a head at each end from five adjust values, with angles counted
 * in 60000ths of a degree (21600000 is a full turn). update() clamps the adjust values and derives
 * the band radii, both arrow heads, where each head's sides cross the band's outer and inner
 * ellipses, and the two arc sweeps, storing every result in fields. getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read those fields, so update() must run first;
 * before it, they see the fields' default zeros.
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

public class LeftRightCircularArrow extends Geometry {

	/**
	 * Live adjust values, starting equal to ADJ1 to ADJ5. update() clamps local copies and never
	 * writes them back, so a value out of range stays as given.
	 */
	private double adj1 = 12500.0;
	private double adj2 = 1142319.0;
	private double adj3 = 20457681.0;
	private double adj4 = 11942319.0;
	private double adj5 = 12500.0;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";
	public static final String NAME_ADJ5 = "adj5";
	public static final double ADJ1 = 12500.0;
	public static final double ADJ2 = 1142319.0;
	public static final double ADJ3 = 20457681.0;
	public static final double ADJ4 = 11942319.0;
	public static final double ADJ5 = 12500.0;

	/**
	 * Every field from here down is written only by update() and read by the getters.
	 */
	private double angleA;
	private double angleB;
	private double angleJ;
	private double angleL;
	private double textBottom;
	private double textLeft;
	private double textRight;
	private double textTop;
	private double istAng;
	private double iswAng;
	private double lptAng;
	private double maxAdj1;
	private double maxAng;
	private double ptAng;
	private double outerRadiusX;
	private double outerRadiusY;
	private double innerRadiusX;
	private double innerRadiusY;
	private double arcStartAngle;
	private double swAng;
	private double pointAx;
	private double pointAy;
	private double pointBx;
	private double pointBy;
	private double pointBpX;
	private double pointBpY;
	private double pointCx;
	private double pointCy;
	private double pointEx;
	private double pointEy;
	private double pointFx;
	private double pointFy;
	private double pointGpX;
	private double pointGpY;
	private double pointJpX;
	private double pointJpY;
	private double pointKpX;
	private double pointKpY;
	private double pointLx;
	private double pointLy;

	public LeftRightCircularArrow() {
		super();
	}

	public LeftRightCircularArrow(double adj1, double adj2, double adj3,
			double adj4, double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}
	
	/**
	 * Keys absent from the map keep their defaults. A null map throws NullPointerException at the
	 * first get.
	 */
	public LeftRightCircularArrow(Map<String, Double> adjs) {
		this();
		
		Double value;
		value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value.doubleValue();
		}
		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value.doubleValue();
		}
		value = adjs.get(NAME_ADJ3);
		if (value != null) {
			adj3 = value.doubleValue();
		}
		value = adjs.get(NAME_ADJ4);
		if (value != null) {
			adj4 = value.doubleValue();
		}
		value = adjs.get(NAME_ADJ5);
		if (value != null) {
			adj5 = value.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		// Each handle sits on a point that update() computed, so handles placed before update()
		// all sit at the origin.
		List<AdjustHandle> lst = new ArrayList<AdjustHandle>();
		{
			// gdRefAng="adj2" minAng="0" maxAng="maxAng"
			final PolarAdjustHandle ah = new PolarAdjustHandle(pointAx, pointAy);
			ah.setRefAngle(adj2);
			ah.setMinAngle(0.0);
			ah.setMaxAngle(maxAng);
			lst.add(ah);
		}
		{
			// gdRefAng="adj4" minAng="0" maxAng="21599999"
			final PolarAdjustHandle ah = new PolarAdjustHandle(pointEx, pointEy);
			ah.setRefAngle(adj4);
			ah.setMinAngle(0.0);
			ah.setMaxAngle(21599999.0);
			lst.add(ah);
		}
		{
			// gdRefAng="adj3" minAng="0" maxAng="21599999"
			// gdRefR="adj1" minR="0" maxR="maxAdj1"
			final PolarAdjustHandle ah = new PolarAdjustHandle(pointFx, pointFy);
			ah.setRefRadial(adj1);
			ah.setMinRadial(0.0);
			ah.setMaxRadial(maxAdj1);
			ah.setRefAngle(adj3);
			ah.setMinAngle(0.0);
			ah.setMaxAngle(21599999.0);
			lst.add(ah);
		}
		{
			// gdRefR="adj5" minR="0" maxR="25000"
			final PolarAdjustHandle ah = new PolarAdjustHandle(pointBx, pointBy);
			ah.setRefRadial(adj5);
			ah.setMinRadial(0.0);
			ah.setMaxRadial(25000.0);
			lst.add(ah);
		}
		return lst;
	}

	public List<ConnectionSite> getConnectionSites() {
		// Each site pairs a point with an angle from update(): 90 degrees either side of each
		// tip's own angle, or 180 degrees past it.
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(angleL, pointLx, pointLy));
		list.add(new ConnectionSite(lptAng, pointKpX, pointKpY));
		list.add(new ConnectionSite(ptAng, pointGpX, pointGpY));
		list.add(new ConnectionSite(angleA, pointAx, pointAy));
		list.add(new ConnectionSite(angleB, pointBpX, pointBpY));
		list.add(new ConnectionSite(angleJ, pointJpX, pointJpY));
		return list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrobex.office.word.geometry.Geometry#getTextRectangle()
	 */
	@Override
	public Rectangle getTextRectangle() {
		// The casts truncate toward zero, so 33.71 becomes 33.
		return new Rectangle((int)textLeft, (int)textTop, (int)textRight, (int)textBottom);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrobex.office.word.geometry.Geometry#getPaths()
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		// One closed outline: start tip L, outer side of the start head, the outer arc, outer side
		// of the end head, end tip A, its inner side, the inner arc back, then the inner side of
		// the start head and back to L.
		CommonPath path1 = new CommonPath();
		path1.addCommand(new MoveToCommand(pointLx, pointLy));
		path1.addCommand(new LineToCommand(pointKpX, pointKpY));
		path1.addCommand(new LineToCommand(pointEx, pointEy));
		// The arc starts at E, on the outer ellipse at arcStartAngle, which matches the angle this
		// command is given.
		path1.addCommand(new ArcToCommand(outerRadiusX, outerRadiusY, arcStartAngle, swAng));
		path1.addCommand(new LineToCommand(pointGpX, pointGpY));
		path1.addCommand(new LineToCommand(pointAx, pointAy));
		path1.addCommand(new LineToCommand(pointBpX, pointBpY));
		path1.addCommand(new LineToCommand(pointCx, pointCy));
		// iswAng has a full turn subtracted when positive, so this arc runs back against the outer
		// arc's direction.
		path1.addCommand(new ArcToCommand(innerRadiusX, innerRadiusY, istAng, iswAng));
		path1.addCommand(new LineToCommand(pointJpX, pointJpY));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		return paths;
	}

	@Override
	public void update() {
		// clamp the adjust values
		double a5;
		// a5 lies in [0, 25000] and a1 in [0, 2*a5]; with the defaults, a5 = 12500 gives maxAdj1 =
		// 25000, and a1 = 12500 fits unchanged.
		if (adj5 < 0.0) {
			a5 = 0.0;
		} else if (adj5 > 25000.0) {
			a5 = 25000.0;
		} else {
			a5 = adj5;
		}
		maxAdj1 = 2.0 * a5 / 1.0;
		double a1;
		if (adj1 < 0.0) {
			a1 = 0.0;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}
		double enAng;
		// The end angle's lower limit is 1 rather than 0, while the start angle may be 0.
		if (adj3 < 1.0) {
			enAng = 1.0;
		} else if (adj3 > 21599999.0) {
			enAng = 21599999.0;
		} else {
			enAng = adj3;
		}
		double stAng;
		if (adj4 < 0.0) {
			stAng = 0.0;
		} else if (adj4 > 21599999.0) {
			stAng = 21599999.0;
		} else {
			stAng = adj4;
		}

		// shaft thickness and radii
		double th = Math.min(w, h) * a1 / 100000.0;
		double thh = Math.min(w, h) * a5 / 100000.0;
		double th2 = 1.0 * th / 2.0;
		outerRadiusX = w / 2.0 + th2 - thh;
		outerRadiusY = h / 2.0 + th2 - thh;
		innerRadiusX = outerRadiusX + 0.0 - th;
		innerRadiusY = outerRadiusY + 0.0 - th;
		double rw3 = innerRadiusX + th2 - 0.0;
		double rh3 = innerRadiusY + th2 - 0.0;

		// head point at the end angle
		double wtH = rw3 * Math.sin(Math.toRadians(enAng / 60000.0));
		double htH = rh3 * Math.cos(Math.toRadians(enAng / 60000.0));
		double dxH = rw3 * Math.cos(Math.atan2(wtH, htH));
		double dyH = rh3 * Math.sin(Math.atan2(wtH, htH));
		double xH = w / 2.0 + dxH - 0.0;
		double yH = h / 2.0 + dyH - 0.0;

		// maximum arrow head angle
		double rI = Math.min(innerRadiusX, innerRadiusY);
		double u1 = dxH * dxH / 1.0;
		double u2 = dyH * dyH / 1.0;
		double u3 = rI * rI / 1.0;
		double u4 = 0.0 + u1 - u3;
		double u5 = 0.0 + u2 - u3;
		double u6 = u4 * u5 / u1;
		double u7 = 1.0 * u6 / u2;
		double u8 = 1.0 - u7;
		double u9 = Math.sqrt(u8);
		double u10 = 1.0 * u4 / dxH;
		double u11 = 1.0 * u10 / dyH;
		double u12 = (1.0 + u9) / u11;
		double u13 = 60000.0 * Math.toDegrees(Math.atan2(u12, 1.0));
		double u14 = 21600000.0 + u13 - 0.0;
		double u15 = u13 > 0.0 ? u13 : u14;
		double u16 = 0.0 + u15 - enAng;
		double u17 = 21600000.0 + u16 - 0.0;
		double u18 = u16 > 0.0 ? u16 : u17;
		double u19 = 0.0 + u18 - 10800000.0;
		double u20 = 0.0 + u18 - 21600000.0;
		double u21 = u19 > 0.0 ? u20 : u18;
		maxAng = Math.abs(u21);
		double adjAng;
		if (adj2 < 0.0) {
			adjAng = 0.0;
		} else if (adj2 > maxAng) {
			adjAng = maxAng;
		} else {
			adjAng = adj2;
		}

		// arrow tip of the end head
		ptAng = enAng + adjAng - 0.0;
		double wtA = rw3 * Math.sin(Math.toRadians(ptAng / 60000.0));
		double htA = rh3 * Math.cos(Math.toRadians(ptAng / 60000.0));
		double dxA = rw3 * Math.cos(Math.atan2(wtA, htA));
		double dyA = rh3 * Math.sin(Math.atan2(wtA, htA));
		pointAx = w / 2.0 + dxA - 0.0;
		pointAy = h / 2.0 + dyA - 0.0;
		// G and B are H moved thh outward and inward along direction ptAng; both steps use the
		// same cosine and sine.
		double dxG = thh * Math.cos(Math.toRadians(ptAng / 60000.0));
		double dyG = thh * Math.sin(Math.toRadians(ptAng / 60000.0));
		double xG = xH + dxG - 0.0;
		double yG = yH + dyG - 0.0;
		double dxB = thh * Math.cos(Math.toRadians(ptAng / 60000.0));
		double dyB = thh * Math.sin(Math.toRadians(ptAng / 60000.0));
		pointBx = 0.0 + xH - dxB;
		pointBy = 0.0 + yH - dyB;
		// Offsets from the centre, used as the ends of the line B-G in the intersection tests.
		double sx1B = pointBx + 0.0 - w / 2.0;
		double sy1B = pointBy + 0.0 - h / 2.0;
		double sx2G = 0.0 + xG - w / 2.0;
		double sy2G = 0.0 + yG - h / 2.0;

		// intersection with the outer ellipse
		double rO = Math.min(outerRadiusX, outerRadiusY);
		double x1O = sx1B * rO / outerRadiusX;
		double y1O = sy1B * rO / outerRadiusY;
		double x2O = sx2G * rO / outerRadiusX;
		double y2O = sy2G * rO / outerRadiusY;
		double dxO = 0.0 + x2O - x1O;
		double dyO = 0.0 + y2O - y1O;
		double dO = Math.sqrt(dxO * dxO + dyO * dyO + 0.0);
		double q1 = x1O * y2O / 1.0;
		double q2 = x2O * y1O / 1.0;
		double DO = 0.0 + q1 - q2;
		double q3 = rO * rO / 1.0;
		double q4 = dO * dO / 1.0;
		double q5 = q3 * q4 / 1.0;
		double q6 = DO * DO / 1.0;
		double q7 = 0.0 + q5 - q6;
		// A negative discriminant is raised to zero, so a line that misses the circle yields the
		// nearest tangent-style point instead of NaN.
		double q8 = Math.max(q7, 0.0);
		double sdelO = Math.sqrt(q8);
		double ndyO = -1.0 * dyO / 1.0;
		// sdyO is -1 when dyO is negative and 1 otherwise.
		double sdyO = ndyO > 0.0 ? -1.0 : 1.0;
		double q9 = sdyO * dxO / 1.0;
		double q10 = q9 * sdelO / 1.0;
		double q11 = DO * dyO / 1.0;
		double dxF1 = (q11 + q10) / q4;
		double q12 = 0.0 + q11 - q10;
		double dxF2 = 1.0 * q12 / q4;
		double adyO = Math.abs(dyO);
		double q13 = adyO * sdelO / 1.0;
		double q14 = DO * dxO / (-1.0);
		double dyF1 = (q14 + q13) / q4;
		double q15 = 0.0 + q14 - q13;
		double dyF2 = 1.0 * q15 / q4;
		double q16 = 0.0 + x2O - dxF1;
		double q17 = 0.0 + x2O - dxF2;
		double q18 = 0.0 + y2O - dyF1;
		double q19 = 0.0 + y2O - dyF2;
		double q20 = Math.sqrt(q16 * q16 + q18 * q18 + 0.0);
		double q21 = Math.sqrt(q17 * q17 + q19 * q19 + 0.0);
		// q22 > 0 means candidate 1 lies nearer G, so the root closer to G is kept. The choice is
		// then scaled back by outerRadiusX/rO and outerRadiusY/rO.
		double q22 = 0.0 + q21 - q20;
		double dxF = q22 > 0.0 ? dxF1 : dxF2;
		double dyF = q22 > 0.0 ? dyF1 : dyF2;
		double sdxF = outerRadiusX * dxF / rO;
		double sdyF = outerRadiusY * dyF / rO;
		pointFx = w / 2.0 + sdxF - 0.0;
		pointFy = h / 2.0 + sdyF - 0.0;

		// intersection with the inner ellipse
		double x1I = sx1B * rI / innerRadiusX;
		double y1I = sy1B * rI / innerRadiusY;
		double x2I = sx2G * rI / innerRadiusX;
		double y2I = sy2G * rI / innerRadiusY;
		double dxI = 0.0 + x2I - x1I;
		double dyI = 0.0 + y2I - y1I;
		double dI = Math.sqrt(dxI * dxI + dyI * dyI + 0.0);
		double v1 = x1I * y2I / 1.0;
		double v2 = x2I * y1I / 1.0;
		double DI = 0.0 + v1 - v2;
		double v3 = rI * rI / 1.0;
		double v4 = dI * dI / 1.0;
		double v5 = v3 * v4 / 1.0;
		double v6 = DI * DI / 1.0;
		double v7 = 0.0 + v5 - v6;
		double v8 = Math.max(v7, 0.0);
		double sdelI = Math.sqrt(v8);
		double v9 = sdyO * dxI / 1.0;
		double v10 = v9 * sdelI / 1.0;
		double v11 = DI * dyI / 1.0;
		double dxC1 = (v11 + v10) / v4;
		double v12 = 0.0 + v11 - v10;
		double dxC2 = 1.0 * v12 / v4;
		double adyI = Math.abs(dyI);
		double v13 = adyI * sdelI / 1.0;
		double v14 = DI * dxI / (-1.0);
		double dyC1 = (v14 + v13) / v4;
		double v15 = 0.0 + v14 - v13;
		double dyC2 = 1.0 * v15 / v4;
		double v16 = 0.0 + x1I - dxC1;
		double v17 = 0.0 + x1I - dxC2;
		double v18 = 0.0 + y1I - dyC1;
		double v19 = 0.0 + y1I - dyC2;
		double v20 = Math.sqrt(v16 * v16 + v18 * v18 + 0.0);
		double v21 = Math.sqrt(v17 * v17 + v19 * v19 + 0.0);
		// Unlike the outer case, the root kept here is the one nearer B, the line's other end.
		double v22 = 0.0 + v21 - v20;
		double dxC = v22 > 0.0 ? dxC1 : dxC2;
		double dyC = v22 > 0.0 ? dyC1 : dyC2;
		double sdxC = innerRadiusX * dxC / rI;
		double sdyC = innerRadiusY * dyC / rI;
		pointCx = w / 2.0 + sdxC - 0.0;
		pointCy = h / 2.0 + sdyC - 0.0;

		// head point at the start angle
		double wtI = rw3 * Math.sin(Math.toRadians(stAng / 60000.0));
		double htI = rh3 * Math.cos(Math.toRadians(stAng / 60000.0));
		// dxI and dyI are reused for the start head; their intersection values are no longer
		// needed.
		dxI = rw3 * Math.cos(Math.atan2(wtI, htI));
		dyI = rh3 * Math.sin(Math.atan2(wtI, htI));
		double xI = w / 2.0 + dxI - 0.0;
		double yI = h / 2.0 + dyI - 0.0;

		// arrow tip of the start head
		lptAng = 0.0 + stAng - adjAng;
		double wtL = rw3 * Math.sin(Math.toRadians(lptAng / 60000.0));
		double htL = rh3 * Math.cos(Math.toRadians(lptAng / 60000.0));
		double dxL = rw3 * Math.cos(Math.atan2(wtL, htL));
		double dyL = rh3 * Math.sin(Math.atan2(wtL, htL));
		pointLx = w / 2.0 + dxL - 0.0;
		pointLy = h / 2.0 + dyL - 0.0;
		double dxK = thh * Math.cos(Math.toRadians(lptAng / 60000.0));
		double dyK = thh * Math.sin(Math.toRadians(lptAng / 60000.0));
		double xK = xI + dxK - 0.0;
		double yK = yI + dyK - 0.0;
		double dxJ = thh * Math.cos(Math.toRadians(lptAng / 60000.0));
		double dyJ = thh * Math.sin(Math.toRadians(lptAng / 60000.0));
		double xJ = 0.0 + xI - dxJ;
		double yJ = 0.0 + yI - dyJ;

		// when the heads are far enough apart, use the ellipse intersections
		double p1 = pointFx + 0.0 - pointCx;
		double p2 = pointFy + 0.0 - pointCy;
		double p3 = Math.sqrt(p1 * p1 + p2 * p2 + 0.0);
		double p4 = 1.0 * p3 / 2.0;
		double p5 = 0.0 + p4 - thh;
		pointGpX = p5 > 0.0 ? pointFx : xG;
		pointGpY = p5 > 0.0 ? pointFy : yG;
		pointBpX = p5 > 0.0 ? pointCx : pointBx;
		pointBpY = p5 > 0.0 ? pointCy : pointBy;

		// outer arc angles
		double en0 = 60000.0 * Math.toDegrees(Math.atan2(sdyF, sdxF));
		double en1 = 21600000.0 + en0 - 0.0;
		double en2 = en0 > 0.0 ? en0 : en1;
		double od0 = 0.0 + en2 - enAng;
		double od1 = 21600000.0 + od0 - 0.0;
		double od2 = od0 > 0.0 ? od0 : od1;
		double st0 = 0.0 + stAng - od2;
		double st1 = 21600000.0 + st0 - 0.0;
		arcStartAngle = st0 > 0.0 ? st0 : st1;
		double sw0 = 0.0 + en2 - arcStartAngle;
		double sw1 = 21600000.0 + sw0 - 0.0;
		swAng = sw0 > 0.0 ? sw0 : sw1;

		// inner arc angles
		double ist0 = 60000.0 * Math.toDegrees(Math.atan2(sdyC, sdxC));
		double ist1 = 21600000.0 + ist0 - 0.0;
		istAng = ist0 > 0.0 ? ist0 : ist1;
		double id0 = istAng + 0.0 - enAng;
		double id1 = 0.0 + id0 - 21600000.0;
		double id2 = id0 > 0.0 ? id1 : id0;
		double ien0 = 0.0 + stAng - id2;
		double ien1 = 0.0 + ien0 - 21600000.0;
		double ien2 = ien1 > 0.0 ? ien1 : ien0;
		double isw1 = 0.0 + ien2 - istAng;
		double isw2 = 0.0 + isw1 - 21600000.0;
		iswAng = isw1 > 0.0 ? isw2 : isw1;

		// outer arc start point
		double wtE = outerRadiusX * Math.sin(Math.toRadians(arcStartAngle / 60000.0));
		double htE = outerRadiusY * Math.cos(Math.toRadians(arcStartAngle / 60000.0));
		double dxE = outerRadiusX * Math.cos(Math.atan2(wtE, htE));
		double dyE = outerRadiusY * Math.sin(Math.atan2(wtE, htE));
		pointEx = w / 2.0 + dxE - 0.0;
		pointEy = h / 2.0 + dyE - 0.0;

		// inner arc end point
		double wtD = innerRadiusX * Math.sin(Math.toRadians(ien2 / 60000.0));
		double htD = innerRadiusY * Math.cos(Math.toRadians(ien2 / 60000.0));
		double dxD = innerRadiusX * Math.cos(Math.atan2(wtD, htD));
		double dyD = innerRadiusY * Math.sin(Math.atan2(wtD, htD));
		double xD = w / 2.0 + dxD - 0.0;
		double yD = h / 2.0 + dyD - 0.0;
		pointKpX = p5 > 0.0 ? pointEx : xK;
		pointKpY = p5 > 0.0 ? pointEy : yK;
		pointJpX = p5 > 0.0 ? xD : xJ;
		pointJpY = p5 > 0.0 ? yD : yJ;

		// connection site angles
		angleL = lptAng + 0.0 - 5400000.0;
		angleA = ptAng + 5400000.0 - 0.0;
		angleB = ptAng + 10800000.0 - 0.0;
		angleJ = lptAng + 10800000.0 - 0.0;

		// text rectangle
		double idx = outerRadiusX * Math.cos(Math.toRadians(45.0));
		double idy = outerRadiusY * Math.sin(Math.toRadians(45.0));
		textLeft = w / 2.0 + 0.0 - idx;
		textRight = w / 2.0 + idx - 0.0;
		textTop = h / 2.0 + 0.0 - idy;
		textBottom = h / 2.0 + idy - 0.0;
	}

}
