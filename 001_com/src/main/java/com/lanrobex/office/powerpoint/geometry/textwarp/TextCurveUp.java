/*
 * Builds two cubic Bezier guide curves. The top curve runs from (0, y0) up to (w, 0) with controls
 * (x1, y2) and (x2, y1). The bottom curve runs from (0, y5) to (w, y5) with both controls at y6.
 * update clamps adj to 0..H, turns it into dy1 = h * adj / IH, and caches fractions of dy1 plus x1
 * = w/3 and x2 = 2w/3. getPaths and getAdjustHandles read only these fields, so update must run
 * after w and h are set and before them.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextCurveUp extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 45977d;
	private static final double H = 56338d;
	private static final double IH = 100000d;

	private double adj = ADJ;
	private double y0;
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double y5;
	private double y6;

	public TextCurveUp(double adj) {
		this();
		this.adj = adj;
	}

	public TextCurveUp() {
	}

	public TextCurveUp(Map<String, Double> adjValues) {
		this();
		Double adj = adjValues.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		// Sits at the top curve's left end (0, y0) and is limited to 0..H, like the clamp in
		// update.
		XYAdjustHandle h = new XYAdjustHandle(0d, y0);
		h.setRefY(adj);
		h.setMinY(0);
		h.setMaxY(H);
		list.add(h);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		return new ArrayList<ConnectionSite>();
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0d, y0));
		path.addCommand(new CubicBezToCommand(x1, y2, x2, y1, w, 0d));
		list.add(path);
		path = new CommonPath();
		path.addCommand(new MoveToCommand(0d, y5));
		path.addCommand(new CubicBezToCommand(x1, y6, x2, y6, w, y5));
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double adj;
		if (this.adj < 0d) {
			adj = 0d;
		} else if (this.adj > H) {
			adj = H;
		} else {
			adj = this.adj;
		}

		// Example: with h = 1000, adj = 100000 is cut to 56338, so dy1 = 563.38. That gives y0 =
		// 563.38, y2 = 704.23, y1 = 422.54, y5 = 1000 - 211.27 = 788.73 and y6 = 1070.42.
		double dy1 = h * adj / IH;
		double dy2 = 3d * dy1 / 4d;
		double dy3 = 5d * dy1 / 4d;
		double dy4 = 3d * dy1 / 8d;
		double dy5 = 1d * dy1 / 8d;
		double dy7 = h + 0d - dy4;
		double dy6 = h + dy5 - 0d;
		this.y0 = 0d + dy1 - 0d;
		this.y1 = 0d + dy2 - 0d;
		this.y2 = 0d + dy3 - 0d;
		double y2 = 0d + dy4 - 0d;
		double y3 = 0d + dy5 - 0d;
		this.y5 = 0d + dy7 - 0d;
		this.y6 = 0d + dy6 - 0d;
		this.x1 = 0d + w / 3d - 0d;
		this.x2 = w + 0d - w / 3d;
	}

}
