/*
 * Computes the vertically mirrored ribbon. Its center band runs from the top edge down to y2, and
 * the notched ends run from y4 to the bottom; adj1 and adj2 keep the same roles and clamp ranges
 * as in Ribbon. update() derives every coordinate field from w, h and the clamped adjust values,
 * and the remaining methods only read those fields. It must therefore be called once the size is
 * known and before anything else is queried. getPaths() yields a filled body with stroke off, a
 * darker fill for the two regions at x5 and x6, and a fill-less contour with extra open line
 * segments.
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
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Ribbon2 extends Geometry {
	/**
	 * Default adj1; with h = 200 it gives dy2 = 33.334, so y2 sits about one sixth of h above the
	 * bottom.
	 */
	public static final double ADJ1 = 16667;
	public static final double ADJ2 = 50000;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	private double hR;
	private double x10;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double x9;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y6;
	private double y7;
	/**
	 * Kept as given; clamping happens only on local copies inside update(), so the handles expose
	 * the unclamped values.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	public Ribbon2(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	/**
	 * create geometry with default handles values
	 */
	public Ribbon2() {
	}
	
	/**
	 * An absent or null entry leaves the matching default in place; a null adjs throws because get
	 * is called on it.
	 */
	public Ribbon2(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
		value = adjs.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		
		// First handle, at mid-width on y2 (the band's lower edge in this orientation), drives
		// adj1 over 0..33333.
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2, y2);
		xyah.setRefY(adj1);
		xyah.setMinY(0.0);
		xyah.setMaxY(33333.0);
		handles.add(xyah);
		
		// Second handle sits on the bottom edge h at x2 and drives adj2 over 25000..75000, the
		// range update() clamps to.
		xyah = new XYAdjustHandle(x2, h);
		xyah.setRefX(adj2);
		xyah.setMinX(50000.0 - 25000.0);
		xyah.setMaxX(50000.0 + 25000.0);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		// Angles are degrees times 60000. The sites are the band's top center, the left notch
		// point (w/8, y3), the band bottom (w/2, y2) and the right notch point (x10, y3).
		sites.add(new ConnectionSite(270.0 * 60000.0, w / 2, 0.0));
		sites.add(new ConnectionSite(180.0 * 60000.0, w / 8, y3));
		sites.add(new ConnectionSite(90.0 * 60000.0, w / 2, y2));
		sites.add(new ConnectionSite(0.0, x10, y3));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans the band from x2 to x9 and from the top edge down to y2; the int casts truncate
		// fractions.
		return new Rectangle((int)x2, 0, (int)x9, (int)y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		// The body starts at the bottom-left corner, runs along the bottom to the first curl,
		// rises over the band's lower edge at y2, goes out to the right end and its notch at x10,
		// then returns over the rounded top of the band and through the left notch.
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(x4, h));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(x8, y2));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(x7, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(x10, y3));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x9, y4));
		path.addCommand(new LineToCommand(x9, hR));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 0.0, -90.0*60000.0));
		path.addCommand(new LineToCommand(x3, 0.0));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, -90.0*60000.0));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(0.0, y4));
		path.addCommand(new LineToCommand(w / 8.0, y3));
		path.addCommand(new CloseCommand());
		paths.add(path);
		// Both shaded sub-paths start at y6 near the bottom, curve up through y1 and close at y2,
		// with no stroke.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(x5, y6));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 0.0, -90.0*60000.0));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(x6, y6));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 180.0*60000.0, 90.0*60000.0));
		path.addCommand(new LineToCommand(x8, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		// Traces the same contour as the body, but from the bottom-left corner in the opposite
		// direction, with fill None and stroke left on its default.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0.0, h));
		path.addCommand(new LineToCommand(w / 8.0, y3));
		path.addCommand(new LineToCommand(0.0, y4));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(x2, hR));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 180.0*60000.0, 90.0*60000.0));
		path.addCommand(new LineToCommand(x8, 0));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, 90.0*60000.0));
		path.addCommand(new LineToCommand(x9, y4));
		path.addCommand(new LineToCommand(x9, y4));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x10, y3));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(x7, h));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(x8, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, 180.0*60000.0));
		path.addCommand(new CloseCommand());
		// Open segments: the lines at x5 and x6 between y2 and y6, and at x2 and x9 between y7 and
		// y4.
		path.addCommand(new MoveToCommand(x5, y2));
		path.addCommand(new LineToCommand(x5, y6));
		path.addCommand(new MoveToCommand(x6, y6));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new MoveToCommand(x2, y7));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new MoveToCommand(x9, y4));
		path.addCommand(new LineToCommand(x9, y7));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// The clamp keeps dy2 at most about h/3, so y2 = h - dy2 never rises above y4 = dy2.
		double a1 = adj1;
		if (a1 < 0.0) {
			a1 = 0.0;
		} else if (a1 > 33333.0) {
			a1 = 33333.0;
		}
		// Limits the band width w*a2/100000 to the range w/4..3w/4.
		double a2 = adj2;
		if (a2 < ADJ2 - 25000.0) {
			a2 = ADJ2 - 25000.0;
		} else if (a2 > ADJ2 + 25000.0) {
			a2 = ADJ2 + 25000.0;
		}
		// The x values are computed exactly as in Ribbon; with w = 320 and a2 = 50000: x2 = 80, x9
		// = 240, x5 = 120, x6 = 200 and x10 = 280.
		x10 = w + (0.0) - (w / 8.0);
		double dx2 = w * a2 / 200000.0;
		x2 = (w / 2) + (0.0) - dx2;
		x9 = (w / 2) + (dx2) - (0.0);
		x3 = (x2) + (w / 32.0) - (0.0);
		x8 = (x9) + (0.0) - (w / 32.0);
		x5 = (x2) + (w / 8.0) - (0.0);
		x6 = (x9) + (0.0) - (w / 8.0);
		x4 = (x5) + (0.0) - (w / 32.0);
		x7 = (x6) + (w / 32.0) - (0.0);
		// Y values are measured up from the bottom. With h = 200 and a1 = 25000: dy1 = 25 so y1 =
		// 175, dy2 = 50 so y2 = 150, y4 = 50, y3 = 125, hR = 12.5, y6 = 187.5 and y7 = 162.5.
		double dy1 = h * a1 / 200000.0;
		y1 = (h) + (0.0) - (dy1);
		double dy2 = h * a1 / 100000.0;
		y2 = (h) + (0.0) - (dy2);
		y4 = (0.0) + (dy2) - (0.0);
		// Midway between y4 and the bottom edge, so y4 must already be set.
		y3 = (y4 + h) / 2.0;
		hR = h * a1 / 400000.0;
		y6 = (h) + (0.0) - (hR);
		y7 = (y1) + (0.0) - (hR);
	}
}
