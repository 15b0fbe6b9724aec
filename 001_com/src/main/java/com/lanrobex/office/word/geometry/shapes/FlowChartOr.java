/*
 * Builds an ellipse that fills the box with a cross through its centre, as three paths: a filled,
 * unstroked ellipse, the unfilled cross lines, and an unfilled outline of the same ellipse.
 * update() finds where the 45-degree diagonals meet the ellipse. These four inset fields feed four
 * of the eight connection sites and the text box, so it must run after the size changes. The paths
 * use w and h directly, with no grid set.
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

import java.util.ArrayList;
import java.util.List;

public class FlowChartOr extends Geometry {
	/**
	 * These hold coordinates of the diagonal points, not margins: left and top are small, while
	 * right and bottom are close to w and h.
	 */
	private double insetLeft;
	private double insetTop;
	private double insetRight;
	private double insetBottom;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		list.add(new ConnectionSite(16200000, w / 2, 0));
		// Sites alternate between edge middles and diagonal points going round the ellipse; each
		// diagonal point reuses the tag of the nearer top or bottom middle.
		list.add(new ConnectionSite(16200000, insetLeft, insetTop));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(5400000, insetLeft,
				insetBottom));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(5400000, insetRight,
				insetBottom));
		list.add(new ConnectionSite(0, w, h / 2));
		list.add(new ConnectionSite(16200000, insetRight, insetTop));

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) insetLeft, (int) insetTop, (int) insetRight,
				(int) insetBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath q = new CommonPath();
		q.setExtrusionOk(false);
		q.setStroke(false);
		q.addCommand(new MoveToCommand(0, h / 2));
		q.addCommand(new ArcToCommand(w / 2, h / 2, 10800000,
				5400000));
		q.addCommand(new ArcToCommand(w / 2, h / 2, 16200000,
				5400000));
		q.addCommand(new ArcToCommand(w / 2, h / 2, 0,
				5400000));
		q.addCommand(new ArcToCommand(w / 2, h / 2, 5400000,
				5400000));
		q.addCommand(new CloseCommand());
		list.add(q);

		q = new CommonPath();
		q.setExtrusionOk(false);
		q.setFill(CommonPath.Fill.None);
		q.addCommand(new MoveToCommand(w / 2, 0));
		q.addCommand(new LineToCommand(w / 2, h));
		// A second move starts the horizontal line as its own segment, so it is not joined to the
		// vertical line.
		q.addCommand(new MoveToCommand(0, h / 2));
		q.addCommand(new LineToCommand(w, h / 2));
		list.add(q);

		q = new CommonPath();
		q.setFill(CommonPath.Fill.None);
		q.addCommand(new MoveToCommand(0, h / 2));
		q.addCommand(new ArcToCommand(w / 2, h / 2, 10800000,
				5400000));
		q.addCommand(new ArcToCommand(w / 2, h / 2, 16200000,
				5400000));
		q.addCommand(new ArcToCommand(w / 2, h / 2, 0,
				5400000));
		q.addCommand(new ArcToCommand(w / 2, h / 2, 5400000,
				5400000));
		q.addCommand(new CloseCommand());
		list.add(q);

		return list;
	}

	@Override
	public void update() {
		// Worked example: w = 200, h = 100 gives idx ≈ 70.71 and idy ≈ 35.36, so insetLeft ≈
		// 29.29, insetRight ≈ 170.71, insetTop ≈ 14.64 and insetBottom ≈ 85.36; the text box
		// truncates these to 29, 14, 170, 85.
		final double idx = (w / 2) * Math.cos(Math.toRadians(45.0));
		final double idy = (h / 2) * Math.sin(Math.toRadians(45.0));
		insetLeft = (w / 2 + 0 - idx);
		insetRight = (w / 2 + idx - 0);
		insetTop = (h / 2 + 0 - idy);
		insetBottom = (h / 2 + idy - 0);
	}

}
