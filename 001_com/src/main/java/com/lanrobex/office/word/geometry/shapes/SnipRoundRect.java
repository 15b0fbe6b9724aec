/*
 * Builds an outline with a rounded top-left corner, a diagonally cut top-right corner and square
 * bottom corners, along with its handles, edge connection sites and text box. The constructors
 * only store adj1 and adj2. update() clamps both to 0..50000 and derives x1, dx2, x2, il and ir
 * from w and h. The other methods only read those fields, so update must run after w and h are
 * set.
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

public class SnipRoundRect extends Geometry {

	public static final double ADJ1 = 16667.0;
	public static final double ADJ2 = 16667.0;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	private double x1;
	private double x2;
	private double dx2;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;

	private double il;
	private double ir;

	public SnipRoundRect(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public SnipRoundRect() {

	}

	public SnipRoundRect(Map<String, Double> adjs) {
		this();
		Double adj1Value = adjs.get(NAME_ADJ1);
		if (adj1Value != null) {
			this.adj1 = adj1Value.doubleValue();
		}
		Double adj2Value = adjs.get(NAME_ADJ2);
		if (adj2Value != null) {
			this.adj2 = adj2Value.doubleValue();
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		// Both handles lie on the top edge: the one at x1 reports adj1, which sizes the rounded
		// corner, and the one at x2 reports adj2, which sizes the cut.
		XYAdjustHandle xyahAdj1 = new XYAdjustHandle(x1, 0);
		xyahAdj1.setRefX(adj1);
		xyahAdj1.setMinX(0.0);
		xyahAdj1.setMaxX(50000.0);
		handles.add(xyahAdj1);
		XYAdjustHandle xyahAdj2 = new XYAdjustHandle(x2, 0);
		xyahAdj2.setRefX(adj2);
		xyahAdj2.setMinX(0.0);
		xyahAdj2.setMaxX(50000.0);
		handles.add(xyahAdj2);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0.0, w, h / 2));
		sites.add(new ConnectionSite(5400000.0, w / 2, h));
		sites.add(new ConnectionSite(10800000.0, 0.0, h / 2));
		sites.add(new ConnectionSite(16200000.0, w / 2, 0.0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// il fills both the first and second values, so the inset from the rounded corner is equal
		// across and down, while the last value is the full h.
		return new Rectangle((int) il, (int) il, (int) ir, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x1, 0.0));
		path.addCommand(new LineToCommand(x2, 0.0));
		// The cut drops by dx2, the same distance it moves in from w, so it runs at 45 degrees.
		path.addCommand(new LineToCommand(w, dx2));
		path.addCommand(new LineToCommand(w, h));
		path.addCommand(new LineToCommand(0.0, h));
		path.addCommand(new LineToCommand(0.0, x1));
		// Both size arguments are x1, the distance by which the path's end at (0, x1) and its
		// start at (x1, 0) stand back from the top-left corner.
		path.addCommand(new ArcToCommand(x1, x1, 10800000.0, 5400000.0));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double a1;
		if (adj1 < 0.0) {
			a1 = 0.0;
		} else if (adj1 > 50000.0) {
			a1 = 50000.0;
		} else {
			a1 = adj1;
		}
		double a2;
		if (adj2 < 0.0) {
			a2 = 0.0;
		} else if (adj2 > 50000.0) {
			a2 = 50000.0;
		} else {
			a2 = adj2;
		}
		// For example, with w = 200, h = 100 and both defaults, x1 = dx2 ≈ 16.667 and x2 ≈
		// 183.333. That gives il ≈ 16.667 * 0.29289 ≈ 4.882 and ir = (183.333 + 200) / 2 ≈
		// 191.667, which is halfway along the cut.
		x1 = Math.min(w, h) * a1 / 100000.0;
		dx2 = Math.min(w, h) * a2 / 100000.0;
		x2 = 0.0 + w - dx2;
		il = x1 * 29289.0 / 100000.0;
		ir = (x2 + w) / 2;
	}

}
