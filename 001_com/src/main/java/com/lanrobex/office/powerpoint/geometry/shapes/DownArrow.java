/*
 * Describes a downward arrow: a centred shaft runs from the top edge into a triangular head whose
 * tip touches the bottom centre. adj1 sets the shaft width as a share of w, and adj2 sets the head
 * length as a share of the shorter side. update() clamps both and computes the coordinate fields
 * the getters read, including the handle limit maxAdj2, so it must run first. The single path
 * starts at the head's left corner, goes up and round the shaft, and returns through the tip.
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

public class DownArrow extends Geometry {

	public static final double ADJ1 = 50000;

	public static final double ADJ2 = 50000;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	// adjust properties

	private double adj1;

	private double adj2;

	private double maxAdj2;

	private double x1;

	private double x2;

	private double y1;

	private double y2;

	public DownArrow(double adj1, double adj2) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public DownArrow() {
		// default values

		adj1 = ADJ1;
		adj2 = ADJ2;
	}

	public DownArrow(Map<String, Double> adjValueList) {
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

	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ahlst = new ArrayList<AdjustHandle>();

		XYAdjustHandle ah1 = new XYAdjustHandle(x1, 0d);

		ah1.setRefX(adj1);
		ah1.setMinX(0);
		ah1.setMaxX(100000);
		ahlst.add(ah1);

		XYAdjustHandle ah2 = new XYAdjustHandle(0d, y1);

		ah2.setRefY(adj2);
		ah2.setMinY(0);
		// maxAdj2 is set by update() and is 0 until update() first runs.
		ah2.setMaxY(maxAdj2);
		ahlst.add(ah2);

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
		Rectangle r = new Rectangle((int) x1, 0, (int) x2, (int) y2);

		return r;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pvlst = new ArrayList<CommonPath>();

		CommonPath p0 = new CommonPath();

		MoveToCommand c0 = new MoveToCommand(0, y1);

		p0.addCommand(c0);

		LineToCommand c1 = new LineToCommand(x1, y1);
		p0.addCommand(c1);

		LineToCommand c2 = new LineToCommand(x1, 0);
		p0.addCommand(c2);

		LineToCommand c3 = new LineToCommand(x2, 0);
		p0.addCommand(c3);

		LineToCommand c4 = new LineToCommand(x2, y1);
		p0.addCommand(c4);

		LineToCommand c5 = new LineToCommand(w, y1);
		p0.addCommand(c5);

		LineToCommand c6 = new LineToCommand(w / 2d, h);
		p0.addCommand(c6);

		CloseCommand c7 = new CloseCommand();
		p0.addCommand(c7);

		pvlst.add(p0);

		return pvlst;
	}

	// calc values

	@Override
	public void update() {
		// This limit lets dy1 reach h, because dy1 = min(w, h) * a2 / 100000 equals h when a2 =
		// 100000 * h / min(w, h).
		maxAdj2 = 100000 * h / Math.min(w, h);

		double a1 = 0d;

		a1 = (adj1 < 0) ? 0d : ((adj1 > 100000) ? 100000d : adj1);

		double a2 = 0d;

		a2 = (adj2 < 0) ? 0d : ((adj2 > maxAdj2) ? maxAdj2 : adj2);

		// Example: w = 100, h = 200 and adj1 = adj2 = 50000 give maxAdj2 = 200000, dy1 = 50, y1 =
		// 150, dx1 = 25, x1 = 25 and x2 = 75.
		double dy1 = Math.min(w, h) * a2 / 100000;

		double y0 = h + 0 - dy1;

		y1 = y0;

		double dx1 = w * a1 / 200000;

		x1 = w / 2 + 0 - dx1;

		x2 = w / 2 + dx1 - 0;

		// y2 is where the head's left slanted edge, from (0, y1) to (w/2, h), crosses the shaft
		// line x1, so the text box reaches into the head without leaving it. The example gives dy2
		// = 25 and y2 = 175.
		double dy2 = x1 * dy1 / (w / 2);

		y2 = y1 + dy2 - 0;
	}
}
