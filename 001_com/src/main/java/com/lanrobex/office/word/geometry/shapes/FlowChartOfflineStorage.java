/*
 * Builds a triangle with its base along y = 0 and its point at (w/2, h), plus a short bar near
 * that point, as connection sites, a text box and three paths, all derived from the inherited w
 * and h. update() caches three quarters of the width, which the sites and the text box read, so it
 * must run after the size changes and before those getters; until then the field is 0.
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

public class FlowChartOfflineStorage extends Geometry {

	private double threeQuarterWidth;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	/**
	 * The side sites at w/4 and 3w/4 on the half-height line lie on the slanted edges, because at
	 * y = h/2 the triangle spans exactly that range.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0, threeQuarterWidth, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		list.add(new ConnectionSite(10800000, w / 4, h / 2));
		list.add(new ConnectionSite(16200000, w / 2, 0));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (w / 4), 0, (int) threeQuarterWidth,
				(int) (h / 2));
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		// Filled, unstroked triangle on a 2-unit grid; the third path strokes the same outline
		// with no fill.
		CommonPath q = new CommonPath();
		q.setExtrusionOk(false);
		q.setWidth(2);
		q.setHeight(2);
		q.setStroke(false);
		q.addCommand(new MoveToCommand(0, 0));
		q.addCommand(new LineToCommand(2, 0));
		q.addCommand(new LineToCommand(1, 2));
		q.addCommand(new CloseCommand());
		list.add(q);

		// On a 5-unit grid the bar runs from 2/5 to 3/5 of the width at 4/5 height, which is the
		// triangle's exact width at that height.
		q = new CommonPath();
		q.setExtrusionOk(false);
		q.setFill(CommonPath.Fill.None);
		q.setWidth(5);
		q.setHeight(5);
		q.addCommand(new MoveToCommand(2, 4));
		q.addCommand(new LineToCommand(3, 4));
		list.add(q);

		q = new CommonPath();
		q.setExtrusionOk(true);
		q.setFill(CommonPath.Fill.None);
		q.setWidth(2);
		q.setHeight(2);
		q.addCommand(new MoveToCommand(0, 0));
		q.addCommand(new LineToCommand(2, 0));
		q.addCommand(new LineToCommand(1, 2));
		q.addCommand(new CloseCommand());
		list.add(q);

		return list;
	}

	@Override
	public void update() {
		threeQuarterWidth = (w * 3 / 4);
	}

}
