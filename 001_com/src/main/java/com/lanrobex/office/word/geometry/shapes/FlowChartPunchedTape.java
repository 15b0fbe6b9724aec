/*
 * Builds an outline whose top and bottom edges are made of arc commands, as one path on a 20-unit
 * grid, with four connection sites and a text box inside those edges. update() caches 9h/10 for
 * the bottom site and 4h/5 for the text box, so it must run after the size changes; both fields
 * stay 0 before that.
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

public class FlowChartPunchedTape extends Geometry {
	private double fourFifthsHeight;
	private double nineTenthsHeight;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// The top and bottom sites sit at h/10 and 9h/10, matching the path's start at y = 2 and
		// its line to y = 18 on the 20-unit grid; for example, h = 100 gives 10 and 90.
		list.add(new ConnectionSite(16200000, w / 2, h / 10));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(5400000, w / 2,
				nineTenthsHeight));
		list.add(new ConnectionSite(0, w, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text spans h/5 to 4h/5; for example, h = 100 gives 20 to 80.
		return new Rectangle(0, (int) (h / 5), (int) w, (int) fourFifthsHeight);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath q = new CommonPath();
		q.setWidth(20);
		q.setHeight(20);
		q.addCommand(new MoveToCommand(0, 2));
		q.addCommand(new ArcToCommand(5, 2, 10800000,
				-10800000));
		q.addCommand(new ArcToCommand(5, 2, 10800000,
				10800000));
		q.addCommand(new LineToCommand(20, 18));
		q.addCommand(new ArcToCommand(5, 2, 0,
				-10800000));
		q.addCommand(new ArcToCommand(5, 2, 0,
				10800000));
		q.addCommand(new CloseCommand());
		list.add(q);

		return list;
	}

	@Override
	public void update() {
		nineTenthsHeight = (h * 9 / 10);
		fourFifthsHeight = (h * 4 / 5);
	}

}
