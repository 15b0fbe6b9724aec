/*
 * Outlines a pair of curly braces around a box. One adjust value, clamped in update to 0..25000,
 * sets the arc radius x1 as a share of the smaller side, and update derives the other coordinates
 * and the text insets from it. getPaths builds a filled, unstroked interior and a stroked,
 * unfilled outline made of two separate braces. These paths, the handle and the text rectangle all
 * read fields that are zero until update has run.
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

/**
 * Brace Pair
 */
public class BracePair extends Geometry {
	public static final double ADJ = 8333;
	public static final String NAME_ADJ = "adj";
	
	/**
	 * Kept as given; update clamps a local copy, so the handle reports the unclamped value.
	 */
	private double adj = ADJ;

	/**
	 * Set by update; x1 is both the radius of every arc and the inset that the top of the text
	 * rectangle starts from.
	 */
	private double ib, il, ir;
	private double x1, x2, x3, x4;
	private double y2, y3, y4;

	public BracePair(double adj) {
		this();
		this.adj = adj;
	}

	public BracePair() {
	}
	
	public BracePair(Map<String, Double> adjs) {
		this();
		Double tmp;
		tmp = adjs.get(NAME_ADJ);
		if (tmp != null) {
			adj = tmp;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;

		// The single handle sits at (0, x1) and moves only in Y, over the same 0..25000 range that
		// update clamps to.
		xyah = new XYAdjustHandle(0, x1);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(25000);
		result.add(xyah);

		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(16200000, w / 2, 0));
		result.add(new ConnectionSite(10800000, 0, h / 2));
		result.add(new ConnectionSite(5400000, w / 2, h));
		result.add(new ConnectionSite(0, w, h / 2));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// il serves as both the left and the top value, and each cast truncates to int.
		return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		// Runs round both braces and closes, so the area between them is filled without drawing an
		// edge.
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(x2, h));
		path.addCommand(new ArcToCommand(x1, x1, 5400000, 5400000));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new ArcToCommand(x1, x1, 0, -5400000));
		path.addCommand(new ArcToCommand(x1, x1, 5400000, -5400000));
		path.addCommand(new LineToCommand(x1, x1));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, 5400000));
		path.addCommand(new LineToCommand(x3, 0));
		path.addCommand(new ArcToCommand(x1, x1, 16200000, 5400000));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, -5400000));
		path.addCommand(new ArcToCommand(x1, x1, 16200000, -5400000));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new ArcToCommand(x1, x1, 0, 5400000));
		path.addCommand(new CloseCommand());

		result.add(path);

		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(x2, h));
		path.addCommand(new ArcToCommand(x1, x1, 5400000, 5400000));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new ArcToCommand(x1, x1, 0, -5400000));
		path.addCommand(new ArcToCommand(x1, x1, 5400000, -5400000));
		path.addCommand(new LineToCommand(x1, x1));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, 5400000));

		// A second MoveTo starts the right brace as its own subpath, so no line joins the two
		// braces across the top or bottom.
		path.addCommand(new MoveToCommand(x3, 0));
		path.addCommand(new ArcToCommand(x1, x1, 16200000, 5400000));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, -5400000));
		path.addCommand(new ArcToCommand(x1, x1, 16200000, -5400000));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new ArcToCommand(x1, x1, 0, 5400000));

		result.add(path);

		return result;
	}

	@Override
	public void update() {
		double adj = this.adj;
		
		double adj2;
		// Negative values become 0 and values above 25000 become 25000, which caps the radius at a
		// quarter of the smaller side.
		if (adj < 0) {
			adj2 = 0;
		} else if (adj > 25000) {
			adj2 = 25000;
		} else {
			adj2 = adj;
		}

		// With w=1000, h=400 and adj=8333: x1=33.33, x2=66.66, x3=933.34, x4=966.67, y2=166.67,
		// y3=233.33 and y4=366.67, so each brace's point lies at mid-height between y2 and y3.
		x1 = Math.min(w, h) * adj2 / 100000;
		x2 = Math.min(w, h) * adj2 / 50000;
		x3 = w + 0 - x2;
		x4 = w + 0 - x1;

		y2 = h / 2 + 0 - x1;
		y3 = h / 2 + x1 - 0;
		y4 = h + 0 - x1;

		// it is x1 scaled by 29289/100000; in the example above it=9.76, giving il=43.09,
		// ir=956.91 and ib=390.24.
		double it = x1 * 29289 / 100000;
		
		il = x1 + it - 0;
		ir = w + 0 - il;
		ib = 0 + h - it;
	}
}
