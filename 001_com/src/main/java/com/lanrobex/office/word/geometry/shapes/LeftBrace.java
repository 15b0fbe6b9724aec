/*
 * Builds a left brace from two adjust values: adj2 places the middle point y3 as a share of h, and
 * adj1 sets y1, which every arc command takes as its second argument, with w/2 as its first.
 * update() clamps adj2 to 0..100000 and caps adj1 so the arcs fit on both sides of y3. It then
 * derives y1, y3, y4 and the text inset fields il, it and ib, which stay 0 until it runs. getPaths
 * emits the same command sequence twice, with different fill and stroke flags.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftBrace extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	public static final double ADJ1 = 8333D;
	public static final double ADJ2 = 50000D;

	private double y1, y3, y4, maxAdj1;
	private double il, it, ib;

	private double adj1 = ADJ1, adj2 = ADJ2;

	public LeftBrace(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public LeftBrace() {
	}

	/**
	 * Missing keys keep the defaults; a null map throws NullPointerException.
	 */
	public LeftBrace(Map<String, Double> extras) {
		this();
		Double adj1 = extras.get(NAME_ADJ1);
		if (adj1 != null) {
			this.adj1 = adj1;
		}
		Double adj2 = extras.get(NAME_ADJ2);
		if (adj2 != null) {
			this.adj2 = adj2;
		}
	}

	/**
	 * The first handle is capped by maxAdj1 from the last update(); both handles report raw,
	 * unclamped adj values.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;
		xyah = new XYAdjustHandle(w / 2D, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(maxAdj1);
		list.add(xyah);

		xyah = new XYAdjustHandle(0D, y3);
		xyah.setRefY(adj2);
		xyah.setMinY(0);
		xyah.setMaxY(100000D);
		list.add(xyah);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		// The middle site follows adj2 through y3; the two end sites sit at (w, 0) and (w, h).
		list.add(new ConnectionSite(27000000 * 2 / 10, w, 0));
		list.add(new ConnectionSite(27000000 * 4 / 10, 0, y3));
		list.add(new ConnectionSite(27000000 * 6 / 10, w, h));

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) it, (int) w, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		// filled outline without stroke, then the same outline stroked without fill
		CommonPath cp = new CommonPath();
		cp.setExtrusionOk(false);
		cp.setStroke(false);
		cp.addCommand(new MoveToCommand(w, h));
		cp.addCommand(new ArcToCommand(w / 2, y1, 27000000 * 2 / 10, 27000000 * 2 / 10));
		cp.addCommand(new LineToCommand(w / 2, y4));
		cp.addCommand(new ArcToCommand(w / 2, y1, 0, 27000000 * -2 / 10));
		cp.addCommand(new ArcToCommand(w / 2, y1, 27000000 * 2 / 10, 27000000 * -2 / 10));
		cp.addCommand(new LineToCommand(w / 2, y1));
		cp.addCommand(new ArcToCommand(w / 2, y1, 27000000 * 4 / 10, 27000000 * 2 / 10));
		cp.addCommand(new CloseCommand());
		list.add(cp);

		// This stroked copy repeats the first path's commands without the CloseCommand, so any
		// edit must change both sequences alike.
		cp = new CommonPath();
		cp.setFill(CommonPath.Fill.None);
		cp.addCommand(new MoveToCommand(w, h));
		cp.addCommand(new ArcToCommand(w / 2, y1, 27000000 * 2 / 10, 27000000 * 2 / 10));
		cp.addCommand(new LineToCommand(w / 2, y4));
		cp.addCommand(new ArcToCommand(w / 2, y1, 0, 27000000 * -2 / 10));
		cp.addCommand(new ArcToCommand(w / 2, y1, 27000000 * 2 / 10, 27000000 * -2 / 10));
		cp.addCommand(new LineToCommand(w / 2, y1));
		cp.addCommand(new ArcToCommand(w / 2, y1, 27000000 * 4 / 10, 27000000 * 2 / 10));
		list.add(cp);

		return list;
	}

	@Override
	public void update() {
		double a2;
		if (adj2 < 0) {
			a2 = 0D;
		} else if (adj2 > 100000D) {
			a2 = 100000D;
		} else {
			a2 = adj2;
		}

		double q1 = 100000D - a2;
		double q2 = Math.min(q1, a2);
		double q3 = q2 / 2;
		// maxAdj1 keeps 2 * y1 no larger than y3 or h - y3: q2 is the smaller of a2 and 100000 -
		// a2, and y1 = ss * a1 / 100000 stays at or below h * q2 / 200000.
		maxAdj1 = h * q3 / Math.min(w, h);

		double a1;
		if (adj1 < 0) {
			a1 = 0D;
		} else if (adj1 > maxAdj1) {
			a1 = maxAdj1;
		} else {
			a1 = adj1;
		}

		y1 = Math.min(w, h) * a1 / 100000D;
		y3 = h * a2 / 100000D;
		y4 = y3 + y1;

		// With w = 20, h = 200 and the defaults: ss = 20, y1 ≈ 1.667 and y3 = 100. Then dx1 ≈ 7.07
		// and dy1 ≈ 1.18, so il ≈ 12.93, it ≈ 0.49 and ib ≈ 199.51.
		double dx1 = w / 2D * Math.cos(Math.toRadians(45D));
		double dy1 = y1 * Math.sin(Math.toRadians(45D));

		il = 0D + w - dx1;
		it = 0D + y1 - dy1;
		ib = 0D + h + dy1 - y1;
	}
}
