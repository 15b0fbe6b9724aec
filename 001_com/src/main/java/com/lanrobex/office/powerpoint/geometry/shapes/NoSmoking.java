/*
 * Builds an outer ellipse over the inherited w and h, plus two inner half-ellipse segments cut on
 * either side of a diagonal band, all controlled by one adjust value. The constructors only store
 * adj: the default ADJ, a given double, or the map entry under NAME_ADJ when one is present.
 * update() clamps adj and derives every radius, angle and coordinate into the instance fields,
 * which the path, handle, connection-site and text-rectangle getters only read. Those fields hold
 * zero until update() runs, so it must be called after w and h are set and again after they
 * change. Angles are in 60000ths of a degree, so 5400000 is a quarter turn.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.PolarAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoSmoking extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 18750;
	private double adj = ADJ;

	public NoSmoking() {
		super();
	}

	public NoSmoking(double adj) {
		this();
		this.adj = adj;
	}

	public NoSmoking(Map<String, Double> adjs) {
		this();
		// A missing key keeps the default, and other keys in the map are ignored.
		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			adj = value.doubleValue();
		}
	}

	private double x1, x2, y1, y2;
	private double stAng1, stAng2, swAng;
	private double ihd2, iwd2, dr;
	private double il, it, ir, ib;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle sits at (dr, h/2), the inner edge of the band on the left side. Its 0..50000
		// range matches the clamp in update().
		PolarAdjustHandle pah = new PolarAdjustHandle(dr, h / 2);
		pah.setRefRadial(adj);
		pah.setMinRadial(0);
		pah.setMaxRadial(50000);
		handles.add(pah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// There are eight sites: the four ends of the ellipse axes plus the four 45-degree points
		// il/ir/it/ib, which also bound the text rectangle.
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		sites.add(new ConnectionSite(16200000, il, it));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(5400000, il, ib));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(5400000, ir, ib));
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(16200000, ir, it));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The outer ellipse is drawn as four quarter arcs of radii w/2 and h/2, starting at the
		// left extreme, which is 180 degrees.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 10800000,
				5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 16200000,
				5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 0, 5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 5400000,
				5400000));
		path.addCommand(new CloseCommand());
		// Each inner subpath starts on the inner ellipse, sweeps swAng (a little under a half
		// turn, in the negative direction) and closes with a straight chord. The two subpaths are
		// mirrored through the centre.
		path.addCommand(new MoveToCommand(x1, y1));
		path.addCommand(new ArcToCommand(iwd2, ihd2, stAng1, swAng));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(x2, y2));
		path.addCommand(new ArcToCommand(iwd2, ihd2, stAng2, swAng));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// Example with w=200, h=100, adj=18750: dr = 100*18750/100000 = 18.75, iwd2 = 81.25, ihd2
		// = 31.25.
		double d = adj < 0 ? 0 : ( adj > 50000 ? 50000 : adj );
		dr = Math.min(w, h) * d / 100000;
		iwd2 = w / 2 + 0 - dr;
		ihd2 = h / 2 + 0 - dr;
		double ang = 1 * 60000 * Math.toDegrees(Math.atan2(h, w));
		// m and n give the inner ellipse's radius along the diagonal angle atan2(h, w), using r =
		// a*b/sqrt((b cos)^2 + (a sin)^2) with a = iwd2 and b = ihd2.
		double ct = ihd2 * Math.cos(Math.toRadians(ang / 60000));
		double st = iwd2 * Math.sin(Math.toRadians(ang / 60000));
		double m = Math.sqrt(ct * ct + st * st + 0 * 0);
		double n = iwd2 * ihd2 / m;
		double drd2 = dr * 1 / 2;
		// dang is the angle that half of dr subtends at radius n. Starting dang earlier and
		// shortening the sweep by 2*dang leaves a band about dr wide along the diagonal between
		// the two segments.
		double dang = 1 * 60000 * Math.toDegrees(Math.atan2(drd2, n));
		double _2dang = 2 * dang / 1;
		swAng = -10800000 + _2dang - 0;
		double t3 = 1 * 60000 * Math.toDegrees(Math.atan2(h, w));
		stAng1 = 0 + t3 - dang;
		stAng2 = stAng1 + 0 - 10800000;
		double ct1 = ihd2 * Math.cos(Math.toRadians(stAng1 / 60000));
		double st1 = iwd2 * Math.sin(Math.toRadians(stAng1 / 60000));
		double m1 = Math.sqrt(ct1 * ct1 + st1 * st1 + 0 * 0);
		double n1 = iwd2 * ihd2 / m1;
		// n1 is the same polar-radius formula evaluated at stAng1, so (x1, y1) lies on the inner
		// ellipse. (x2, y2) is its mirror through the centre, where stAng2 begins half a turn
		// later.
		double dx1 = n1 * Math.cos(Math.toRadians(stAng1 / 60000));
		double dy1 = n1 * Math.sin(Math.toRadians(stAng1 / 60000));
		x1 = w / 2 + dx1 - 0;
		y1 = h / 2 + dy1 - 0;
		x2 = w / 2 + 0 - dx1;
		y2 = h / 2 + 0 - dy1;
		// The text bounds are the 45-degree points of the outer ellipse: with w=200 and h=100, il
		// ≈ 29.29, ir ≈ 170.71, it ≈ 14.64 and ib ≈ 85.36, and the int casts truncate these.
		double idx = w / 2 * Math.cos(Math.toRadians(45));
		double idy = h / 2 * Math.sin(Math.toRadians(45));
		il = w / 2 + 0 - idx;
		ir = w / 2 + idx - 0;
		it = h / 2 + 0 - idy;
		ib = h / 2 + idy - 0;
	}
}
