/*
 * Builds a sixteen-pointed star that fits a w-by-h box. update computes and caches every vertex
 * coordinate from w, h and adj, and the getters only read w, h, adj and those cached fields.
 * update must therefore run after any change to w, h or adj and before the getters, otherwise they
 * see 0.0 coordinates. Outer offsets from the centre use fixed factors over 100000 of the
 * half-width and half-height. Inner offsets use other fixed factors applied to an ellipse scaled
 * by adj/50000.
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

public class Star16 extends Geometry {

	public Star16() {
	}

	/**
	 * Reads the "adj" entry. A missing key keeps the default 37500, and a null map throws
	 * NullPointerException. The value is not clamped here.
	 */
	public Star16(final Map<String, Double> adjs) {
		this();
		final Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			adj = value;
		}
	}

	/**
	 * Stores adj unclamped; update limits it to 0..50000.
	 */
	public Star16(final double adj) {
		this();
		this.adj = adj;
	}

	/**
	 * Returns one handle at the top inner point (w/2, yAdj). It carries the raw adj as its Y
	 * reference, within the 0..50000 range used by update.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		final XYAdjustHandle xyah = new XYAdjustHandle(w / 2, yAdj);
		xyah.setRefY(adj);
		xyah.setMinY(0.0);
		xyah.setMaxY(50000.0);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		// angles are in 60000ths of a degree
		sites.add(new ConnectionSite(0, x5, y2));
		sites.add(new ConnectionSite(0, x6, y3));
		// 5.4E06 is 90 degrees, 1.08E07 is 180 and 1.62E07 is 270. The sixteen sites are the outer
		// points, grouped five on the right, three at the bottom, five on the left and three at
		// the top.
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(0, x6, y4));
		sites.add(new ConnectionSite(0, x5, y5));
		sites.add(new ConnectionSite(5.4E06, x4, y6));
		sites.add(new ConnectionSite(5.4E06, w / 2, h));
		sites.add(new ConnectionSite(5.4E06, x3, y6));
		sites.add(new ConnectionSite(1.08E07, x2, y5));
		sites.add(new ConnectionSite(1.08E07, x1, y4));
		sites.add(new ConnectionSite(1.08E07, 0, h / 2));
		sites.add(new ConnectionSite(1.08E07, x1, y3));
		sites.add(new ConnectionSite(1.08E07, x2, y2));
		sites.add(new ConnectionSite(1.62E07, x3, y1));
		sites.add(new ConnectionSite(1.62E07, w / 2, 0));
		sites.add(new ConnectionSite(1.62E07, x4, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// il, it, ir and ib come from the inner ellipse at 45 degrees. The int casts truncate, so
		// with w = h = 200000 and adj 37500, il = 46966.99 becomes 46966.
		return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		final CommonPath path = new CommonPath();
		// Traces 32 vertices alternating outer and inner points. It starts at the left midpoint,
		// goes up through the top midpoint, then right, bottom and back.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(sx1, sy4));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(sx2, sy3));
		path.addCommand(new LineToCommand(x2, y2));
		path.addCommand(new LineToCommand(sx3, sy2));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(sx5, sy1));
		path.addCommand(new LineToCommand(x4, y1));
		path.addCommand(new LineToCommand(sx6, sy2));
		path.addCommand(new LineToCommand(x5, y2));
		path.addCommand(new LineToCommand(sx7, sy3));
		path.addCommand(new LineToCommand(x6, y3));
		path.addCommand(new LineToCommand(sx8, sy4));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(sx8, sy5));
		path.addCommand(new LineToCommand(x6, y4));
		path.addCommand(new LineToCommand(sx7, sy6));
		path.addCommand(new LineToCommand(x5, y5));
		path.addCommand(new LineToCommand(sx6, sy7));
		path.addCommand(new LineToCommand(x4, y6));
		path.addCommand(new LineToCommand(sx5, sy8));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(sx4, sy8));
		path.addCommand(new LineToCommand(x3, y6));
		path.addCommand(new LineToCommand(sx3, sy7));
		path.addCommand(new LineToCommand(x2, y5));
		path.addCommand(new LineToCommand(sx2, sy6));
		path.addCommand(new LineToCommand(x1, y4));
		path.addCommand(new LineToCommand(sx1, sy5));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double d;
		// A negative adj collapses the inner points to the centre. Values above 50000 are capped
		// at 50000, which makes the inner radii equal w/2 and h/2.
		if (adj < 0) {
			d = 0;
		} else if (adj > 50000.0) {
			d = 50000.0;
		} else {
			d = adj;
		}
		// Outer offsets as fixed factors over 100000. For w = 200000, dx1 = 100000 * 92388 /
		// 100000 = 92388, so x1 = 7612 and x6 = 192388.
		final double dx1 = w / 2 * 92388 / 100000;
		final double dx2 = w / 2 * 70711 / 100000;
		final double dx3 = w / 2 * 38268 / 100000;
		final double dy1 = h / 2 * 92388 / 100000;
		final double dy2 = h / 2 * 70711 / 100000;
		final double dy3 = h / 2 * 38268 / 100000;
		x1 = 0 + w / 2 - dx1;
		x2 = 0 + w / 2 - dx2;
		x3 = 0 + w / 2 - dx3;
		x4 = w / 2 + dx3 - 0;
		x5 = w / 2 + dx2 - 0;
		x6 = w / 2 + dx1 - 0;
		y1 = 0 + h / 2 - dy1;
		y2 = 0 + h / 2 - dy2;
		y3 = 0 + h / 2 - dy3;
		y4 = h / 2 + dy3 - 0;
		y5 = h / 2 + dy2 - 0;
		y6 = h / 2 + dy1 - 0;
		// Inner ellipse radii. With w = 200000 and adj 37500, iwd2 = 75000, sdx1 = 98079 * 75000 /
		// 100000 = 73559.25 and sx1 = 26440.75.
		final double iwd2 = w / 2 * d / 50000.0;
		final double ihd2 = h / 2 * d / 50000.0;
		final double sdx1 = 98079 * iwd2 / 100000;
		final double sdx2 = 83147 * iwd2 / 100000;
		final double sdx3 = 55557 * iwd2 / 100000;
		final double sdx4 = 19509 * iwd2 / 100000;
		final double sdy1 = 98079 * ihd2 / 100000;
		final double sdy2 = 83147 * ihd2 / 100000;
		final double sdy3 = 55557 * ihd2 / 100000;
		final double sdy4 = 19509 * ihd2 / 100000;
		sx1 = 0 + w / 2 - sdx1;
		sx2 = 0 + w / 2 - sdx2;
		sx3 = 0 + w / 2 - sdx3;
		sx4 = 0 + w / 2 - sdx4;
		sx5 = w / 2 + sdx4 - 0;
		sx6 = w / 2 + sdx3 - 0;
		sx7 = w / 2 + sdx2 - 0;
		sx8 = w / 2 + sdx1 - 0;
		sy1 = 0 + h / 2 - sdy1;
		sy2 = 0 + h / 2 - sdy2;
		sy3 = 0 + h / 2 - sdy3;
		sy4 = 0 + h / 2 - sdy4;
		sy5 = h / 2 + sdy4 - 0;
		sy6 = h / 2 + sdy3 - 0;
		sy7 = h / 2 + sdy2 - 0;
		sy8 = h / 2 + sdy1 - 0;
		// These text-box offsets use an exact 45-degree angle rather than the sdx factors, so
		// il..ib are not themselves path vertices.
		final double idx = iwd2 * Math.cos(Math.toRadians(45.0));
		final double idy = ihd2 * Math.sin(Math.toRadians(45.0));
		il = 0 + w / 2 - idx;
		it = 0 + h / 2 - idy;
		ir = w / 2 + idx - 0;
		ib = h / 2 + idy - 0;
		yAdj = 0 + h / 2 - ihd2;
	}


	/**
	 * Outer vertex coordinates cached by update; points on the box midlines use w/2 and h/2
	 * directly.
	 */
	private double x1, x2, x3, x4, x5, x6;
	private double y1, y2, y3, y4, y5, y6;
	/**
	 * Inner vertex coordinates on the adj-scaled ellipse, written by update.
	 */
	private double sx1, sx2, sx3, sx4, sx5, sx6, sx7, sx8;
	private double sy1, sy2, sy3, sy4, sy5, sy6, sy7, sy8;
	/**
	 * Text box edges read by getTextRectangle.
	 */
	private double il, it, ir, ib;
	/**
	 * Y of the top inner point, where the adjust handle is placed.
	 */
	private double yAdj;

	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 37500.0;
	private double adj = ADJ;
}
