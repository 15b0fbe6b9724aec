/*
 * Draws a heart from two cubic Béziers that leave the notch at (w/2, h/4) and meet at the bottom
 * point (w/2, h). update() stores the control points and the text box in fields, which getPaths()
 * and getTextRectangle() read; the shape has no adjust handles.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart
 * 
 */
public class Heart extends Geometry {
	private double ib;
	private double il;
	private double ir;
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double y1;

	/**
	 * Constructor
	 */
	public Heart() {
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(16200000.0, w / 2, h / 4));
		sites.add(new ConnectionSite(5400000.0, w / 2, h));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) (h / 4), (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		
		path.addCommand(new MoveToCommand(w / 2, h / 4));
		// Draws the right lobe first, then the left lobe back to the notch; the control points lie
		// outside the box, above the top and beyond the sides.
		path.addCommand(new CubicBezToCommand(x3, y1, x4, h / 4, w / 2, h));
		path.addCommand(new CubicBezToCommand(x1, h / 4, x2, y1, w / 2, h / 4));
		path.addCommand(new CloseCommand());

		paths.add(path);
		
		return paths;
	}

	@Override
	public void update() {
		// These locals hide the fields of the same name; for w = 480 they give the fields x1 =
		// −250, x2 = 140, x3 = 340 and x4 = 730, while y1 = −h/3.
		double x1 = w * 49 / 48;
		double x2 = w * 10 / 48;
		double wd6 = w / 6;
		double hd3 = h / 3;

		// The text box spans w/6 to 5w/6 across and h/4 to 2h/3 down.
		ib = h * 2 / 3;

		this.x1 = w / 2 + 0.0 - x1;
		this.x2 = w / 2 + 0.0 - x2;
		x3 = w / 2 + x2 - 0.0;
		x4 = w / 2 + x1 - 0.0;
		y1 = 0.0 - hd3;
		il = wd6;
		ir = w * 5 / 6;
	}
}
