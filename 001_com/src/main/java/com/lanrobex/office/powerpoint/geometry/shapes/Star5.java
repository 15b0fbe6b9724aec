/*
 * Builds a five-pointed star inside the w by h box, with one tip at the top centre, and exposes
 * its outline, text box, an adjust handle and a connection site at each tip. update() clamps adj
 * and stretches the radii by hf and vf, read as fractions of 100000. It then stores the tip and
 * inner vertex coordinates in fields read by the other methods. update() must run after any change
 * and before those reads; until then all stored points are zero.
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
 * A five-pointed geometric star.
 *
 * adj: inner radius adjustment, clamped between 0 and 50000
 * hf: horizontal scale factor
 * vf: vertical scale factor
 */
public class Star5 extends Geometry
{
	public static final String NAME_ADJ = "adj";
	public static final String NAME_HF = "hf";
	public static final String NAME_VF = "vf";
	/**
	 * adj sets the inner radius as a fraction of 50000 of the stretched radius; hf and vf stretch
	 * the half-width and half-height as fractions of 100000.
	 */
	public static final double ADJ = 19098;
	public static final double HF = 105146;
	public static final double VF = 110557;

	private double yAdj;
	/**
	 * Inner vertices: sx2 and sx3 at height sy1 beside the top tip, sx1 and sx4 at height sy2, and
	 * the bottom one at (w/2, sy3).
	 */
	private double sx1, sx2, sx3, sx4;
	private double sy1, sy2, sy3;
	/**
	 * Outer tips: x1 and x4 are the upper pair at height y1, x2 and x3 the lower pair at height
	 * y2; the top tip is (w/2, 0).
	 */
	private double x1, x2, x3, x4;
	private double y1, y2;
	private double adj = ADJ;
	private double hf = HF;
	private double vf = VF;
	
	public Star5(double adj, double hf, double vf)
	{
		this();
		this.adj = adj;
		this.hf = hf;
		this.vf = vf;
	}
	
	public Star5()
	{
		// nothing
	}
	
	/**
	 * Each of adj, hf and vf is replaced only when its key is present; otherwise its default
	 * stays.
	 */
	public Star5(Map<String, Double> adjs)
	{
		this();
		Double value = adjs.get(NAME_ADJ);
		if(value != null)
		{
			adj = value;
		}
		value = adjs.get(NAME_HF);
		if(value != null)
		{
			hf = value;
		}
		value = adjs.get(NAME_VF);
		if(value != null)
		{
			vf = value;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2, yAdj);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(50000);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(162e5, w / 2, 0));
		sites.add(new ConnectionSite(108e5, x1, y1));
		sites.add(new ConnectionSite(54e5, x2, y2));
		sites.add(new ConnectionSite(54e5, x3, y2));
		sites.add(new ConnectionSite(0, x4, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) sx1, (int) sy1, (int) sx4, (int) sy3);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		// path 0:
		CommonPath path0 = new CommonPath();
		{
			// Ten vertices, starting at the upper-left tip and alternating tips with inner
			// vertices over the top and around.
			path0.addCommand(new MoveToCommand(x1, y1));
			path0.addCommand(new LineToCommand(sx2, sy1));
			path0.addCommand(new LineToCommand(w / 2, 0));
			path0.addCommand(new LineToCommand(sx3, sy1));
			path0.addCommand(new LineToCommand (x4, y1));
			path0.addCommand(new LineToCommand(sx4, sy2));
			path0.addCommand(new LineToCommand(x3, y2));
			path0.addCommand(new LineToCommand(w / 2, sy3));
			path0.addCommand(new LineToCommand(x2, y2));
			path0.addCommand(new LineToCommand(sx1, sy2));
			path0.addCommand(new CloseCommand());
		}
		paths.add(path0);
		return paths;
	}

	@Override
	public void update()
	{
		double adj_val = adj;
		if(adj_val < 0)
		{
			adj_val = 0;
		}
		else if (adj_val > 50000)
		{
			adj_val = 50000;
		}
		// svc equals shd2 and serves as the centre y, so the top tip at y = 0 is one radius shd2
		// above it. Example w = h = 200 with defaults: swd2 = 105.146 and shd2 = svc = 110.557.
		double swd2 = w / 2 * hf / 100000;
		double shd2 = h / 2 * vf / 100000;
		double svc = h / 2 * vf / 100000;
		// x1 ≈ 100.0 and y1 ≈ 34.16 put the upper tips at about (0, 76.39) and (200, 76.39). sin
		// 306° is negative, so y2 ≈ -89.44 puts the lower tips at y ≈ 200, and x2 ≈ 61.80 puts
		// them at x ≈ 38.20 and 161.80.
		double x1 = swd2 * Math.cos(Math.toRadians(18));
		double x2 = swd2 * Math.cos(Math.toRadians(306));
		double y1 = shd2 * Math.sin(Math.toRadians(18));
		double y2 = shd2 * Math.sin(Math.toRadians(306));
		this.x1 = w / 2 + 0 - x1;
		this.x2 = w / 2 + 0 - x2;
		this.x3 = w / 2 + x2 - 0;
		this.x4 = w / 2 + x1 - 0;
		this.y1 = 0 + svc - y1;
		this.y2 = 0 + svc - y2;
		// x1 and y1 are reused as the inner radii, so the outer values must already be stored in
		// the fields above; with adj 19098, y1 ≈ 42.23.
		x1 = swd2 * adj_val / 50000;
		y1 = shd2 * adj_val / 50000;
		double sx1 = x1 * Math.cos(Math.toRadians(342));
		double sx2 = x1 * Math.cos(Math.toRadians(54));
		// sin 342° is negative, so field sy2 lands below svc while sy1 lands above it.
		double sy1 = y1 * Math.sin(Math.toRadians(54));
		double sy2 = y1 * Math.sin(Math.toRadians(342));
		this.sx1 = w / 2 + 0 - sx1;
		this.sx2 = w / 2 + 0 - sx2;
		this.sx3 = w / 2 + sx2 - 0;
		this.sx4 = w / 2 + sx1 - 0;
		this.sy1 = 0 + svc - sy1;
		this.sy2 = 0 + svc - sy2;
		// The bottom inner vertex sits one inner radius below the centre (about 152.79 in the
		// example), and the handle one radius above it (about 68.33).
		this.sy3 = svc + y1 - 0;
		yAdj = 0 + svc - y1;
	}
}
