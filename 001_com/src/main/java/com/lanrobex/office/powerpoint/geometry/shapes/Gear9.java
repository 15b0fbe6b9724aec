/*
 * Builds the outline of a nine-tooth gear inside a w by h box from two adjust values: one sets the
 * tooth height and one sets how much each tooth tip narrows. update() works out every point from
 * w, h and the adjust values and stores the results in fields. getPaths, getAdjustHandles,
 * getConnectionSites and getTextRectangle only read those fields, so update must run after the
 * size or the adjust values change and before any of them is called. Angles are in 60000ths of a
 * degree and y grows downward, so 16200000 (270 degrees) points up. Teeth sit every 40 degrees;
 * teeth 1 to 4 and the top tooth 9 are computed, and teeth 5 to 8 are mirrored about w/2.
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

/**
 * MSO 9 gear preset
 */
public class Gear9 extends Geometry {

	/**
	 * Default adjust values, the same numbers the adj1 and adj2 fields start with; both are read
	 * as fractions of min(w, h) in 100000ths.
	 */
	public static final double ADJ1 = 10000.0;

	public static final double ADJ2 = 1763.0;

	/**
	 * Keys the map constructor looks up.
	 */
	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	/**
	 * Stored as given; update clamps a copy to 0..20000 and leaves this field unchanged.
	 */
	private double adj1 = 10000.0;

	/**
	 * Stored as given; update clamps a copy to 0..2679.
	 */
	private double adj2 = 1763.0;

	/**
	 * Radii of the root ellipse that the tooth bases sit on: half the box size minus the tooth
	 * height th.
	 */
	private double rh;

	private double rw;

	/**
	 * Tooth 1 outline: A and D lie on the root ellipse where the tooth leaves and rejoins it, and
	 * B and C are the two tip corners.
	 */
	private double xA1;

	private double yA1;

	private double xB1;

	private double yB1;

	private double xC1;

	private double yC1;

	private double xD1;

	private double yD1;

	/**
	 * Polar angle of D1, where the arc to tooth 2 starts.
	 */
	private double bD1;

	private double yA2;

	private double xB2;

	private double yB2;

	private double xC2;

	private double yC2;

	private double xD2;

	private double yD2;

	private double bD2;

	/**
	 * Sweep from D1 to A2; by symmetry getPaths reuses it for the gap from tooth 7 to tooth 8.
	 */
	private double swAng1;

	private double yA3;

	private double xB3;

	private double yB3;

	private double xC3;

	private double yC3;

	private double xD3;

	private double yD3;

	private double bD3;

	private double swAng2;

	private double yA4;

	private double xB4;

	private double yB4;

	private double xC4;

	private double yC4;

	private double xD4;

	private double yD4;

	private double bD4;

	private double swAng3;

	private double swAng4;

	/**
	 * Teeth 6 to 8 keep only x values and an arc start, because each mirrors tooth 3, 2 or 1 about
	 * w/2 and borrows that tooth's y values.
	 */
	private double xB6;

	private double xC6;

	private double xD6;

	private double bD6;

	private double xB7;

	private double xC7;

	private double xD7;

	private double bD7;

	private double xA8;

	private double xB8;

	private double xC8;

	private double xD8;

	private double bD8;

	private double swAng5;

	/**
	 * The top tooth 9: D9 lies on the ellipse, xA9 mirrors it, and xE9, xF9 and yC9 form its tip.
	 */
	private double xD9;

	private double yD9;

	private double bD9;

	private double xA9;

	private double xE9;

	private double xF9;

	private double yC9;

	/**
	 * Connection points at the middle of each tooth tip; 5 to 8 reuse the y values of 4 to 1.
	 */
	private double xCxn1;

	private double yCxn1;

	private double xCxn2;

	private double yCxn2;

	private double xCxn3;

	private double yCxn3;

	private double xCxn4;

	private double yCxn4;

	private double xCxn5;

	private double xCxn6;

	private double xCxn7;

	private double xCxn8;

	/**
	 * Tooth 5 mirrors tooth 4 in the same way that teeth 6 to 8 mirror teeth 3 to 1.
	 */
	private double xB5;

	private double xD5;

	private double xC5;

	private double bD5;
	
