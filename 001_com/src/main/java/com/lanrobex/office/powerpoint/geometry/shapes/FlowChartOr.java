/*
 * Draws an ellipse that fills the box, with a vertical and a horizontal line crossing at its
 * center. Unlike grid-based shapes, getPaths() sets no path width or height and builds commands
 * from w and h, so the paths reflect the size at the time of the call. update() computes four
 * points on the ellipse at 45 degrees, which getConnectionSites() and getTextRectangle() read. The
 * paths are a filled ellipse with no stroke, the cross lines, and an ellipse outline.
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

public class FlowChartOr extends Geometry {

	/**
	 * Edges of the box through the ellipse's 45-degree points, set by update() and shared by the
	 * text rectangle and the four diagonal connection sites.
	 */
	private double left;
	private double top;
	private double right;
	private double bottom;

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * Eight sites: the four axis ends plus the four 45-degree points. The upper points reuse the
	 * top site's angle value and the lower points the bottom site's.
	 */
	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// top center
		sites.add(new ConnectionSite(16200000, w / 2, 0));
		// upper left
		sites.add(new ConnectionSite(16200000, left, top));
		// left center
		sites.add(new ConnectionSite(10800000, 0, h / 2));
		// lower left
		sites.add(new ConnectionSite(5400000, left, bottom));
		// bottom
		sites.add(new ConnectionSite(5400000, w / 2, h));
		// lower right
		sites.add(new ConnectionSite(5400000, right, bottom));
		// right
		sites.add(new ConnectionSite(0, w, h / 2));
		// upper right
		sites.add(new ConnectionSite(16200000, right, top));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The rectangle whose corners are the 45-degree points. The casts truncate, so w = 200 and
		// h = 100 give (29, 14, 170, 85).
		return new Rectangle((int) left, (int) top, (int) right, (int) bottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path;
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		// Starts at the left end and appends four arcs of equal sweep, each starting at the angle
		// where the previous one ended, until the path returns to the start.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 10800000,
				5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 16200000,
				5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 0, 5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 5400000,
				5400000));
		path.addCommand(new CloseCommand());
		paths.add(path);

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(w, h / 2));
		paths.add(path);

		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 10800000,
				5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 16200000,
				5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 0, 5400000));
		path.addCommand(new ArcToCommand(w / 2, h / 2, 5400000,
				5400000));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// cos 45 and sin 45 are equal, so both offsets use the same factor, about 0.7071. For
		// example, w = 200 gives sina ≈ 70.71, left ≈ 29.29 and right ≈ 170.71, and h = 100 gives
		// sinb ≈ 35.36, top ≈ 14.64 and bottom ≈ 85.36.
		final double sina = w / 2 * Math.cos(Math.toRadians(45.0));
		final double sinb = h / 2 * Math.sin(Math.toRadians(45.0));
		left = w / 2 + 0 - sina;
		right = w / 2 + sina - 0;
		top = h / 2 + 0 - sinb;
		bottom = h / 2 + sinb - 0;
	}
}
