/*
 * Computes a horizontal ribbon from the inherited width w and height h and two adjust values: adj1
 * sets the vertical depth of the band and its curled ends, and adj2 sets how wide the center band
 * is. update() clamps both values and turns them into the x*, y* and hR fields. Every other method
 * only reads those fields, so update() must run after w and h are set and before handles,
 * connection sites, the text box or paths are requested. getPaths() returns three layers: a filled
 * body with stroke off, a darker fill for the two regions at x5 and x6, and a fill-less contour
 * that does not switch stroke off.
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

public class Ribbon extends Geometry {
	/**
	 * Default adj1, in the same units as the 0..33333 clamp range; at this value y2 is about one
	 * sixth of h.
	 */
	public static final double ADJ1 = 16667.0;
	/**
	 * Default adj2 is the middle of the 25000..75000 clamp range, which makes the center band
	 * x2..x9 exactly half of w wide.
	 */
	public static final double ADJ2 = 50000.0;
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	/**
	 * The vertical arc size h*a1/400000, a quarter of y2, passed as the second size argument to
	 * every ArcToCommand.
	 */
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
	private double y5;
	private double y6;
	/**
	 * Raw adjust values are stored unclamped; update() clamps only its local copies, so the
	 * handles report the values exactly as given.
	 */
	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	
	public Ribbon(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}
	
	/**
	 * create geometry with default handles values
	 */
	public Ribbon() {
	}
	
	/**
	 * Keys that are absent or mapped to null keep the defaults, and other keys are ignored; adjs
	 * itself must not be null because get is called on it.
	 */
	public Ribbon(Map<String, Double> adjs) {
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
		
		// First handle, at mid-width on y2, drives adj1 over 0..33333, the same range update()
		// clamps to.
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2, y2);
		xyah.setRefY(adj1);
		xyah.setMinY(0.0);
		xyah.setMaxY(33333.0);
		handles.add(xyah);
		
		// Second handle rides the top edge at the band's left side x2 and drives adj2 over
		// 25000..75000, matching the clamp in update().
		xyah = new XYAdjustHandle(x2, 0);
		xyah.setRefX(adj2);
		xyah.setMinX(50000.0 - 25000.0);
		xyah.setMaxX(50000.0 + 25000.0);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		// Angles are degrees times 60000. The sites are the band's top center, the inner point of
		// the left notch (w/8, y3), the bottom center and the inner point of the right notch (x10,
		// y3).
		sites.add(new ConnectionSite(270.0 * 60000.0, w / 2, y2));
		sites.add(new ConnectionSite(180.0 * 60000.0, w / 8, y3));
		sites.add(new ConnectionSite(90.0 * 60000.0, w / 2, h));
		sites.add(new ConnectionSite(0.0, x10, y3));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Covers the band from x2 to x9 and from y2 to the bottom; the int casts drop any
		// fractional part.
		return new Rectangle((int)x2, (int)y2, (int)x9, (int)h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		// The body walks the whole contour from the top-left corner: along the top to the first
		// curl, across the band at y2, out to the right end and its notch at x10, back along y4
		// and the rounded bottom of the band, then through the left notch at w/8.
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(0,0));
		path.addCommand(new LineToCommand(x4, 0));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x8, y2));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x7, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(w, 0.0));
		path.addCommand(new LineToCommand(x10, y3));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x9, y4));
		path.addCommand(new LineToCommand(x9, y5));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 0.0, 90.0*60000.0));
		path.addCommand(new LineToCommand(x3, h));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, 90.0*60000.0));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(0.0, y4));
		path.addCommand(new LineToCommand(w / 8.0, y3));
		path.addCommand(new CloseCommand());
		paths.add(path);
		// The two closed sub-paths between x5 or x6 and the band's curls get the darker fill, with
		// no stroke.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(x5, hR));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 0.0, 90.0*60000.0));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new CloseCommand());
		path.addCommand(new MoveToCommand(x6, hR));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 180.0*60000.0, -90.0*60000.0));
		path.addCommand(new LineToCommand(x8, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		// Repeats the body contour command for command, but with fill None and without turning
		// stroke off, so any change to the body shape must be made in both lists.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0,0));
		path.addCommand(new LineToCommand(x4, 0));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 270.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x8, y2));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, -180.0*60000.0));
		path.addCommand(new LineToCommand(x7, y1));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, 180.0*60000.0));
		path.addCommand(new LineToCommand(w, 0.0));
		path.addCommand(new LineToCommand(x10, y3));
		path.addCommand(new LineToCommand(w, y4));
		path.addCommand(new LineToCommand(x9, y4));
		path.addCommand(new LineToCommand(x9, y5));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 0.0, 90.0*60000.0));
		path.addCommand(new LineToCommand(x3, h));
		path.addCommand(new ArcToCommand(w / 32.0, hR, 90.0*60000.0, 90.0*60000.0));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(0.0, y4));
		path.addCommand(new LineToCommand(w / 8.0, y3));
		path.addCommand(new CloseCommand());
		// Open segments with no CloseCommand: vertical lines at x5 and x6 between hR and y2, and
		// at x2 and x9 between y4 and y6, where the band meets the ends.
		path.addCommand(new MoveToCommand(x5, hR));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new MoveToCommand(x6, y2));
		path.addCommand(new LineToCommand(x6, hR));
		path.addCommand(new MoveToCommand(x2, y4));
		path.addCommand(new LineToCommand(x2, y6));
		path.addCommand(new MoveToCommand(x9, y6));
		path.addCommand(new LineToCommand(x9, y4));
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// The clamp keeps y2 = h*a1/100000 at most about h/3, so y2 never passes y4 = h - y2; for
		// example, adj1 = 50000 is treated as 33333.
		double a1 = adj1;
		if (a1 < 0.0) {
			a1 = 0.0;
		} else if (a1 > 33333.0) {
			a1 = 33333.0;
		}
		// The band width w*a2/100000 runs from w/4 to 3w/4. At 75000, x2 = w/8 and x9 = 7w/8,
		// exactly the notch points w/8 and x10.
		double a2 = adj2;
		if (a2 < ADJ2 - 25000.0) {
			a2 = ADJ2 - 25000.0;
		} else if (a2 > ADJ2 + 25000.0) {
			a2 = ADJ2 + 25000.0;
		}
		// With w = 320 and a2 = 50000: x10 = 280, dx2 = 80, x2 = 80, x9 = 240, x3 = 90, x8 = 230,
		// x5 = 120, x6 = 200, x4 = 110 and x7 = 210. x4 and x7 read x5 and x6, so those two lines
		// must come first.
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
		// With h = 200 and a1 = 25000: y1 = 25, y2 = 50, y4 = 150, y3 = 75 (halfway between 0 and
		// y4, so y4 must be set first), hR = 12.5, y5 = 187.5 and y6 = 37.5.
		y1 = h * a1 / 200000.0;
		y2 = h * a1 / 100000.0;
		y4 = (h) + (0.0) - (y2);
		y3 = y4 * 1.0 / 2;
		hR = h * a1 / 400000.0;
		y5 = (h) + (0.0) - hR;
		y6 = (y2) + (0.0) - (hR);
	}
}
