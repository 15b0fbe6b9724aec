/*
 * Builds an outline with straight edges along y = 0 and y = h and arc commands on both sides, plus
 * four connection sites and a narrowed text box. update() caches 5w/6, which the right connection
 * site and the text box read, so it must run after the size changes; until then the field is 0.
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

public class FlowChartOnlineStorage extends Geometry {
	/**
	 * Set only by update(); for example, w = 120 gives 100.
	 */
	private double fiveSixthsWidth;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(16200000, w / 2, 0));
		list.add(new ConnectionSite(10800000, 0, h / 2));
		list.add(new ConnectionSite(5400000, w / 2, h));
		// The right site sits at 5w/6 rather than at w, unlike the other three sites, which lie on
		// the box edges.
		list.add(new ConnectionSite(0, fiveSixthsWidth, h / 2));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans w/6 to 5w/6 over the full height, keeping one unit of the 6-unit grid clear at
		// each side, where the path's straight edges begin.
		return new Rectangle((int) (w / 6), 0, (int) fiveSixthsWidth, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath q = new CommonPath();
		q.setWidth(6);
		q.setHeight(6);
		q.addCommand(new MoveToCommand(1, 0));
		q.addCommand(new LineToCommand(6, 0));
		q.addCommand(new ArcToCommand(1, 3, 16200000,
				-10800000));
		q.addCommand(new LineToCommand(1, 6));
		q.addCommand(new ArcToCommand(1, 3, 5400000,
				10800000));
		q.addCommand(new CloseCommand());
		list.add(q);

		return list;
	}

	@Override
	public void update() {
		fiveSixthsWidth = (w * 5 / 6);
	}

}
