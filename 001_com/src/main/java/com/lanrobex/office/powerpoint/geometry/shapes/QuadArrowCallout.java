/*
 * Builds the outline of a callout box with an arrow on each side. The constructors store raw
 * adjust values, and update clamps them and fills every coordinate field. The path, handle and
 * text-rectangle methods only read those fields, so update must run first. adj1 to adj3 size the
 * shafts and heads relative to the shorter of w and h. adj4 sizes the box on each axis separately.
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
 * Callout with four arrows pointing in different directions.
 */
public class QuadArrowCallout extends Geometry {

	/**
	 * Keys read by the Map constructor; a missing key keeps the default.
	 */
	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	/**
	 * Defaults; ADJ4 sets the box size, the others set the shaft width, the head width and the
	 * head depth.
	 */
	public static final double ADJ1 = 18515.0;

	public static final double ADJ2 = 18515.0;

	public static final double ADJ3 = 18515.0;

	public static final double ADJ4 = 48123.0;

	/**
	 * Raw values as given; nothing here clamps them, and the handles report them unchanged.
	 */
	private double adj1, adj2, adj3, adj4;

	/**
	 * Filled by update; x2, x7, y2 and y7 are the box edges, and the other pairs are head and
	 * shaft edges about the centre.
	 */
	private double x2, x3, x4, x5, x6, x7, x8;

	private double y2, y3, y4, y5, y6, y7, y8;

	/**
	 * a1 is the clamped shaft width, kept because the fourth handle uses it as its lower bound; ah
	 * is the head depth on both axes.
	 */
	private double a1, ah;

	/**
	 * Limits from update, passed on to the handles.
	 */
	private double maxAdj1, maxAdj3, maxAdj4;

	public QuadArrowCallout(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public QuadArrowCallout() {
		this.adj1 = ADJ1;
		this.adj2 = ADJ2;
		this.adj3 = ADJ3;
		this.adj4 = ADJ4;
	}

	public QuadArrowCallout(Map<String, Double> adjs) {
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
		Double adj4 = adjs.get(NAME_ADJ4);
		if (adj4 != null)
			this.adj4 = adj4;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahList = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;
		// Moves adj1 along the top shaft's left edge at head-base depth.
		xyah = new XYAdjustHandle(x4, ah);
		xyah.setRefX(adj1);
		xyah.setMinX(0.0);
		xyah.setMaxX(maxAdj1);
		ahList.add(xyah);

		// Moves adj2 from the top edge over the head's left corner, within 0..50000.
		xyah = new XYAdjustHandle(x3, 0);
		xyah.setRefX(adj2);
		xyah.setMinX(0.0);
		xyah.setMaxX(50000.0);
		ahList.add(xyah);

		// Moves adj3 vertically on the right edge at head depth.
		xyah = new XYAdjustHandle(w, ah);
		xyah.setRefY(adj3);
		xyah.setMinY(0.0);
		xyah.setMaxY(maxAdj3);
		ahList.add(xyah);

		// Moves adj4 on the left edge at the box top; its minimum a1 keeps the box at least as
		// wide as the shaft.
		xyah = new XYAdjustHandle(0, y2);
		xyah.setRefY(adj4);
		xyah.setMinY(a1);
		xyah.setMaxY(maxAdj4);
		ahList.add(xyah);

		return ahList;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cxnList = new ArrayList<ConnectionSite>();

		// Sites at the edge midpoints, which are the arrow tips; angles are degrees times 60000.
		cxnList.add(new ConnectionSite(270.0 * 60000, w / 2, 0.0));
		cxnList.add(new ConnectionSite(180.0 * 60000, 0.0, h / 2));
		cxnList.add(new ConnectionSite(90.0 * 60000, w / 2, h));
		cxnList.add(new ConnectionSite(0.0 * 60000, w, h / 2));

		return cxnList;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The text area is the box corners, truncated to int.
		return new Rectangle((int)x2, (int)y2, (int) x7, (int) y7);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		// Starts at the left tip and goes round the top, right and bottom arrows, passing the box
		// corners between arrows.
		path.addCommand(new MoveToCommand(0.0, h / 2));
		path.addCommand(new LineToCommand(ah, y3));
		path.addCommand(new LineToCommand(ah, y4));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(x4, ah));
		path.addCommand(new LineToCommand(x3, ah));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(x6, ah));
		path.addCommand(new LineToCommand(x5, ah));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(x7, y2));
		path.addCommand(new LineToCommand(x7, y4));
		path.addCommand(new LineToCommand(x8, y4));
		path.addCommand(new LineToCommand(x8, y3));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(x8, y6));
		path.addCommand(new LineToCommand(x8, y5));
		path.addCommand(new LineToCommand(x7, y5));
		path.addCommand(new LineToCommand(x7, y7));
		path.addCommand(new LineToCommand(x5, y7));
		path.addCommand(new LineToCommand(x5, y8));
		path.addCommand(new LineToCommand(x6, y8));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(x3, y8));
		path.addCommand(new LineToCommand(x4, y8));
		path.addCommand(new LineToCommand(x4, y7));
		path.addCommand(new LineToCommand(x2, y7));
		path.addCommand(new LineToCommand(x2, y5));
		path.addCommand(new LineToCommand(ah, y5));
		path.addCommand(new LineToCommand(ah, y6));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	@Override
	public void update() {
		double a2, a3, a4;

		// The range for a4 never inverts: a3 <= 50000 - a2 gives maxAdj4 = 100000 - 2*a3 >= 2*a2
		// >= a1.
		a2 = adj2 < 0 ? 0 : adj2 > 50000 ? 50000 : adj2;
		maxAdj1 = 2 * a2 / 1;
		a1 = adj1 < 0 ? 0 : adj1 > maxAdj1 ? maxAdj1 : adj1;
		double aDivisor = 50000 - a2;
		maxAdj3 = aDivisor;
		a3 = adj3 < 0 ? 0 : adj3 > maxAdj3 ? maxAdj3 : adj3;
		double aMultiple = 2 * a3 / 1;
		maxAdj4 = 100000 - aMultiple;
		a4 = adj4 < a1 ? a1 : adj4 > maxAdj4 ? maxAdj4 : adj4;

		// With w = h = 1000 and the defaults, dx2 = ah = 185.15 and dx3 = 92.575, so x3 = 314.85,
		// x4 = 407.425 and x8 = 814.85.
		double dx2 = Math.min(w, h) * a2 / 100000.0;
		double dx3 = Math.min(w, h) * a1 / 200000.0;
		ah = Math.min(w, h) * a3 / 100000.0;
		// dx1 scales with w and dy1 with h, so the box follows the shape's proportions; the
		// defaults give dx1 = 240.615, so x2 = 259.385 and x7 = 740.615.
		double dx1 = w * a4 / 200000;
		double dy1 = h * a4 / 200000;

		x8 = w + 0 - ah;
		x2 = w / 2 + 0 - dx1;
		x7 = w / 2 + dx1 - 0;
		x3 = w / 2 + 0 - dx2;
		x6 = w / 2 + dx2 - 0;
		x4 = w / 2 + 0 - dx3;
		x5 = w / 2 + dx3 - 0;

		y8 = h + 0 - ah;
		y2 = h / 2 + 0 - dy1;
		y7 = h / 2 + dy1 - 0;
		y3 = h / 2 + 0 - dx2;
		y6 = h / 2 + dx2 - 0;
		y4 = h / 2 + 0 - dx3;
		y5 = h / 2 + dx3 - 0;
	}
}
