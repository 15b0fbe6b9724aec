/*
 * Describes a six-toothed gear: an elliptical body with radii rw and rh, inset from the box by th,
 * with teeth centred at 330°, 30°, 90°, 150°, 210° and 270°. update clamps adj1 (which sets th)
 * and adj2 (which sets lFD), builds the 330° and 270° teeth directly, and mirrors them across the
 * centre lines to get the other four. getPaths walks the teeth in order with body arcs between
 * them. The handles, text box and connection sites reuse the same fields, so update must run after
 * w and h are set and before any of them.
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
 * 六齿轮。
 */
public class Gear6 extends Geometry {
	/**
	 * <li>
	 * Default: 15000</li>
	 */
	public static final String NAME_ADJ1 = "adj1";
	
	public static final double ADJ1 = 15000;
	
	/**
	 * <li>
	 * Default: 3526</li>
	 */
	public static final String NAME_ADJ2 = "adj2";
	
	public static final double ADJ2 = 3526;
	
	private double adj1 = ADJ1;
	
	private double adj2 = ADJ2;

	/**
	 * swAng2 is the body arc across 0° and 180°; swAng1 is the body arc between each of the other
	 * pairs of neighbouring teeth.
	 */
	private double rw, rh,swAng1,swAng2;
	
	private double xCxn1,yCxn1,yCxn2,xCxn4;
	
	private double xA1, yA1, xB1, yB1, xC1, yC1, xD1, yD1;
	
	private double yA2, yB2, yC2, yD2;
	
	private double yB3, yD3;
	
	private double xD4, xC4, xB4;
	
	private double xD5, xC5, xB5;
	
	private double xD6, xE6, xF6, xA6, yC6, yD6;
	
	/**
	 * True start angles of the six body arcs, in 60000ths of a degree, each taken at the trailing
	 * base point of a tooth.
	 */
	private double bD1,bD2,bD3,bD4,bD5,bD6;

	public Gear6() {
		super();
	}

