/*
 * Builds a rectangle with two vertical lines set in from its sides, as three paths: a filled,
 * unstroked rectangle, the two lines, and an unfilled, stroked rectangle. update() caches 7w/8 for
 * the text box, so it must run after the size changes. The connection sites sit at the four edge
 * middles and need no cached value.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartPredefinedProcess extends Geometry {

	/**
	 * Set only by update(); for example, w = 80 gives 70, the x of the right inner line.
	 */
	private double sevenEighthsWidth;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, w / 2, 0));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(0, w, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text fits between the inner lines, from w/8 to 7w/8, over the full height; the casts
		// truncate fractional values.
		return new Rectangle((int) (w / 8), 0, (int) sevenEighthsWidth,
				(int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath q = new CommonPath();
		q.setExtrusionOk(false);
		q.setWidth(1);
		q.setHeight(1);
		q.setStroke(false);
		q.addCommand(new MoveToCommand(0, 0));
		q.addCommand(new LineToCommand(1, 0));
		q.addCommand(new LineToCommand(1, 1));
		q.addCommand(new LineToCommand(0, 1));
		q.addCommand(new CloseCommand());
		list.add(q);

		q = new CommonPath();
		q.setExtrusionOk(false);
		q.setFill(CommonPath.Fill.None);
		q.setWidth(8);
		q.setHeight(8);
		// On an 8-unit grid the lines are at x = 1 and x = 7; the second move keeps them as
		// separate segments.
		q.addCommand(new MoveToCommand(1, 0));
		q.addCommand(new LineToCommand(1, 8));
		q.addCommand(new MoveToCommand(7, 0));
		q.addCommand(new LineToCommand(7, 8));
		list.add(q);

		q = new CommonPath();
		q.setFill(CommonPath.Fill.None);
		q.setWidth(1);
		q.setHeight(1);
		q.addCommand(new MoveToCommand(0, 0));
		q.addCommand(new LineToCommand(1, 0));
		q.addCommand(new LineToCommand(1, 1));
		q.addCommand(new LineToCommand(0, 1));
		q.addCommand(new CloseCommand());
		list.add(q);

		return list;
	}

	@Override
	public void update() {
		sevenEighthsWidth = (w * 7 / 8);
	}
}
