/*
 * Builds a 4-pointed star whose tips are the midpoints of the w by h box and whose four inner
 * vertices sit on the diagonals, at a distance set by adj. update() clamps adj and stores the
 * vertex and handle positions in fields, which getPaths, getTextRectangle and getAdjustHandles
 * read, so update() must run first. The connection sites use only w and h.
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

/**
 * A 4-pointed geometric star.
 *
 * adj: inner radius adjustment, clamped between 0 and 50000
 */
public class Star4 extends Geometry
{
	public static final String NAME_ADJ = "adj";
	public static final double ADJ = 12500;

	private double yAdj;
	/**
	 * sx1 and sx2 are the left and right x of the inner vertices, and sy1 and sy2 are their top
	 * and bottom y; together they also bound the text box.
	 */
	private double sx1, sx2;
	private double sy1, sy2;
	private double adj = ADJ;
	
	public Star4(double adj)
	{
		this();
		this.adj = adj;
	}
	
	public Star4()
	{
		// nothing
	}
	
	/**
	 * A missing NAME_ADJ key keeps the default 12500.
	 */
	public Star4(Map<String, Double> adjs)
	{
		this();
		Double value = adjs.get(NAME_ADJ);
		if(value != null)
		{
			adj = value;
		}
	}
	
	public List<AdjustHandle> getAdjustHandles()
	{
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		XYAdjustHandle xyah = new XYAdjustHandle(w / 2, yAdj);
		xyah.setRefY(adj);
		xyah.setMinY(0);
		xyah.setMaxY(50000);
		handles.add(xyah);
		return handles;
	}

	public List<ConnectionSite> getConnectionSites()
	{
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(162e5, w / 2, 0));
		sites.add(new ConnectionSite(108e5, 0, h / 2));
		sites.add(new ConnectionSite(54e5, w / 2, h));
		sites.add(new ConnectionSite(0, w, h / 2));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle()
	{
		return new Rectangle((int) sx1, (int) sy1, (int) sx2, (int) sy2);
	}

	@Override
	public List<CommonPath> getPaths()
	{
		List<CommonPath> paths = new ArrayList<CommonPath>();
		// path 0:
		CommonPath path0 = new CommonPath();
		{
			// Eight vertices: each edge-midpoint tip followed by the inner vertex on the next
			// diagonal, going over the top first.
			path0.addCommand(new MoveToCommand(0, h / 2));
			path0.addCommand(new LineToCommand(sx1, sy1));
			path0.addCommand(new LineToCommand(w / 2, 0));
			path0.addCommand(new LineToCommand(sx2, sy1));
			path0.addCommand(new LineToCommand (w, h / 2));
			path0.addCommand(new LineToCommand(sx2, sy2));
			path0.addCommand(new LineToCommand(w / 2, h));
			path0.addCommand(new LineToCommand(sx1, sy2));
			path0.addCommand(new CloseCommand());
		}
		paths.add(path0);
		return paths;
	}

	@Override
	public void update()
	{
		// Only this local copy is clamped to 0..50000; the field and the handle reference keep the
		// raw value.
		double adj_val = adj;
		if(adj_val < 0)
		{
			adj_val = 0;
		}
		else if (adj_val > 50000)
		{
			adj_val = 50000;
		}
		// Example w = h = 200, adj 12500: x1 = 100 * 12500 / 50000 = 25 and sx1 = 25 * cos 45° ≈
		// 17.68, so the inner vertices sit at 82.32 and 117.68 and yAdj = 75.
		double x1 = w / 2 * adj_val / 50000;
		double y1 = h / 2 * adj_val / 50000;
		double sx1 = x1 * Math.cos(Math.toRadians(45));
		double sy1 = y1 * Math.sin(Math.toRadians(45));
		this.sx1 = w / 2 + 0 - sx1;
		this.sx2 = w / 2 + sx1 - 0;
		this.sy1 = h / 2 + 0 - sy1;
		this.sy2 = h / 2 + sy1 - 0;
		yAdj = h / 2 + 0 - y1;
	}
}
