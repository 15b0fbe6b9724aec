/*
 * Describes an ellipse filling the bounds with an X drawn through it, as a filled ellipse with no
 * stroke, an unfilled pair of diagonals and an unfilled ellipse outline. update places four inner
 * points at 45 degrees on the ellipse. The same four values serve as the text box corners, the
 * diagonal ends and four of the eight connection sites. So update must run after w and h are set
 * and before the other getters read them.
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

public class FlowChartSummingJunction extends Geometry {
	/**
	 * Inner corner coordinates, the points of the ellipse at 45 degrees from its centre, filled by
	 * update.
	 */
	private double innerLeft;
	private double innerRight;
	private double innerTop;
	private double innerBottom;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// Sites run round the ellipse in order: top, upper-left, left, lower-left, bottom,
		// lower-right, right, upper-right. Each diagonal point takes the up or down angle of its
		// half.
		sites.add(new ConnectionSite(270 * 60000d, w / 2d, 0));
		sites.add(new ConnectionSite(270 * 60000d, innerLeft, innerTop));
		sites.add(new ConnectionSite(180 * 60000d, 0, h / 2d));
		sites.add(new ConnectionSite(90 * 60000d, innerLeft, innerBottom));
		sites.add(new ConnectionSite(90 * 60000d, w / 2d, h));
		sites.add(new ConnectionSite(90 * 60000d, innerRight, innerBottom));
		sites.add(new ConnectionSite(0, w, h / 2d));
		sites.add(new ConnectionSite(270 * 60000d, innerRight, innerTop));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (innerLeft),
				(int) (innerTop),
				(int) (innerRight),
				(int) (innerBottom));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path0 = new CommonPath();
		path0.setExtrusionOk(false);
		path0.setStroke(false);
		path0.addCommand(new MoveToCommand(0, h / 2d));
		// Four 90-degree arcs with radii w/2 and h/2, starting at the left point, make up the
		// whole ellipse.
		path0.addCommand(new ArcToCommand(w / 2d, h / 2d, 180 * 60000d,
				90 * 60000d));
		path0.addCommand(new ArcToCommand(w / 2d, h / 2d, 270 * 60000d,
				90 * 60000d));
		path0.addCommand(new ArcToCommand(w / 2d, h / 2d, 0 * 60000d,
				90 * 60000d));
		path0.addCommand(new ArcToCommand(w / 2d, h / 2d, 90 * 60000d,
				90 * 60000d));
		path0.addCommand(new CloseCommand());
		paths.add(path0);

		CommonPath path1 = new CommonPath();
		path1.setExtrusionOk(false);
		path1.setFill(CommonPath.Fill.None);
		// The second MoveTo lifts the pen, so the two diagonals stay separate strokes instead of
		// being joined by a line across the top.
		path1.addCommand(new MoveToCommand(innerLeft,
				innerTop));
		path1.addCommand(new LineToCommand(innerRight,
				innerBottom));
		path1.addCommand(new MoveToCommand(innerRight,
				innerTop));
		path1.addCommand(new LineToCommand(innerLeft,
				innerBottom));
		paths.add(path1);

		CommonPath path2 = new CommonPath();
		path2.setFill(CommonPath.Fill.None);
		path2.addCommand(new MoveToCommand(0, h / 2d));
		path2.addCommand(new ArcToCommand(w / 2d, h / 2d, 180 * 60000d,
				90 * 60000d));
		path2.addCommand(new ArcToCommand(w / 2d, h / 2d, 270 * 60000d,
				90 * 60000d));
		path2.addCommand(new ArcToCommand(w / 2d, h / 2d, 0 * 60000d,
				90 * 60000d));
		path2.addCommand(new ArcToCommand(w / 2d, h / 2d, 90 * 60000d,
				90 * 60000d));
		path2.addCommand(new CloseCommand());
		paths.add(path2);
		return paths;
	}

	@Override
	public void update() {
		// Worked example, w = 200 and h = 100: dx4 = 100 * 0.7071 = 70.71 and dy4 = 35.36. That
		// gives left 29.29, right 170.71, top 14.64 and bottom 85.36, so the text box truncates to
		// 29,14 to 170,85.
		double dx4 = w / 2d * Math.cos(Math.toRadians(45));
		double dy4 = h / 2d * Math.sin(Math.toRadians(45));
		innerLeft = w / 2d + 0 - dx4;
		innerRight = w / 2d + dx4 - 0;
		innerTop = h / 2d + 0 - dy4;
		innerBottom = h / 2d + dy4 - 0;
	}
}
