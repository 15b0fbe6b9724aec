/*
 * Builds the outline of an arc-shaped arrow on an ellipse from five adjust values, with angles in
 * 60000ths of a degree (21600000 is a full turn). The constructors only store adj1 to adj5.
 * update() clamps them against the current w and h, then fills every point, radius and angle
 * field. getPaths, getAdjustHandles, getConnectionSites and getTextRectangle only read those
 * fields, so update() must run after the size or any adjust value changes and before those
 * getters; otherwise they return the zero defaults. The outline runs along the outer ellipse from
 * the start angle to the arrow head, whose tip lies at the end angle plus adj2, then back along
 * the inner ellipse.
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

/**
 * Circular arrow shape with five adjust values:
 * adj1 - arrow thickness, adj2 - arrow head angle, adj3 - end angle,
 * adj4 - start angle, adj5 - arrow head size.
 */
public class CircularArrow extends Geometry {
	
	// Angles are given in 60000ths of a degree
	private static final double TODEG = 60000.0; 
	
    /**
     * Keys looked up by the Map constructor, one per adjust value.
     */
    static final public String NAME_ADJ1 = "adj1";
    static final public String NAME_ADJ2 = "adj2";
    static final public String NAME_ADJ3 = "adj3";
    static final public String NAME_ADJ4 = "adj4";
    static final public String NAME_ADJ5 = "adj5";
    /**
     * adj1 and adj5 are fractions of min(w, h) over 100000, so 12500 means 12.5%; ADJ4 = 10800000
     * is 180 degrees.
     */
    public static final double ADJ1 = 12500.0;
	public static final double ADJ2 = 1142319.0;
	public static final double ADJ3 = 20457681.0;
	public static final double ADJ4 = 10800000.0;
	public static final double ADJ5 = 12500.0;
	/**
	 * Raw values as given; update() clamps copies of them into locals and never writes these
	 * fields back.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;
	private double adj5 = ADJ5;
	
	// Instance variables

	private double angleAtA;
	private double angleAtB;
	private double angleAtI;
	private double textBottom;
	private double textRight;
	private double innerStartAngle;
	private double innerSweepAngle;
	private double textTop;
	/**
	 * Upper limits worked out in update(): maxAdj1 bounds adj1 and maxAng bounds adj2, and
	 * getAdjustHandles reuses both.
	 */
	private double maxAdj1;
	private double maxAng;
	/**
	 * End angle plus the clamped adj2, i.e. the direction of the arrow tip A from the centre.
	 */
	private double pointAngle;
	private double outerRadiusY;
	private double innerRadiusY;
	private double outerRadiusX;
	private double innerRadiusX;
	private double startAngle;
	private double sweepAngle;
	/**
	 * pointBp and pointGp are the head corners that are actually drawn; update() sets them either
	 * to B and G or to C and F.
	 */
	private double pointAX;
	private double pointBX;
	private double pointBpX;
	private double pointCX;
	private double pointEX;
	private double pointFX;
	private double pointGpX;
	private double pointIX;
	private double pointAY;
	private double pointBY;
	private double pointBpY;
	private double pointCY;
	private double pointEY;
	private double pointFY;
	private double pointGpY;
	private double textLeft;
	private double pointIY;

	
	/**
	 * Four polar handles, each placed at a point computed by update(): A drives adj2 within
	 * 0..maxAng, E drives adj4, F drives adj1 radially and adj3 by angle, and B drives adj5 within
	 * 0..25000.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		PolarAdjustHandle pah = new PolarAdjustHandle(pointAX, pointAY);
		pah.setRefAngle(adj2);
		pah.setMinAngle(0);
		pah.setMaxAngle(maxAng);
		handles.add(pah);
		
		PolarAdjustHandle pah1 = new PolarAdjustHandle(pointEX, pointEY);
		pah1.setRefAngle(adj4);
		pah1.setMinAngle(0);
		// 21599999 is one unit short of a full turn, the same upper bound update() uses when
		// clamping the angles.
		pah1.setMaxAngle(21599999.0);
		handles.add(pah1);
		
		PolarAdjustHandle pah2 = new PolarAdjustHandle(pointFX, pointFY);
		pah2.setRefRadial(adj1);
		pah2.setMinRadial(0);
		pah2.setMaxRadial(maxAdj1);
		pah2.setRefAngle(adj3);
		pah2.setMinAngle(0);
		pah2.setMaxAngle(21599999.0);
		handles.add(pah2);
		
		PolarAdjustHandle pah3 = new PolarAdjustHandle(pointBX, pointBY);
		pah3.setRefRadial(adj5);
		pah3.setMinRadial(0);
		pah3.setMaxRadial(25000.00);
		handles.add(pah3);
	
		return handles;
	}

	/**
	 * Each site pairs a direction from update() (in 60000ths of a degree, not wrapped to one turn)
	 * with a point on the outline or on the middle ellipse.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(angleAtI, pointIX, pointIY));
		sites.add(new ConnectionSite(pointAngle, pointGpX, pointGpY));
		sites.add(new ConnectionSite(angleAtA, pointAX, pointAY));
		sites.add(new ConnectionSite(angleAtB, pointBpX, pointBpY));
		return sites;
	}

	/** 
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#getTextRectangle()
	 */
	@Override
	public Rectangle getTextRectangle() {
		// The casts truncate toward zero, so fractional edges are dropped.
		return new Rectangle((int)(textLeft), (int)(textTop), (int)(textRight), (int)(textBottom));
	}

