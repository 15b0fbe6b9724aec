/*
 * Describes a box with a bevelled rim: an inner face inset by the same distance x1 on every side,
 * surrounded by four trapezoid rim faces shaded differently, plus an unfilled outline path. The
 * single adjust value, 12500 by default, is clamped to 0..50000 and scaled by min(w, h) in
 * 1/100000 units inside update(). update() fills x1, x2 and y2 for every getter, so it must run
 * before them.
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

public class Bevel extends Geometry
{

	public static final String NAME_ADJ = "adj";
	private double adj = ADJ;
	public static final double ADJ = 12500.0;

	private double x1;
	private double x2;

	private double y2;

	public Bevel(double adj)
	{
		this();
		this.adj = adj;
	}

	public Bevel()
	{

	}

	/**
	 * Only the key adj is read; a missing or null entry keeps the default.
	 */
	public Bevel(Map<String, Double> adj)
	{
		this();
		Double tmp1 = adj.get(NAME_ADJ);
		if (tmp1 != null)
		{
			this.adj = tmp1;
		}
	}

	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();

		{
			// The handle sits on the top edge at x1 and moves horizontally; its 0..50000 range
			// matches the clamp in update.
			XYAdjustHandle handler = new XYAdjustHandle(x1, 0);
			handler.setRefX(adj);
			handler.setMinX(0);
			handler.setMaxX(50000.0);
			adjustHandles.add(handler);
		}

		return adjustHandles;

	}

	/**
	 * Eight sites, two per side: the midpoint of each outer edge and of the facing inner-face
	 * edge. Because the inset is equal on all sides, x1 also serves as the inner top y, as in the
	 * last site.
	 */
	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> ret = new ArrayList<ConnectionSite>();

		ret.add(new ConnectionSite(0, w, h / 2));

		ret.add(new ConnectionSite(0, x2, h / 2));

		ret.add(new ConnectionSite(5400000.0, w / 2, h));

		ret.add(new ConnectionSite(5400000.0, w / 2, y2));

		ret.add(new ConnectionSite(10800000.0, 0, h / 2));

		ret.add(new ConnectionSite(10800000.0, x1, h / 2));

		ret.add(new ConnectionSite(16200000.0, w / 2, 0));

		ret.add(new ConnectionSite(16200000.0, w / 2, x1));

		return ret;

	}

	@Override
	public Rectangle getTextRectangle()
	{
		// Covers the inner face only; x1 is reused as the top because the vertical inset equals
		// the horizontal one.
		return new Rectangle((int) x1, (int) x1, (int) x2, (int) y2);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		{
			// front
			CommonPath path = new CommonPath();

			// Every face turns stroke off, so edges are stroked only by the outline path, which is
			// added last.
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(x1, x1));
			path.addCommand(new LineToCommand(x2, x1));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x1, y2));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			// top
			CommonPath path = new CommonPath();

			path.setExtrusionOk(false);
			// The top and left faces are lightened and the bottom and right darkened, with top and
			// bottom using the milder Less variants.
			path.setFill(CommonPath.Fill.LightenLess);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(x2, x1));
			path.addCommand(new LineToCommand(x1, x1));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			// bottom
			CommonPath path = new CommonPath();

			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.DarkenLess);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, h));
			path.addCommand(new LineToCommand(x1, y2));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			// left
			CommonPath path = new CommonPath();

			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.Lighten);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(x1, x1));
			path.addCommand(new LineToCommand(x1, y2));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			// right
			CommonPath path = new CommonPath();

			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.Darken);
			path.setStroke(false);
			path.addCommand(new MoveToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x2, x1));
			path.addCommand(new CloseCommand());
			paths.add(path);
		}

		{
			// outline
			CommonPath path = new CommonPath();

			path.setExtrusionOk(false);
			path.setFill(CommonPath.Fill.None);
			// Strokes the outer rectangle, then the inner face, then four diagonals; each diagonal
			// starts with its own MoveToCommand, so no extra edges join them.
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(w, 0));
			path.addCommand(new LineToCommand(w, h));
			path.addCommand(new LineToCommand(0, h));
			path.addCommand(new CloseCommand());
			// sub path
			path.addCommand(new MoveToCommand(x1, x1));
			path.addCommand(new LineToCommand(x2, x1));
			path.addCommand(new LineToCommand(x2, y2));
			path.addCommand(new LineToCommand(x1, y2));
			path.addCommand(new CloseCommand());
			// sub path
			path.addCommand(new MoveToCommand(0, 0));
			path.addCommand(new LineToCommand(x1, x1));
			path.addCommand(new MoveToCommand(0, h));
			path.addCommand(new LineToCommand(x1, y2));
			// sub path
			path.addCommand(new MoveToCommand(w, 0));
			path.addCommand(new LineToCommand(x2, x1));
			path.addCommand(new MoveToCommand(w, h));
			path.addCommand(new LineToCommand(x2, y2));
			paths.add(path);
		}
		return paths;
	}

	@Override
	public void update()
	{
		double a = adj;
		if (a < 0)
			a = 0.0;
		else if (a > 50000.0)
			a = 50000.0;
		// With w=200, h=100 and adj=12500, x1=12.5, x2=187.5 and y2=87.5; at adj=50000 with h=100,
		// x1=50 and y2=50, so the inner face collapses to zero height.
		x1 = Math.min(w, h) * a / 100000.0;
		x2 = w + 0 - x1;
		y2 = h + 0 - x1;
	}

}
