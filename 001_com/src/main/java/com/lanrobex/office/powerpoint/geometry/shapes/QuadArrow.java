/*
 * Builds the outline of a four-way block arrow: one closed polygon whose four heads meet the
 * centre through a shared cross of shafts. The constructors store raw adjust values, either the
 * defaults or those given. update clamps them and derives every coordinate field. getPaths,
 * getAdjustHandles and getTextRectangle only read those fields, so update must run after any
 * change to w, h or the adjust values. Connection sites depend on w and h alone.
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

/**
 * Four-pointed block arrow.
 */
public class QuadArrow extends Geometry {

	/**
	 * Keys read by the Map constructor; a missing key keeps the matching default.
	 */
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	/**
	 * Defaults for all three adjust values, on the same 0 to 100000 scale that update clamps
	 * against.
	 */
	public static final double ADJ1 = 22500;

	public static final double ADJ2 = 22500;

	public static final double ADJ3 = 22500;

	/**
	 * Raw adjust values, stored unclamped; only update limits them, and the handles report these
	 * raw values as their references.
	 */
	private double adj1, adj2, adj3;

	/**
	 * Set by update and 0 until it runs; x1 is the depth of every head and is reused as a y value
	 * for the top arrow.
	 */
	private double x1, x2, x3, x4, x5, x6;

	private double y2, y3, y4, y5, y6;

	/**
	 * Left and right edges of the text area, derived from the head slope in update.
	 */
	private double il, ir;

	/**
	 * Upper limits found in update and handed to the handles so dragging cannot pass them.
	 */
	private double maxAdj1, maxAdj3;

	public QuadArrow(double adj1, double adj2, double adj3) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public QuadArrow() {
		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
		this.adj3 = ADJ3;
	}

	/**
	 * Starts from the defaults, then replaces only the values whose key is present.
	 */
	public QuadArrow (Map<String, Double> adjs) {
		this();
		Double adj1 = adjs.get(NAME_ADJ1);
		if (adj1 != null)
			this.adj1 = adj1;
		Double adj2 = adjs.get(NAME_ADJ2);
		if (adj2 != null)
			this.adj2 = adj2;
		Double adj3 = adjs.get(NAME_ADJ3);
		if (adj3 != null)
			this.adj3 = adj3;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahList = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;
		// Sits where the top shaft's left edge meets the head base, and moves adj1, the shaft
		// width, within 0..maxAdj1.
		xyah = new XYAdjustHandle(x3, x1);
		xyah.setRefX(adj1);
		xyah.setMinX(0.0);
		xyah.setMaxX(maxAdj1);
		ahList.add(xyah);

		// Sits at the top edge over the head's left corner, and moves adj2, the head width, within
		// 0..50000.
		xyah = new XYAdjustHandle(x2, 0);
		xyah.setRefX(adj2);
		xyah.setMinX(0.0);
		xyah.setMaxX(50000.0);
		ahList.add(xyah);

		// Sits on the right edge at head depth, and moves adj3 vertically within 0..maxAdj3.
		xyah = new XYAdjustHandle(w, x1);
		xyah.setRefY(adj3);
		xyah.setMinY(0.0);
		xyah.setMaxY(maxAdj3);
		ahList.add(xyah);

		return ahList;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cxnList = new ArrayList<ConnectionSite>();

		// The four sites are the edge midpoints, which are the arrow tips; angles are given as
		// degrees times 60000.
		cxnList.add(new ConnectionSite(270.0 * 60000, w / 2, 0.0));
		cxnList.add(new ConnectionSite(180.0 * 60000, 0.0, h / 2));
		cxnList.add(new ConnectionSite(90.0 * 60000, w / 2, h));
		cxnList.add(new ConnectionSite(0.0 * 60000, w, h / 2));

		return cxnList;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Spans il..ir across and the horizontal shaft band y3..y4; the int casts truncate
		// fractions.
		return new Rectangle((int)il, (int)y3, (int)ir, (int)y4);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// Starts at the left tip and visits the top, right and bottom tips in turn, stepping in to
		// the shaft edges between heads.
		path.addCommand(new MoveToCommand(0.0, h / 2));
		path.addCommand(new LineToCommand(x1, y2));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, x1));
		path.addCommand(new LineToCommand(x2, x1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(x5, x1));
		path.addCommand(new LineToCommand(x4, x1));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(x6, y2));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x6, y5));
		path.addCommand(new LineToCommand(x6, y4));
		path.addCommand(new LineToCommand(x4, y4));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new LineToCommand(x5, y6));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(x2, y6));
		path.addCommand(new LineToCommand(x3, y6));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(x1, y5));
		path.addCommand(new CloseCommand());
		list.add(path);
		return list;
	}

	@Override
	public void update() {
		double a1, a2, a3;

		// maxAdj1 = 2*a2 keeps the shaft no wider than the head, and maxAdj3 = 50000 - a2 stays
		// non-negative because a2 is at most 50000.
		a2 = adj2 < 0 ? 0 : adj2 > 50000 ? 50000 : adj2;
		maxAdj1 = 2 * a2 / 1;
		a1 = adj1 < 0 ? 0 : adj1 > maxAdj1 ? maxAdj1 : adj1;
		double aDivisor = 100000 - maxAdj1;
		maxAdj3 = aDivisor * 1 / 2;
		a3 = adj3 < 0 ? 0 : adj3 > maxAdj3 ? maxAdj3 : adj3;

		// With w = h = 1000 and the defaults, x1 = 225, dx2 = 225 gives x2 = 275 and x5 = 725, dx3
		// = 112.5 gives x3 = 387.5 and x4 = 612.5, and x6 = 775.
		x1 = Math.min(w, h) * a3 / 100000.0;
		double dx2 = Math.min(w, h) * a2 / 100000.0;
		x2 = w / 2 + 0 - dx2;
		x5 = w / 2 + dx2 - 0;
		double dx3 = Math.min(w, h) * a1 / 200000.0;
		x3 = w / 2 + 0 - dx3;
		x4 = w / 2 + dx3 - 0;
		x6 = w + 0 - x1;

		y2 = h / 2 + 0 - dx2;
		y5 = h / 2 + dx2 - 0;
		y3 = h / 2 + 0 - dx3;
		y4 = h / 2 + dx3 - 0;
		y6 = h + 0 - x1;

		// Scaling x1 by dx3/dx2 finds where the left head's slanted edge crosses the shaft edge
		// y3; the defaults give il = 112.5 and ir = 887.5.
		il = x1 * dx3 / dx2;
		ir = w + 0 - il;
	}
}
