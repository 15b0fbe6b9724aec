/*
 * Builds a button outline whose icon is a hook made of arcs and lines with a separate round
 * subpath below it, as four paths over the same box. update() lays out a centred square icon area
 * of side 3/4 of min(w,h) and derives every radius and coordinate as a fraction of that side, in
 * sevenths, fourteenths or twenty-eighths; getPaths() only reads the results, so update() must run
 * first. The first three paths repeat one icon outline with different settings: unstroked with the
 * box, Darken fill, and unfilled. The fourth outlines the outer box.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonHelp extends Geometry {

	/**
	 * Y positions measured from innerTop: arcCenterY at arcRadius (2/7 of the icon side), hookTopY
	 * at 17/28, hookBottomY at 21/28, dotTopY at 11/14.
	 */
	private double arcCenterY;
	private double hookTopY;
	private double hookBottomY;
	private double dotTopY;
	/**
	 * X positions measured from innerLeft: arcStartX at 3/14, hookInnerX at 3/7, hookOuterX at 4/7
	 * of the icon side.
	 */
	private double arcStartX;
	private double hookInnerX;
	private double hookOuterX;
	/**
	 * Arc sizes as fractions of the icon side: dotRadius 1/7, dotOffset 3/14, arcRadius 2/7,
	 * tinyRadius 1/14, smallRadius 3/28. They are passed to ArcToCommand in mixed pairings, so
	 * check every call before changing one.
	 */
	private double dotRadius;
	private double arcRadius;
	private double dotOffset;
	private double tinyRadius;
	private double smallRadius;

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
		// Starts at (arcStartX, arcCenterY) and mixes arcs with three line segments through
		// (hookOuterX, hookBottomY), (hookInnerX, hookBottomY) and (hookInnerX, hookTopY) before
		// closing.
		path1.addCommand(new MoveToCommand(arcStartX, arcCenterY));
		path1.addCommand(new ArcToCommand(arcRadius, arcRadius, 10800000, 10800000));
		path1.addCommand(new ArcToCommand(dotRadius, dotOffset, 0, 5400000));
		path1.addCommand(new ArcToCommand(tinyRadius, smallRadius, 16200000, -5400000));
		path1.addCommand(new LineToCommand(hookOuterX, hookBottomY));
		path1.addCommand(new LineToCommand(hookInnerX, hookBottomY));
		path1.addCommand(new LineToCommand(hookInnerX, hookTopY));
		path1.addCommand(new ArcToCommand(dotRadius, dotOffset, 10800000, 5400000));
		path1.addCommand(new ArcToCommand(tinyRadius, smallRadius, 5400000, -5400000));
		path1.addCommand(new ArcToCommand(dotRadius, dotRadius, 0, -10800000));
		path1.addCommand(new CloseCommand());
		// Separate subpath from (w/2, dotTopY), closed after one arc whose two size arguments are
		// both smallRadius.
		path1.addCommand(new MoveToCommand(w / 2, dotTopY));
		path1.addCommand(new ArcToCommand(smallRadius, smallRadius, 16200000, 21600000));
		path1.addCommand(new CloseCommand());
		paths.add(path1);
		CommonPath path2 = new CommonPath();
		path2.setExtrusionOk(false);
		path2.setFill(CommonPath.Fill.Darken);
		path2.setStroke(false);
		path2.addCommand(new MoveToCommand(arcStartX, arcCenterY));
		path2.addCommand(new ArcToCommand(arcRadius, arcRadius, 10800000, 10800000));
		path2.addCommand(new ArcToCommand(dotRadius, dotOffset, 0, 5400000));
		path2.addCommand(new ArcToCommand(tinyRadius, smallRadius, 16200000, -5400000));
		path2.addCommand(new LineToCommand(hookOuterX, hookBottomY));
		path2.addCommand(new LineToCommand(hookInnerX, hookBottomY));
		path2.addCommand(new LineToCommand(hookInnerX, hookTopY));
		path2.addCommand(new ArcToCommand(dotRadius, dotOffset, 10800000, 5400000));
		path2.addCommand(new ArcToCommand(tinyRadius, smallRadius, 5400000, -5400000));
		path2.addCommand(new ArcToCommand(dotRadius, dotRadius, 0, -10800000));
		path2.addCommand(new CloseCommand());
		path2.addCommand(new MoveToCommand(w / 2, dotTopY));
		path2.addCommand(new ArcToCommand(smallRadius, smallRadius, 16200000, 21600000));
		path2.addCommand(new CloseCommand());
		paths.add(path2);
		CommonPath path3 = new CommonPath();
		path3.setExtrusionOk(false);
		path3.setFill(CommonPath.Fill.None);
		path3.addCommand(new MoveToCommand(arcStartX, arcCenterY));
		path3.addCommand(new ArcToCommand(arcRadius, arcRadius, 10800000, 10800000));
		path3.addCommand(new ArcToCommand(dotRadius, dotOffset, 0, 5400000));
		path3.addCommand(new ArcToCommand(tinyRadius, smallRadius, 16200000, -5400000));
		path3.addCommand(new LineToCommand(hookOuterX, hookBottomY));
		path3.addCommand(new LineToCommand(hookInnerX, hookBottomY));
		path3.addCommand(new LineToCommand(hookInnerX, hookTopY));
		path3.addCommand(new ArcToCommand(dotRadius, dotOffset, 10800000, 5400000));
		path3.addCommand(new ArcToCommand(tinyRadius, smallRadius, 5400000, -5400000));
		path3.addCommand(new ArcToCommand(dotRadius, dotRadius, 0, -10800000));
		path3.addCommand(new CloseCommand());
		path3.addCommand(new MoveToCommand(w / 2, dotTopY));
		path3.addCommand(new ArcToCommand(smallRadius, smallRadius, 16200000, 21600000));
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
		// innerTop and innerLeft are locals here; only the positions derived from them are kept as
		// fields.
		double innerTop = h / 2 + 0 - halfIconSize;
		double innerLeft = w / 2 + 0 - halfIconSize;
		double iconSize = Math.min(w, h) * 3 / 4;
		// Example with w=h=112: iconSize 84, innerTop and innerLeft 14, dotRadius 12, dotOffset
		// 18, arcRadius 24, tinyRadius 6, smallRadius 9; arcCenterY 38, hookTopY 65, hookBottomY
		// 77, dotTopY 80, arcStartX 32, hookInnerX 50, hookOuterX 62.
		dotRadius = 1 * iconSize / 7;
		dotOffset = 3 * iconSize / 14;
		arcRadius = 2 * iconSize / 7;
		double hookInnerOffset = 3 * iconSize / 7;
		double hookOuterOffset = 4 * iconSize / 7;
		double hookTopOffset = 17 * iconSize / 28;
		double hookBottomOffset = 21 * iconSize / 28;
		double dotTopOffset = 11 * iconSize / 14;
		arcCenterY = arcRadius + innerTop - 0;
		hookTopY = innerTop + hookTopOffset - 0;
		hookBottomY = innerTop + hookBottomOffset - 0;
		dotTopY = innerTop + dotTopOffset - 0;
		arcStartX = dotOffset + innerLeft - 0;
		hookInnerX = innerLeft + hookInnerOffset - 0;
		hookOuterX = innerLeft + hookOuterOffset - 0;
		tinyRadius = 1 * iconSize / 14;
		smallRadius = 3 * iconSize / 28;
	}

}
