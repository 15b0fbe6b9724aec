/*
 * Builds a ribbon with an arrow end at the left and at the right, the right half sitting lower
 * than the left and the two halves meeting in a narrow fold at the centre. update() clamps copies
 * of the three adjust values, which are in 1/100000 units, and fills the coordinate fields.
 * getPaths(), getAdjustHandles(), getConnectionSites() and getTextRectangle() only read those
 * fields. So update() must run after w, h or an adjust value changes and before those getters are
 * called.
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

public class LeftRightRibbon extends Geometry {
	
	public final static String NAME_ADJ1 = "adj1";
	public final static String NAME_ADJ2 = "adj2";
	public final static String NAME_ADJ3 = "adj3";
	
	/**
	 * adj1 sets the band thickness as h*adj1/100000, adj2 sets the width of each arrow end against
	 * min(w, h), and adj3 sets how far the right half drops, as h*adj3/100000.
	 */
	public final static double ADJ1 = 50000d;
	public final static double ADJ2 = 50000d;
	public final static double ADJ3 = 16667d;
	
	/**
	 * These are stored unclamped: update() clamps local copies only, so the handles report these
	 * raw values.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	
	public LeftRightRibbon(double adj1, double adj2, double adj3) {
		this();
		
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}
	
	public LeftRightRibbon() {
		
	}
	
	/**
	 * A missing key or a null value keeps the default, and a null map throws on the first get.
	 */
	public LeftRightRibbon(Map<String, Double> adjs) {
		this();
		
		Double adj1 = adjs.get(NAME_ADJ1); 
		if (adj1 != null)
			this.adj1 = adj1;
		
		Double adj2 = adjs.get(NAME_ADJ2); 
		if (adj2 != null)
			this.adj2 = adj2;
		
		Double adj3 = adjs.get(NAME_ADJ3); 
		if (adj3 != null)
			this.adj3 = adj3;
	}

	/**
	 * Positions and maxima come from the last update(): adj1 moves vertically at (x4, ry2) up to
	 * maxAdj1, adj2 moves horizontally at (x1, 0) up to maxAdj2, and adj3 moves vertically at (x3,
	 * ry2) up to 33333.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();
		
		XYAdjustHandle adjust4 = new XYAdjustHandle(x4, ry2);
		adjust4.setRefY(adj1);
		adjust4.setMinY(0);
		adjust4.setMaxY(maxAdj1);
		adjusts.add(adjust4);
		
		XYAdjustHandle adjust1 = new XYAdjustHandle(x1, 0);
		adjust1.setRefX(adj2);
		adjust1.setMinX(0);
		adjust1.setMaxX(maxAdj2);
		adjusts.add(adjust1);
		
		XYAdjustHandle adjust3 = new XYAdjustHandle(x3, ry2);
		adjust3.setRefY(adj3);
		adjust3.setMinY(0);
		adjust3.setMaxY(33333d);
		adjusts.add(adjust3);
		
		return adjusts;
	}

	/**
	 * Angles are in 60000ths of a degree, so 5400000 is 90°; the sites sit at both tips and at the
	 * top and bottom corners of each arrow end.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0, w, ry3));
		sites.add(new ConnectionSite(5400000, x4, h));
		sites.add(new ConnectionSite(5400000, x1, ly4));
		sites.add(new ConnectionSite(10800000, 0, ly2));
		sites.add(new ConnectionSite(16200000, x1, 0));
		sites.add(new ConnectionSite(16200000, x4, ry1));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) ly1, (int) x4, (int) ry4);
	}

	/**
	 * There are three layers: the filled body with no stroke, a DarkenLess fold piece with no
	 * stroke, and an unfilled outline that repeats the body and adds the fold's two edges.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, ly2));
		path.addCommand(new LineToCommand(x1, 0));
		path.addCommand(new LineToCommand(x1, ly1));
		path.addCommand(new LineToCommand(w / 2, ly1));
		// Arc radii of w/32 and hR make the fold 2*w/32 wide, which is exactly the span from x2 to
		// x3.
		path.addCommand(new ArcToCommand(w / 32, hR, 16200000, 10800000));
		path.addCommand(new ArcToCommand(w / 32, hR, 16200000, -10800000));
		path.addCommand(new LineToCommand(x4, ry2));
		path.addCommand(new LineToCommand(x4, ry1));
		path.addCommand(new LineToCommand(w, ry3));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new LineToCommand(x4, ry4));
		path.addCommand(new LineToCommand(w / 2, ry4));
		path.addCommand(new ArcToCommand(w / 32, hR, 5400000, 5400000));
		path.addCommand(new LineToCommand(x2, ly3));
		path.addCommand(new LineToCommand(x1, ly3));
		path.addCommand(new LineToCommand(x1, ly4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.DarkenLess);
		path2.setStroke(false);
		path2.addCommand(new MoveToCommand(x3, y1));
		path2.addCommand(new ArcToCommand(w / 32, hR, 0, 5400000));
		path2.addCommand(new ArcToCommand(w / 32, hR, 16200000, -10800000));
		path2.addCommand(new LineToCommand(x3, ry2));
		path2.addCommand(new CloseCommand());
		paths.add(path2);
		
		CommonPath path3 = new CommonPath();
		path3.setExtrusionOk(false);
		path3.setFill(CommonPath.Fill.None);
		path3.addCommand(new MoveToCommand(0, ly2));
		path3.addCommand(new LineToCommand(x1, 0));
		path3.addCommand(new LineToCommand(x1, ly1));
		path3.addCommand(new LineToCommand(w / 2, ly1));
		path3.addCommand(new ArcToCommand(w / 32, hR, 16200000, 10800000));
		path3.addCommand(new ArcToCommand(w / 32, hR, 16200000, -10800000));
		path3.addCommand(new LineToCommand(x4, ry2));
		path3.addCommand(new LineToCommand(x4, ry1));
		path3.addCommand(new LineToCommand(w, ry3));
		path3.addCommand(new LineToCommand(x4, h));
		path3.addCommand(new LineToCommand(x4, ry4));
		path3.addCommand(new LineToCommand(w / 2, ry4));
		path3.addCommand(new ArcToCommand(w / 32, hR, 5400000, 5400000));
		path3.addCommand(new LineToCommand(x2, ly3));
		path3.addCommand(new LineToCommand(x1, ly3));
		path3.addCommand(new LineToCommand(x1, ly4));
		path3.addCommand(new CloseCommand());
		// Each MoveTo starts a separate open segment, so the fold edges at x3 and x2 are stroked
		// without joining the closed body.
		path3.addCommand(new MoveToCommand(x3, y1));
		path3.addCommand(new LineToCommand(x3, ry2));
		path3.addCommand(new MoveToCommand(x2, y2));
		path3.addCommand(new LineToCommand(x2, ly3));
		paths.add(path3);
		
		return paths;
	}

	private double ly1;
	private double ly2;
	private double ry1;
	private double ry2;
	private double ly3;
	private double ry3;
	private double ry4;
	private double x1;
	private double x2;
	private double x4;
	private double x3;
	private double ly4;
	private double hR;
	private double y1;
	private double y2;
	private double maxAdj1;
	private double maxAdj2;
	
	@Override
	public void update() {
		// adj3 is clamped first because it lowers the limit for adj1: maxAdj1 = 100000 -
		// connectAdj.
		double connectAdj = adj3 < 0 ? 0 : adj3 > 33333 ? 33333 : adj3;
		maxAdj1 = 100000 - connectAdj;
		double adj1 = this.adj1 < 0 ? 0 : this.adj1 > maxAdj1 ? maxAdj1 : this.adj1;
		// maxAdj2 caps x1 at tw, which equals x2, so each arrow end stops at the fold spanning w/2
		// ± w/32; with w = 320 and h = 200, tw = 150 and maxAdj2 = 75000.
		double tw = w / 2 + 0 - w / 32;
		maxAdj2 = 100000 * tw / Math.min(w, h);
		double adj2 = this.adj2 < 0 ? 0 : this.adj2 > maxAdj2 ? maxAdj2 : this.adj2;
		x1 = Math.min(w, h) * (adj2) / 100000;
		x4 = w + 0 - x1;
		// With that example and the defaults, x1 = 100, x4 = 220, connectAng = 50 and l ≈ -16.67,
		// so ly1 ≈ 33.33 and ry4 ≈ 166.67, a band 100 thick.
		double connectAng = h * adj1 / 200000;
		double l = 0 + h * connectAdj / -200000;
		ly1 = h / 2 + l - connectAng;
		ry4 = h / 2 + connectAng - l;
		// Each ry value is h minus an ly value, which makes the shape point-symmetric about the
		// centre, just as x4 = w - x1; in the example ly2 ≈ 83.33, ly4 ≈ 166.67, ly3 ≈ 133.33 and
		// ry2 ≈ 66.67.
		ly2 = ly1 + connectAng - 0;
		ry3 = h + 0 - ly2;
		ly4 = ly2 * 2 / 1;
		ry1 = h + 0 - ly4;
		ly3 = ly4 + 0 - ly1;
		ry2 = h + 0 - ly3;
		// hR = min(w, h)*adj3/400000, ≈ 8.33 in the example; y1 sits one hR below the left band's
		// top and y2 one hR above the right band's top.
		hR = Math.min(w, h) * connectAdj / 400000;
		x2 = w / 2 + 0 - w / 32;
		x3 = w / 2 + w / 32 - 0;
		
		y1 = ly1 + hR - 0;
		y2 = ry2 + 0 - hR;
	}
	
}
