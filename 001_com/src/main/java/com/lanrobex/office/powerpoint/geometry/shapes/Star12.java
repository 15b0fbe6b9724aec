/*
 * Builds a twelve-pointed star that fits a w-by-h box. update turns adj and the box size into
 * cached vertex coordinates. getPaths, getConnectionSites, getAdjustHandles and getTextRectangle
 * then read w, h and those cached fields. update must therefore run after any change to w, h or
 * adj and before the getters, because the cached fields stay 0.0 until it does. Outer points lie
 * every 30 degrees on the ellipse that touches the box edges. Inner points lie on a smaller
 * ellipse scaled by adj/50000, offset 15 degrees from the outer ones.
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

public class Star12 extends Geometry {

	public Star12() {
	}

	/**
	 * Reads the "adj" entry. A missing key keeps the default 37500, and a null map throws
	 * NullPointerException. The value is stored unclamped.
	 */
	public Star12(final Map<String, Double> adjs) {
		this();
		final Double value = adjs.get(NAME_ADJ);
		if (value != null) {
			adj = value;
		}
	}

	/**
	 * Stores adj as given; it is clamped to 0..50000 only when update runs.
	 */
	public Star12(final double adj) {
		this();
		this.adj = adj;
	}

	/**
	 * Returns one handle at the top inner point (w/2, yAdj). It reports the raw adj as its Y
	 * reference, with the same 0..50000 range that update clamps to.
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
		sites.add(new ConnectionSite(0, x4, h / 4));
		sites.add(new ConnectionSite(0, w, h / 2));
		sites.add(new ConnectionSite(0, x4, y3));
		// 5.4E06 is 90 degrees, 1.08E07 is 180 and 1.62E07 is 270. The twelve sites are the outer
		// points, three per angle, starting at the right side.
		sites.add(new ConnectionSite(5.4E06, x3, y4));
		sites.add(new ConnectionSite(5.4E06, w / 2, h));
		sites.add(new ConnectionSite(5.4E06, w / 4, y4));
		sites.add(new ConnectionSite(1.08E07, x1, y3));
		sites.add(new ConnectionSite(1.08E07, 0, h / 2));
		sites.add(new ConnectionSite(1.08E07, x1, h / 4));
		sites.add(new ConnectionSite(1.62E07, w / 4, y1));
		sites.add(new ConnectionSite(1.62E07, w / 2, 0));
		sites.add(new ConnectionSite(1.62E07, x3, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Built from the inner points at 45 degrees, so the text area shrinks as adj shrinks. The
		// int casts drop any fraction.
		return new Rectangle((int) sx2, (int) sy2, (int) sx5, (int) sy5);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();
		final CommonPath path = new CommonPath();
		// Traces 24 vertices that alternate outer and inner points. It starts at the left
		// midpoint, passes the top, right and bottom midpoints, and closes back at the start.
		path.addCommand(new MoveToCommand(0, h / 2));
		path.addCommand(new LineToCommand(sx1, sy3));
		path.addCommand(new LineToCommand(x1, h / 4));
		path.addCommand(new LineToCommand(sx2, sy2));
		path.addCommand(new LineToCommand(w / 4, y1));
		path.addCommand(new LineToCommand(sx3, sy1));
		path.addCommand(new LineToCommand(w / 2, 0));
		path.addCommand(new LineToCommand(sx4, sy1));
		path.addCommand(new LineToCommand(x3, y1));
		path.addCommand(new LineToCommand(sx5, sy2));
		path.addCommand(new LineToCommand(x4, h / 4));
		path.addCommand(new LineToCommand(sx6, sy3));
		path.addCommand(new LineToCommand(w, h / 2));
		path.addCommand(new LineToCommand(sx6, sy4));
		path.addCommand(new LineToCommand(x4, y3));
		path.addCommand(new LineToCommand(sx5, sy5));
		path.addCommand(new LineToCommand(x3, y4));
		path.addCommand(new LineToCommand(sx4, sy6));
		path.addCommand(new LineToCommand(w / 2, h));
		path.addCommand(new LineToCommand(sx3, sy6));
		path.addCommand(new LineToCommand(w / 4, y4));
		path.addCommand(new LineToCommand(sx2, sy5));
		path.addCommand(new LineToCommand(x1, y3));
		path.addCommand(new LineToCommand(sx1, sy4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		double d;
		// A negative adj collapses every inner point to the centre. Above 50000, the inner ellipse
		// is capped at the outer one, because d = 50000 makes iwd2 = w/2.
		if (adj < 0) {
			d = 0;
		} else if (adj > 50000.0) {
			d = 50000.0;
		} else {
			d = adj;
		}
		final double dx1 = w / 2 * Math.cos(Math.toRadians(30.0));
		final double dy1 = h / 2 * Math.sin(Math.toRadians(60.0));
		x1 = 0 + w / 2 - dx1;
		// These are the 60-degree offsets: w/2 + (w/2)cos 60 equals 3w/4, and the same holds for
		// y3.
		x3 = w * 3 / 4;
		x4 = w / 2 + dx1 - 0;
		y1 = 0 + h / 2 - dy1;
		y3 = h * 3 / 4;
		y4 = h / 2 + dy1 - 0;
		// Gives the inner ellipse radii. With w = h = 200000 and adj 37500, iwd2 = ihd2 = 100000 *
		// 37500 / 50000 = 75000, so yAdj = 100000 - 75000 = 25000.
		final double iwd2 = w / 2 * d / 50000.0;
		final double ihd2 = h / 2 * d / 50000.0;
		final double sdx1 = iwd2 * Math.cos(Math.toRadians(15.0));
		final double sdx2 = iwd2 * Math.cos(Math.toRadians(45.0));
		final double sdx3 = iwd2 * Math.cos(Math.toRadians(75.0));
		final double sdy1 = ihd2 * Math.sin(Math.toRadians(75.0));
		final double sdy2 = ihd2 * Math.sin(Math.toRadians(45.0));
		final double sdy3 = ihd2 * Math.sin(Math.toRadians(15.0));
		sx1 = 0 + w / 2 - sdx1;
		sx2 = 0 + w / 2 - sdx2;
		sx3 = 0 + w / 2 - sdx3;
		sx4 = w / 2 + sdx3 - 0;
		sx5 = w / 2 + sdx2 - 0;
		sx6 = w / 2 + sdx1 - 0;
		sy1 = 0 + h / 2 - sdy1;
		sy2 = 0 + h / 2 - sdy2;
		sy3 = 0 + h / 2 - sdy3;
		sy4 = h / 2 + sdy3 - 0;
		sy5 = h / 2 + sdy2 - 0;
		sy6 = h / 2 + sdy1 - 0;
		yAdj = 0 + h / 2 - ihd2;
	}


	/**
	 * Outer vertex coordinates cached by update; points on the box midlines use w/2 and h/2
	 * directly.
	 */
	private double x1, x3, x4;
	private double y1, y3, y4;
	/**
	 * Inner vertex coordinates on the adj-scaled ellipse, written by update.
	 */
	private double sx1, sx2, sx3, sx4, sx5, sx6;
	private double sy1, sy2, sy3, sy4, sy5, sy6;
	/**
	 * Y of the top inner point, where the adjust handle sits.
	 */
	private double yAdj;

	public static final String NAME_ADJ = "adj";

	public static final double ADJ = 37500.0;
	private double adj = ADJ;
}
