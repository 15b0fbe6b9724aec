/*
 * Draws a rectangle with rounded corners of radius r = min(w, h) / 6, with no adjust handles and a
 * connection site at the middle of each side. update() fills the corner and text-inset fields that
 * getPaths and getTextRectangle read, so it must have run before them; until then those fields are
 * zero.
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

public class FlowChartAlternateProcess extends Geometry {

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();

		return adjustHandles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		// angle, x, y
		connectionSites.add(new ConnectionSite(270 * 60000, w / 2, 0));
		connectionSites.add(new ConnectionSite(180 * 60000, 0, h / 2));
		connectionSites.add(new ConnectionSite(90 * 60000, w / 2, h));
		connectionSites.add(new ConnectionSite(0 * 60000, w, h / 2));
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) insetLeft, (int) insetLeft, (int) insetRight, (int) insetBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath shape = new CommonPath();
		// Starts at (0, r) and alternates arcs and straight edges; each ArcToCommand gets r for
		// both radii, a start angle of 180, 270, 0 or 90 degrees and a 90-degree sweep, all times
		// 60000.
		shape.addCommand(new MoveToCommand(0, Math.min(w, h) / 6));
		shape.addCommand(new ArcToCommand(Math.min(w, h) / 6, Math.min(w, h) / 6, 180 * 60000, 90 * 60000));
		shape.addCommand(new LineToCommand(cornerRightX, 0));
		shape.addCommand(new ArcToCommand(Math.min(w, h) / 6, Math.min(w, h) / 6, 270 * 60000, 90 * 60000));
		shape.addCommand(new LineToCommand(w, cornerBottomY));
		shape.addCommand(new ArcToCommand(Math.min(w, h) / 6, Math.min(w, h) / 6, 0 * 60000, 90 * 60000));
		shape.addCommand(new LineToCommand(Math.min(w, h) / 6, h));
		shape.addCommand(new ArcToCommand(Math.min(w, h) / 6, Math.min(w, h) / 6, 90 * 60000, 90 * 60000));
		shape.addCommand(new CloseCommand());
		paths.add(shape);

		return paths;
	}

	private double cornerRightX;
	private double cornerBottomY;
	private double insetLeft;
	private double insetRight;
	private double insetBottom;

	@Override
	public void update() {
		cornerRightX = (w + 0) - Math.min(w, h) / 6;
		cornerBottomY = (h + 0) - Math.min(w, h) / 6;

		// The text inset is r * 29289 / 100000. With w = 600 and h = 300, r = 50, giving insetLeft
		// = 14.6445, insetRight = 585.3555 and insetBottom = 285.3555, which getTextRectangle
		// truncates to 14, 585 and 285.
		insetLeft = Math.min(w, h) / 6 * 29289 / 100000;
		insetRight = (w + 0) - insetLeft;
		insetBottom = (h + 0) - insetLeft;
	}
}
