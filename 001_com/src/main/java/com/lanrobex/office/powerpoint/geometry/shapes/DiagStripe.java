/*
 * Builds a diagonal band running from the left edge to the top edge of the w by h box, with its
 * width set by one clamped adjustment. update() turns adj into x2 and y2, where the inner edge
 * meets the top and left sides, plus the midpoints used for connection sites and the text box. The
 * other methods only read those fields, so update() must run first.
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

public class DiagStripe extends Geometry {

	public static final double ADJ = 50000;
	public static final String NAME_ADJ = "adj";

	private double adj = ADJ;

	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double y3;

	public DiagStripe(double adj) {
		this();
		this.adj = adj;
	}

	public DiagStripe() {
	}
	
	public DiagStripe(Map<String, Double> adjs) {
		this();
		Double adj = adjs.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		// The single handle moves along the left edge and reports the raw adj, limited to
		// 0..100000.
		XYAdjustHandle ah = new XYAdjustHandle(0, y2);
		ah.setRefY(adj);
		ah.setMinY(0);
		ah.setMaxY(100000);
		list.add(ah);
		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();
		// Sites are the centre, the middle of the left side below y2, the middle of the inner
		// diagonal edge, and the middle of the top side right of x2.
		list.add(new ConnectionSite(0, w / 2.0, h / 2.0));
		list.add(new ConnectionSite(10800000, 0, y3));
		list.add(new ConnectionSite(10800000, x1, y1));
		list.add(new ConnectionSite(16200000, x3, 0));
		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) x3, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		{
			CommonPath path = new CommonPath();
			path.addCommand(new MoveToCommand(0, y2));
			path.addCommand(new LineToCommand(x2, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(0, h));

			path.addCommand(new CloseCommand());
			list.add(path);
		}
		return list;
	}

	@Override
	public void update() {
		// This local copy, clamped to 0..100000, shadows the field, so getAdjustHandles still sees
		// the raw value. Example w=200, h=100, adj=50000: x2=100, x1=50, x3=150, y2=50, y1=25,
		// y3=75.
		double adj = this.adj < 0 ? 0 : this.adj > 100000 ? 100000 : this.adj;

		x2 = w * adj / 100000;
		x1 = x2 * 1 / 2;
		x3 = (x2 + w) / 2;
		y2 = h * adj / 100000;
		y1 = y2 * 1 / 2;
		y3 = (y2 + h) / 2;
	}
}
