/*
 * Describes a callout made of a rectangle filling the box and a single leader line whose two ends
 * are placed by four adjust values. update scales those values by the inherited w and h into the
 * line's endpoints, and the handle and path methods read those fields, so update must run first.
 * The rectangle, the text area and the connection sites depend only on w and h.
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

public class BorderCallout1 extends Geometry {

	/**
	 * Adjust values are fractions of h (adj1, adj3) or of w (adj2, adj4) in 1/100000 units;
	 * negative values or values above 100000 put a line end outside the box.
	 */
	public static final double ADJ1 = 18750D;
	public static final String NAME_ADJ1 = "adj1";

	public static final double ADJ2 = -8333D;
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ3 = 112500D;
	public static final String NAME_ADJ3 = "adj3";

	public static final double ADJ4 = -38333D;
	public static final String NAME_ADJ4 = "adj4";

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double adj3 = ADJ3;
	private double adj4 = ADJ4;

	public BorderCallout1() {
		super();
	}

	public BorderCallout1(Map<String, Double> adjs) {
		this();
		Double d;
		d = adjs.get(NAME_ADJ1);
		if (d != null) {
			this.adj1 = d;
		}
		d = adjs.get(NAME_ADJ2);
		if (d != null) {
			this.adj2 = d;
		}
		d = adjs.get(NAME_ADJ3);
		if (d != null) {
			this.adj3 = d;
		}
		d = adjs.get(NAME_ADJ4);
		if (d != null) {
			this.adj4 = d;
		}
	}

	public BorderCallout1(double adj1, double adj2, double adj3, double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		// Handle x follows adj2 and y follows adj1, matching how update maps them; the near-int
		// limits leave the handles effectively free, as update applies no clamp.
		final XYAdjustHandle ah1 = new XYAdjustHandle(x1, y1);
		ah1.setRefX(adj2);
		ah1.setMinX(-2147483647D);
		ah1.setMaxX(2147483647D);
		ah1.setRefY(adj1);
		ah1.setMinY(-2147483647D);
		ah1.setMaxY(2147483647D);
		list.add(ah1);

		final XYAdjustHandle ah2 = new XYAdjustHandle(x2, y2);
		ah2.setRefX(adj4);
		ah2.setMinX(-2147483647D);
		ah2.setMaxX(2147483647D);
		ah2.setRefY(adj3);
		ah2.setMinY(-2147483647D);
		ah2.setMaxY(2147483647D);
		list.add(ah2);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		list.add(new ConnectionSite(0D, w, h / 2));
		list.add(new ConnectionSite(5400000D, w / 2, h));
		list.add(new ConnectionSite(10800000D, 0D, h / 2));
		list.add(new ConnectionSite(16200000D, w / 2, 0D));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text uses the whole box; the int casts truncate.
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> list = new ArrayList<CommonPath>();

		// Box path, which sets no fill or stroke option of its own.
		final CommonPath p0 = new CommonPath();
		p0.setExtrusionOk(false);
		p0.addCommand(new MoveToCommand(0D, 0D));
		p0.addCommand(new LineToCommand(w, 0D));
		p0.addCommand(new LineToCommand(w, h));
		p0.addCommand(new LineToCommand(0D, h));
		p0.addCommand(new CloseCommand());
		list.add(p0);

		final CommonPath p1 = new CommonPath();
		p1.setExtrusionOk(false);
		// The leader line is open and unfilled, so only its stroke shows.
		p1.setFill(CommonPath.Fill.None);
		p1.addCommand(new MoveToCommand(x1, y1));
		p1.addCommand(new LineToCommand(x2, y2));
		list.add(p1);

		return list;
	}

	/**
	 * Line endpoints, zero until update runs.
	 */
	private double x1;
	private double y1;
	private double x2;
	private double y2;

	@Override
	public void update() {
		// No clamping: with w = 200, h = 100 and the defaults, y1 = 18.75, x1 = -16.666, y2 =
		// 112.5 and x2 = -76.666, so the line starts just left of the box and ends below it and
		// further left.
		y1 = h * adj1 / 100000D;
		x1 = w * adj2 / 100000D;
		y2 = h * adj3 / 100000D;
		x2 = w * adj4 / 100000D;
	}

}
