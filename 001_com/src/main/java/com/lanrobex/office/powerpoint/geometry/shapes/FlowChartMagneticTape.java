/*
 * Describes a tape reel: a near-full ellipse with a tail running out to the bottom-right corner.
 * update() derives all state from w and h. It places the text box corners at the ellipse point at
 * 45 degrees and sets the last arc's sweep from the angle of the box diagonal, so it must run
 * before getTextRectangle or getPaths. Unlike the other shapes here, the single path uses absolute
 * w and h values, with no setWidth or setHeight.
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

public class FlowChartMagneticTape extends Geometry {
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;

	private double angle;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(1.62E07, w / 2.0, 0.0));
		result.add(new ConnectionSite(1.08E07, 0.0, h / 2.0));
		result.add(new ConnectionSite(5.4E06, w / 2.0, h));
		result.add(new ConnectionSite(0.0, w, h / 2.0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight,
				(int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// Starts at bottom centre and sweeps three 5400000 quarters: left, top, then right. A
		// partial arc of angle follows, then straight lines to (w, textBottom) and down to the
		// corner (w, h).
		path.addCommand(new MoveToCommand(w / 2.0, h));
		path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, 5400000.0,
				5400000.0));
		path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, 10800000.0,
				5400000.0));
		path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, 16200000.0,
				5400000.0));
		path.addCommand(new ArcToCommand(w / 2.0, h / 2.0, 0.0, angle));
		path.addCommand(new LineToCommand(w, textBottom));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update() {
		// These are the offsets of the 45-degree point on an ellipse with half-axes w/2 and h/2.
		// With w=400 and h=200 they are about 141.42 and 70.71, giving a text box from about
		// (58.58, 29.29) to (341.42, 170.71), which the casts turn into (58, 29, 341, 170).
		double dx = w / 2.0 * Math.cos(Math.toRadians(45.0));
		double dy = h / 2.0 * Math.sin(Math.toRadians(45.0));
		textLeft = w / 2.0 + 0.0 - dx;
		textRight = w / 2.0 + dx - 0.0;
		textTop = h / 2.0 + 0.0 - dy;
		textBottom = h / 2.0 + dy - 0.0;
		// Converts the diagonal's angle to degrees and scales it by 60000; 5400000 is 90 degrees
		// on the same scale. With w=400 and h=200, atan2 gives about 26.57 degrees, so the sweep
		// is about 1594000. With w and h both 0, atan2 returns 0 and the arc sweeps nothing.
		angle = 60000.0 * Math.toDegrees(Math.atan2(h, w));
	}
}
