/*
 * Describes a rounded end shape as one path in a 21600 by 21600 grid, with straight top and bottom
 * edges and a half-ellipse cap on each side. update scales fixed grid fractions of w and h into
 * the text box edges, which getTextRectangle truncates to int, so it must run after the size is
 * set. There are no adjust handles and one connection site at each side midpoint.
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

public class FlowChartTerminator extends Geometry {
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
		sites.add(new ConnectionSite(270 * 60000d, w / 2d, 0));
		sites.add(new ConnectionSite(180 * 60000d, 0, h / 2d));
		sites.add(new ConnectionSite(90 * 60000d, w / 2d, h));
		sites.add(new ConnectionSite(0 * 60000d, w, h / 2d));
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
		path0.setWidth(21600);
		path0.setHeight(21600);
		// Radii 3475 by 10800 make each cap a half ellipse as tall as the grid. The top edge runs
		// between the cap ends at 3475 and 18125, each 3475 in from its side.
		path0.addCommand(new MoveToCommand(3475, 0));
		path0.addCommand(new LineToCommand(18125, 0));
		path0.addCommand(new ArcToCommand(3475, 10800, 270 * 60000d,
				180 * 60000d));
		path0.addCommand(new LineToCommand(3475, 21600));
		path0.addCommand(new ArcToCommand(3475, 10800, 90 * 60000d,
				180 * 60000d));
		path0.addCommand(new CloseCommand());
		paths.add(path0);
		return paths;
	}

	@Override
	public void update() {
		// Fixed fractions of the size: with w = 432, innerLeft = 432 * 1018 / 21600 = 20.36 and
		// innerRight = 411.64, which truncate to 20 and 411.
		innerLeft = w * 1018f / 21600f;
		innerRight = w * 20582f / 21600f;
		innerTop = h * 3163f / 21600f;
		innerBottom = h * 18437f / 21600f;
	}
}
