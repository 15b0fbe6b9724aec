/*
 * Describes a rectangle whose bottom-right corner is folded over, with one value, adj, setting the
 * fold size. The constructors fix adj, and update() clamps it and derives cornerX, cornerY, foldX
 * and foldY from w and h. The handle, the text box and all three paths read those fields, so
 * update() must run after any size change. The paths are drawn in order: body, shaded fold, then
 * outline.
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

public class FoldedCorner extends Geometry {

	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 16667;

	public FoldedCorner(double adj) {
		this();
		this.adj = adj;
	}

	/**
	 * Takes the "adj" entry if present and otherwise keeps the default set by this(). A null map
	 * throws NullPointerException.
	 */
	public FoldedCorner(Map<String, Double> mpAdjs) {
		this();
		Double adjft = mpAdjs.get(NAME_ADJ);
		if (adjft != null) {
			adj = adjft;
		}
	}

	public FoldedCorner() {
		adj = ADJ;
	}

	private double adj;
	private double cornerX, cornerY, foldX, foldY;

	@Override
	public void update() {
		double maxAdj = 50000;
		double a;
		// Clamps adj into 0..50000 in a local copy, so the stored value stays unchanged and
		// out-of-range input still draws.
		if (adj < 0) {
			a = 0;
		} else if (adj > maxAdj) {
			a = maxAdj;
		} else {
			a = adj;
		}
		// With w = 200, h = 100 and adj = 16667: dy2 = 16.667 and dy1 ≈ 3.333, so cornerX ≈
		// 183.33, cornerY ≈ 83.33, foldX ≈ 186.67 and foldY ≈ 86.67.
		double dy2 = Math.min(w, h) * a / 100000;
		double dy1 = 1 * dy2 / 5;
		cornerX = w + 0 - dy2;
		foldX = cornerX + dy1 - 0;
		cornerY = h + 0 - dy2;
		foldY = cornerY + dy1 - 0;
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjs = new ArrayList<AdjustHandle>();
		XYAdjustHandle ah = new XYAdjustHandle(cornerX, h);
		// The handle carries the raw, unclamped adj with the range 0 to 50000, and sits at the
		// bottom end of the cut.
		ah.setRefX(adj);
		ah.setMinX(0);
		ah.setMaxX(50000);
		adjs.add(ah);
		return adjs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.8 * 9000000, w / 2, 0));
		sites.add(new ConnectionSite(1.2 * 9000000, 0, h / 2));
		sites.add(new ConnectionSite(0.6 * 9000000, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) cornerY);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();
		CommonPath p = new CommonPath();
		p.setExtrusionOk(false);
		p.setStroke(false);
		p.addCommand(new MoveToCommand(0, 0));
		p.addCommand(new LineToCommand(w, 0));
		p.addCommand(new LineToCommand(w, cornerY));
		p.addCommand(new LineToCommand(cornerX, h));
		p.addCommand(new LineToCommand(0, h));
		p.addCommand(new CloseCommand());
		list.add(p);

		p = new CommonPath();
		p.setExtrusionOk(false);
		// The triangle of the folded flap, filled DarkenLess and not stroked.
		p.setFill(CommonPath.Fill.DarkenLess);
		p.setStroke(false);
		p.addCommand(new MoveToCommand(cornerX, h));
		p.addCommand(new LineToCommand(foldX, foldY));
		p.addCommand(new LineToCommand(w, cornerY));
		p.addCommand(new CloseCommand());
		list.add(p);

		p = new CommonPath();
		p.setExtrusionOk(false);
		p.setFill(CommonPath.Fill.None);
		// The stroke-only outline runs round the fold triangle and then the body. It ends at (w,
		// cornerY), a point it already passed through, and has no CloseCommand.
		p.addCommand(new MoveToCommand(cornerX, h));
		p.addCommand(new LineToCommand(foldX, foldY));
		p.addCommand(new LineToCommand(w, cornerY));
		p.addCommand(new LineToCommand(cornerX, h));
		p.addCommand(new LineToCommand(0, h));
		p.addCommand(new LineToCommand(0, 0));
		p.addCommand(new LineToCommand(w, 0));
		p.addCommand(new LineToCommand(w, cornerY));
		list.add(p);
		return list;
	}

}
