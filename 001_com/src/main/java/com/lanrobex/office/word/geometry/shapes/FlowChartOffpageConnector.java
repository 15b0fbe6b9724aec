/*
 * Builds a five-sided outline: a box whose side edges stop at y = 8/10 and then slope to a point
 * at (w/2, h). It also gives four edge-middle connection sites and a text box above the sloped
 * part. update() caches 4h/5, which only getTextRectangle reads, so call it after the size
 * changes.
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

public class FlowChartOffpageConnector extends Geometry {

	/**
	 * Height where the straight side edges stop, 8 of 10 grid units; for example, h = 50 gives 40.
	 */
	private double fourFifthsHeight;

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
		return new Rectangle(0, 0, (int) w, (int) fourFifthsHeight);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		// On a 10-unit grid the sides run straight down to 8, then two slopes meet at (5, 10), the
		// point used by the bottom connection site.
		CommonPath q = new CommonPath();
		q.setWidth(10);
		q.setHeight(10);
		q.addCommand(new MoveToCommand(0, 0));
		q.addCommand(new LineToCommand(10, 0));
		q.addCommand(new LineToCommand(10, 8));
		q.addCommand(new LineToCommand(5, 10));
		q.addCommand(new LineToCommand(0, 8));
		q.addCommand(new CloseCommand());
		list.add(q);

		return list;
	}

	@Override
	public void update() {
		fourFifthsHeight = (h * 4 / 5);
	}

}
