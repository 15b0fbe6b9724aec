/*
 * Describes a button whose icon is a page with its top-right corner folded down. update derives
 * the page edges g9..g12 and the fold corner g14, g15 from w and h; getPaths reads them, so update
 * must run first. The paths are an unstroked box fill with the page as a subpath, the page body
 * with DarkenLess, the folded flap with Darken, an unfilled outline of page and fold line, and an
 * unfilled box outline.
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

import java.util.ArrayList;
import java.util.List;

public class ActionButtonDocument extends Geometry {

	private double g9;

	private double g10;

	private double g11;

	private double g12;

	/**
	 * g14 is where the diagonal cut meets the top edge (an x), and g15 is where it meets the right
	 * edge (a y).
	 */
	private double g14;

	private double g15;

	public List<AdjustHandle> getAdjustHandles() {
		final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	public List<ConnectionSite> getConnectionSites() {
		final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(0, w, h / 2.0));
		sites.add(new ConnectionSite(5400000, w / 2.0, h));
		sites.add(new ConnectionSite(10800000, 0.0, h / 2.0));
		sites.add(new ConnectionSite(16200000, w / 2.0, 0.0));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle(0, 0, (int) w, (int) h);
	}

	@Override
	public List<CommonPath> getPaths() {
		final List<CommonPath> paths = new ArrayList<CommonPath>();

		{
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			// Page subpath with its top-right corner cut diagonally from (g14, g9) to (g12, g15).
			path.addCommand(new MoveToCommand(g11, g9));
			path.addCommand(new LineToCommand(g14, g9));
			path.addCommand(new LineToCommand(g12, g15));
			path.addCommand(new LineToCommand(g12, g10));
			path.addCommand(new LineToCommand(g11, g10));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);
			// Page body with the whole corner square removed, leaving room for the flap drawn
			// next.
			path.addCommand(new MoveToCommand(g11, g9));
			path.addCommand(new LineToCommand(g14, g9));
			path.addCommand(new LineToCommand(g14, g15));
			path.addCommand(new LineToCommand(g12, g15));
			path.addCommand(new LineToCommand(g12, g10));
			path.addCommand(new LineToCommand(g11, g10));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.Darken);
			path.setStroke(false);
			// Folded flap: the triangle below the diagonal cut, which fills the corner square's
			// lower-left half.
			path.addCommand(new MoveToCommand(g14, g9));
			path.addCommand(new LineToCommand(g14, g15));
			path.addCommand(new LineToCommand(g12, g15));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			final CommonPath path = new CommonPath();
			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(g11, g9));
			path.addCommand(new LineToCommand(g14, g9));
			path.addCommand(new LineToCommand(g12, g15));
			path.addCommand(new LineToCommand(g12, g10));
			path.addCommand(new LineToCommand(g11, g10));
			path.addCommand(new CloseCommand());
			// Open fold line, left without Close so it does not join back to (g12, g15).
			path.addCommand(new MoveToCommand(g12, g15));
			path.addCommand(new LineToCommand(g14, g15));
			path.addCommand(new LineToCommand(g14, g9));
			paths.add(path);
		}

		{
			final CommonPath path = new CommonPath();
			path.setFill(CommonPath.Fill.None);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		return paths;
	}

	@Override
	public void update() {
		// The page is 2 * g1 tall and 2 * g2 wide, both scaled from the shorter dimension, so it
		// is narrower than it is tall.
		final double g1 = Math.min(w, h) * 3 / 8;
		g9 = h / 2.0 + 0 - g1;
		g10 = h / 2.0 + g1 - 0;
		final double g2 = Math.min(w, h) * 9 / 32;
		g11 = w / 2.0 + 0 - g2;
		g12 = w / 2.0 + g2 - 0;
		// The fold takes g3 off both the right edge and the top edge, so its two legs are equal.
		// With w = h = 160: g9 = 20, g10 = 140, g11 = 35, g12 = 125, g14 = 95 and g15 = 50.
		final double g3 = Math.min(w, h) * 3 / 16;
		g14 = g12 + 0 - g3;
		g15 = g9 + g3 - 0;

	}

}
