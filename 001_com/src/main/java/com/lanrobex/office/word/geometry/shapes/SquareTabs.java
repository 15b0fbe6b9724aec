/*
 * Draws four separate square tabs, one in each corner, sized from the diagonal of w and h, with no
 * adjustment values. update() derives dx, x1 and y1, and the other methods only read them, so
 * update must run after w and h are set. The text box spans the area between the tabs' inner
 * corners.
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

public class SquareTabs extends Geometry {

	private double dx;
	private double x1;
	private double y1;

	/**
	 * Nothing can be adjusted, so each call returns a new empty list.
	 */
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
		return handles;
	}

	/**
	 * The sixteen sites are grouped by their first argument. 10800000 marks the six sites at x = 0
	 * or x = dx, and 16200000 marks the two on y = 0. 5400000 marks the two on y = h, and 0 marks
	 * the six at x = w or x = x1.
	 */
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(10800000.0, 0.0, 0.0));
		sites.add(new ConnectionSite(10800000.0, 0.0, dx));
		sites.add(new ConnectionSite(10800000.0, 0.0, y1));
		sites.add(new ConnectionSite(10800000.0, 0.0, h));
		sites.add(new ConnectionSite(10800000.0, dx, dx));
		sites.add(new ConnectionSite(10800000.0, dx, y1));
		sites.add(new ConnectionSite(16200000.0, dx, 0.0));
		sites.add(new ConnectionSite(16200000.0, x1, 0.0));
		sites.add(new ConnectionSite(5400000.0, dx, h));
		sites.add(new ConnectionSite(5400000.0, x1, h));
		sites.add(new ConnectionSite(0.0, w, 0.0));
		sites.add(new ConnectionSite(0.0, w, dx));
		sites.add(new ConnectionSite(0.0, w, y1));
		sites.add(new ConnectionSite(0.0, w, h));
		sites.add(new ConnectionSite(0.0, x1, dx));
		sites.add(new ConnectionSite(0.0, x1, y1));
		return sites;
	}

	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) dx, (int) dx, (int) x1, (int) y1);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		// Each tab is a closed dx-by-dx square in its own path, added top-left, bottom-left,
		// top-right, then bottom-right.
		CommonPath path = new CommonPath();
		path.addCommand(new MoveToCommand(0.0, 0.0));
		path.addCommand(new LineToCommand(dx, 0.0));
		path.addCommand(new LineToCommand(dx, dx));
		path.addCommand(new LineToCommand(0.0, dx));
		path.addCommand(new CloseCommand());
		paths.add(path);
		CommonPath bottomLeftPath = new CommonPath();
		bottomLeftPath.addCommand(new MoveToCommand(0.0, y1));
		bottomLeftPath.addCommand(new LineToCommand(dx, y1));
		bottomLeftPath.addCommand(new LineToCommand(dx, h));
		bottomLeftPath.addCommand(new LineToCommand(0.0, h));
		bottomLeftPath.addCommand(new CloseCommand());
		paths.add(bottomLeftPath);
		CommonPath topRightPath = new CommonPath();
		topRightPath.addCommand(new MoveToCommand(x1, 0.0));
		topRightPath.addCommand(new LineToCommand(w, 0.0));
		topRightPath.addCommand(new LineToCommand(w, dx));
		topRightPath.addCommand(new LineToCommand(x1, dx));
		topRightPath.addCommand(new CloseCommand());
		paths.add(topRightPath);
		CommonPath bottomRightPath = new CommonPath();
		bottomRightPath.addCommand(new MoveToCommand(x1, y1));
		bottomRightPath.addCommand(new LineToCommand(w, y1));
		bottomRightPath.addCommand(new LineToCommand(w, h));
		bottomRightPath.addCommand(new LineToCommand(x1, h));
		bottomRightPath.addCommand(new CloseCommand());
		paths.add(bottomRightPath);
		return paths;
	}

	@Override
	public void update() {
		// For example, with w = 300 and h = 400, md = 500, dx = 25, y1 = 375 and x1 = 275. Because
		// dx follows the diagonal, a narrow shape such as w = 10, h = 400 gives dx ≈ 20 and x1 ≈
		// -10, so the left and right tabs overlap.
		double md = Math.sqrt(w * w + h * h + 0.0);
		dx = 1.0 * md / 20.0;
		y1 = h + 0.0 - dx;
		x1 = w + 0.0 - dx;
	}

}
