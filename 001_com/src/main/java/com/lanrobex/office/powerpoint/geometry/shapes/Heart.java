/*
 * Draws a fixed heart from two cubic Bézier curves and has no adjustable values. update() derives
 * the control points and text insets from w and h, and getPaths() and getTextRectangle() read
 * them, so update() must run first.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Heart extends Geometry {
	
	private double x1, x2, x3, x4, y1, il, ir, ib;
	
	public List<AdjustHandle> getAdjustHandles() {
		List<AdjustHandle> adjHs = new ArrayList<AdjustHandle>();
		return adjHs;
	}
	
	public List<ConnectionSite> getConnectionSites() {
		List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
		sites.add(new ConnectionSite(1.62E07, w / 2, h / 4));
		sites.add(new ConnectionSite(5.4E06, w / 2, h));
		return sites;
	}
	
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) il, (int) (h / 4), (int) ir, (int) ib);
	}

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> paths = new ArrayList<CommonPath>();
		CommonPath path = new CommonPath();
		// init:
		path.addCommand(new MoveToCommand(w / 2, h / 4));
		// path:
		path.addCommand(new CubicBezToCommand(x3, y1, x4, h / 4, w / 2, h));
		// The path starts at the top notch (w/2, h/4). The first curve runs down the right lobe to
		// the tip (w/2, h), and this one returns up the left lobe; control points outside the box
		// make the lobes bulge.
		path.addCommand(new CubicBezToCommand(x1, h / 4, x2, y1, w / 2, h / 4));
		path.addCommand(new CloseCommand());
		paths.add(path);
		return paths;
	}

	@Override
	public void update() {
		// The control points lie past the box edges. With w=96, dx1=98 and dx2=20, giving x1=-50,
		// x2=28, x3=68 and x4=146, and y1=-h/3 sits above the top.
		double dx1 = w * 49 / 48;
		double dx2 = (w) * 10 / 48;
		x1 = (w) / 2 + 0 - dx1;
		x2 = (w) / 2 + 0 - dx2;
		x3 = (w) / 2 + dx2 - 0;
		x4 = (w) / 2 + dx1 - 0;
		y1 = 0 - (h) / 3;
		
		il = w * 1 / 6;
		ir = w * 5 / 6;
		ib = h * 2 / 3;
	}
	
}
