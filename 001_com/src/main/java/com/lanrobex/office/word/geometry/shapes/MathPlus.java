/*
 * Builds a centred plus sign as one closed twelve-point polygon whose arms span 73490/100000 of
 * the width and height. update clamps adj1 and caches x1..x4 across and y1..y4 down, which the
 * getters read. It must therefore run before them and again after w or h change.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MathPlus extends Geometry {
	public static final double ADJ1 = 23520.0;

	public static final String NAME_ADJ1 = "adj1";

	private double x1;

	private double x2;

	private double x3;

	private double x4;

	private double y1;

	private double y2;

	private double y3;

	private double y4;

	private double adj1 = 23520.0;

	public MathPlus(double adj1) {
		this();
		this.adj1 = adj1;
	}

	public MathPlus() {
	}

	public MathPlus(Map<String, Double> adjs) {
		this();

		// A missing key keeps the default 23520, and adjs must not be null.
		Double value = adjs.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		{
			// The handle sits at (0, y2), the top edge of the horizontal arm.
			XYAdjustHandle xyah = new XYAdjustHandle(0.0, y2);

			xyah.setRefY(adj1);
			xyah.setMinY(0.0);
			xyah.setMaxY(73490.0);

			handles.add(xyah);
		}

		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

		sites.add(new ConnectionSite(0.0, x4, h / 2.0));

		sites.add(new ConnectionSite(5400000.0, w / 2.0, y4));

		sites.add(new ConnectionSite(10800000.0, x1, h / 2.0));

		sites.add(new ConnectionSite(16200000.0, w / 2.0, y1));

		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) x1, (int) y2, (int) x4, (int) y3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();

		// The outline alternates between the outer extents (x1, x4, y1, y4) and the inner arm
		// edges (x2, x3, y2, y3).
		path.addCommand(new MoveToCommand(x1, y2));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(x3, y2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(x3, y3));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(x2, y3));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new CloseCommand());

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {
		double say = 0.0;
		// adj1 is clamped to 0..73490, so g0 never exceeds g5 or g6 and the inner edges stay
		// inside the outer ones.
		double a = adj1 < say ? say : adj1 > (73490 - say) ? (73490 - say) : adj1;
		double g6 = w * 73490.0 / 200000.0;
		double g5 = h * 73490.0 / 200000.0;
		// Thickness uses min(w, h), so both arms are equally thick. For example, w = 200, h = 100
		// and adj1 = 23520 give g0 = 11.76, x1..x4 = 26.51, 88.24, 111.76, 173.49 and y1..y4 =
		// 13.255, 38.24, 61.76, 86.745.
		double g0 = Math.min(w, h) * (a) / 200000.0;
		x1 = (w / 2.0) + 0.0 - (g6);
		x2 = (w / 2.0) + 0.0 - (g0);
		x3 = (w / 2.0) + (g0) - 0.0;
		x4 = (w / 2.0) + (g6) - 0.0;
		y1 = (h / 2.0) + 0.0 - (g5);
		y2 = (h / 2.0) + 0.0 - (g0);
		y3 = (h / 2.0) + (g0) - 0.0;
		y4 = (h / 2.0) + (g5) - 0.0;
	}

}
