/*
 * Models a cylinder whose top and bottom curves take their height from one adjust value, clamped
 * against the shorter box side. update() computes maxAdj and y1, y2 and y3 from w, h and adj, and
 * the paths, handle, connection sites and text rectangle all read those fields. They must
 * therefore be refreshed with update() whenever the size or adj changes. The shape draws three
 * paths: a filled body, a lightened top face, and an unfilled outline.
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
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Can extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 25000;

	/**
	 * Upper bound for adj; set only by update(), which also hands it to the handle as its Y
	 * maximum.
	 */
	private double maxAdj;

	/**
	 * Stored unclamped; the clamp to 0..maxAdj happens only inside update().
	 */
	private double adj = ADJ;

	public Can(double adj) {
		this();

		this.adj = adj;
	}

	public Can() {
	}

	/**
	 * A missing or null "adj" entry keeps the default 25000.
	 */
	public Can(Map<String, Double> adjs) {
		this();
		
		Double d;
		d = adjs.get(NAME_ADJ);
		if (d != null) {
			adj = d;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {

		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;

		// A single vertical-only handle at the horizontal centre, level with y2, dragging adj
		// between 0 and maxAdj.
		xyah = new XYAdjustHandle(w / 2, y2);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(maxAdj);

		handles.add(xyah);

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {

		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();

		ConnectionSite connectionSite;

		// Five sites: one at (w/2, y2) sharing its first argument with the top-edge site, then the
		// top, left, bottom and right edges.
		connectionSite = new ConnectionSite(16200000, w / 2, y2);

		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(16200000, w / 2, 0);

		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(10800000, 0, h / 2);

		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(5400000, w / 2, h);

		connectionSites.add(connectionSite);

		connectionSite = new ConnectionSite(0, w, h / 2);

		connectionSites.add(connectionSite);

		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {

		// Passes y2 and y3 as the vertical values, so text sits clear of the top face and the
		// bottom curve; the int casts truncate them.
		return new Rectangle(0, (int) y2, (int) w, (int) y3);
	}

	private double y1;
	private double y2;
	private double y3;

	@Override
	public List<CommonPath> getPaths() {

		List<CommonPath> commonPaths = new ArrayList<CommonPath>();

		CommonPath commonPath;

		// Body fill without stroke: arcs at the top, lines down the right side to y3, arcs along
		// the bottom, and a close back up the left side.
		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setStroke(false);
		commonPath.addCommand(new MoveToCommand(0, y1));
		commonPath.addCommand(new ArcToCommand(w / 2, y1, 10800000,
				-10800000));
		commonPath.addCommand(new LineToCommand(w, y3));
		commonPath.addCommand(new ArcToCommand(w / 2, y1, 0, 10800000));
		commonPath.addCommand(new CloseCommand());

		commonPaths.add(commonPath);

		// Top face painted with a Lighten fill and no stroke, closed by two arcs from (0, y1).
		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setFill(CommonPath.Fill.Lighten);
		commonPath.setStroke(false);

		commonPath.addCommand(new MoveToCommand(0, y1));
		commonPath.addCommand(new ArcToCommand(w / 2, y1, 10800000,
				10800000));
		commonPath.addCommand(new ArcToCommand(w / 2, y1, 0, 10800000));
		commonPath.addCommand(new CloseCommand());

		commonPaths.add(commonPath);

		// Outline only: it traces the top face, runs down the right side, follows the bottom arc
		// and ends up the left side at (0, y1).
		commonPath = new CommonPath();
		commonPath.setExtrusionOk(false);
		commonPath.setFill(CommonPath.Fill.None);
		commonPath.addCommand(new MoveToCommand(w, y1));
		commonPath.addCommand(new ArcToCommand(w / 2, y1, 0, 10800000));
		commonPath.addCommand(new ArcToCommand(w / 2, y1, 10800000,
				10800000));
		commonPath.addCommand(new LineToCommand(w, y3));
		commonPath.addCommand(new ArcToCommand(w / 2, y1, 0, 10800000));
		commonPath.addCommand(new LineToCommand(0, y1));

		commonPaths.add(commonPath);

		return commonPaths;
	}

	@Override
	public void update() {

		// Example: w 100 and h 200 give maxAdj = 50000*200/100 = 100000; when w and h are both 0,
		// maxAdj is NaN, neither comparison below holds, and y1 still comes out 0.
		maxAdj = 50000 * h / Math.min(w, h);

		double t_adj;
		
		if (adj < 0) {
			t_adj = 0;
		} else if (adj > maxAdj) {
			t_adj = maxAdj;
		} else {
			t_adj = adj;
		}
		
		// Example: w 100, h 200 and adj 25000 give y1 = 100*25000/200000 = 12.5, y2 = 25 and y3 =
		// 187.5.
		y1 = Math.min(w, h) * t_adj / 200000;
		y2 = y1 + y1 - 0;
		y3 = 0 + h - y1;
	}

}
