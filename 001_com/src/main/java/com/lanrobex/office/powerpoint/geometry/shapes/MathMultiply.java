/*
 * Draws an X-shaped multiplication sign as one closed twelve-point polygon in a w by h box. update
 * must run first. It clamps adj1 and derives the stroke thickness and every vertex from w and h,
 * then stores them in fields that the path, text-rectangle, handle and connection-site getters
 * only read; before update those getters see the fields' default zeros. Each right or lower point
 * mirrors a left or upper one through w minus x or h minus y.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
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
 * 乘式符号。
 */
public class MathMultiply extends Geometry
{
	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ1 = 23520;

	// Private Adjustment Value
	private double adj1;

	private double xA;
	private double yA;
	private double xB;
	private double yB;
	private double xE;
	private double xL;
	private double xM;
	private double yM;
	private double xD;
	private double xF;
	private double th;
	private double yC;
	private double xC2;
	private double yC3;
	private double yG;
	private double yH;
	private double yI;

	public MathMultiply(double adj1)
	{
		this();
		this.adj1 = adj1;
	}

	public MathMultiply()
	{
		adj1 = ADJ1;
	}

	public MathMultiply(Map<String, Double> adjs)
	{
		this();
		Double v = adjs.get(NAME_ADJ1);
		if (v != null)
		{
			adj1 = v;
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		// The handle's 0 to 51965 limits match the clamp in update.
		XYAdjustHandle xyah = new XYAdjustHandle(0, th);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(51965);
		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// These are the point M on the diagonal and its mirrors across both centre lines; with w =
		// h = 100 and the default adj1 they are about (24.0, 24.0), (76.0, 24.0), (76.0, 76.0) and
		// (24.0, 76.0).
		sites.add(new ConnectionSite(10800000, xM, yM));
		sites.add(new ConnectionSite(16200000, xC2, yM));
		sites.add(new ConnectionSite(0, xC2, yC3));
		sites.add(new ConnectionSite(5400000, xM, yC3));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) xA, (int) yB, (int) xE, (int) yH);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The outline runs from the upper-left arm over the top notch (w/2, yC), round the right
		// arm and right notch (xF, h/2), across the bottom notch (w/2, yI) and back through the
		// left notch (xL, h/2).
		path.addCommand(new MoveToCommand(xA, yA));
		path.addCommand(new LineToCommand(xB, yB));
		path.addCommand(new LineToCommand(w / 2.0, yC));
		path.addCommand(new LineToCommand(xD, yB));
		path.addCommand(new LineToCommand(xE, yA));
		path.addCommand(new LineToCommand(xF, h / 2.0));
		path.addCommand(new LineToCommand(xE, yG));
		path.addCommand(new LineToCommand(xD, yH));
		path.addCommand(new LineToCommand(w / 2.0, yI));
		path.addCommand(new LineToCommand(xB, yH));
		path.addCommand(new LineToCommand(xA, yG));
		path.addCommand(new LineToCommand(xL, h / 2.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update()
	{
		// adj

		double a = adj1 < 0 ? 0 : (adj1 > 51965 ? 51965 : adj1);

		// stroke thickness
		th = Math.min(w, h) * a / 100000.0;

		// angle of the diagonal, in 60000ths of a degree
		double t1 = 60000.0 * Math.toDegrees(Math.atan2(h, w));
		// Converting t1 back to radians recovers atan2(h, w); with w = h = 100 this gives sn = cs
		// of about 0.7071 and tn = 1.
		double sn = 1.0 * Math.sin(Math.toRadians(t1 / 60000.0));
		double cs = 1.0 * Math.cos(Math.toRadians(t1 / 60000.0));
		double tn = 1.0 * Math.tan(Math.toRadians(t1 / 60000.0));
		double wl = Math.sqrt(w * w + h * h + 0);
		double rw = 51965.0 * wl / 100000.0;
		double rwd6 = rw;
		// rwd3 keeps 48035/100000 of the diagonal wl; for w = h = 100, wl is about 141.42, rw
		// about 73.49 and rwd3 about 67.93, so M lies rwd3/2 along the diagonal from the origin.
		double rwd3 = 0 + wl - rwd6;

		xM = cs * rwd3 / 2.0;
		yM = sn * rwd3 / 2.0;
		// A and B sit th/2 either side of M, square to the diagonal; with th = 23.52 each offset
		// is about 8.32, so A is about (15.70, 32.34) and B about (32.34, 15.70).
		double dxAM = th * sn / 2.0;
		double dyAM = th * cs / 2.0;

		xA = xM + 0 - dxAM;
		yA = yM + dyAM - 0;
		xB = xM + dxAM - 0;
		yB = yM + 0 - dyAM;

		double xBC = w / 2.0 + 0 - xB;
		// The notch C is where the edge through B, sloping at tn, reaches x = w/2; in the square
		// example yC is about 15.70 + 17.66 = 33.36.
		double yBC = xBC * tn / 1.0;
		yC = yB + yBC - 0;

		xD = w + 0 - xB;
		xE = w + 0 - xA;

		double yFE = h / 2.0 + 0 - yA;
		// When h is 0, yFE and tn are both 0 and this gives NaN, because double division does not
		// throw.
		double xFE = 1.0 * yFE / tn;
		xF = xE + 0 - xFE;
		xL = xA + xFE - 0;
		yG = h + 0 - yA;
		yH = h + 0 - yB;
		yI = h + 0 - yC;

		xC2 = w + 0 - xM;
		yC3 = h + 0 - yM;
	}
}
