/*
 * Builds a rectangle with the corner at the origin cut off diagonally, as one path, plus four
 * edge-middle connection sites and a text box that starts below the cut. Every value is read from
 * w and h on demand, so update() does nothing.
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

public class FlowChartPunchedCard extends Geometry {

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
		// The text starts at h/5, the depth of the cut; for example, h = 60 puts its top edge at
		// 12.
		return new Rectangle(0, (int) (h / 5), (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath q = new CommonPath();
		q.setWidth(5);
		q.setHeight(5);
		// On a 5-unit grid the cut runs from (0, 1) to (1, 0), one fifth of each side.
		q.addCommand(new MoveToCommand(0, 1));
		q.addCommand(new LineToCommand(1, 0));
		q.addCommand(new LineToCommand(5, 0));
		q.addCommand(new LineToCommand(5, 5));
		q.addCommand(new LineToCommand(0, 5));
		q.addCommand(new CloseCommand());
		list.add(q);

		return list;
	}

	@Override
	public void update() {
	}

}
