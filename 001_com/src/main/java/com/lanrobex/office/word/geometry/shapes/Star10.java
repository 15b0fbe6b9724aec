/*
 * Builds a ten-pointed star outline whose twenty vertices alternate between outer points and inner
 * points around (w/2, h/2). adj sets how far in the inner points sit, and hf widens the horizontal
 * spread of every point. The constructors only store both values. update() clamps adj to 0..50000,
 * uses hf as given, and fills every coordinate field. The other methods only read those fields, so
 * update must run after w and h are set.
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

public class Star10 extends Geometry {

	public static final double ADJ = 42533.0, HF = 105146.0;

	public static final String NAME_ADJ = "adj";
	public static final String NAME_HF = "hf";

	private double x1, x2, x3, x4;
	private double y1, y2, y3, y4;

	private double sx1, sx2, sx3, sx4, sx5, sx6;
	private double sy1, sy2, sy3, sy4;

	private double yAdj;

	private double adj = ADJ;
	private double hf = HF;

	public Star10(double adj, double hf) {
		this();
		this.adj = adj;
		this.hf = hf;
	}

	public Star10() {

	}

	public Star10(Map<String, Double> adjs) {
		this();
		Double adjValue = adjs.get(NAME_ADJ);
		if (adjValue != null) {
			this.adj = adjValue.doubleValue();
		}
		Double hfValue = adjs.get(NAME_HF);
		if (hfValue != null) {
			this.hf = hfValue.doubleValue();
		}
	}

	/**
	 * The single handle sits on x = w/2 at yAdj, which moves toward y = 0 as adj grows. It reports
	 * adj, limited to 0..50000 on y.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2, yAdj);
		xyah.setRefY(adj);
		xyah.setMinY(0.0);
		xyah.setMaxY(50000.0);
		handles.add(xyah);
		return handles;
	}

	/**
	 * The ten sites are the outer points. The first argument is 0 for the two at x4, 5400000 for
	 * the three at y4 or h, 10800000 for the two at x1, and 16200000 for the three at y1 or 0.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0.0, x4, y2));
		sites.add(new ConnectionSite(0.0, x4, y3));
		sites.add(new ConnectionSite(5400000.0, x3, y4));
		sites.add(new ConnectionSite(5400000.0, w / 2, h));
		sites.add(new ConnectionSite(5400000.0, x2, y4));
		sites.add(new ConnectionSite(10800000.0, x1, y3));
		sites.add(new ConnectionSite(10800000.0, x1, y2));
		sites.add(new ConnectionSite(16200000.0, x2, y1));
		sites.add(new ConnectionSite(16200000.0, w / 2, 0.0));
		sites.add(new ConnectionSite(16200000.0, x3, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) sx2, (int) sy2, (int) sx5, (int) sy3);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// The path starts at the outer point (x1, y2) and alternates outer and inner vertices. The
		// inner points sx1 and sx6 lie on y = h/2.
		path.addCommand(new MoveToCommand(x1, y2));
		path.addCommand(new LineToCommand(sx2, sy2));
		path.addCommand(new LineToCommand(x2, y1));
		path.addCommand(new LineToCommand(sx3, sy1));
		path.addCommand(new LineToCommand(w / 2, 0.0));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(sx5, sy2));
		path.addCommand(new LineToCommand(x4, y2));
		path.addCommand(new LineToCommand(sx6, h / 2));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(sx5, sy3));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(sx4, sy4));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(sx3, sy4));
		path.addCommand(new LineToCommand(x2, y4));
		path.addCommand(new LineToCommand(sx2, sy3));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(sx1, h / 2));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double d;
		if (this.adj < 0.0) {
			d = 0.0;
		} else if (this.adj > 50000.0) {
			d = 50000.0;
		} else {
			d = this.adj;
		}
		// For example, with w = 200, h = 100 and the defaults, swd2 ≈ 105.146, dx1 ≈ 100.0 and dx2
		// ≈ 61.80. So x1 ≈ 0, x2 ≈ 38.20, x3 ≈ 161.80 and x4 ≈ 200, which means the default hf
		// puts the outermost points on x = 0 and x = w.
		double swd2 = w / 2 * hf / 100000.0;
		double dx1 = 95106.0 * swd2 / 100000.0;
		double dx2 = 58779.0 * swd2 / 100000.0;
		x1 = w / 2 + 0.0 - dx1;
		x2 = w / 2 + 0.0 - dx2;
		x3 = w / 2 + dx2 - 0.0;
		x4 = w / 2 + dx1 - 0.0;
		// The vertical offsets ignore hf. In the example, y1 ≈ 9.55, y2 ≈ 34.55, y3 ≈ 65.45 and y4
		// ≈ 90.45.
		double dy1 = h / 2 * 80902.0 / 100000.0;
		double dy2 = h / 2 * 30902.0 / 100000.0;
		y1 = h / 2 + 0.0 - dy1;
		y2 = h / 2 + 0.0 - dy2;
		y3 = h / 2 + dy2 - 0.0;
		y4 = h / 2 + dy1 - 0.0;
		// The inner spread is the outer one scaled by d / 50000, so d = 0 puts every inner point
		// at the centre. The x and y factors are paired the other way round from the outer points.
		// With d = 42533, iwd2 ≈ 89.44 and ihd2 = 42.533.
		double iwd2 = swd2 * d / 50000.0;
		double ihd2 = h / 2 * d / 50000.0;
		double sdx1 = 80902.0 * iwd2 / 100000.0;
		double sdx2 = 30902.0 * iwd2 / 100000.0;
		double sdy1 = 95106.0 * ihd2 / 100000.0;
		double sdy2 = 58779.0 * ihd2 / 100000.0;
		sx1 = w / 2 + 0.0 - iwd2;
		sx2 = w / 2 + 0.0 - sdx1;
		sx3 = w / 2 + 0.0 - sdx2;
		sx4 = w / 2 + sdx2 - 0.0;
		sx5 = w / 2 + sdx1 - 0.0;
		sx6 = w / 2 + iwd2 - 0.0;
		sy1 = h / 2 + 0.0 - sdy1;
		sy2 = h / 2 + 0.0 - sdy2;
		sy3 = h / 2 + sdy2 - 0.0;
		sy4 = h / 2 + sdy1 - 0.0;
		// In the example, the text box spans sx2..sx5 by sy2..sy3, about 27.6..172.4 by 25..75,
		// and yAdj ≈ 7.47.
		yAdj = h / 2 + 0.0 - ihd2;
	}

}
