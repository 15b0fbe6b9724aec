/*
 * Builds a band whose top and bottom edges are two-hump Bézier waves. adj1 sets the wave height as
 * a share of h, and adj2 shears the band by shortening the top wave at one end and the bottom wave
 * at the other. update clamps both values and derives every coordinate field, and getPaths, the
 * handles, the connection sites and the text box only read them, so update must run first.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoubleWave extends Geometry {

	public static final String NAME_ADJ1 = "adj1";
	public final static double ADJ1 = 6250;
	public static final String NAME_ADJ2 = "adj2";
	public final static double ADJ2 = 0;

	private double adj1 = ADJ1;
	private double adj2 = ADJ2;
	private double y1;
	private double y2;
	private double y3;
	private double y4;
	private double y5;
	private double y6;
	private double x1;
	private double x2;
	private double x3;
	private double x4;
	private double x5;
	private double x6;
	private double x7;
	private double x8;
	private double x9;
	private double x10;
	private double x11;
	private double x12;
	private double x13;
	private double x14;
	private double x15;
	private double x16;
	private double xAdj;
	private double textLeft;
	private double textTop;
	private double textRight;
	private double textBottom;

	public DoubleWave(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public DoubleWave() {
		super();
	}

	public DoubleWave(Map<String, Double> adjs) {
		this();
		Double value1 = adjs.get(NAME_ADJ1);
		if (value1 != null) {
			this.adj1 = value1;
		}
		Double value2 = adjs.get(NAME_ADJ2);
		if (value2 != null) {
			this.adj2 = value2;
		}
	}

	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<>();
		XYAdjustHandle xyah = new XYAdjustHandle(0, y1);
		xyah.setRefY(adj1);
		xyah.setMinY(0);
		xyah.setMaxY(12500);
		handles.add(xyah);
		XYAdjustHandle xyah1 = new XYAdjustHandle(xAdj, h);
		xyah1.setRefX(adj2);
		xyah1.setMinX(-10000);
		xyah1.setMaxX(10000);
		handles.add(xyah1);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<>();
		sites.add(new ConnectionSite(90f * 60000f, x12, y1));
		sites.add(new ConnectionSite(180f * 60000f, x1, h / 2));
		sites.add(new ConnectionSite(270f * 60000f, x5, y4));
		sites.add(new ConnectionSite(0, x16, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<>();
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(x2, y1));
		path.addCommand(new CubicBezToCommand(x3, y2, x4, y3, x5, y1));
		path.addCommand(new CubicBezToCommand(x6, y2, x7, y3, x8, y1));
		// The bottom wave is traced right to left, so the outline closes straight back to the top
		// wave's start.
		path.addCommand(new LineToCommand(x15, y4));
		path.addCommand(new CubicBezToCommand(x14, y6, x13, y5, x12, y4));
		path.addCommand(new CubicBezToCommand(x11, y6, x10, y5, x9, y4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double x, y;
		if (this.adj1 < 0) {
			x = 0;
		} else if (this.adj1 > 12500) {
			x = 12500;
		} else {
			x = this.adj1;
		}
		double a1 = x;
		if (this.adj2 < -10000) {
			y = -10000;
		} else if (this.adj2 > 10000) {
			y = 10000;
		} else {
			y = this.adj2;
		}
		double a2 = y;
		// Control points sit dy2 = 10/3 of y1 above and below each edge line. For example, h=100
		// and adj1=6250 give y1 6.25, y2 about -14.58, y3 about 27.08 and y4 93.75, so control
		// points can lie outside the box.
		y1 = h * a1 / 100000;
		double dy2 = y1 * 10 / 3;
		y2 = y1 + 0 - dy2;
		y3 = y1 + dy2 - 0;
		y4 = h + 0 - y1;
		y5 = y4 + 0 - dy2;
		y6 = y4 + dy2 - 0;
		double dx1 = w * a2 / 100000;
		double of2 = w * a2 / 50000;
		x1 = Math.abs(dx1);
		double dx2;
		// A positive of2 trims the top wave's right end (dx8) and moves the bottom wave's start
		// right. A negative of2 moves the top wave's start right (x2 = -of2) and trims the bottom
		// wave's right end (x15). For example, w=200 and adj2=5000 give of2 20, so the top spans
		// 0..180 and the bottom spans 20..200.
		if (of2 > 0) {
			dx2 = 0;
		} else {
			dx2 = of2;
		}
		x2 = 0 - dx2;
		double dx8;
		if (of2 > 0) {
			dx8 = of2;
		} else {
			dx8 = 0;
		}
		x8 = w + 0 - dx8;
		// x8 + dx2 is the length of each wave, and it is the same for both waves. Each hump spans
		// half of it, with control points at one sixth and one third; in the example dx3 is 30,
		// giving x3..x7 = 30, 60, 90, 120, 150.
		double dx3 = (x8 + dx2) / 6;
		x3 = x2 + dx3 - 0;
		double dx4 = (x8 + dx2) / 3;
		x4 = x2 + dx4 - 0;
		x5 = (x2 + x8) / 2;
		x6 = x5 + dx3 - 0;
		x7 = (x6 + x8) / 2;
		x9 = 0 + dx8 - 0;
		x15 = w + dx2 - 0;
		x10 = x9 + dx3 - 0;
		x11 = x9 + dx4 - 0;
		x12 = (x9 + x15) / 2;
		x13 = x12 + dx3 - 0;
		x14 = (x13 + x15) / 2;
		x16 = w + 0 - x1;
		xAdj = w / 2 + dx1 - 0;
		// The text box spans only where both waves overlap, 20..180 in the example, and is inset
		// vertically by twice y1.
		textLeft = Math.max(x2, x9);
		textRight = Math.min(x8, x15);
		textTop = h * a1 / 50000;
		textBottom = h + 0 - textTop;
	}
}