	/**
	 * Values are not checked here; out-of-range input only takes effect clamped, inside update.
	 */
	public Gear9(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	public Gear9() {

	}
	
	/**
	 * A key that is missing or mapped to null keeps the default for that value.
	 */
	public Gear9(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null)
			adj1 = value;
		value = adjs.get(NAME_ADJ2);
		if (value != null)
			adj2 = value;
	}
	
	/**
	 * The first handle sits at D9 on the top tooth and drives adj1 vertically. The second sits at
	 * A9 and drives adj2 horizontally. Their limits match the clamps in update, and their
	 * positions are the fields update last set, or 0 before the first update.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(xD9, yD9);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(20000);
		handles.add(xyah);
		xyah = new XYAdjustHandle(xA9, yD9);
		xyah.setRefX(adj2);
		xyah.setMinX(0);
		xyah.setMaxX(2679);
		handles.add(xyah);
		return handles;
	}
	
	/**
	 * The first argument repeats each tooth's center angle from update, and each site lies at the
	 * middle of that tooth's tip. The ninth site is the center of the top tooth's flat tip, at
	 * (w/2, yC9).
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(18600000, xCxn1, yCxn1));
		sites.add(new ConnectionSite(21000000, xCxn2, yCxn2));
		sites.add(new ConnectionSite(1800000, xCxn3, yCxn3));
		sites.add(new ConnectionSite(4200000, xCxn4, yCxn4));
		sites.add(new ConnectionSite(6600000, xCxn5, yCxn4));
		sites.add(new ConnectionSite(9000000, xCxn6, yCxn3));
		sites.add(new ConnectionSite(11400000, xCxn7, yCxn2));
		sites.add(new ConnectionSite(13800000, xCxn8, yCxn1));
		sites.add(new ConnectionSite(16200000, w / 2.0, yC9));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The bounds come from base points of teeth 8, 1 and 3, so they lie inside the ring of
		// teeth. The casts truncate toward zero.
		return new Rectangle((int) xA8, (int) yD1, (int) xD1, (int) yD3);
	}
	
	@Override
	public List<CommonPath> getPaths() {
		// One closed path runs clockwise on screen from tooth 1 at 310 degrees. It goes around
		// teeth 1 to 8 and then the top tooth 9. Each tooth is three lines (A to B, B to C, C to
		// D), followed by an arc along the root ellipse to the next tooth's A.
		List<CommonPath> paths = new ArrayList<CommonPath>();
		final CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(xA1, yA1));
		path.addCommand(new LineToCommand(xB1, yB1));
		path.addCommand(new LineToCommand(xC1, yC1));
		path.addCommand(new LineToCommand(xD1, yD1));
		// The arc starts at D1's angle and sweeps swAng1, which ends at A2, so the next line can
		// go straight to B2.
		path.addCommand(new ArcToCommand(rw, rh, bD1, swAng1));
		path.addCommand(new LineToCommand(xB2, yB2));
		path.addCommand(new LineToCommand(xC2, yC2));
		path.addCommand(new LineToCommand(xD2, yD2));
		path.addCommand(new ArcToCommand(rw, rh, bD2, swAng2));
		path.addCommand(new LineToCommand(xB3, yB3));
		path.addCommand(new LineToCommand(xC3, yC3));
		path.addCommand(new LineToCommand(xD3, yD3));
		path.addCommand(new ArcToCommand(rw, rh, bD3, swAng3));
		path.addCommand(new LineToCommand(xB4, yB4));
		path.addCommand(new LineToCommand(xC4, yC4));
		path.addCommand(new LineToCommand(xD4, yD4));
		path.addCommand(new ArcToCommand(rw, rh, bD4, swAng4));
		// The mirrored teeth list tooth 4's points in reverse order (C, B, A), because mirroring
		// flips the direction of travel.
		path.addCommand(new LineToCommand(xB5, yC4));
		path.addCommand(new LineToCommand(xC5, yB4));
		path.addCommand(new LineToCommand(xD5, yA4));
		// The gaps on the left reuse the sweeps from the right: 5 to 6 uses swAng3, then swAng2
		// and swAng1. A direct difference such as bA7 - bD6 would span atan2's jump at 180 degrees
		// and give a sweep of the wrong sign.
		path.addCommand(new ArcToCommand(rw, rh, bD5, swAng3));
		path.addCommand(new LineToCommand(xB6, yC3));
		path.addCommand(new LineToCommand(xC6, yB3));
		path.addCommand(new LineToCommand(xD6, yA3));
		path.addCommand(new ArcToCommand(rw, rh, bD6, swAng2));
		path.addCommand(new LineToCommand(xB7, yC2));
		path.addCommand(new LineToCommand(xC7, yB2));
		path.addCommand(new LineToCommand(xD7, yA2));
		path.addCommand(new ArcToCommand(rw, rh, bD7, swAng1));
		path.addCommand(new LineToCommand(xB8, yC1));
		path.addCommand(new LineToCommand(xC8, yB1));
		path.addCommand(new LineToCommand(xD8, yA1));
		// swAng5 covers the gap from tooth 8 to tooth 9, and by symmetry also the final gap from
		// tooth 9 back to A1.
		path.addCommand(new ArcToCommand(rw, rh, bD8, swAng5));
		path.addCommand(new LineToCommand(xE9, yC9));
		path.addCommand(new LineToCommand(xF9, yC9));
		path.addCommand(new LineToCommand(xD9, yD9));
		path.addCommand(new ArcToCommand(rw, rh, bD9, swAng5));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// The adjust values are clamped into locals, so the fields keep the caller's raw values.
		double a1 = adj1;
		if (a1 < 0.0D)
			a1 = 0.0D;
		else if (a1 > 20000.0D)
			a1 = 20000.0D;
		double a2 = adj2;
		if (a2 < 0.0D)
			a2 = 0.0D;
		else if (a2 > 2679.0D)
			a2 = 2679.0D;
		// Worked example with w = h = 1000 and the defaults: th = 100 and lFD = 17.63, so th2 =
		// 50, l2 = 8.815 and l3 = 58.815.
		double th = Math.min(w, h) * a1 / 100000.0D;
		double lFD = Math.min(w, h) * a2 / 100000.0D;
		double th2 = (0.0D + 1.0D * th) / 2.0D;
		double l2 = (0.0D + 1.0D * lFD) / 2.0D;
		double l3 = l2 + th2 - 0.0D;
		// With w = h = 1000 this gives rw = rh = 400.
		rh = h / 2.0D + 0.0D - th;
		rw = w / 2.0D + 0.0D - th;
		double dr = rw + 0.0D - rh;
		// Half the angular width of a tooth base, measured against the smaller radius: rh when rw
		// > rh, otherwise rw. In the example, atan2(58.815, 400) is about 8.36 degrees (about
		// 501900), so each base spans about 16.7 of the 40 degrees between teeth.
		double ha = 60000.0D * Math.toDegrees(Math.atan2(l3, dr > 0.0D ? rh : rw));
		double aA1 = 18600000.0D - ha;
		double aD1 = 18600000.0D + ha - 0.0D;
		// The atan2 step turns the parametric angle aA1 into the polar angle bA1 of the ellipse
		// point (rw·cos aA1, rh·sin aA1). The polar-radius formula na1 = rw·rh/ma1 then places A1
		// exactly on that point, and the same applies to D1.
		double ta11 = rw * Math.cos(Math.toRadians(aA1 / 60000.0D));
		double ta12 = rh * Math.sin(Math.toRadians(aA1 / 60000.0D));
		double bA1 = 60000.0D * Math.toDegrees(Math.atan2(ta12, ta11));
		double cta1 = rh * Math.cos(Math.toRadians(bA1 / 60000.0D));
		double sta1 = rw * Math.sin(Math.toRadians(bA1 / 60000.0D));
		double ma1 = Math.sqrt(cta1 * cta1 + sta1 * sta1 + 0.0D);
		double na1 = rw * rh / ma1;
		double dxa1 = na1 * Math.cos(Math.toRadians(bA1 / 60000.0D));
		double dya1 = na1 * Math.sin(Math.toRadians(bA1 / 60000.0D));
		xA1 = w / 2.0D + dxa1 - 0.0D;
		yA1 = h / 2.0D + dya1 - 0.0D;
		double td11 = rw * Math.cos(Math.toRadians(aD1 / 60000.0D));
		double td12 = rh * Math.sin(Math.toRadians(aD1 / 60000.0D));
		bD1 = 60000.0D * Math.toDegrees(Math.atan2(td12, td11));
		double ctd1 = rh * Math.cos(Math.toRadians(bD1 / 60000.0D));
		double std1 = rw * Math.sin(Math.toRadians(bD1 / 60000.0D));
		double md1 = Math.sqrt(ctd1 * ctd1 + std1 * std1 + 0.0D);
		double nd1 = rw * rh / md1;
		double dxd1 = nd1 * Math.cos(Math.toRadians(bD1 / 60000.0D));
		double dyd1 = nd1 * Math.sin(Math.toRadians(bD1 / 60000.0D));
		xD1 = w / 2.0D + dxd1 - 0.0D;
		yD1 = h / 2.0D + dyd1 - 0.0D;
		double xAD1 = xA1 + 0.0D - xD1;
		double yAD1 = yA1 + 0.0D - yD1;
		double l1AD1 = Math.sqrt(xAD1 * xAD1 + yAD1 * yAD1 + 0.0D);
		// a1 is reused for the direction of AD; the clamped adjust value is no longer needed
		// because th and lFD already hold it.
		a1 = 60000.0D * Math.toDegrees(Math.atan2(xAD1, yAD1));
		// Because atan2 takes (x, y) here, (dxF1, dyF1) equals lFD times the unit vector from D1
		// toward A1. F1 therefore moves lFD in from D, and E1 moves lFD in from A. In the example
		// the base chord is about 116.4 and the tip about 116.4 - 2·17.63 = 81.1.
		double dxF1 = lFD * Math.sin(Math.toRadians(a1 / 60000.0D));
		double dyF1 = lFD * Math.cos(Math.toRadians(a1 / 60000.0D));
		double xF1 = xD1 + dxF1 - 0.0D;
		double yF1 = yD1 + dyF1 - 0.0D;
		double xE1 = xA1 + 0.0D - dxF1;
		double yE1 = yA1 + 0.0D - dyF1;
		// th·(-cos a1, sin a1) is AD turned 90 degrees and scaled to th, pointing away from the
		// center. C and B therefore sit th outside F and E.
		double yC1t = th * Math.sin(Math.toRadians(a1 / 60000.0D));
		double xC1t = th * Math.cos(Math.toRadians(a1 / 60000.0D));
		yC1 = yF1 + yC1t - 0.0D;
		xC1 = 0.0D + xF1 - xC1t;
		yB1 = yE1 + yC1t - 0.0D;
		xB1 = 0.0D + xE1 - xC1t;
		double aA2 = 21000000.0D - ha;
		double aD2 = 21000000.0D + ha - 0.0D;
		double ta21 = rw * Math.cos(Math.toRadians(aA2 / 60000.0D));
		double ta22 = rh * Math.sin(Math.toRadians(aA2 / 60000.0D));
		double bA2 = 60000.0D * Math.toDegrees(Math.atan2(ta22, ta21));
		double cta2 = rh * Math.cos(Math.toRadians(bA2 / 60000.0D));
		double sta2 = rw * Math.sin(Math.toRadians(bA2 / 60000.0D));
		double ma2 = Math.sqrt(cta2 * cta2 + sta2 * sta2 + 0.0D);
		double na2 = rw * rh / ma2;
		double dxa2 = na2 * Math.cos(Math.toRadians(bA2 / 60000.0D));
		double dya2 = na2 * Math.sin(Math.toRadians(bA2 / 60000.0D));
		double xA2 = w / 2.0D + dxa2 - 0.0D;
		yA2 = h / 2.0D + dya2 - 0.0D;
		double td21 = rw * Math.cos(Math.toRadians(aD2 / 60000.0D));
		double td22 = rh * Math.sin(Math.toRadians(aD2 / 60000.0D));
		bD2 = 60000.0D * Math.toDegrees(Math.atan2(td22, td21));
		double ctd2 = rh * Math.cos(Math.toRadians(bD2 / 60000.0D));
		double std2 = rw * Math.sin(Math.toRadians(bD2 / 60000.0D));
		double md2 = Math.sqrt(ctd2 * ctd2 + std2 * std2 + 0.0D);
		double nd2 = rw * rh / md2;
		double dxd2 = nd2 * Math.cos(Math.toRadians(bD2 / 60000.0D));
		double dyd2 = nd2 * Math.sin(Math.toRadians(bD2 / 60000.0D));
		xD2 = w / 2.0D + dxd2 - 0.0D;
		yD2 = h / 2.0D + dyd2 - 0.0D;
		double xAD2 = 0.0D + xA2 - xD2;
		double yAD2 = yA2 + 0.0D - yD2;
		double l1AD2 = Math.sqrt(xAD2 * xAD2 + yAD2 * yAD2 + 0.0D);
		a2 = 60000.0D * Math.toDegrees(Math.atan2(xAD2, yAD2));
		double dxF2 = lFD * Math.sin(Math.toRadians(a2 / 60000.0D));
		double dyF2 = lFD * Math.cos(Math.toRadians(a2 / 60000.0D));
		double xF2 = xD2 + dxF2 - 0.0D;
		double yF2 = yD2 + dyF2 - 0.0D;
		double xE2 = 0.0D + xA2 - dxF2;
		double yE2 = yA2 + 0.0D - dyF2;
		double yC2t = th * Math.sin(Math.toRadians(a2 / 60000.0D));
		double xC2t = th * Math.cos(Math.toRadians(a2 / 60000.0D));
		yC2 = yF2 + yC2t - 0.0D;
		xC2 = 0.0D + xF2 - xC2t;
		yB2 = yE2 + yC2t - 0.0D;
		xB2 = 0.0D + xE2 - xC2t;
		// Sweep of the arc from D1 to A2; it is positive because both angles lie on the same side
		// of atan2's 180-degree jump.
		swAng1 = 0.0D + bA2 - bD1;
		double aA3 = 1800000.0D - ha;
		double aD3 = 1800000.0D + ha - 0.0D;
		double ta31 = rw * Math.cos(Math.toRadians(aA3 / 60000.0D));
		double ta32 = rh * Math.sin(Math.toRadians(aA3 / 60000.0D));
		double bA3 = 60000.0D * Math.toDegrees(Math.atan2(ta32, ta31));
		double cta3 = rh * Math.cos(Math.toRadians(bA3 / 60000.0D));
		double sta3 = rw * Math.sin(Math.toRadians(bA3 / 60000.0D));
		double ma3 = Math.sqrt(cta3 * cta3 + sta3 * sta3 + 0.0D);
		double na3 = rw * rh / ma3;
		double dxa3 = na3 * Math.cos(Math.toRadians(bA3 / 60000.0D));
		double dya3 = na3 * Math.sin(Math.toRadians(bA3 / 60000.0D));
		double xA3 = w / 2.0D + dxa3 - 0.0D;
		yA3 = h / 2.0D + dya3 - 0.0D;
		double td31 = rw * Math.cos(Math.toRadians(aD3 / 60000.0D));
		double td32 = rh * Math.sin(Math.toRadians(aD3 / 60000.0D));
		bD3 = 60000.0D * Math.toDegrees(Math.atan2(td32, td31));
		double ctd3 = rh * Math.cos(Math.toRadians(bD3 / 60000.0D));
		double std3 = rw * Math.sin(Math.toRadians(bD3 / 60000.0D));
		double md3 = Math.sqrt(ctd3 * ctd3 + std3 * std3 + 0.0D);
		double nd3 = rw * rh / md3;
		double dxd3 = nd3 * Math.cos(Math.toRadians(bD3 / 60000.0D));
		double dyd3 = nd3 * Math.sin(Math.toRadians(bD3 / 60000.0D));
		xD3 = w / 2.0D + dxd3 - 0.0D;
		yD3 = h / 2.0D + dyd3 - 0.0D;
		double xAD3 = 0.0D + xA3 - xD3;
		double yAD3 = yA3 + 0.0D - yD3;
		double l1AD3 = Math.sqrt(xAD3 * xAD3 + yAD3 * yAD3 + 0.0D);
		double a3 = 60000.0D * Math.toDegrees(Math.atan2(xAD3, yAD3));
		double dxF3 = lFD * Math.sin(Math.toRadians(a3 / 60000.0D));
		double dyF3 = lFD * Math.cos(Math.toRadians(a3 / 60000.0D));
		double xF3 = xD3 + dxF3 - 0.0D;
		double yF3 = yD3 + dyF3 - 0.0D;
		double xE3 = 0.0D + xA3 - dxF3;
		double yE3 = yA3 + 0.0D - dyF3;
		double yC3t = th * Math.sin(Math.toRadians(a3 / 60000.0D));
		double xC3t = th * Math.cos(Math.toRadians(a3 / 60000.0D));
		yC3 = yF3 + yC3t - 0.0D;
		xC3 = 0.0D + xF3 - xC3t;
		yB3 = yE3 + yC3t - 0.0D;
		xB3 = 0.0D + xE3 - xC3t;
		swAng2 = 0.0D + bA3 - bD2;
		double aA4 = 4200000.0D - ha;
		double aD4 = 4200000.0D + ha - 0.0D;
		double ta41 = rw * Math.cos(Math.toRadians(aA4 / 60000.0D));
		double ta42 = rh * Math.sin(Math.toRadians(aA4 / 60000.0D));
		double bA4 = 60000.0D * Math.toDegrees(Math.atan2(ta42, ta41));
		double cta4 = rh * Math.cos(Math.toRadians(bA4 / 60000.0D));
		double sta4 = rw * Math.sin(Math.toRadians(bA4 / 60000.0D));
		double ma4 = Math.sqrt(cta4 * cta4 + sta4 * sta4 + 0.0D);
		double na4 = rw * rh / ma4;
		double dxa4 = na4 * Math.cos(Math.toRadians(bA4 / 60000.0D));
		double dya4 = na4 * Math.sin(Math.toRadians(bA4 / 60000.0D));
		double xA4 = w / 2.0D + dxa4 - 0.0D;
		yA4 = h / 2.0D + dya4 - 0.0D;
		double td41 = rw * Math.cos(Math.toRadians(aD4 / 60000.0D));
		double td42 = rh * Math.sin(Math.toRadians(aD4 / 60000.0D));
		bD4 = 60000.0D * Math.toDegrees(Math.atan2(td42, td41));
		double ctd4 = rh * Math.cos(Math.toRadians(bD4 / 60000.0D));
		double std4 = rw * Math.sin(Math.toRadians(bD4 / 60000.0D));
		double md4 = Math.sqrt(ctd4 * ctd4 + std4 * std4 + 0.0D);
		double nd4 = rw * rh / md4;
		double dxd4 = nd4 * Math.cos(Math.toRadians(bD4 / 60000.0D));
		double dyd4 = nd4 * Math.sin(Math.toRadians(bD4 / 60000.0D));
		xD4 = w / 2.0D + dxd4 - 0.0D;
		yD4 = h / 2.0D + dyd4 - 0.0D;
		double xAD4 = 0.0D + xA4 - xD4;
		double yAD4 = yA4 + 0.0D - yD4;
		double l1AD4 = Math.sqrt(xAD4 * xAD4 + yAD4 * yAD4 + 0.0D);
		double a4 = 60000.0D * Math.toDegrees(Math.atan2(xAD4, yAD4));
		double dxF4 = lFD * Math.sin(Math.toRadians(a4 / 60000.0D));
		double dyF4 = lFD * Math.cos(Math.toRadians(a4 / 60000.0D));
		double xF4 = xD4 + dxF4 - 0.0D;
		double yF4 = yD4 + dyF4 - 0.0D;
		double xE4 = 0.0D + xA4 - dxF4;
		double yE4 = yA4 + 0.0D - dyF4;
		double yC4t = th * Math.sin(Math.toRadians(a4 / 60000.0D));
		double xC4t = th * Math.cos(Math.toRadians(a4 / 60000.0D));
		yC4 = yF4 + yC4t - 0.0D;
		xC4 = 0.0D + xF4 - xC4t;
		yB4 = yE4 + yC4t - 0.0D;
		xB4 = 0.0D + xE4 - xC4t;
		swAng3 = 0.0D + bA4 - bD3;
		// For tooth 5 only the angles are needed; its points mirror tooth 4, and bA5 is used only
		// to end the arc from tooth 4.
		double aA5 = 6600000.0D - ha;
		double aD5 = 6600000.0D + ha - 0.0D;
		double ta51 = rw * Math.cos(Math.toRadians(aA5 / 60000.0D));
		double ta52 = rh * Math.sin(Math.toRadians(aA5 / 60000.0D));
		double bA5 = 60000.0D * Math.toDegrees(Math.atan2(ta52, ta51));
		double td51 = rw * Math.cos(Math.toRadians(aD5 / 60000.0D));
		double td52 = rh * Math.sin(Math.toRadians(aD5 / 60000.0D));
		bD5 = 60000.0D * Math.toDegrees(Math.atan2(td52, td51));
		xD5 = w + 0.0D - xA4;
		xC5 = w + 0.0D - xB4;
		xB5 = w + 0.0D - xC4;
		// The bottom gap between teeth 4 and 5 is the only one that has no mirror partner, so it
		// gets its own sweep.
		swAng4 = 0.0D + bA5 - bD4;
		// Each mirrored tooth needs its own arc start bD, because the left-side angles do not
		// mirror as simple differences.
		double aD6 = 9000000.0D + ha - 0.0D;
		double td61 = rw * Math.cos(Math.toRadians(aD6 / 60000.0D));
		double td62 = rh * Math.sin(Math.toRadians(aD6 / 60000.0D));
		bD6 = 60000.0D * Math.toDegrees(Math.atan2(td62, td61));
		xD6 = w + 0.0D - xA3;
		xC6 = w + 0.0D - xB3;
		xB6 = w + 0.0D - xC3;
		double aD7 = 11400000.0D + ha - 0.0D;
		double td71 = rw * Math.cos(Math.toRadians(aD7 / 60000.0D));
		double td72 = rh * Math.sin(Math.toRadians(aD7 / 60000.0D));
		bD7 = 60000.0D * Math.toDegrees(Math.atan2(td72, td71));
		xD7 = w + 0.0D - xA2;
		xC7 = w + 0.0D - xB2;
		xB7 = w + 0.0D - xC2;
		double aD8 = 13800000.0D + ha - 0.0D;
		double td81 = rw * Math.cos(Math.toRadians(aD8 / 60000.0D));
		double td82 = rh * Math.sin(Math.toRadians(aD8 / 60000.0D));
		bD8 = 60000.0D * Math.toDegrees(Math.atan2(td82, td81));
		xA8 = w + 0.0D - xD1;
		xD8 = w + 0.0D - xA1;
		xC8 = w + 0.0D - xB1;
		xB8 = w + 0.0D - xC1;
		// The top tooth is symmetric about w/2, so only D9 is computed fully; A9 mirrors it and
		// shares yD9.
		double aA9 = 16200000.0D - ha;
		double aD9 = 16200000.0D + ha - 0.0D;
		double td91 = rw * Math.cos(Math.toRadians(aD9 / 60000.0D));
		double td92 = rh * Math.sin(Math.toRadians(aD9 / 60000.0D));
		bD9 = 60000.0D * Math.toDegrees(Math.atan2(td92, td91));
		double ctd9 = rh * Math.cos(Math.toRadians(bD9 / 60000.0D));
		double std9 = rw * Math.sin(Math.toRadians(bD9 / 60000.0D));
		double md9 = Math.sqrt(ctd9 * ctd9 + std9 * std9 + 0.0D);
		double nd9 = rw * rh / md9;
		double dxd9 = nd9 * Math.cos(Math.toRadians(bD9 / 60000.0D));
		double dyd9 = nd9 * Math.sin(Math.toRadians(bD9 / 60000.0D));
		xD9 = w / 2.0D + dxd9 - 0.0D;
		yD9 = h / 2.0D + dyd9 - 0.0D;
		double ta91 = rw * Math.cos(Math.toRadians(aA9 / 60000.0D));
		double ta92 = rh * Math.sin(Math.toRadians(aA9 / 60000.0D));
		double bA9 = 60000.0D * Math.toDegrees(Math.atan2(ta92, ta91));
		xA9 = w / 2.0D + 0.0D - dxd9;
		// AD of the top tooth is horizontal, so the tip narrowing and the height offset reduce to
		// plain x and y shifts.
		xF9 = xD9 + 0.0D - lFD;
		xE9 = xA9 + lFD - 0.0D;
		yC9 = yD9 + 0.0D - th;
		// Sweep from tooth 8 to tooth 9, which getPaths also uses for the closing arc back to
		// tooth 1.
		swAng5 = 0.0D + bA9 - bD8;
		// Midpoint of each tip edge B to C.
		xCxn1 = (xB1 + xC1) / 2.0D;
		yCxn1 = (yB1 + yC1) / 2.0D;
		xCxn2 = (xB2 + xC2) / 2.0D;
		yCxn2 = (yB2 + yC2) / 2.0D;
		xCxn3 = (xB3 + xC3) / 2.0D;
		yCxn3 = (yB3 + yC3) / 2.0D;
		xCxn4 = (xB4 + xC4) / 2.0D;
		yCxn4 = (yB4 + yC4) / 2.0D;
		// the remaining sites mirror the first four horizontally
		xCxn5 = w + 0.0D - xCxn4;
		xCxn6 = w + 0.0D - xCxn3;
		xCxn7 = w + 0.0D - xCxn2;
		xCxn8 = w + 0.0D - xCxn1;
	}
}