	public Gear6(double adj1,double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Gear6(Map<String,Double> adjs){
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		Double value1 = adjs.get(NAME_ADJ2);
		if (value1 != null) {
			adj2 = value1;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahs = new ArrayList<AdjustHandle>();
		// Placed on the right base corner of the 270° tooth and dragged in y; its 0–20000 range
		// matches the clamp in update.
		XYAdjustHandle x1y1AdjustHandle = new XYAdjustHandle(xD6, yD6);
		x1y1AdjustHandle.setRefY(adj1);
		x1y1AdjustHandle.setMinY(0);
		x1y1AdjustHandle.setMaxY(20000);
		ahs.add(x1y1AdjustHandle);
		
		// Placed on the opposite base corner and dragged in x; its 0–5358 range again matches the
		// clamp.
		XYAdjustHandle x2y2AdjustHandle = new XYAdjustHandle(xA6, yD6);
		x2y2AdjustHandle.setRefX(adj2);
		x2y2AdjustHandle.setMinX(0);
		x2y2AdjustHandle.setMaxX(5358);
		ahs.add(x2y2AdjustHandle);
		
		return ahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// The angles are the tooth centre angles; the 90° and 270° sites sit on the tip lines at x
		// = w/2.
		connectionSites.add(new ConnectionSite(19800000, xCxn1, yCxn1));
		connectionSites.add(new ConnectionSite(1800000, xCxn1, yCxn2));
		connectionSites.add(new ConnectionSite(5400000, w/2, yB3));
		connectionSites.add(new ConnectionSite(9000000, xCxn4, yCxn2));
		connectionSites.add(new ConnectionSite(12600000, xCxn4, yCxn1));
		connectionSites.add(new ConnectionSite(16200000, w/2, yC6));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans x from xD5 = w − xA1 to xA1 and y from yA1 to yD2 = h − yA1, so the box is centred
		// in the shape.
		return new Rectangle((int) xD5,
				(int) yA1, (int) xA1, (int) yD2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath cp = new CommonPath();
		cp.addCommand(new MoveToCommand(xA1, yA1));
		cp.addCommand(new LineToCommand(xB1, yB1));
		cp.addCommand(new LineToCommand(xC1, yC1));
		cp.addCommand(new LineToCommand(xD1, yD1));
		// Each arc starts at the end of the previous tooth and sweeps to the first base point of
		// the next tooth. The arcs across 0° and 180° use swAng2, because when w ≠ h their
		// true-angle sweeps differ from the rest.
		cp.addCommand(new ArcToCommand(rw, rh, bD1, swAng2));
		cp.addCommand(new LineToCommand(xC1, yB2));
		cp.addCommand(new LineToCommand(xB1, yC2));
		cp.addCommand(new LineToCommand(xA1, yD2));
		cp.addCommand(new ArcToCommand(rw, rh, bD2, swAng1));
		// The bottom tooth is the top tooth flipped vertically, traced from its right tip to its
		// left base corner.
		cp.addCommand(new LineToCommand(xF6, yB3));
		cp.addCommand(new LineToCommand(xE6, yB3));
		cp.addCommand(new LineToCommand(xA6, yD3));
		cp.addCommand(new ArcToCommand(rw, rh, bD3, swAng1));
		cp.addCommand(new LineToCommand(xB4, yC2));
		cp.addCommand(new LineToCommand(xC4, yB2));
		cp.addCommand(new LineToCommand(xD4, yA2));
		cp.addCommand(new ArcToCommand(rw, rh, bD4, swAng2));
		cp.addCommand(new LineToCommand(xB5, yC1));
		cp.addCommand(new LineToCommand(xC5, yB1));
		cp.addCommand(new LineToCommand(xD5, yA1));
		cp.addCommand(new ArcToCommand(rw, rh, bD5, swAng1));
		cp.addCommand(new LineToCommand(xE6, yC6));
		cp.addCommand(new LineToCommand(xF6, yC6));
		cp.addCommand(new LineToCommand(xD6, yD6));
		cp.addCommand(new ArcToCommand(rw, rh, bD6, swAng1));
		cp.addCommand(new CloseCommand());
		paths.add(cp);
		return paths;
	}

	@Override
	public void update() {
		//将调整参数限制在允许的范围之间。 
		double a1;
		if (adj1 < 0) a1 = 0;
		else if (adj1 > 20000) a1 = 20000;
		else a1 = adj1;
		
		double a2;
		if (adj2 < 0) a2 = 0;
		else if (adj2 > 5358) a2 = 5358;
		else a2 = adj2;
		
		// Example with w=h=100 and the defaults: th=15, lFD=3.526, rw=rh=35 and l3=9.263, so ha =
		// atan(9.263/35) ≈ 14.82°.
		double th = Math.min(w, h) * a1 / 100000.0;

		double lFD = Math.min(w, h) * a2 / 100000.0;
		double th2 = 1.0 * th/2;
		double l2 = 1.0 * lFD/2;
		// l3 is half the width of a tooth base; ha turns it into a half-angle around each tooth
		// centre.
		double l3 = th2 +l2 - 0;
		double l4 = 1.0 *h/2 - th;
		double l5 = 1.0 * w/2 - th;
		rh = 0 + h/2 - th;
		rw = 0 + w/2 - th;
		//取rw与rh中的较小者。
		double ha = 60000.0*  Math.toDegrees(Math.atan2(l3, (l5 - l4 > 0?l4:l5)));
		// stAng and swAng are the two base angles of the 330° tooth; swAng is an end angle, not a
		// sweep.
		double stAng = 19800000 - ha;
		double swAng = 0 + 19800000 +ha;
		double cx = rw * Math.cos(Math.toRadians(stAng/60000.0));;
		double sx = rh * Math.sin(Math.toRadians(stAng/60000.0));;
		// atan2 turns the parametric angle into the true direction of that ellipse point, and the
		// polar radius nx puts it back on the ellipse, so (xA1, yA1) = (w/2 + rw·cos stAng, h/2 +
		// rh·sin stAng). atan2 returns values in (−180°, 180°], so angles near 330° come out
		// negative, which keeps the later sweep differences positive.
		double ha0 = 60000.0*Math.toDegrees(Math.atan2(sx, cx)); 
		double x0 = rh * Math.cos(Math.toRadians(ha0/60000.0));;
		double y0 = rw * Math.sin(Math.toRadians(ha0/60000.0));
		double x1 = Math.sqrt((x0*x0 + y0*y0 + 0.0));
		double nx = rw * rh /x1 ;
		double x1xn = nx * Math.cos(Math.toRadians(ha0/60000.0));
		double y1yn = nx * Math.sin(Math.toRadians(ha0/60000.0));
		xA1 = 0 + w / 2 + x1xn - 0;
		yA1 = 0+ h / 2 + y1yn - 0;
		
		double cx2 = rw * Math.cos(Math.toRadians(swAng/60000.0));;
		double sx2 = rh * Math.sin(Math.toRadians(swAng/60000.0));;
		double ha1 = 60000.0 * Math.toDegrees(Math.atan2(sx2, cx2));
		bD1 = ha1;
		double x2 = rh * Math.cos(Math.toRadians(ha1/60000.0));;
		double y2 = rw * Math.sin(Math.toRadians(ha1/60000.0));
		double x3 = Math.sqrt((x2*x2 + y2*y2 + 0.0));
		double nx2 = rw * rh /x3 ;
		double x1xn2 = nx2 * Math.cos(Math.toRadians(ha1/60000.0));
		double y1yn2 = nx2 * Math.sin(Math.toRadians(ha1/60000.0));
		xD1 = 0 + w / 2 + x1xn2 - 0;
		yD1 = 0+ h / 2 + y1yn2 - 0;

		//F点和E点只是用来辅助的，不需要放在1..8点里面。
		double xAD1 = (xA1 + 0 - xD1);
		double yAD1 = (yA1 + 0 - yD1);
		double dAD1 = Math.sqrt((xAD1*xAD1 + yAD1*yAD1) + 0);
		
		// Swapping the atan2 arguments makes sin and cos of stAng2 the unit vector from D1 to A1,
		// so F1 and E1 lie on that chord, lFD in from each end.
		double stAng2 = 60000.0*Math.toDegrees(Math.atan2(xAD1, yAD1));
		double x4 = (lFD)* Math.sin(Math.toRadians(stAng2/60000.0));
		double y4 = (lFD) * Math.cos(Math.toRadians(stAng2/60000.0));
		double xF1 = xD1 + x4 - 0;
		double yF1 = yD1 + y4 - 0;
		double yE1 = yA1 +0 -y4;
		double xE1 = xA1 +0 -x4;
		// aa and bb turn the chord direction by 90°, so the tips C1 and B1 stand th from the
		// chord, at right angles to it.
		double aa = (th)  * Math.sin(Math.toRadians(stAng2/60000.0));
		double bb = (th) * Math.cos(Math.toRadians(stAng2/60000.0));
		yC1 = yF1 + aa - 0;
		xC1 = 0 + xF1 - bb;
		yB1 = yE1 + aa - 0;
		xB1 = 0 + xE1 - bb;
		
		double cx7 = rw * Math.cos(Math.toRadians((16200000 + ha)/60000.0));;
		double sx7 = rh * Math.sin(Math.toRadians((16200000 + ha)/60000.0));;
		double ha6 = 60000.0 * Math.toDegrees(Math.atan2(sx7, cx7));
		bD6 = ha6;
		double x6 = rh * Math.cos(Math.toRadians(ha6/60000.0));;
		double y6 = rw * Math.sin(Math.toRadians(ha6/60000.0));
		double x7 = Math.sqrt((x6*x6 + y6*y6 + 0.0));
		double nx6 = rw * rh /x7 ;
		double x1xn6 = nx6 * Math.cos(Math.toRadians(ha6/60000.0));
		double y1yn6 = nx6 * Math.sin(Math.toRadians(ha6/60000.0));
		

		// The top tooth is built square to the axes: A6 mirrors D6 across x = w/2, and the tips
		// sit lFD in from each corner and th lower in y.
		xD6 = 0 + w / 2 + x1xn6 - 0;
		yD6 = 0+ h / 2 + y1yn6 - 0;

		xA6 = 0 + w/2 - x1xn6; 
		xF6 = 0 + xD6 - lFD;
		xE6 = 0 + xA6 + lFD - 0;
		yC6 = 0 + yD6 - th;
		
		// The sweep runs from the trailing base of the 270° tooth to the leading base of the 330°
		// tooth. With w=h=100 these are about −75.18° and −44.82°, giving 30.36°.
		swAng1 =0 + (ha0 - ha6);
		

		double stAng3=1800000-ha;
		double endAng3 =1800000+ha;
		
		double cx3 = rw * Math.cos(Math.toRadians(stAng3/60000.0));;
		double sx3 = rh * Math.sin(Math.toRadians(stAng3/60000.0));;
		double ha2 = 60000.0 * Math.toDegrees(Math.atan2(sx3, cx3));
		// The 30° tooth mirrors the 330° tooth across y = h/2, so only its arc angles need new
		// atan2 calls.
		yA2 = 0+ h + 0 - yD1;
		double cx4 = rw * Math.cos(Math.toRadians(endAng3/60000.0));;
		double sx4 = rh * Math.sin(Math.toRadians(endAng3/60000.0));;
		double ha3 = 60000.0 * Math.toDegrees(Math.atan2(sx4, cx4));
		bD2 = ha3;
		yD2 = 0 + h - yA1;
		yC2 = 0 + h - yB1;
		yB2 = 0 + h - yC1;
		// This sweep crosses 0°: ha1 is about −15.18° and ha2 about 15.18° in the 100-by-100
		// example, which gives 30.36°.
		swAng2 =  (0 + ha2- ha1 );
		

		double stAng5 =5400000;
		double cx8 = rw * Math.cos(Math.toRadians((stAng5 + ha)/60000.0));;
		double sx8 = rh * Math.sin(Math.toRadians((stAng5 + ha)/60000.0));;
		double haD3 = 60000.0 * Math.toDegrees(Math.atan2(sx8, cx8));
		bD3 = haD3;
		yD3 = 0 + h + 0 -yD6;
		yB3 = 0 + h +0 -yC6;

		double stAng6 = 9000000 + ha;
		double cx9 = rw * Math.cos(Math.toRadians(stAng6/60000));;
		double sx9 = rh * Math.sin(Math.toRadians(stAng6/60000));;
		double ha5 = 60000.0 * Math.toDegrees(Math.atan2(sx9, cx9));
		bD4 = ha5;
		// The 150° and 210° teeth mirror the 30° and 330° teeth across x = w/2.
		xD4 = 0 + w + 0 -xD1;
		xC4 = 0 + w +0  -xC1;
		
		xB4 =0 + w +0 -xB1;

		double stAng7 = 12600000 + ha;
		double cx10 = rw * Math.cos(Math.toRadians(stAng7/60000.0));
		double sx10 = rh * Math.sin(Math.toRadians(stAng7/60000.0));
		bD5 = 60000.0 * Math.toDegrees(Math.atan2(sx10, cx10));
	
		xD5 = 0 + w + 0 -xA1;
		xC5 = 0 + w + 0 - xB1;
		xB5 = 0 + w + 0 - xC1;
		
		// The 330° site is the midpoint of that tooth's two tips; its mirrors give the 30°, 150°
		// and 210° sites.
		xCxn1=(xB1 + xC1) / 2;
		yCxn1=(yB1 + yC1) / 2;
		
		yCxn2= (0 + h) - yCxn1;
		xCxn4= (0 + w +0)  - xCxn1;
		
		
		
	}
}
