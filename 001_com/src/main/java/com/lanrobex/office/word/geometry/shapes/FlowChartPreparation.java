/*
 * Builds a hexagon with pointed ends on the left and right, one path, four edge-middle connection
 * sites and a text box between the slanted ends. update() caches 4w/5 for the text box, so it must
 * run after the size changes.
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

public class FlowChartPreparation extends Geometry {
	/**
	 * Set only by update(); for example, w = 150 gives 120, the x of the right-hand corners of the
	 * flat edges.
	 */
	private double fourFifthsWidth;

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
		return new Rectangle((int) (w / 5), 0, (int) fourFifthsWidth, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath q = new CommonPath();
		q.setWidth(10);
		q.setHeight(10);
		// On a 10-unit grid, (0, 5) and (10, 5) are the tips, and the flat edges run from x = 2 to
		// x = 8; this is why the text box spans w/5 to 4w/5.
		q.addCommand(new MoveToCommand(0, 5));
		q.addCommand(new LineToCommand(2, 0));
		q.addCommand(new LineToCommand(8, 0));
		q.addCommand(new LineToCommand(10, 5));
		q.addCommand(new LineToCommand(8, 10));
		q.addCommand(new LineToCommand(2, 10));
		q.addCommand(new CloseCommand());
		list.add(q);

		return list;
	}

	@Override
	public void update() {
		fourFifthsWidth = (w * 4 / 5);
	}

}
