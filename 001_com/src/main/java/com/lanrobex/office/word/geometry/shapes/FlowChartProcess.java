/*
 * Builds a plain rectangle covering the whole box: one path on a unit grid, four edge-middle
 * connection sites and a full-size text box. Nothing is derived from w and h ahead of time, so
 * update() has no work and the getters read w and h directly.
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

public class FlowChartProcess extends Geometry {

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
		// The text box covers the full box, with fractional sizes truncated by the int casts.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		// Fill and stroke stay at the path's defaults. Other shapes here split their fill and
		// outline into separate paths instead.
		CommonPath q = new CommonPath();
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
	}

}
