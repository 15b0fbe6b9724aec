/*
 * Describes a right triangle with its right angle at the bottom-left, and it has no adjust values,
 * so getAdjustHandles returns an empty list. update() stores the text-box edges as fixed fractions
 * of w and h for getTextRectangle to read, so it has to run after the size is set.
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

import java.util.ArrayList;
import java.util.List;

public class RtTriangle extends Geometry {

	private double it;
	private double ir;
	private double ib;

	@Override
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	@Override
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Six sites: the three corners, the midpoints of the left and bottom edges, and the box
		// centre (w / 2, h / 2), which lies on the hypotenuse.
		list.add(new ConnectionSite(16200000, 0, 0));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(5400000, 0, h));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(5400000, w, h));
		list.add(new ConnectionSite(0, w / 2, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The left edge is computed here as w / 12 rather than stored. For w = 120 and h = 240 the
		// box is left 10, top 140, right 70, bottom 220.
		return new Rectangle((int) (w / 12), (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// Runs from bottom-left up to top-left, then along the diagonal to bottom-right before
		// closing.
		path.addCommand(new MoveToCommand(0, h));
		path.addCommand(new LineToCommand(0, 0));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		it = h * 7 / 12;
		ir = w * 7 / 12;
		ib = h * 11 / 12;
	}
}