	/** 
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#getPaths()
	 */
	@Override
	public List<CommonPath> getPaths() {
		
		List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
		 
		// E, on the outer ellipse at the start angle, is the first point; the outer arc ends at F,
		// the lines visit the head corners and tip, and the inner arc starts at C and closes back
		// toward E.
		path.addCommand((new MoveToCommand(pointEX, pointEY)));
		path.addCommand((new ArcToCommand(outerRadiusX, outerRadiusY, startAngle, sweepAngle)));
		path.addCommand((new LineToCommand(pointGpX, pointGpY)));
		path.addCommand((new LineToCommand(pointAX, pointAY)));
		path.addCommand((new LineToCommand(pointBpX, pointBpY)));
		path.addCommand((new LineToCommand(pointCX, pointCY)));
		path.addCommand((new ArcToCommand(innerRadiusX, innerRadiusY, innerStartAngle, innerSweepAngle)));
		path.addCommand((new CloseCommand()));
		paths.add(path);
		
		return paths;
	}

	/** 
	 * @see com.lanrobex.office.powerpoint.geometry.Geometry#update()
	 */
	@Override
	public void update() {
		// adj5 (head size) is clamped to 0..25000 first because the limit for adj1 depends on it.
		double a5 = adj5;
		if (a5 < 0.0) {
			a5 = 0.0;
		} else if (a5 > 25000.0) {
			a5 = 25000.0;
		}
		// The body can be at most twice the head size; with the default a5 = 12500, maxAdj1 =
		// 25000, so the default a1 = 12500 is kept.
		maxAdj1 = 2.0 * a5 / 1.0;
		double a1 = adj1;
		if (a1 < 0.0) {
			a1 = 0.0;
		} else if (a1 > maxAdj1) {
			a1 = maxAdj1;
		}
		double enAng = adj3;
		if (enAng < 1.0) {
			enAng = 1.0;
		} else if (enAng > 21599999.0) {
			enAng = 21599999.0;
		}
		startAngle = adj4; // start angle, clamped to the valid range
		if (startAngle < 0) {
			startAngle = 0.0;
		} else if (startAngle > 21599999.0) {
			startAngle = 21599999.0;
		}
		// th is the body thickness and thh the head half-width, both in shape units.
		double th = Math.min(w, h) * a1 / 100000.0;
		double thh = Math.min(w, h) * a5 / 100000.0;
		double th2 = 1.0 * th / 2.0;
		// outer and inner ellipse radii
		outerRadiusX = w / 2.0 + th2 - thh;
		// With w = h = 100000 and the defaults, th = thh = 12500 and th2 = 6250, giving outer
		// radius 43750, inner radius 31250 and middle radius rw3 = 37500; the middle radius equals
		// w/2 − thh, so the head reaches exactly to the bounding box.
		outerRadiusY = h / 2.0 + th2 - thh;
		innerRadiusX = outerRadiusX + 0.0 - th;
		innerRadiusY = outerRadiusY + 0.0 - th;
		
		// radii of the ellipse running through the middle of the arrow body
		double rw3 = innerRadiusX + th2 - 0.0;
		double rh3 = innerRadiusY + th2 - 0.0;
		// Turns the angle enAng into the parametric angle of the ellipse, so H lies on the middle
		// ellipse in the direction enAng from the centre; the same pattern is used later for A, E
		// and I.
		double wtH = rw3 * Math.sin(Math.toRadians(enAng / TODEG)); 
		double htH = rh3 * Math.cos(Math.toRadians(enAng / TODEG));
		double dxH = rw3 * Math.cos(Math.atan2(wtH, htH));
		double dyH = rh3 * Math.sin(Math.atan2(wtH, htH));
		double xH = w / 2.0 + dxH - 0.0;
		double yH = h / 2.0 + dyH - 0.0;
		// Radius of the circle that the inner ellipse is scaled onto in the later intersection
		// step.
		double rI = Math.min(innerRadiusX, innerRadiusY);
		
		// maximum angle of the arrow head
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
		// u13 is the result in 60000ths of a degree, moved into (0, 21600000] by u14/u15. The
		// difference u16 from enAng is made positive, and anything past 10800000 is folded to its
		// complement, so maxAng always lies between 0 and 10800000 (180 degrees).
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
		
		// adj2 can only be clamped here because its upper limit maxAng has just been derived from
		// the body geometry.
		double a2 = adj2;
		if (a2 < 0.0) {
			a2 = 0.0;
		} else if (a2 > maxAng) {
			a2 = maxAng;
		}
		
		pointAngle = enAng + a2 - 0.0;
		
		double wtA = rw3 * Math.sin(Math.toRadians(pointAngle / TODEG));
		double htA = rh3 * Math.cos(Math.toRadians(pointAngle / TODEG));
		double dxA = rw3 * Math.cos(Math.atan2(wtA, htA));
		double dyA = rh3 * Math.sin(Math.atan2(wtA, htA));
		pointAX = w / 2.0 + dxA - 0.0;
		pointAY = h / 2.0 + dyA - 0.0;
		
		// E is the start of the outer arc, found on the outer ellipse rather than the middle one.
		double wtE = outerRadiusX * Math.sin(Math.toRadians(startAngle / TODEG));
		double htE = outerRadiusY * Math.cos(Math.toRadians(startAngle / TODEG));
		double dxE = outerRadiusX * Math.cos(Math.atan2(wtE, htE));
		double dyE = outerRadiusY * Math.sin(Math.atan2(wtE, htE));
		pointEX = w / 2.0 + dxE - 0.0;
		pointEY = h / 2.0 + dyE - 0.0;
		
		// G is H moved thh along the pointAngle direction and B is H moved thh the opposite way,
		// so the head base BG is 2*thh long and centred on the body.
		double dxG = thh * Math.cos(Math.toRadians(pointAngle / TODEG));
		double dyG = thh * Math.sin(Math.toRadians(pointAngle / TODEG));
		double xG = xH + dxG - 0.0;
		double yG = yH + dyG - 0.0;
		
		double dxB = thh * Math.cos(Math.toRadians(pointAngle / TODEG));
		double dyB = thh * Math.sin(Math.toRadians(pointAngle / TODEG));
		pointBX = 0.0 + xH - dxB;
		pointBY = 0.0 + yH - dyB;
		// Endpoints of the head base relative to the ellipse centre, as the intersection maths
		// needs.
		double sx1 = pointBX + 0.0 - w / 2.0;
		double sy1 = pointBY + 0.0 - h / 2.0;
		double sx2 = 0.0 + xG - w / 2.0;
		double sy2 = 0.0 + yG - h / 2.0;
		
		// intersection of the arrow head base with the outer ellipse
		double rO = Math.min(outerRadiusX, outerRadiusY);
		// Scaling x by rO/outerRadiusX and y by rO/outerRadiusY maps the outer ellipse onto a
		// circle of radius rO, so a line-circle intersection can be used.
		double x1O = sx1 * rO / outerRadiusX;
		double y1O = sy1 * rO / outerRadiusY;
		double x2O = sx2 * rO / outerRadiusX;
		double y2O = sy2 * rO / outerRadiusY;
		double dxO = 0.0 + x2O - x1O;
		double dyO = 0.0 + y2O - y1O;
		double dO = Math.sqrt(dxO * dxO + dyO * dyO + 0.0);
		double q1 = x1O * y2O / 1.0;
		double q2 = x2O * y1O / 1.0;
		// DO is the cross product of the two endpoints, the determinant term of the line-circle
		// intersection.
		double DO = 0.0 + q1 - q2;
		double q3 = rO * rO / 1.0;
		double q4 = dO * dO / 1.0;
		double q5 = q3 * q4 / 1.0;
		double q6 = DO * DO / 1.0;
		double q7 = 0.0 + q5 - q6;
		// The discriminant rO²·dO² − DO² is clamped to 0 so sqrt never sees a negative value when
		// the line only misses the circle by rounding; the two roots then coincide.
		double q8 = Math.max(q7, 0.0);
		double sdelO = Math.sqrt(q8);
		double ndyO = -1.0 * dyO / 1.0;
		// Sign of dyO, taken as 1 when dyO is 0.
		double sdyO = (ndyO > 0.0? -1.0: 1.0);
		double q9 = sdyO * dxO / 1.0;
		double q10 = q9 * sdelO / 1.0;
		double q11 = DO * dyO / 1.0;
		// The two candidate intersections, from the discriminant taken with plus and minus.
		double dxF1 = (q11 + q10) / q4;
		double q12 = 0.0 + q11 - q10;
		double dxF2 = 1.0 * q12 / q4;
		double adyO = Math.abs(dyO);
		double q13 = adyO * sdelO / 1.0;
		double q14 = DO * dxO / -1.0;
		double dyF1 = (q14 + q13) / q4;
		double q15 = 0.0 + q14 - q13;
		double dyF2 = 1.0 * q15 / q4;
		double q16 = 0.0 + x2O - dxF1;
		double q17 = 0.0 + x2O - dxF2;
		double q18 = 0.0 + y2O - dyF1;
		double q19 = 0.0 + y2O - dyF2;
		double q20 = Math.sqrt(q16 * q16 + q18 * q18 + 0.0);
		double q21 = Math.sqrt(q17 * q17 + q19 * q19 + 0.0);
		// q20 and q21 are the distances from each root to G's image; the root nearer G becomes F.
		double q22 = 0.0 + q21 - q20;
		double dxF = (q22 > 0.0? dxF1: dxF2);
		double dyF = (q22 > 0.0? dyF1: dyF2);
		// Scales the chosen root back from the circle to the ellipse before offsetting by the
		// centre.
		double sdxF = outerRadiusX * dxF / rO;
		double sdyF = outerRadiusY * dyF / rO;
		pointFX = w / 2.0 + sdxF - 0.0;
		pointFY = h / 2.0 + sdyF - 0.0;
		
		// intersection of the arrow head base with the inner ellipse
		double x1I = sx1 * rI / innerRadiusX;
		// Same intersection as above, against the inner ellipse scaled onto the circle of radius
		// rI.
		double y1I = sy1 * rI / innerRadiusY;
		double x2I = sx2 * rI / innerRadiusX;
		double y2I = sy2 * rI / innerRadiusY;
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
		// Reuses sdyO from the outer line; both lines are the same segment scaled by positive
		// factors, so the sign of dy is the same.
		double v9 = sdyO * dxI / 1.0;
		double v10 = v9 * sdelI / 1.0;
		double v11 = DI * dyI / 1.0;
		double dxC1 = (v11 + v10) / v4;
		double v12 = 0.0 + v11 - v10;
		double dxC2 = 1.0 * v12 / v4;
		double adyI = Math.abs(dyI);
		double v13 = adyI * sdelI / 1.0;
		double v14 = DI * dxI / -1.0;
		double dyC1 = (v14 + v13) / v4;
		double v15 = 0.0 + v14 - v13;
		double dyC2 = 1.0 * v15 / v4;
		double v16 = 0.0 + x1I - dxC1;
		double v17 = 0.0 + x1I - dxC2;
		double v18 = 0.0 + y1I - dyC1;
		double v19 = 0.0 + y1I - dyC2;
		double v20 = Math.sqrt(v16 * v16 + v18 * v18 + 0.0);
		double v21 = Math.sqrt(v17 * v17 + v19 * v19 + 0.0);
		// Here the root nearer B's image is chosen, and that point becomes C.
		double v22 = 0.0 + v21 - v20;
		double dxC = (v22 > 0.0? dxC1: dxC2);
		double dyC = (v22 > 0.0? dyC1: dyC2);
		double sdxC = innerRadiusX * dxC / rI;
		double sdyC = innerRadiusY * dyC / rI;
		pointCX = w / 2.0 + sdxC - 0.0;
		pointCY = h / 2.0 + sdyC - 0.0;
		
		// start and sweep angle of the inner arc
		double ist0 = 60000.0 * Math.toDegrees(Math.atan2(sdyC, sdxC));
		// Maps the angle of C into (0, 21600000].
		double ist1 = 21600000.0 + ist0 - 0.0;
		innerStartAngle = ist0 > 0.0? ist0 : ist1;
		double isw1 = startAngle + 0.0 - innerStartAngle;
		double isw2 = 0.0 + isw1 - 21600000.0;
		// The inner sweep is never positive: if startAngle − innerStartAngle is positive, a full
		// turn is subtracted. For example, 3000000 becomes −18600000.
		innerSweepAngle = isw1 > 0.0? isw2 : isw1;
		
		// arrow head points collapse to F and C when the head is too small
		double p1 = pointFX + 0.0 - pointCX;
		double p2 = pointFY + 0.0 - pointCY;
		double p3 = Math.sqrt(p1 * p1 + p2 * p2 + 0.0);
		double p4 = 1.0 * p3 / 2.0;
		// If half of the F–C distance exceeds thh, the computed head would be narrower than the
		// body, so its corners are replaced by F and C.
		double p5 = 0.0 + p4 - thh;
		pointGpX = p5 > 0.0? pointFX : xG;
		pointGpY = p5 > 0.0? pointFY : yG;
		pointBpX = p5 > 0.0? pointCX : pointBX;
		pointBpY = p5 > 0.0? pointCY : pointBY;
		
		// sweep angle of the outer arc
		double en0 = 60000.0 * Math.toDegrees(Math.atan2(sdyF, sdxF));
		// Like the inner start angle, the end of the outer arc is wrapped into (0, 21600000].
		double en1 = 21600000.0 + en0 - 0.0;
		double en2 = en0 > 0.0? en0 : en1;
		double sw0 = 0.0 + en2 - startAngle;
		double sw1 = 21600000.0 + sw0 - 0.0;
		// The outer sweep is always positive: with startAngle 10800000 and end 5000000, sw0 =
		// −5800000 becomes 15800000.
		sweepAngle = ((sw0 > 0)? sw0: sw1);
		
		double wtI = rw3 * Math.sin(Math.toRadians(startAngle / TODEG));
		double htI = rh3 * Math.cos(Math.toRadians(startAngle / TODEG));
		// Overwrites the inner-line locals, which are no longer read.
		dxI = rw3 * Math.cos(Math.atan2(wtI, htI));
		dyI = rh3 * Math.sin(Math.atan2(wtI, htI));
		pointIX = w / 2.0 + dxI - 0.0;
		pointIY = h / 2.0 + dyI - 0.0;
		
		// 5400000 is 90 degrees, so the tail site points 90 degrees back from the start angle, and
		// the tip and base sites 90 and 180 degrees past the tip angle.
		angleAtI = startAngle + 0.0 - 5400000.0;
		angleAtA = pointAngle + 5400000.0 - 0.0;
		angleAtB = pointAngle + 10800000.0 - 0.0;
		
		// text rectangle inscribed in the outer ellipse
		double idx = outerRadiusX * (Math.cos(Math.toRadians(45.0)));
		// A rectangle with corners at 45 degrees on the outer ellipse; with outer radius 43750 and
		// w = 100000, idx ≈ 30936, so textLeft ≈ 19064 and textRight ≈ 80936.
		double idy = outerRadiusY * (Math.sin(Math.toRadians(45.0)));
		textLeft = w / 2.0 + 0.0 - idx;
		textRight = w / 2.0 + idx - 0.0;
		textTop  = h / 2.0 + 0.0 - idy;
		textBottom = h / 2.0 + idy - 0.0;
	}
	
	/**
	 * Keeps the ADJ defaults; update() must still be called before reading geometry.
	 */
	public CircularArrow() {
		super();
	}

	/**
	 * Stores the values unclamped; update() clamps them.
	 */
	public CircularArrow(double adj1, double adj2, double adj3, double adj4, double adj5) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
		this.adj5 = adj5;
	}

	/**
	 * Only keys present with non-null values override the defaults, so an empty map gives the
	 * default shape.
	 */
	public CircularArrow(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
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

}
