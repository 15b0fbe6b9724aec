/*
 * Builds a scroll with rolled ends, drawn as three paths in order. The first is a body fill with
 * no stroke, the second a darker fill for the curls, and the third an outline with no fill.
 * update() clamps the adjustment and derives the roll size ch and the offsets built from it, and
 * every other method reads those fields. It must run after w and h are set.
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
 * Horizontal scroll preset shape with an adjustable roll size.
 */
public class HorizontalScroll extends Geometry {
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 12500;

	private double ch;
	private double ch2;
	private double ch4;

	private double x3;
	private double x4;

	private double y3;
	private double y4;
	private double y5;
	private double y6;
	private double y7;

	private double adj = ADJ;

	public HorizontalScroll(double adj) {
		this();
		this.adj = adj;
	}

	public HorizontalScroll() {
	}

	public HorizontalScroll(final Map<String, Double> adjustments) {
		this();
		Double adj = adjustments.get(NAME_ADJ);
		if (adj != null) {
			this.adj = adj;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> ret = new ArrayList<AdjustHandle>();

		// The handle range is fixed at 0..25000, the same bounds update() clamps to. The handle
		// reports the unclamped adj.
		XYAdjustHandle xyah = new XYAdjustHandle(ch, 0);
		xyah.setRefX(adj);
		xyah.setMinX(0);
		xyah.setMaxX(25000);
		ret.add(xyah);

		return ret;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		// The top and bottom sites sit one roll thickness inside the edges, at ch and y6. The side
		// sites sit at the vertical midpoints.
		ret.add(new ConnectionSite(5400000, w / 2, ch));
		ret.add(new ConnectionSite(10800000, 0, h / 2));
		ret.add(new ConnectionSite(16200000, w / 2, y6));
		ret.add(new ConnectionSite(0, w, h / 2));

		return ret;
	}

	@Override
	public Rectangle getTextRectangle() {
		// With the example values from update(), the box truncates to 12, 12, 193 and 87.
		return new Rectangle((int) ch, (int) ch, (int) x4, (int) y6);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();

		// filled body without outline
		CommonPath path = new CommonPath();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(w, ch2));
		path.addCommand(new ArcToCommand(ch2, ch2, 0, 5400000));
		path.addCommand(new LineToCommand(x4, ch2));
		path.addCommand(new ArcToCommand(ch4, ch4, 0, 10800000));
		path.addCommand(new LineToCommand(x3, ch));
		path.addCommand(new LineToCommand(ch2, ch));
		path.addCommand(new ArcToCommand(ch2, ch2, 16200000, -5400000));
		path.addCommand(new LineToCommand(0, y7));
		path.addCommand(new ArcToCommand(ch2, ch2, 10800000, -10800000));
		path.addCommand(new LineToCommand(ch, y6));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
		path.addCommand(new CloseCommand());
		// This subpath repeats, command for command, the first curl of the darkened path. That
		// curl area is therefore filled by both paths.
		path.addCommand(new MoveToCommand(ch2, y4));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
		path.addCommand(new ArcToCommand(ch4, ch4, 0, -10800000));
		path.addCommand(new CloseCommand());

		paths.add(path);

		// darkened roll ends
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.DarkenLess);
		path.setStroke(false);
		path.addCommand(new MoveToCommand(ch2, y4));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
		path.addCommand(new ArcToCommand(ch4, ch4, 0, -10800000));
		path.addCommand(new CloseCommand());
		// The second curl starts at (x4, ch) and, like the first, is closed with one ch2 arc and
		// one ch4 arc.
		path.addCommand(new MoveToCommand(x4, ch));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -16200000));
		path.addCommand(new ArcToCommand(ch4, ch4, 10800000, -10800000));
		path.addCommand(new CloseCommand());

		paths.add(path);

		// outline without fill
		path = new CommonPath();
		path.setExtrusionOk(false);
		path.setFill(CommonPath.Fill.None);
		path.addCommand(new MoveToCommand(0, y3));
		path.addCommand(new ArcToCommand(ch2, ch2, 10800000, 5400000));
		path.addCommand(new LineToCommand(x3, ch));
		path.addCommand(new LineToCommand(x3, ch2));
		path.addCommand(new ArcToCommand(ch2, ch2, 10800000, 10800000));
		path.addCommand(new LineToCommand(w, y5));
		path.addCommand(new ArcToCommand(ch2, ch2, 0, 5400000));
		path.addCommand(new LineToCommand(ch, y6));
		path.addCommand(new LineToCommand(ch, y7));
		path.addCommand(new ArcToCommand(ch2, ch2, 0, 10800000));
		path.addCommand(new CloseCommand());
		// From here the outline uses MoveTo without CloseCommand, so the roll seams are drawn as
		// open strokes rather than closed shapes.
		path.addCommand(new MoveToCommand(x3, ch));
		path.addCommand(new LineToCommand(x4, ch));
		path.addCommand(new ArcToCommand(ch2, ch2, 5400000, -5400000));
		path.addCommand(new MoveToCommand(x4, ch));
		path.addCommand(new LineToCommand(x4, ch2));
		path.addCommand(new ArcToCommand(ch4, ch4, 0, 10800000));
		path.addCommand(new MoveToCommand(ch2, y4));
		path.addCommand(new LineToCommand(ch2, y3));
		path.addCommand(new ArcToCommand(ch4, ch4, 10800000, 10800000));
		path.addCommand(new ArcToCommand(ch2, ch2, 0, 10800000));
		path.addCommand(new MoveToCommand(ch, y3));
		path.addCommand(new LineToCommand(ch, y6));

		paths.add(path);

		return paths;
	}

	@Override
	public void update() {

		double adj;
		// Clamping keeps ch at most a quarter of the shorter side. A negative adj becomes 0, which
		// collapses every offset and arc radius to zero.
		if (this.adj < 0)
			adj = 0;
		else if (this.adj > 25000)
			adj = 25000;
		else
			adj = this.adj;

		// For w=200, h=100, adj=12500: ch=12.5, ch2=6.25 and ch4=3.125. The offsets are y3=18.75,
		// y4=25, y5=81.25, y6=87.5, y7=93.75, x3=187.5 and x4=193.75.
		ch = adj * Math.min(w, h) / 100000;
		ch2 = ch * 1 / 2;
		ch4 = ch * 1 / 4;
		y3 = ch + ch2 - 0;
		y4 = ch + ch - 0;
		y6 = h + 0 - ch;
		y7 = h + 0 - ch2;
		y5 = y6 + 0 - ch2;
		x3 = w + 0 - ch;
		x4 = w + 0 - ch2;
	}
}
