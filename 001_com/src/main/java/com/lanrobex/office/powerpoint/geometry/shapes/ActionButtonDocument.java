/*
 * Builds a button outline with a page icon whose top-right corner is folded, as five paths over
 * the same box. update() derives the page edges and fold point from w and h into the private
 * fields, and getPaths() only reads them, so update() must run after w or h change and before
 * getPaths(); otherwise the fields keep 0.0 or stale values. The first path is the unstroked body
 * with the page as a second subpath, the next three fill and outline the page, and the last
 * outlines the outer box.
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

public class ActionButtonDocument extends Geometry {

	/**
	 * Page bounds set by update(): innerTop to innerBottom spans 3/4 of min(w,h), innerLeft to
	 * innerRight 9/16 of it, both centred.
	 */
	private double innerTop;
	private double innerBottom;
	private double innerLeft;
	private double innerRight;
	/**
	 * Fold point: cornerLeft lies foldSize left of innerRight and cornerTop foldSize below
	 * innerTop.
	 */
	private double cornerTop;
	private double cornerLeft;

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
		// Second subpath traces the page with a diagonal cut from (cornerLeft, innerTop) to
		// (innerRight, cornerTop).
		path1.addCommand(new MoveToCommand(innerLeft, innerTop));
		path1.addCommand(new LineToCommand(cornerLeft, innerTop));
		path1.addCommand(new LineToCommand(innerRight, cornerTop));
		path1.addCommand(new LineToCommand(innerRight, innerBottom));
		path1.addCommand(new LineToCommand(innerLeft, innerBottom));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.DarkenLess);
		path2.setStroke(false);
		// Page minus the fold triangle: it steps down to (cornerLeft, cornerTop) instead of
		// cutting diagonally, so together with path3 it covers the same area as path1's page
		// subpath.
		path2.addCommand(new MoveToCommand(innerLeft, innerTop));
		path2.addCommand(new LineToCommand(cornerLeft, innerTop));
		path2.addCommand(new LineToCommand(cornerLeft, cornerTop));
		path2.addCommand(new LineToCommand(innerRight, cornerTop));
		path2.addCommand(new LineToCommand(innerRight, innerBottom));
		path2.addCommand(new LineToCommand(innerLeft, innerBottom));
		path2.addCommand(new CloseCommand());
		paths.add(path2);
		CommonPath path3 = new CommonPath();
		path3.setExtrusionOk(false);
		path3.setFill(CommonPath.Fill.Darken);
		path3.setStroke(false);
		path3.addCommand(new MoveToCommand(cornerLeft, innerTop));
		path3.addCommand(new LineToCommand(cornerLeft, cornerTop));
		path3.addCommand(new LineToCommand(innerRight, cornerTop));
		path3.addCommand(new CloseCommand());
		paths.add(path3);
		CommonPath path4 = new CommonPath();
		path4.setExtrusionOk(false);
		path4.setFill(CommonPath.Fill.None);
		path4.addCommand(new MoveToCommand(innerLeft, innerTop));
		path4.addCommand(new LineToCommand(cornerLeft, innerTop));
		path4.addCommand(new LineToCommand(innerRight, cornerTop));
		path4.addCommand(new LineToCommand(innerRight, innerBottom));
		path4.addCommand(new LineToCommand(innerLeft, innerBottom));
		path4.addCommand(new CloseCommand());
		// Open subpath with no close, drawing the two fold edges that meet at (cornerLeft,
		// cornerTop).
		path4.addCommand(new MoveToCommand(innerRight, cornerTop));
		path4.addCommand(new LineToCommand(cornerLeft, cornerTop));
		path4.addCommand(new LineToCommand(cornerLeft, innerTop));
		paths.add(path4);
		CommonPath path5 = new CommonPath();
		path5.setFill(CommonPath.Fill.None);
		path5.addCommand(new MoveToCommand(0, 0));
		path5.addCommand(new LineToCommand(w, 0));
		path5.addCommand(new LineToCommand(w, h));
		path5.addCommand(new LineToCommand(0, h));
		path5.addCommand(new CloseCommand());
		paths.add(path5);
		return paths;
	}

	@Override
	public void update() {
		// Example with w=200, h=160: min is 160, so halfIconSize 60, innerTop 20, innerBottom 140,
		// halfPageWidth 45, innerLeft 55, innerRight 145, foldSize 30, cornerLeft 115, cornerTop
		// 50. The added and subtracted zeros leave each value unchanged.
		double halfIconSize = Math.min(w, h) * 3 / 8;
		innerTop = h / 2 + 0 - halfIconSize;
		innerBottom = h / 2 + halfIconSize - 0;
		double halfPageWidth = Math.min(w, h) * 9 / 32;
		innerLeft = w / 2 + 0 - halfPageWidth;
		innerRight = w / 2 + halfPageWidth - 0;
		double foldSize = Math.min(w, h) * 3 / 16;
		cornerLeft = innerRight + 0 - foldSize;
		cornerTop = innerTop + foldSize - 0;
	}

}
