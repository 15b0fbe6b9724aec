/*
 * Describes a rectangular callout box across the top with a down arrow below it; the shaft runs
 * from the box's lower edge to a tip at the bottom centre. Four adjust values set the shaft width,
 * head width, head length and box height. update() clamps them in a fixed order because each limit
 * depends on a value clamped before it. It then stores the coordinate fields read by the handle,
 * connection-site, text-rectangle and path getters.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownArrowCallout extends Geometry {

	public static final double ADJ1 = 25000;

	public static final double ADJ2 = 25000;

	public static final double ADJ3 = 25000;

	public static final double ADJ4 = 64977;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	public static final String NAME_ADJ3 = "adj3";

	public static final String NAME_ADJ4 = "adj4";

	// adjust properties

	private double adj1;

	private double adj2;

	private double adj3;

	private double adj4;

	private double maxAdj1;

	private double maxAdj2;

	private double maxAdj3;

	private double maxAdj4;

	private double x1;

	private double x2;

	private double x3;

	private double x4;

	private double y1;

	private double y2;

	private double y3;

	public DownArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public DownArrowCallout() {
		// default values

		adj1 = ADJ1;
		adj2 = ADJ2;
		adj3 = ADJ3;
		adj4 = ADJ4;
	}

	public DownArrowCallout(Map<String, Double> adjValueList) {
		this();

		// adjust value list
		Double adjVal1 = adjValueList.get(NAME_ADJ1);

		if (adjVal1 != null) {
			adj1 = adjVal1;
		}

		Double adjVal2 = adjValueList.get(NAME_ADJ2);

		if (adjVal2 != null) {
			adj2 = adjVal2;
		}

		Double adjVal3 = adjValueList.get(NAME_ADJ3);

		if (adjVal3 != null) {
			adj3 = adjVal3;
		}

		Double adjVal4 = adjValueList.get(NAME_ADJ4);

		if (adjVal4 != null) {
			adj4 = adjVal4;
		}

	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahlst = new ArrayList<AdjustHandle>();

		// adj1's handle sits at the shaft's left base, adj2's at x1 on the bottom edge, adj3's on
		// the right edge level with the head base, and adj4's on the left edge at the box bottom.
		// Each handle's limit is a max field set by update().
		XYAdjustHandle ah1 = new XYAdjustHandle(x2, y3);

		ah1.setRefX(adj1);
		ah1.setMinX(0);
		ah1.setMaxX(maxAdj1);
		ahlst.add(ah1);

		XYAdjustHandle ah2 = new XYAdjustHandle(x1, h);

		ah2.setRefX(adj2);
		ah2.setMinX(0);
		ah2.setMaxX(maxAdj2);
		ahlst.add(ah2);

		XYAdjustHandle ah3 = new XYAdjustHandle(w, y3);

		ah3.setRefY(adj3);
		ah3.setMinY(0);
		ah3.setMaxY(maxAdj3);
		ahlst.add(ah3);

		XYAdjustHandle ah4 = new XYAdjustHandle(0d, y2);

		ah4.setRefY(adj4);
		ah4.setMinY(0);
		ah4.setMaxY(maxAdj4);
		ahlst.add(ah4);

		return ahlst;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cslst = new ArrayList<ConnectionSite>();

		cslst.add(new ConnectionSite(16200000, w / 2, 0));
		cslst.add(new ConnectionSite(10800000, 0, y1));
		cslst.add(new ConnectionSite(5400000, w / 2, h));
		cslst.add(new ConnectionSite(0, w, y1));

		return cslst;
	}

	@Override
	public Rectangle getTextRectangle() {
		Rectangle r = new Rectangle(0, 0, (int) w, (int) y2);

		return r;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pvlst = new ArrayList<CommonPath>();

		CommonPath p0 = new CommonPath();

		MoveToCommand c0 = new MoveToCommand(0, 0);

		p0.addCommand(c0);

		LineToCommand c1 = new LineToCommand(w, 0);
		p0.addCommand(c1);

		LineToCommand c2 = new LineToCommand(w, y2);
		p0.addCommand(c2);

		LineToCommand c3 = new LineToCommand(x3, y2);
		p0.addCommand(c3);

		LineToCommand c4 = new LineToCommand(x3, y3);
		p0.addCommand(c4);

		LineToCommand c5 = new LineToCommand(x4, y3);
		p0.addCommand(c5);

		LineToCommand c6 = new LineToCommand(w / 2d, h);
		p0.addCommand(c6);

		LineToCommand c7 = new LineToCommand(x1, y3);
		p0.addCommand(c7);

		LineToCommand c8 = new LineToCommand(x2, y3);
		p0.addCommand(c8);

		LineToCommand c9 = new LineToCommand(x2, y2);
		p0.addCommand(c9);

		LineToCommand c10 = new LineToCommand(0, y2);
		p0.addCommand(c10);

		CloseCommand c11 = new CloseCommand();
		p0.addCommand(c11);

		pvlst.add(p0);

		return pvlst;
	}

	// calc values

	@Override
	public void update() {
		// The head half-width dx1 is min(w, h) * a2 / 100000, so this limit lets the head reach
		// the full width w.
		maxAdj2 = 50000 * w / Math.min(w, h);

		double a2 = 0d;

		a2 = (adj2 < 0) ? 0d : ((adj2 > maxAdj2) ? maxAdj2 : adj2);

		// Keeps the shaft no wider than the head, because dx2 = min(w, h) * a1 / 200000 stays at
		// or below dx1 while a1 is at most 2 * a2.
		maxAdj1 = 2 * a2 / 1;

		double a1 = 0d;

		a1 = (adj1 < 0) ? 0d : ((adj1 > maxAdj1) ? maxAdj1 : adj1);

		maxAdj3 = 100000 * h / Math.min(w, h);

		double a3 = 0d;

		a3 = (adj3 < 0) ? 0d : ((adj3 > maxAdj3) ? maxAdj3 : adj3);

		// q2 is the head length dy3 expressed as a share of h on the 100000 scale. Capping a4 at
		// 100000 - q2 therefore keeps the box bottom y2 at or above the head base y3.
		double q2 = Math.min(w, h) * a3 / h;

		maxAdj4 = 100000 - q2;

		double a4 = 0d;

		a4 = (adj4 < 0) ? 0d : ((adj4 > maxAdj4) ? maxAdj4 : adj4);

		double dx1 = Math.min(w, h) * a2 / 100000;

		double dx2 = Math.min(w, h) * a1 / 200000;

		// These locals shadow the fields of the same name, and only the assignments at the end of
		// this method store them. Without those assignments the getters would read stale values.
		double x1 = w / 2 + 0 - dx1;

		double x2 = w / 2 + 0 - dx2;

		double x3 = w / 2 + dx2 - 0;

		double x4 = w / 2 + dx1 - 0;

		double dy3 = Math.min(w, h) * a3 / 100000;

		// Example with the defaults, w = 100 and h = 200: ss = 100, a2 = 25000 (maxAdj2 = 50000),
		// a3 = 25000, q2 = 12500 and a4 = 64977 (maxAdj4 = 87500). That gives x1 to x4 = 25, 37.5,
		// 62.5 and 75, y3 = 175, y2 = 129.954 and y1 = 64.977.
		double y3 = h + 0 - dy3;

		double dy2 = h * a4 / 100000;

		double y2 = dy2;

		// The side connection sites sit halfway down the box.
		y1 = y2 * 1 / 2;

		this.x1 = x1;

		this.x2 = x2;

		this.x3 = x3;

		this.x4 = x4;

		this.y1 = y1;

		this.y2 = y2;

		this.y3 = y3;
	}
}
