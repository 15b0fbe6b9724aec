/*
 * Describes a plain ellipse centred at (w/2, h/2) with half axes w/2 and h/2 and no adjust values.
 * update caches a text box whose corners are the ellipse's 45 degree points, and getTextRectangle
 * and getConnectionSites read it, so update must run before them.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Ellipse extends Geometry {

	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;

	/**
	 * Returns a new empty list on each call, since the shape has no adjust values.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(270f * 60000f, w / 2, 0));
		sites.add(new ConnectionSite(270f * 60000f, textLeft, textTop));
		sites.add(new ConnectionSite(180f * 60000f, 0, h / 2));
		sites.add(new ConnectionSite(90f * 60000f, textLeft, textBottom));
		sites.add(new ConnectionSite(90f * 60000f, w / 2, h));
		sites.add(new ConnectionSite(90f * 60000f, textRight, textBottom));
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(270f * 60000f, textRight, textTop));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		// Four 90 degree arcs, starting at the leftmost point, trace the whole ellipse; angles are
		// degrees times 60000.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 180f * 60000f, 90f * 60000f));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 270f * 60000f, 90f * 60000f));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 0f * 60000f, 90f * 60000f));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 90f * 60000f, 90f * 60000f));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double dr = 0;
		double wR = w / 2 + dr;
		double hR = h / 2 + dr;
		// cos 45 and sin 45 are about 0.7071, so w=100, h=60 gives a box of 14.64..85.36 by
		// 8.79..51.21. The int casts in getTextRectangle truncate this to 14, 8, 85, 51.
		double idx = wR * Math.cos(Math.toRadians(45));
		double idy = hR * Math.sin(Math.toRadians(45));
		textLeft = w / 2 + dr - idx;
		textRight = w / 2 + dr + idx;
		textTop = h / 2 + dr - idy;
		textBottom = h / 2 + dr + idy;
	}
}
