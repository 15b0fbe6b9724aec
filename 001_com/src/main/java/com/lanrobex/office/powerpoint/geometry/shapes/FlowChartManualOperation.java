/*
 * Describes a trapezoid that narrows toward the bottom, drawn as one closed path in a 5 by 5 unit
 * space. Its bottom edge runs from 1 to 4 units. update() fills textRight and connectionX from w.
 * It must run after w is set and before getTextRectangle or getConnectionSites, since both fields
 * stay 0.0 until then.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartManualOperation extends Geometry {
	private double textRight;
	private double connectionX;

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(1.62E07, w / 2.0, 0.0));
		// Side sites sit at the midpoints of the slanted sides. The left side runs from x=0 at the
		// top to w/5 at the bottom, so its middle is w/10, and connectionX mirrors this at 9w/10.
		// With w=500 they fall at 50 and 450.
		result.add(new ConnectionSite(1.08E07, w / 10.0, h / 2.0));
		result.add(new ConnectionSite(5.4E06, w / 2.0, h));
		result.add(new ConnectionSite(0.0, connectionX, h / 2.0));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Bounded by the bottom corners at w/5 and 4w/5, so text stays inside the narrow end;
		// w=500 gives 100 to 400.
		return new Rectangle((int) (w / 5.0), 0, (int) textRight,
				(int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setWidth(5.0);
		path.setHeight(5.0);
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(5.0, 0.0));
		path.addCommand(new LineToCommand(4.0, 5.0));
		path.addCommand(new LineToCommand(1.0, 5.0));
		path.addCommand(new CloseCommand());
		result.add(path);

		return result;
	}

	@Override
	public void update() {
		textRight = w * 4.0 / 5.0;
		connectionX = w * 9.0 / 10.0;
	}
}
