/*
 * Builds a left bracket from one adjust value, adj, which sets y1 as a share of min(w, h); every
 * arc command takes w and y1 as its first two arguments. update() clamps adj and derives y1 and
 * the text inset fields il, it and ib, which stay 0 until it runs. getPaths then emits a closed,
 * unstroked path and an unfilled copy without the close.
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

public class LeftBracket extends Geometry {

	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 8333D;

	private double y1, maxAdj;
	private double il, it, ib;

	private double adj = ADJ;

	public LeftBracket(double adj) {
		this();
		this.adj = adj;
	}

	public LeftBracket() {
	}

	/**
	 * Only the NAME_ADJ key is read; a missing key keeps ADJ, and a null map throws
	 * NullPointerException.
	 */
	public LeftBracket(Map<String, Double> extras) {
		this();
		Double adj1 = extras.get(NAME_ADJ);
		if (adj1 != null) {
			this.adj = adj1;
		}
	}

	/**
	 * The single handle reports the raw adj and is capped by maxAdj from the last update().
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> list = new ArrayList<AdjustHandle>();

		XYAdjustHandle xyah;
		xyah = new XYAdjustHandle(0D, y1);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(maxAdj);
		list.add(xyah);

		return list;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> list = new ArrayList<ConnectionSite>();

		list.add(new ConnectionSite(27000000 * 2 / 10, w, 0));
		list.add(new ConnectionSite(27000000 * 4 / 10, 0, h / 2));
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
		cp.addCommand(new ArcToCommand(w, y1, 27000000 * 2 / 10, 27000000 * 2 / 10));
		cp.addCommand(new LineToCommand(0, y1));
		cp.addCommand(new ArcToCommand(w, y1, 27000000 * 4 / 10, 27000000 * 2 / 10));
		cp.addCommand(new CloseCommand());
		list.add(cp);

		cp = new CommonPath();
		cp.setFill(CommonPath.Fill.None);
		cp.addCommand(new MoveToCommand(w, h));
		cp.addCommand(new ArcToCommand(w, y1, 27000000 * 2 / 10, 27000000 * 2 / 10));
		cp.addCommand(new LineToCommand(0, y1));
		cp.addCommand(new ArcToCommand(w, y1, 27000000 * 4 / 10, 27000000 * 2 / 10));
		list.add(cp);

		return list;
	}

	@Override
	public void update() {
		// maxAdj keeps y1 at most h/2: with w = 20 and h = 200, ss = 20 and maxAdj = 500000, so
		// the largest allowed adj gives y1 = 100. If min(w, h) is 0, the double division yields
		// Infinity or NaN instead of throwing.
		maxAdj = 50000D * h / Math.min(w, h);

		double a1;
		if (adj < 0) {
			a1 = 0D;
		} else if (adj > maxAdj) {
			a1 = maxAdj;
		} else {
			a1 = adj;
		}

		y1 = Math.min(w, h) * a1 / 100000D;
		double y2 = h - y1;

		// dx1 uses the full w, not w/2 as in the brace. With w = 20, h = 200 and the default adj,
		// y1 ≈ 1.667, dx1 ≈ 14.14 and dy1 ≈ 1.18, giving il ≈ 5.86, it ≈ 0.49 and ib ≈ 199.51.
		double dx1 = w * Math.cos(Math.toRadians(45D));
		double dy1 = y1 * Math.sin(Math.toRadians(45D));

		il = 0D + w - dx1;
		it = 0D + y1 - dy1;
		ib = 0D + h + dy1 - y1;
	}
}
