/*
 * Describes a band whose top and bottom edges are matching waves. One adjust value sets the wave
 * height and the other slides the two edges sideways against each other. update() clamps both
 * values and fills every coordinate field from the inherited w and h, and the getters only read
 * those fields, so update() must run first. getPaths() traces the top wave left to right with two
 * cubic segments, drops to the bottom wave, traces it back and closes.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoubleWave extends Geometry {

	public static final double ADJ1 = 6250;

	public static final double ADJ2 = 0;

	public static final String NAME_ADJ1 = "adj1";

	public static final String NAME_ADJ2 = "adj2";

	// adjust properties

	private double adj1;

	private double adj2;

	private double il;

	private double ir;

	private double it;

	private double ib;

	private double x1;

	private double x10;

	private double x11;

	private double x12;

	private double x13;

	private double x14;

	private double x15;

	private double x16;

	private double x2;

	private double x3;

	private double x4;

	private double x5;

	private double x6;

	private double x7;

	private double x8;

	private double x9;

	private double xAdj;

	private double y1;

	private double y2;

	private double y3;

	private double y4;

	private double y5;

	private double y6;

	public DoubleWave(double adj1, double adj2) {
		this();

		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public DoubleWave() {
		// default values

		adj1 = ADJ1;
		adj2 = ADJ2;
	}

	/**
	 * Each key is looked up on its own, and an absent key or a null value keeps the default set by
	 * this(). A null map throws NullPointerException on the first get.
	 */
	public DoubleWave(Map<String, Double> adjValueList) {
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

		// The first handle moves vertically on the left edge over adj1 from 0 to 12500. The second
		// sits on the bottom edge at xAdj and moves horizontally over adj2 from -10000 to 10000.
		XYAdjustHandle ah1 = new XYAdjustHandle(0, y1);

		ah1.setRefY(adj1);
		ah1.setMinY(0);
		ah1.setMaxY(12500);
		ahlst.add(ah1);

		XYAdjustHandle ah2 = new XYAdjustHandle(xAdj, h);

		ah2.setRefX(adj2);
		ah2.setMinX(-10000);
		ah2.setMaxX(10000);
		ahlst.add(ah2);

		return ahlst;
	}

	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> cslst = new ArrayList<ConnectionSite>();

		cslst.add(new ConnectionSite(5400000, x12, y1));
		cslst.add(new ConnectionSite(10800000, x1, h / 2));
		cslst.add(new ConnectionSite(16200000, x5, y4));
		cslst.add(new ConnectionSite(0, x16, h / 2));

		return cslst;
	}

	@Override
	public Rectangle getTextRectangle() {
		Rectangle r = new Rectangle((int) il, (int) it, (int) ir, (int) ib);

		return r;
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> pvlst = new ArrayList<CommonPath>();

		CommonPath p0 = new CommonPath();

		MoveToCommand c0 = new MoveToCommand(x2, y1);

		p0.addCommand(c0);

		CubicBezToCommand c1 = new CubicBezToCommand(x3, y2, x4, y3, x5, y1);
		p0.addCommand(c1);

		CubicBezToCommand c2 = new CubicBezToCommand(x6, y2, x7, y3, x8, y1);
		p0.addCommand(c2);

		LineToCommand c3 = new LineToCommand(x15, y4);
		p0.addCommand(c3);

		CubicBezToCommand c4 = new CubicBezToCommand(x14, y6, x13, y5, x12, y4);
		p0.addCommand(c4);

		CubicBezToCommand c5 = new CubicBezToCommand(x11, y6, x10, y5, x9, y4);
		p0.addCommand(c5);

		CloseCommand c6 = new CloseCommand();
		p0.addCommand(c6);

		pvlst.add(p0);

		return pvlst;
	}

	// calc values

	@Override
	public void update() {
		double a1 = 0d;

		a1 = (adj1 < 0) ? 0d : ((adj1 > 12500) ? 12500d : adj1);

		double a2 = 0d;

		a2 = (adj2 < -10000) ? -10000d : ((adj2 > 10000) ? 10000d : adj2);

		y1 = h * a1 / 100000;

		// Control points sit 10/3 of the amplitude above and below each wave's level. With h = 100
		// and adj1 = 6250, y1 = 6.25, y2 ≈ -14.58 and y3 ≈ 27.08, so control points may fall
		// outside the box.
		double dy2 = y1 * 10 / 3;

		y2 = y1 + 0 - dy2;

		y3 = y1 + dy2 - 0;

		y4 = h + 0 - y1;

		y5 = y4 + 0 - dy2;

		y6 = y4 + dy2 - 0;

		double dx1 = w * a2 / 100000;

		// of2 is twice dx1: dx1 places the handle and the side connection sites, while of2 moves
		// the wave ends.
		double of2 = w * a2 / 50000;

		x1 = Math.abs(dx1);

		// negative offset shifts the top wave, positive one the bottom wave
		double dx2 = (of2 > 0) ? 0d : of2;

		x2 = 0 - dx2;

		double dx8 = (of2 > 0) ? of2 : 0d;

		x8 = w + 0 - dx8;

		// dx3 and dx4 are a sixth and a third of the wave width x8 - x2, which is w - |of2| for
		// both edges. Example: w = 300 and adj2 = 5000 give of2 = 30, a top wave over 0..270, a
		// bottom wave over 30..300, and dx3 = 45.
		double dx3 = (x8 + dx2) / 6;

		x3 = x2 + dx3 - 0;

		double dx4 = (x8 + dx2) / 3;

		x4 = x2 + dx4 - 0;

		x5 = (x2 + x8) / 2;

		x6 = x5 + dx3 - 0;

		// Equals x5 + dx4, since x8 - x5 is three times dx3.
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

		// Text spans only the x range that both waves cover and stays two amplitudes inside the
		// top and bottom edges. The example above gives il = 30 and ir = 270, and adj1 = 6250 with
		// h = 100 gives it = 12.5 and ib = 87.5.
		il = Math.max(x2, x9);

		ir = Math.min(x8, x15);

		it = (a1 * h) / 50000;

		ib = h + 0 - (a1 * h) / 50000;
	}
}
