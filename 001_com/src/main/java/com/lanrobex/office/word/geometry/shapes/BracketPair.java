/*
 * Draws a pair of square brackets with rounded corners. One adjust value, clamped in update to
 * 0..50000, sets the corner radius x1 as a share of the smaller side, and update derives the
 * far-edge coordinates and the text insets from it. getPaths gives a filled, unstroked rounded
 * rectangle and a stroked outline of only the two bracket sides. All of these read fields that
 * stay zero until update runs.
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

/**
 * Bracket Pair
 */
public class BracketPair extends Geometry {
	public static final double ADJ = 16667;
	public static final String NAME_ADJ = "adj";
	
	private double adj = ADJ;

	private double il, ir, ib;
	private double x1, x2;
	private double y2;

	public BracketPair(double adj) {
		this();
		this.adj = adj;
	}

	public BracketPair() {
	}
	
	public BracketPair(Map<String, Double> adjs) {
		this();
		Double tmp;
		tmp = adjs.get(NAME_ADJ);
		if (tmp != null) {
			adj = tmp;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> result = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah;

		// The handle sits at (0, x1) and moves only in Y, over 0..50000, the same range update
		// clamps to; it reports the unclamped adj.
		xyah = new XYAdjustHandle(0, x1);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(50000);
		result.add(xyah);

		return result;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> result = new ArrayList<ConnectionSite>();
		result.add(new ConnectionSite(16200000, w / 2, 0));
		result.add(new ConnectionSite(10800000, 0, h / 2));
		result.add(new ConnectionSite(5400000, w / 2, h));
		result.add(new ConnectionSite(0, w, h / 2));
		return result;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();
		CommonPath path;

		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);

		// Traces the rounded rectangle from the left edge with one quarter arc per corner and
		// closes it, so the whole inside is filled.
		path.addCommand(new MoveToCommand(0, x1));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, 5400000));
		path.addCommand(new LineToCommand(x2, 0));
		path.addCommand(new ArcToCommand(x1, x1, 16200000, 5400000));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new ArcToCommand(x1, x1, 0, 5400000));
		path.addCommand(new LineToCommand(x1, h));
		path.addCommand(new ArcToCommand(x1, x1, 5400000, 5400000));
		path.addCommand(new CloseCommand());

		result.add(path);

		path = new CommonPath();
		path.setFill(CommonPath.Fill.None);

		// Draws the left bracket from bottom to top, then a MoveTo starts the right bracket apart
		// from it, so the top and bottom edges between the corners are never stroked.
		path.addCommand(new MoveToCommand(x1, h));
		path.addCommand(new ArcToCommand(x1, x1, 5400000, 5400000));
		path.addCommand(new LineToCommand(0, x1));
		path.addCommand(new ArcToCommand(x1, x1, 10800000, 5400000));
		path.addCommand(new MoveToCommand(x2, 0));
		path.addCommand(new ArcToCommand(x1, x1, 16200000, 5400000));
		path.addCommand(new LineToCommand(w, y2));
		path.addCommand(new ArcToCommand(x1, x1, 0, 5400000));

		result.add(path);

		return result;
	}

	@Override
	public void update() {
		double adj = this.adj;
		
		double adj2;
		// At the upper limit of 50000 the radius is half the smaller side; when that side is h, y2
		// = h - x1 equals x1, so each bracket has no straight part.
		if (adj < 0) {
			adj2 = 0;
		} else if (adj > 50000) {
			adj2 = 50000;
		} else {
			adj2 = adj;
		}

		// With w=1000, h=400 and adj=16667: x1=66.67, x2=933.33, y2=333.33, il=19.53, ir=980.47
		// and ib=380.47.
		x1 = Math.min(w, h) * adj2 / 100000;
		x2 = w + 0 - x1;
		y2 = h + 0 - x1;

		il = x1 * 29289 / 100000;
		ir = w + 0 - il;
		ib = 0 + h - il;
	}
}
