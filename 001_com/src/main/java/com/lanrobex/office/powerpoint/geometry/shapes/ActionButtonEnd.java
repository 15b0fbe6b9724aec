/*
 * Builds a button outline showing a right-pointing triangle followed by a vertical bar, as four
 * paths over the same box. update() computes the icon bounds, the triangle tip and the bar start
 * from min(w,h) into private fields that getPaths() reads, so update() must run before getPaths()
 * whenever w or h change. The first path is the unstroked box with triangle and bar as extra
 * subpaths, the second adds a Darken fill over the icon, the third outlines the icon with no fill
 * and the fourth outlines the outer box.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonEnd extends Geometry {

	private double innerTop;
	private double innerBottom;
	/**
	 * Horizontal icon bounds; with innerTop and innerBottom they form a centred square whose side
	 * is 3/4 of min(w,h).
	 */
	private double leftEdge;
	private double rightEdge;
	/**
	 * triangleTip is 3/4 of the icon side right of leftEdge and barLeft 7/8, so the bar fills the
	 * last eighth and a one-eighth gap separates it from the tip.
	 */
	private double triangleTip;
	private double barLeft;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(5400000, w / 2, h));
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		return sites;
	}

	/**
	 * The int casts truncate, so w of 99.9 gives a width of 99.
	 */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setStroke(false);
		path1.addCommand(new MoveToCommand(0, 0));
		path1.addCommand(new LineToCommand(w, 0));
		path1.addCommand(new LineToCommand(w, h));
		path1.addCommand(new LineToCommand(0, h));
		path1.addCommand(new CloseCommand());
		path1.addCommand(new MoveToCommand(triangleTip, h / 2));
		path1.addCommand(new LineToCommand(leftEdge, innerTop));
		path1.addCommand(new LineToCommand(leftEdge, innerBottom));
		path1.addCommand(new CloseCommand());
		path1.addCommand(new MoveToCommand(barLeft, innerTop));
		path1.addCommand(new LineToCommand(rightEdge, innerTop));
		path1.addCommand(new LineToCommand(rightEdge, innerBottom));
		path1.addCommand(new LineToCommand(barLeft, innerBottom));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.Darken);
		path2.setStroke(false);
		path2.addCommand(new MoveToCommand(triangleTip, h / 2));
		path2.addCommand(new LineToCommand(leftEdge, innerTop));
		path2.addCommand(new LineToCommand(leftEdge, innerBottom));
		path2.addCommand(new CloseCommand());
		path2.addCommand(new MoveToCommand(barLeft, innerTop));
		path2.addCommand(new LineToCommand(rightEdge, innerTop));
		path2.addCommand(new LineToCommand(rightEdge, innerBottom));
		path2.addCommand(new LineToCommand(barLeft, innerBottom));
		path2.addCommand(new CloseCommand());
		paths.add(path2);
		CommonPath path3 = new CommonPath();
		path3.setExtrusionOk(false);
		path3.setFill(CommonPath.Fill.None);
		// Same triangle as in path1 but traced tip, bottom, top, the reverse order.
		path3.addCommand(new MoveToCommand(triangleTip, h / 2));
		path3.addCommand(new LineToCommand(leftEdge, innerBottom));
		path3.addCommand(new LineToCommand(leftEdge, innerTop));
		path3.addCommand(new CloseCommand());
		path3.addCommand(new MoveToCommand(barLeft, innerTop));
		path3.addCommand(new LineToCommand(rightEdge, innerTop));
		path3.addCommand(new LineToCommand(rightEdge, innerBottom));
		path3.addCommand(new LineToCommand(barLeft, innerBottom));
		path3.addCommand(new CloseCommand());
		paths.add(path3);
		CommonPath path4 = new CommonPath();
		path4.setFill(CommonPath.Fill.None);
		path4.addCommand(new MoveToCommand(0, 0));
		path4.addCommand(new LineToCommand(w, 0));
		path4.addCommand(new LineToCommand(w, h));
		path4.addCommand(new LineToCommand(0, h));
		path4.addCommand(new CloseCommand());
		paths.add(path4);
		return paths;
	}

	@Override
	public void update() {
		double halfIconSize = Math.min(w, h) * 3 / 8;
		innerTop = h / 2 + 0 - halfIconSize;
		innerBottom = h / 2 + halfIconSize - 0;
		leftEdge = w / 2 + 0 - halfIconSize;
		rightEdge = w / 2 + halfIconSize - 0;
		double iconSize = Math.min(w, h) * 3 / 4;
		// Example with w=200, h=160: iconSize 120, halfIconSize 60, innerTop 20, innerBottom 140,
		// leftEdge 40, rightEdge 160, tipOffset 90, barOffset 105, so triangleTip 130 and barLeft
		// 145.
		double tipOffset = 3 * iconSize / 4;
		double barOffset = 7 * iconSize / 8;
		triangleTip = leftEdge + tipOffset - 0;
		barLeft = leftEdge + barOffset - 0;
	}

}
