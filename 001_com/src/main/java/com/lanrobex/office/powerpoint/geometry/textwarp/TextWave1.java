/*
 * Builds a wave text warp as two cubic Bézier curves controlled by two adjust values. update()
 * clamps copies of adj1 to 0..20000 and adj2 to -10000..10000, then fills the point fields. adj1
 * sets the y offset of each curve's ends and of its control points. adj2 trims one end of each
 * curve so that they shift sideways against each other. getPaths() and getAdjustHandles() only
 * read what update() computed, so those fields are zero until it runs.
 */
package com.lanrobex.office.powerpoint.geometry.textwarp;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextWave1 extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = (float) 12500.0;
	private double adj1 = ADJ1;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = (float) 0.0;
	private double adj2 = ADJ2;

	public TextWave1(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public TextWave1() {
	}

	/**
	 * Each key is looked up on its own, so a map with only "adj2" keeps the default adj1 of 12500.
	 * A null map throws.
	 */
	public TextWave1(Map<String, Double> adjs) {
		this();
		if (adjs.get("adj1") != null) {
			this.adj1 = adjs.get("adj1");
		}
		if (adjs.get("adj2") != null) {
			this.adj2 = adjs.get("adj2");
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> xyahs = new ArrayList<AdjustHandle>();

		// The first handle sits at (0, y1) and moves in y. It reports the unclamped adj1.
		XYAdjustHandle xyah = new XYAdjustHandle(0, y1);
		xyah.setRefY(adj1);
		xyah.setMinY((float) 0.0);
		xyah.setMaxY((float) 20000.0);
		xyahs.add(xyah);

		// The second handle moves in x at y = h. Its position is xAdj from update(), and its
		// limits match the clamp on adj2.
		xyah = new XYAdjustHandle(this.xAdj, h);
		xyah.setRefX(adj2);
		xyah.setMinX((float) -10000.0);
		xyah.setMaxX((float) 10000.0);
		xyahs.add(xyah);

		return xyahs;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
		return connectionSites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return null;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path1 = new CommonPath();
		path1.addCommand(new MoveToCommand(x2, y1));
		path1.addCommand(new CubicBezToCommand(x3, y2, x4, y3, x5, y1));
		paths.add(path1);

		CommonPath path2 = new CommonPath();
		path2.addCommand(new MoveToCommand(x6, y4));
		path2.addCommand(new CubicBezToCommand(x7, y5, x8, y6, x10, y4));
		paths.add(path2);
		return paths;
	}

	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double x10;
	private double xAdj;

	@Override
	public void update() {
		double adj1 = this.adj1;
		if (adj1 < 0.0)
			adj1 = 0.0;
		else if (adj1 > 20000.0)
			adj1 = 20000.0;

		double adj2 = this.adj2;
		if (adj2 < -10000.0)
			adj2 = -10000.0;
		else if (adj2 > 10000.0)
			adj2 = 10000.0;

		this.y1 = (this.h * adj1) / 100000.0;
		// dy2 is y1 times 10/3. With h = 1000 and adj1 = 12500, y1 = 125, dy2 is about 416.67, y2
		// is about -291.67 and y3 is about 541.67, so control points can lie above y = 0.
		double dy2 = (((this.y1 * (float) 10.0) / (float) 3.0));
		this.y2 = (0 + this.y1) - dy2;
		this.y3 = (dy2 + this.y1) - 0;
		// The bottom curve uses the same offsets measured back from h: y4 = 875, y5 is about
		// 458.33 and y6 is about 1291.67 in the example above.
		this.y4 = (0 + this.h) - this.y1;
		this.y5 = (0 + this.y4) - dy2;
		this.y6 = (dy2 + this.y4) - 0;
		double of = (this.w * adj2) / 100000.0;
		double n = (this.w * adj2) / 50000.0;
		double on = Math.abs(of);
		// m keeps n only when n is not positive, and n1 below keeps it only when n is positive, so
		// each sign of adj2 trims a different end of each curve.
		double m = (n > 0.0) ? 0.0 : n;

		this.x2 = (0 + (0 - m));
		// With w = 1000 and adj2 = 5000, of = 50 and n = 100, so m = 0 and n1 = 100. The top curve
		// then spans x2 = 0 to x5 = 900, and the bottom one spans x6 = 100 to x10 = 1000.
		double n1 = (n > 0.0) ? n : 0.0;
		this.x5 = (0 + this.w) - n1;
		// Because x2 = -m, x5 + m equals x5 - x2, so wdpi1 is a third of the top curve's span. x3
		// lies a third of the way along, and x4 lies halfway between x3 and x5.
		double wdpi1 = ((this.x5 + m) / (float) 3.0);
		this.x3 = (wdpi1 + this.x2) - 0;
		this.x4 = (this.x3 + this.x5) / 2.0;
		this.x6 = ((0 + (n1 - (0))));

		this.x10 = ((m + this.w) - 0);
		// x10 - x6 also equals w + m - n1, so the bottom curve reuses wdpi1 and has the same span.
		// With adj2 = 5000 this gives x7 = 400 and x8 = 700.
		this.x7 = (wdpi1 + this.x6) - 0;
		this.x8 = (this.x7 + this.x10) / 2.0;

		this.xAdj = (this.w - on);
		// The handle x is w / 2 plus of. It is 550 for w = 1000 and adj2 = 5000, and 450 for adj2
		// = -5000.
		this.xAdj = (((0 + (this.w / 2)) + of) - 0);
	}
}
