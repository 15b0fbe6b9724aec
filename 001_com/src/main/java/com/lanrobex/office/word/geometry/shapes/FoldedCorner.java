/*
 * Describes a rectangle with its bottom-right corner folded up, where one adjust value sets the
 * fold size as a fraction of the shorter side. update clamps adj and derives the fold points x1,
 * x2, y1 and y2. The paths, the text box and the handle position all read those points, so update
 * must run after w, h and adj are set. The drawing is a filled body with the corner cut off, a
 * fold triangle filled DarkenLess, and an unfilled outline tracing both.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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

public class FoldedCorner extends Geometry {

	/**
	 * Key the map constructor reads from the adjustment map.
	 */
	public static final String NAME_ADJ = "adj";

	/**
	 * Default fold size, in 100000ths of the shorter side.
	 */
	public static final double ADJ = 16667;

	private double adj;
	private double x1;
	private double x2;
	private double y1;
	private double y2;

	/**
	 * Each constructor calls the no-argument one first, so adj starts at ADJ before being
	 * overwritten.
	 */
	public FoldedCorner(double adj) {
		this();
		this.adj = adj;
	}

	public FoldedCorner() {
		super();
		this.adj = ADJ;
	}

	/**
	 * A missing key keeps the default ADJ. A present value is stored unclamped and only limited in
	 * update.
	 */
	public FoldedCorner(Map<String, Double> adjs) {
		this();
		Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			this.adj = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// The handle sits at (x1, h) but only its x is tied to adj, within 0..50000.
		XYAdjustHandle xyah = new XYAdjustHandle(x1, h);
		xyah.setRefX(adj);
		xyah.setMinX(0);
		xyah.setMaxX(50000d);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(270 * 60000d, w / 2d, 0));
		sites.add(new ConnectionSite(180 * 60000d, 0, h / 2d));
		sites.add(new ConnectionSite(90 * 60000d, w / 2d, h));
		sites.add(new ConnectionSite(0 * 60000d, w, h / 2d));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text stops at y2, where the cut starts on the right edge, so the text box ends above the
		// fold.
		return new Rectangle(0, 0, 
				(int) w,
				(int) y2);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.setStroke(false);
		path0.addCommand(new MoveToCommand(0, 0));
		path0.addCommand(new LineToCommand(w, 0));
		path0.addCommand(new LineToCommand(w, y2));
		path0.addCommand(new LineToCommand(x1, h));
		path0.addCommand(new LineToCommand(0, h));
		path0.addCommand(new CloseCommand());
		paths.add(path0);

		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(CommonPath.Fill.DarkenLess);
		path1.setStroke(false);
		// Fold triangle runs from the bottom cut point up to the tip (x2, y1) and back to the
		// right cut point.
		path1.addCommand(new MoveToCommand(x1, h));
		path1.addCommand(new LineToCommand(x2, y1));
		path1.addCommand(new LineToCommand(w, y2));
		path1.addCommand(new CloseCommand());
		paths.add(path1);

		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.None);
		// The outline draws the fold triangle first and then walks the rest of the border. Its
		// last LineTo to (w, y2) finishes the right edge, and the diagonal cut was already drawn
		// as the triangle's third side.
		path2.addCommand(new MoveToCommand(x1, h));
		path2.addCommand(new LineToCommand(x2, y1));
		path2.addCommand(new LineToCommand(w, y2));
		path2.addCommand(new LineToCommand(x1, h));
		path2.addCommand(new LineToCommand(0, h));
		path2.addCommand(new LineToCommand(0, 0));
		path2.addCommand(new LineToCommand(w, 0));
		path2.addCommand(new LineToCommand(w, y2));
		paths.add(path2);
		return paths;
	}

	@Override
	public void update() {

		// clamp adj to [0, 50000]
		double d = 50000d;
		if (adj < 0) {
			d = 0;
		} else if (!(adj > 50000d)) {
			d = adj;
		}
		// Worked example, w = 300, h = 200, adj = 16667: dy2 = 200 * 16667 / 100000 = 33.33 and
		// dy1 = 6.67. So x1 = 266.67, x2 = 273.33, y2 = 166.67 and y1 = 173.33.
		double dy2 = Math.min(w, h) * d / 100000d;
		// Because w - x1 equals dy2, adding dy1 to both x1 and y2 puts the fold tip one fifth of
		// the way from (x1, y2) toward the corner (w, h).
		double dy1 = 1f * dy2 / 5f;

		x1 = w + 0 - dy2;
		x2 = x1 + dy1 - 0;
		y2 = h + 0 - dy2;
		y1 = y2 + dy1 - 0;
	}

}
